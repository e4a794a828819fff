/*
 * Shows breakage stock lines for one item and godown over a date range, with totals, key shortcuts
 * and an Excel export. setupTable stores the table and model first, and setUI then hands that
 * table to TableRowFilter. LoadByDate resets the running totals and fetches StockIO lines of
 * voucher type "BREAKAGE" through Stock_IO_Loader. PopulateTable adds one row per line while
 * summing quantity and amount, and setSummary shows the results. Hidden columns 0 and 1 carry the
 * line id and master id; Enter uses the master id to open the voucher.
 */
package pos.report.stockio.util;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import inventory.db.stock.StockFactory;
import inventory.db.stock.Stock_IO_Loader;
import inventory.model.StockIO;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.entr.ui.Brakage;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Breakage__By__Item 
{

	public Breakage__By__Item(JInternalFrame frame)
	{
		this.frame = frame;
		
	}
	
	//*******SETUP TABLE
	public void setupTable(JTable table)
	{
		this.table = table;
		
		model = (DefaultTableModel) table.getModel();
		ts = new TableStyle(table);
		ts.changeHeader();
		// Column 0 holds the line id and column 1 the master id, which the Enter handler reads.
		ts.HideColumn(0);ts.HideColumn(1);
		// Columns 5 and 6 hold quantity and amount, so they are right-aligned.
		ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
	}
	
	public void setUI(JXDatePicker dt_from,JXDatePicker dt_to,JTextField TF_Search,JLabel L_TotalItem, JLabel L_Total_Amount ,JLabel L_Qnty)
	{
		this.dt_from = dt_from;
		this.dt_to = dt_to;
		this.TF_Search = TF_Search;
		
		this.L_TotalItem = L_TotalItem;
		this.L_Amount = L_Total_Amount;
		this.L_Qnty = L_Qnty;
		
		ds.setFirstDateOfYear(dt_from);
		ds.setDateToday(dt_to);
		
		new TableRowFilter(table).filterOnKeyPress(TF_Search);
		
	}
	
	public void LoadByDate(long itemId , long godown)
	{
		// The range covers whole days, from the start of the from-day to the end of the to-day.
		long from = ds.getFirstMillisOfDay(dt_from);
		long to = ds.getLastMillisOfDay(dt_to);
		// PopulateTable adds to these totals, so they are reset on every load; without this a
		// second load would add its sums onto the first.
		qnty = 0;
		amount =  BigDecimal.ZERO;
		
		// Loads the lines for itemId in this godown within the range, limited to VCH_TYPE.
		sList = new Stock_IO_Loader().loadItem_IO_By_VchType(from, to, itemId, "N/A" , godown , VCH_TYPE);
		PopulateTable();
		setSummary();
	}
	
	public void shortCut()
	{
		WinKeysAction	actions = new WinKeysAction(frame);
		actions.setFocusOnTable(table);
		actions.setFocusDuration(dt_from);
		actions.setFocusOnSearch(TF_Search);
		
		new WinKeys(frame)
		.setKey(KeyEvent.VK_F5 , "F5")
		.setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
			
			}
		});
		
		new TableKeys(table)
		.setKey(KeyEvent.VK_ENTER , "ENTER")
		.setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Column 1 is the master id, so Enter opens the whole breakage voucher, not the
				// single line. With no row selected there is nothing to open.
				if(table.getSelectedRow() < 0)return;
				long masterId = Long.parseLong(table.getValueAt(table.getSelectedRow() , 1).toString());
				new WindowOpener(frame).OpenDown(new Brakage(masterId));
			}
		});
		
	}
	
	private void setSummary()
	{
		// The item count is taken from the table, while the amount and quantity come from the
		// totals summed in PopulateTable.
		L_TotalItem.setText(table.getRowCount()+"");
		L_Amount.setText(df.format(amount));
		L_Qnty.setText(sf.StrQntyBtl(qnty));
	}
	
	public void PopulateTable() 
	{
		ts.ClearRows();
		// On an empty list the table stays cleared and both totals stay at zero.
		if(sList.size() == 0)return;
		for(StockIO item : sList)
		{
			    
			    // For example, two lines of 3 and 2 sub-units worth 10.50 and 4.25 leave qnty at 5
			    // and amount at 14.75, shown as "14.75".
			    qnty = qnty + item.getQntySubUnit();
				amount = amount.add(new BigDecimal(item.getTotalAmount()));
				
					// Cell order must match the hidden id columns, the right-aligned columns 5 and
					// 6 and the export column list.
					model.addRow(new Object[]{ item.getId() ,
										  item.getMasterId(),
										  sdf.format(item.getLongDate()) ,
										  item.getVchNo() ,
										  item.getLedgerName() ,
										  sf.StrQntyBtl(item.getQntySubUnit()),
										  df.format(item.getTotalAmount())
										 });
		}
		             
	}
		
	//******************EXPORT TO XL
	public void exportToXL()
	{
		// The chooser opens at the home directory, and nothing is written unless the user approves
		// a choice.
		DirectoryChooser dc=new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
		int retValue = dc.showSaveDialog(null);	
		if(retValue == JFileChooser.APPROVE_OPTION)
		{
				// Each header entry names the table column at the same index in columns, so "DATE"
				// takes column 2 and the hidden id columns 0 and 1 are left out.
				String[] header = new String[]	{   
												   "DATE", "VCH NO", "PARTY NAME", "QNTY", "AMOUNT"
												};
			int[] columns = new int[]	   	  {	
												   2,3,4,5,6
												};
		new Table_To_Excel()
			.setColumnNames(header)
			.setColumns(columns)
			.setFileName(dc.getSelectedFile()+"/Stock_Details_By_Item")
			.setTable(table)
			.export();
		}
		
	}

	//******************FIELDS DECLARE HERE
	DateSetter ds = new DateSetter();
	StockFactory sf = new StockFactory();
	
	SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
	DecimalFormat df = new DecimalFormat("0.00");
	
	String VCH_TYPE = "BREAKAGE";
	ArrayList<StockIO> sList = new ArrayList<StockIO>();
	/**
	 * amount and qnty are set to zero at the start of each LoadByDate and only grow in
	 * PopulateTable.
	 */
	BigDecimal amount ;
	int qnty;
	JInternalFrame frame;
	JTable table;
	TableStyle ts;
	JXDatePicker dt_from , dt_to ;
	JTextField TF_Search;
	JLabel L_Qnty , L_Amount , L_TotalItem;
	DefaultTableModel model;

	
	
}
