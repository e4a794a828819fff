/*
 * Lists stock transfer vouchers of type "TRANSFER-OUT" for a date range and opens one on Enter.
 * Callers pass the table with setUI(JTable) and the pickers with the other setUI before calling
 * Load_ByDate, which reads the pickers, fetches vouchers through MasterList and refills the table
 * in LoadTable. Column TCOL_ID is hidden and holds each voucher's id for the Enter handler.
 */
package pos.report.stkJournal.util;

import conf.Application;

import globals.DateSetter;

import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.db.loaders.vchMaster.MasterList;
import pos.entr.ui.GodownTransfer;
import pos.model.InvVoucherMaster;

import uiAction.table.OnTableKey;
import uiAction.table.TableKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Transfer__Datewise 
{
	private JInternalFrame frame;
	
	public Transfer__Datewise(JInternalFrame frame)
	{
		this.frame = frame;
	}
	
	//*******SETUP TABLE
	public void setUI(JTable table)
	{
		this.table = table;
		model = (DefaultTableModel) table.getModel();
		
		TableStyle ts = new TableStyle(table);
		ts.changeHeader();
		ts.HideColumn(TCOL_ID);
		ts.autoResize();
	}
	
	public void setUI(JXDatePicker dateFrom,JXDatePicker dateTo , long from , long to)
	{
		this.dateFrom = dateFrom;
		this.dateTo = dateTo;
		
		// The pickers get DateSetter defaults first; a positive from or to then replaces its
		// picker's date, so passing 0 keeps the default.
		ds.setFirstDateOfMonth(dateFrom);
		ds.setDateToday(dateTo);
		
		if(from > 0)dateFrom.setDateInMillis(from);
		if(to > 0)dateTo.setDateInMillis(to);
		
	}
	
	public void Load_ByDate()
	{
	    // The range runs from the first millisecond of the start day to the last of the end day,
	    // so both days count in full.
	    long from = ds.getFirstMillisOfDay(dateFrom);
	    long to = ds.getLastMillisOfDay(dateTo);
	    list =  new MasterList().byDate(VOUCHER_TYPE, from, to).get();
	    LoadTable();
	}
	
	public void shortCut()
	{
		new TableKeysAction(table).runOnKey(KeyEvent.VK_ENTER , new OnTableKey() {
			
			@Override
			public void run() 
			{
				// Enter opens the selected transfer using the id in hidden column TCOL_ID, if a row is selected.
				if(table.getSelectedRow() < 0)return;
				new WindowOpener(frame).OpenDown(new GodownTransfer(Long.parseLong(table.getValueAt(table.getSelectedRow() , TCOL_ID).toString())));
				
			}
		});
		
	}
	
	//***********FILL TABLE FROM VOUCHER LIST
	private void LoadTable()
	{
		// Rows are cleared first so that a second load replaces the list instead of adding to it.
		new TableStyle(table).ClearRows();
		for(InvVoucherMaster item : list)
		{
			// Cells follow the TCOL_* order, and the category cell holds the same fixed text on
			// every row.
			model.addRow(new Object[]{item.getId() ,
									  ds.LongToStrDate(item.getLongDate()), 
									  item.getVoucherNo(),
									  "FROM MAIN TO STORE",
									  item.getWeight()
									});
		}
	}
	
	
	
	SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
	DecimalFormat df = new DecimalFormat("0.00");
	DateSetter ds = new DateSetter();
	ArrayList<InvVoucherMaster> list = new ArrayList<InvVoucherMaster>();
	JXDatePicker dateFrom;
	JXDatePicker dateTo;
	String VOUCHER_TYPE = "TRANSFER-OUT";
	JTable table;
	DefaultTableModel model;
	int TCOL_ID = 0;
	int TCOL_DATE = 1;
	int TCOL_INVNO = 2;
	int TCOL_CATEGORY = 3;
	int TCOL_QNTY = 4;
	

	
}
