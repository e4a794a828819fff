/*
 * Lists breakage vouchers from a date range in a JTable, with a voucher count, an amount total and
 * keys to open a voucher. LoadDatewise reads the range from the two pickers, loads vouchers
 * through BrekageMaster__Loader, rebuilds the rows while summing grand totals into totalAmount,
 * and then shows that sum and the row count on the two labels. Both setUI methods must run before
 * LoadDatewise and addShortCuts, which use the table, pickers, labels and search field. exportToXL
 * writes six visible columns of a given table to a spreadsheet in a chosen folder.
 */
package pos.hack.Brakage;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import inventory.db.stock.StockFactory;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.db.breakage.BrekageMaster__Loader;
import pos.model.InvVoucherMaster;

import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Datewise {

	public Datewise(JInternalFrame frame) {
		this.frame = frame;
	}
	
	public void setUI(JTable table){
		this.table = table;
		this.model = (DefaultTableModel) table.getModel();
		ts = new TableStyle(table);
		ts.changeHeader();
		
		// The id columns are only hidden from view and stay in the model, so Enter can still read
		// the voucher id from column 0.
		ts.HideColumn(TCOL_ID);
		ts.HideColumn(TCOL_LEDGER_ID);
		ts.cellAlign(TCOL_QNTY, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_GTOTAL, TableStyle.CELL_ALIGN_RIGHT);

		ts.autoResize();
	}
	
	public void setUI(JXDatePicker dt_from, JXDatePicker dt_to, JLabel L_Invoice, JLabel L_Amount, JTextField TF_Search){
		this.dt_from = dt_from;
		this.dt_to = dt_to;
		this.L_Invoice = L_Invoice;
		this.L_Amount = L_Amount;
		this.TF_Search = TF_Search;
		
		ds.setFirstDateOfYear(dt_from);
		ds.setDateToday(dt_to);
		
	}
	
	public void LoadDatewise(){
		long from = ds.getFirstMillisOfDay(dt_from);
		long to = ds.getLastMillisOfDay(dt_to);
		// The totals must be reset here because loadTable adds to totalAmount instead of replacing
		// it; without the reset, a second load would double the sum.
		totalAmount = BigDecimal.ZERO;
		qnty = 0;
		list = new BrekageMaster__Loader().loadByDate(from, to);
		loadTable();
		setCounter();
	}
	
	private void setCounter(){
		L_Amount.setText(df.format(totalAmount));
		// The count is the table's row count after loading, one row per loaded voucher.
		L_Invoice.setText(table.getRowCount()+"");
	}
	
	public void addShortCuts(){
		WinKeysAction wKey = new WinKeysAction(frame);
		wKey.setFocusOnTable(table);
		wKey.setFocusDuration(dt_from);
		wKey.setFocusOnSearch(TF_Search);
		
		String key_enter = "ENTER";
		String key_ctrl_enter = "CTRL_ENTER";
		
		KeyStroke ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		KeyStroke CTRLENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK, false);
		
		Action __enter = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Opens the voucher whose id is in column 0 of the selected row, if a row is
				// selected. Enter and Ctrl+Enter open the same window.
				if (table.getSelectedRow() < 0) return;
				new WindowOpener(frame).OpenDown(new pos.entr.ui.Brakage(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
			}
		};
		
		Action __ctrl_enter = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (table.getSelectedRow() < 0) return;
				new WindowOpener(frame).OpenDown(new pos.entr.ui.Brakage(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
			}
		};
				
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ENTER, key_enter); 
		table.getActionMap().put(key_enter, __enter);
		
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(CTRLENTER, key_ctrl_enter); 
		table.getActionMap().put(key_ctrl_enter, __ctrl_enter);
		
	}

	public void loadTable(){
		// Clears the old rows first so each load replaces the table; rows follow the TCOL order,
		// with the weight placed in the QNTY column.
		new TableStyle(table).ClearRows();
		if(list.size()>0){
			for(InvVoucherMaster item : list){
				// Accumulates exactly in BigDecimal; for example, totals of 10.5 and 4.25 give
				// 14.75, which the 0.00 format shows as 14.75.
				totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));
				Calendar cl = Calendar.getInstance();
				cl.setTimeInMillis(item.getLongDate());
				model.addRow(new Object[]{item.getId(), sdf.format(cl.getTimeInMillis()),
						item.getVoucherNo(), item.getPrefix(),
						String.valueOf(item.getLedgerId()),
						item.getLedgerName(),
						item.getWeight(),
						df.format(item.getGrandTotal())});
			}
		}
	}
	
	/*
	 * Export to Excel======================================================
	 */
	
	public void exportToXL(JTable table){
		// The chooser starts in the user's home directory, and the file is named Price_List inside
		// the chosen folder.
		DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
		int retValue = dc.showSaveDialog(null);
		if (retValue == JFileChooser.APPROVE_OPTION) {
			String[] header = { "DATE", "VCH NO", "PREFIX", "LEDGER NAME", "QNTY", "GRAND TOTAL" };
			
			// Paired with the header by position, 6 entries each. The hidden ids (0 and 4) are left out.
			int[] columns = { 1, 2, 3, 5, 6, 7 };
			
			Table_To_Excel toEx = new Table_To_Excel()
			.setColumnNames(header).setColumns(columns)
			.setFileName(dc.getSelectedFile() + "/"+ "Price_List").setTable(table);
			toEx.export();
		}
	}

	DateSetter ds = new DateSetter();
	StockFactory sf = new StockFactory(); 
	SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
	DecimalFormat df = new DecimalFormat("0.00");
	String  VCH_TYPE = "BREAKAGE";
	ArrayList<InvVoucherMaster> list;
	BigDecimal totalAmount;
	int qnty;
	
	JInternalFrame frame;
	JTable table;
	TableStyle ts;
	JXDatePicker dt_from, dt_to;
	JTextField TF_Search;
	JLabel L_Invoice, L_Amount;
	DefaultTableModel model;
	
	/**
	 * Model column indexes used by setUI for hiding and alignment; column 0 holds the voucher id
	 * that the Enter keys parse.
	 */
	int 
	TCOL_ID =0,
	TCOL_DATE = 1,
	TCOL_INVNO = 2,
	TCOL_CAT = 3,
	TCOL_LEDGER_ID = 4,
	TCOL_LEDGER_NAME = 5,
	TCOL_QNTY = 6,
	TCOL_GTOTAL = 7;
}
