/*
 * Builds the right-click menu for a date-wise list table shown in an internal frame. The
 * constructor stores the frame and table, then init creates seven items that share one font and
 * margin and adds them in display order, and actions attaches listeners to three of them. Edit and
 * Convert each construct a WindowOpen, while Print reads the id in column 0 of the selected row
 * and passes it under the key "ID" to PrintParameter.printPriview.
 */
package pos.parts.proforma;

import globals.WindowOpen;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import print.PrintParameter;

import printDb.PrintSetup_Loader;

public class Popup__Proforma_Datewise extends JPopupMenu{
	JMenuItem Edit; 
	JMenuItem TaxDetail;
	JMenuItem LedgerDetail;
	JMenuItem LedgerStatement;
	JMenuItem Convert;
	JMenuItem Print;
	JMenuItem Delete;
	JInternalFrame frame;
	/**
	 * The table is read only when Print is clicked, so the id comes from whichever row is selected
	 * at that moment.
	 */
	JTable table;
	
	public Popup__Proforma_Datewise(JInternalFrame frame , JTable table)
	{
		this.frame = frame;
		this.table = table;
		// init has to run before actions, because actions registers listeners on the item fields
		// that init creates; in the other order those fields would still be null.
		init();
		actions();
	}
	
	private void init()
	{
		Edit = new JMenuItem("Edit");
		TaxDetail = new JMenuItem("Tax Detail");
		LedgerDetail = new JMenuItem("Ledger Detail");
		LedgerStatement = new JMenuItem("Ledger Statement");
		Convert = new JMenuItem("Convert To Invoice");
		Print = new JMenuItem("Print Invoice");
		Delete = new JMenuItem("Delete");
		
		Font f = new Font("Tahoma" , Font.PLAIN , 14);
		Insets i = new Insets(5, 5, 5, 5);
		Edit.setFont(f);
		TaxDetail.setFont(f);
		LedgerDetail.setFont(f);
		LedgerStatement.setFont(f);
		Convert.setFont(f);
		Print.setFont(f);
		Delete.setFont(f);
		Edit.setMargin(i);
		TaxDetail.setMargin(i);
		LedgerDetail.setMargin(i);
		LedgerStatement.setMargin(i);
		Convert.setMargin(i);
		Print.setMargin(i);
		Delete.setMargin(i);
		
		this.add(Edit);
		this.add(TaxDetail);
		this.add(LedgerDetail);
		this.add(LedgerStatement);
		this.add(Convert);
		this.add(Print);
		this.add(Delete);
	}
	
	private void actions()
	{
		Edit.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				new WindowOpen();
				
			}
		});
	
		Print.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				long id = Long.parseLong(table.getValueAt(table.getSelectedRow() , 0).toString());
				String dir = System.getProperty("user.dir");
				String filePath = "info/print/";
				String FileName = "";
				PrintSetup_Loader psl = new PrintSetup_Loader();
				PrintParameter pp = new PrintParameter();
				HashMap<String, Long> map = new HashMap<String , Long>();
				map.put("ID", id);
				pp.printPriview(FileName , map);
			}
		});
		
		Convert.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				new WindowOpen();
				
			}
		});
	}
	
}
