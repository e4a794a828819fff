/*
 * Lists inventory items that match a typed search and hands the chosen item to a GlassData
 * callback. Enter in the text field loads items for the upper-cased text and the godown from pos.
 * A single match is picked at once, and the table is refilled either way. Enter on a table row
 * picks that row's item. Down moves focus to the first row and Backspace returns it to the field.
 * The picked item is stored before data.setData runs, so the callback can read it through
 * getInventory.
 */
package pos.entr.parts;

import inventory.db.master.Loader_All;
import inventory.model.ViewInventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pos.entr.util.POS_Components;
import pos.entr.util.GlassData;

import uiAction.table.OnTableKey;
import uiAction.table.TableKeysAction;

import uistyle.table.style.TableStyle;

public class CounterSale_InvTable {

	public CounterSale_InvTable(JTable table, POS_Components pos) {
		this.table = table;
		tblModel = (DefaultTableModel) table.getModel();
		this.pos = pos;
		prepare();
	}

	private void prepare() {
		ts = new TableStyle(table);
		ts.changeHeader();
		// Columns 1 and 2 hold packing and MRP, in the order PopulateTable adds them.
		ts.cellAlign(1, TableStyle.CELL_ALIGN_CENTER);
		ts.cellAlign(2, TableStyle.CELL_ALIGN_RIGHT);
		ts.ClearRows();
	}


	public void setActions(JTextField tf, GlassData data) {

		tf.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					if (table.getRowCount() > 0) {
						table.grabFocus();
						// Selecting row 0 lets Enter pick an item without a click.
						table.setRowSelectionInterval(0, 0);
					}
				}
			}
		});

		tf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!tf.getText().isEmpty()) {
					itemList = new Loader_All().getItemsForSale(tf.getText().toUpperCase(), pos.getGodown());
					// With several matches nothing is picked until a row is chosen, and with none
					// the table is just cleared.
					if (itemList.size() == 1) {
						viewInventory = itemList.get(0);
						data.setData();
					} 
					PopulateTable();
				}
			}
		});

		new TableKeysAction(table).runOnKey(KeyEvent.VK_ENTER, new OnTableKey() {
			public void run() {
				// Row indexes match itemList positions because PopulateTable adds one row per item
				// in list order. With no row selected there is nothing to add.
				if (table.getSelectedRow() < 0) return;
				viewInventory = itemList.get(table.getSelectedRow());
				data.setData();
			}
		});

		new TableKeysAction(table).runOnKey(KeyEvent.VK_BACK_SPACE, new OnTableKey() {
			public void run() {
				tf.grabFocus();
			}
		});
	}

	public void PopulateTable() {
		new TableStyle(table).ClearRows();
		if (itemList.size() > 0) {
			for (ViewInventory item : itemList) {
				tblModel.addRow(new Object[] { item.getItemName(), String.valueOf(item.getPacking()),
						String.valueOf(item.getMRP()) });
			}
		}
	}

	public ViewInventory getInventory() {
		return viewInventory;
	}
	
	
	/**
	 * Starts empty, so PopulateTable before any search adds no rows.
	 */
	private ArrayList<ViewInventory> itemList = new ArrayList<>();
	private ViewInventory viewInventory;
	private TableStyle ts;
	private JTable table;
	private DefaultTableModel tblModel;
	private POS_Components pos;
}
