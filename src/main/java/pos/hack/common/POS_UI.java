/*
 * Fills and formats the Swing widgets of a point-of-sale voucher screen. It styles the item table,
 * loads ledger and godown combo boxes from their loaders with autocomplete, adds or rebuilds item
 * rows from InvVoucher lines, and copies header values and totals from an InvVoucherMaster into
 * labels, text fields and date pickers. setupTable must run before AddToTable, updateTable or
 * setItemCount, because those use the stored table. setMaster must run before any setter that
 * reads the master. Every amount passes through one DecimalFormat with two fixed decimals, so 12.5
 * is shown as 12.50.
 */
package pos.hack.common;

import accounts.db.ledger.loader.LedgerList;
import accounts.models.Ledgers;

import inventory.db.godown.Godown_Loader;
import inventory.model.InvGodown;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import pos.entr.util.POS_Items;
import pos.model.InvVoucher;
import pos.model.InvVoucherMaster;

import styles.ComboBoxItem;

import uistyle.table.style.TableStyle;

public class POS_UI {

	public POS_UI(JInternalFrame frame) {
		this.frame = frame;
	}

	/**
	 * Keeps the table for the row methods and styles it: the header, a centred packing column, and
	 * right-aligned price, discount, quantity and total columns, using the TCOL_ indices. It ends
	 * by clearing any rows already in the table.
	 */
	public void setupTable(JTable itemTable) {

		this.itemTable = itemTable;
		TableStyle ts = new TableStyle(this.itemTable);

		ts.changeHeader();
		ts.cellAlign(TCOL_PACKING, TableStyle.CELL_ALIGN_CENTER);

		ts.cellAlign(TCOL_PRICE, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_DISC, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_QNTY, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_TOTAL, TableStyle.CELL_ALIGN_RIGHT);

		ts.ClearRows();

	}

	/**
	 * Appends one ComboBoxItem per ledger of the group, carrying the ledger id and showing its
	 * name. Items already in the box are kept, so a second call lists each ledger twice.
	 * Autocomplete is applied only after the items are in place.
	 */
	public void setupCBoxLedger(JComboBox cBoxLedger, long ledgerGroup) {

		ArrayList<Ledgers> ledgerList = new LedgerList().getByGroup(ledgerGroup).get();

		for (Ledgers l : ledgerList) {
			cBoxLedger.addItem(new ComboBoxItem(l.getId(), l.getLedgerName()));
		}

		AutoCompleteDecorator.decorate(cBoxLedger);

	}

	/**
	 * Loads the godown list once and fills both boxes with the same id-and-code items, so either
	 * box can select any godown. Items already in either box stay.
	 */
	public void setupGodowns(JComboBox cBoxGodown1, JComboBox cBoxGodown2) {

		ArrayList<InvGodown> gdnList = new Godown_Loader().getGodownList();

		for (InvGodown l : gdnList) {
			cBoxGodown1.addItem(new ComboBoxItem(l.getId(), l.getCode()));
		}

		for (InvGodown l : gdnList) {
			cBoxGodown2.addItem(new ComboBoxItem(l.getId(), l.getCode()));
		}
		AutoCompleteDecorator.decorate(cBoxGodown1);
		AutoCompleteDecorator.decorate(cBoxGodown2);

	}

	/**
	 * One-box form of setupGodowns, with the same loading and autocomplete.
	 */
	public void setupGodown(JComboBox cBoxGodown1) {

		ArrayList<InvGodown> gdnList = new Godown_Loader().getGodownList();

		for (InvGodown l : gdnList) {
			cBoxGodown1.addItem(new ComboBoxItem(l.getId(), l.getCode()));
		}

		AutoCompleteDecorator.decorate(cBoxGodown1);

	}

	/**
	 * An item id of 0 means nothing was picked, so no row is added. The serial number is the
	 * current row count plus one: with three rows, the new row gets 4. Price, discount and billed
	 * amount are formatted to two decimals, while quantity and unit go in as given.
	 */
	public void AddToTable(InvVoucher item) {

		if (item.getItemId() == 0) {
			return;
		}

		int slNo = itemTable.getRowCount() + 1;

		DefaultTableModel model = (DefaultTableModel) itemTable.getModel();

		model.addRow(new Object[] { slNo, item.getCode(), item.getItemName(), item.getPacking(),
				df.format(item.getPricePerUnit()), df.format(item.getDiscPercentage()), item.getQntyBilled(),
				item.getUnit(), df.format(item.getBilledAmount()) });

		// The row index equals the row count, which is one past the last row. JTable places that
		// rectangle at the table's bottom edge, so the view scrolls to the row just added.
		itemTable.scrollRectToVisible(itemTable.getCellRect(itemTable.getRowCount(), 0, true));

	}

	/**
	 * Rebuilds every row from the POS_Items list. Rows are cleared first and then numbered from 1
	 * in list order, so after a line is removed the serial numbers close up. An empty list leaves
	 * the table empty.
	 */
	public void updateTable(POS_Items posItem) {

		ArrayList<InvVoucher> list = posItem.getItemList();

		new TableStyle(itemTable).ClearRows();

		DefaultTableModel model = (DefaultTableModel) itemTable.getModel();
		int slNo = 0;

		if (list.size() > 0) {
			for (InvVoucher item : list) {

				slNo++;
				model.addRow(new Object[] { slNo, item.getCode(), item.getItemName(), item.getPacking(),
						df.format(item.getPricePerUnit()), df.format(item.getDiscPercentage()), item.getQntyBilled(),
						item.getUnit(), df.format(item.getBilledAmount()) });

			}

		}

	}

	public void setMaster(InvVoucherMaster mst) {
		this.master = mst;
	}

	/**
	 * Reads the voucher date from the master as milliseconds. setDate below does the same for
	 * another picker.
	 */
	public void setInvoiceDate(JXDatePicker picker) {
		picker.setDateInMillis(master.getLongDate());
	}

	/**
	 * Counts table rows rather than master data, so the count reflects the last AddToTable or
	 * updateTable call.
	 */
	public void setItemCount(JLabel l) {
		l.setText("" + itemTable.getRowCount());
	}

	public void setTotalQnty(JLabel l) {
		l.setText(master.getWeight());
	}

	public void setInvoiceNo(JLabel l) {
		l.setText(master.getVoucherNo());
	}

	public void setDate(JXDatePicker dt) {
		dt.setDateInMillis(master.getLongDate());
	}

	public void setOrderNo(JTextField l) {
		l.setText(master.getOrderNo());
	}

	public void setOrderDate(JTextField l) {
		l.setText(master.getOrderDate());
	}

	public void setBillNo(JTextField l) {
		l.setText(master.getBillNo());
	}

	public void setBillDate(JTextField l) {
		l.setText(master.getBillDate());
	}

	/**
	 * From here down, the setters format master amounts through df with two decimals. The text
	 * setters above copy strings unchanged.
	 */
	public void setTotalBilled(JLabel l) {
		l.setText(df.format(master.getTotalAmountBilled()));
	}

	public void setTotalShipped(JLabel l) {
		l.setText(df.format(master.getTotalAmountShipped()));
	}

	public void setTotalUnbilled(JLabel l) {
		l.setText(df.format(master.getTotalAmountUnbilled()));
	}

	public void setItemTotal(JLabel l) {
		l.setText(df.format(master.getItemTotal()));
	}

	public void setDiscountAmount(JLabel l) {
		l.setText(df.format(master.getDiscountAmount()));
	}

	public void setAmountAfterDiscount(JLabel l) {
		l.setText(df.format(master.getAmountAfterDiscount()));
	}

	public void setTaxAmount(JLabel l) {
		l.setText(df.format(master.getTaxAmount()));
	}

	public void setChargedAmount(JLabel l) {
		l.setText(df.format(master.getChargedAmount()));
	}

	public void setAdjustment(JLabel l) {
		l.setText(df.format(master.getAdjustment()));
	}

	public void setGrandTotal(JLabel l) {
		l.setText(df.format(master.getGrandTotal()));
	}

	public void setRoundOff(JLabel l) {
		l.setText(df.format(master.getRoundOff()));
	}

	/**
	 * Set only by setMaster. Each setter that reads it throws a NullPointerException while it is
	 * still null.
	 */
	InvVoucherMaster master;

	JInternalFrame frame;
	JTable itemTable;

	/**
	 * Column indices of the item table, in the same order as the values in each row built by
	 * AddToTable and updateTable.
	 */
	final static int TCOL_SL = 0;
	final static int TCOL_CODE = 1;
	final static int TCOL_NAME = 2;
	final static int TCOL_PACKING = 3;
	final static int TCOL_PRICE = 4;
	final static int TCOL_DISC = 5;
	final static int TCOL_QNTY = 6;
	final static int TCOL_UNIT = 7;
	final static int TCOL_TOTAL = 8;

	/**
	 * The pattern 0.00 always prints two decimals and at least one integer digit, so 0.5 becomes
	 * 0.50.
	 */
	DecimalFormat df = new DecimalFormat("0.00");

}
