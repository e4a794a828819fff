/*
 * Binds keyboard, focus and mouse handling for one POS voucher frame and manages an item entry
 * panel, which it places over the frame in the modal layer. An item picked in an inventory search
 * reaches InvGlass, which opens the panel and hands the item to the Pos_EntryUI. Enter on a table
 * row opens the panel to edit that row. Escape, the closer label or focus on the search field
 * removes it. Only ShowLayer and HideLayer change the layerVisible flag, and while it is set the
 * Enter, Ctrl+Space and Ctrl+F handlers do nothing. Ledger, godown, date and party discount
 * choices are written to POS_Components or its master.
 */
package pos.hack.common;

import globals.WindowOpen;

import inventory.model.ViewInventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jdesktop.swingx.JXDatePicker;

import pos.entr.parts.Glass_Inventory_Search;
import pos.entr.util.InventorySetter;
import pos.entr.util.POS_Components;
import pos.parts.common.Glass_LedgerLoader;

import preference.ui.Preference_Setup_Sale;

import styles.ComboBoxItem;

import uiAction.focus.CBox;
import uiAction.focus.OnEnter;
import uiAction.focus.TField;
import uiAction.table.TableKeys;
import uiAction.win.WinKeys;

/**
 * Wires keys, focus and the item entry layer for one POS frame. Handlers read posComponents only when they
 * fire, so it must be set by then. prepareTextField and prepareEntryLayer must run before
 * setActions, which hooks listeners onto their fields.
 */
@Deprecated
public class POS_UIActions {

	public POS_UIActions(JInternalFrame frame) {
		this.frame = frame;
	}

	public void setPosComponent(POS_Components comp) {
		this.posComponents = comp;
	}

	/**
	 * Chains Enter moves from ledger name to address to item search. The fields are kept because
	 * prepareGlass and LayerHide use them later.
	 */
	public void prepareTextField(JTextField TF_LedgerName, JTextField TF_Address, JTextField TF_ItemSearch) {

		this.TF_LedgerName = TF_LedgerName;
		this.TF_Address = TF_Address;
		this.TF_ItemSearch = TF_ItemSearch;

		new TField(TF_LedgerName).moveTo(TF_Address);

		new TField(TF_Address, TF_LedgerName).moveTo(TF_ItemSearch);
		new TField(TF_ItemSearch).remember(TF_Address);

	}

	/**
	 * Form for screens that have only an item search field. It also gives that field focus
	 * immediately.
	 */
	public void prepareTextField(JTextField TF_ItemSearch) {
		this.TF_ItemSearch = TF_ItemSearch;
		this.TF_ItemSearch.grabFocus();
	}

	/**
	 * On Enter, the ledger box writes its selected id to the master and moves to the first godown
	 * box. The first godown box writes its id to both the master and POS_Components, then moves to
	 * the second box, which gets no handler here. The selection is cast to ComboBoxItem, so these
	 * boxes must be filled with such items, as POS_UI does.
	 */
	public void prepareCombobox(JComboBox boxLedger, JComboBox boxGodown1, JComboBox boxGodown2) {

		this.boxLedger = boxLedger;
		this.boxGodown1 = boxGodown1;
		this.boxGodown2 = boxGodown2;

		new CBox(boxLedger).moveTo(boxGodown1, new OnEnter() {
			public void run() {
				ComboBoxItem item = (ComboBoxItem) boxLedger.getSelectedItem();
				posComponents.getMaster().setLedgerId(item.getId());

			}
		});

		new CBox(boxGodown1).moveTo(boxGodown2, new OnEnter() {
			public void run() {
				ComboBoxItem item = (ComboBoxItem) boxGodown1.getSelectedItem();
				posComponents.getMaster().setGodownId(item.getId());
				posComponents.setGodown(item.getId());
			}
		});

	}

	/**
	 * Needs TF_LedgerName, TF_ItemSearch, TF_Code and posComponents set first. Both the search field and
	 * the code field feed results to InvGlass.
	 */
	public void prepareGlass() {

		// Builds the ledger glass on the ledger name field and keeps its panel and table in
		// fields.
		glassLedger = new Glass_LedgerLoader(TF_LedgerName, frame);
		partyGlass = glassLedger.getGlass();

		partyTable = glassLedger.getTable();

		Glass_Inventory_Search iLoader = new Glass_Inventory_Search().build(TF_ItemSearch, frame);

		// The godown is read from posComponents once, at this call.
		iLoader.AddAction(new InvGlass(), posComponents.getGodown());

		Glass_Inventory_Search lLoader = new Glass_Inventory_Search().build(TF_Code, frame);
		lLoader.AddAction(new InvGlass(), posComponents.getGodown());

	}

	/**
	 * Does nothing; it takes the flag and ignores it.
	 */
	@Deprecated
	public void prepareGlass(boolean showLayer) {

	}

	@Deprecated
	public void prepareGlassForItem(boolean showLayer) {

	}

	/**
	 * Stores the entry panel and its code field, quantity field and closer label. prepareGlass
	 * needs TF_Code from here, and LayerHide needs the panel and the label.
	 */
	public void prepareEntryLayer(Pos_EntryUI itemEntry) {

		this.itemEntry = itemEntry;
		this.layerPanel = itemEntry.getGlassPanel();
		this.TF_Code = itemEntry.getTF_ItemCode();
		this.TF_Qnty = itemEntry.getTF_Qnty();
		L_LayerCloser = itemEntry.getL_LayerCloser();

	}

	/**
	 * Each call adds another set of listeners through LayerHide, so call it once per frame.
	 */
	public void setActions(POS_Components comp) {

		posComponents = comp;

		LayerHide();

	}

	/**
	 * Same as setActions.
	 */
	public void setActionsItem(POS_Components comp) {

		posComponents = comp;
		LayerHide();

	}

	public void setAction(JTable itemTable) {

		// Enter opens the entry layer for the selected row. It is ignored while the
		// layer is already open. EditingRow is set before LoadForEdit reads the row.
		new TableKeys(itemTable).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {

				if (layerVisible) {
					return;
				}

				EditingRow = itemTable.getSelectedRow();
				ShowLayer();
				TF_Qnty.grabFocus();
				itemEntry.LoadForEdit(EditingRow);

			}
		});

		new TableKeys(itemTable).setKey(KeyEvent.VK_DELETE, "DELETE").setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Only Yes returns YES_OPTION. No, Cancel or closing the dialog keeps the item.
				int ans = JOptionPane.showConfirmDialog(null, "Item will be deleted. Proceed?");
				if (ans != JOptionPane.YES_OPTION) {
					return;
				}

				// When no row is selected, getSelectedRow returns -1, and that value is passed to
				// deleteItem unchanged.
				posComponents.deleteItem(itemTable.getSelectedRow());

			}
		});

		// Backspace moves focus to the item search field, and LayerHide's focus listener then
		// hides the entry layer.
		new TableKeys(itemTable).setKey(KeyEvent.VK_BACK_SPACE, "BACK_SPACE").setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {

				TF_ItemSearch.grabFocus();
			}
		});

		// Ctrl+Space focuses the table and selects its first row, if it has
		// one. It is ignored while the layer is open.
		new WinKeys(frame).setKey(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK, "CTRL_SPACE").setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {

				if (layerVisible) {
					return;
				}

				itemTable.requestFocus();
				itemTable.grabFocus();
				itemTable.setRowSelectionAllowed(true);
				if (itemTable.getRowCount() > 0) {
					itemTable.setRowSelectionInterval(0, 0);
					itemTable.scrollRectToVisible(itemTable.getCellRect(0, 0, true));
				}

			}
		});

	}

	JPanel p;

	/**
	 * Ctrl+F flips inFullScreen and shows or hides partyPanel to match: the first press hides it
	 * and the second shows it again. A visible glass pane is hidden as well. The key does nothing
	 * while the entry layer is open.
	 */
	public void fullScreen(JPanel partyPanel) {

		new WinKeys(frame).setKey(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK, "CTRL_F").setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {

				if (layerVisible) {
					return;
				}

				inFullScreen = !inFullScreen;

				if (frame.getGlassPane().isVisible()) {
					frame.getGlassPane().setVisible(false);
				}

				partyPanel.setVisible(!inFullScreen);

				frame.repaint();
				frame.getContentPane().repaint();
				frame.getContentPane().revalidate();

			}
		});
	}

	public void changeDate(JXDatePicker dt) {

		dt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the picker's commit command updates the master date. Any other action
				// command leaves the date unchanged.
				if ("datePickerCommit".equals(e.getActionCommand())) {
					posComponents.getMaster().setLongDate(dt.getDateInMillis());
				}
			}
		});

	}

	/**
	 * F12 opens Preference_Setup_Sale on the frame's desktop pane. It is bound for focus anywhere
	 * inside the frame, and the layer flag is not checked.
	 */
	public void externalWindows() {

		KeyStroke F12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false);
		frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(F12, "F12");
		frame.getActionMap().put("F12", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new WindowOpen().openDown(new Preference_Setup_Sale(), frame.getDesktopPane());
			}
		});
	}

	public void setPartyDiscount(JCheckBox box) {

		// Checking and unchecking both fire itemStateChanged, and the box's current state is
		// passed on each time.
		box.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {

				posComponents.setDiscountByParty(box.isSelected());

			}
		});

	}

	/**
	 * Receives an item picked in either inventory search. It opens the layer if it is closed and
	 * focuses quantity. It then gives the entry UI the inventory, has it load the details and
	 * passes it posComponents, and finally hides any visible glass pane.
	 */
	class InvGlass extends Glass_Inventory_Search implements InventorySetter {

		@Override
		public void setInventory(ViewInventory inv) {

			if (layerVisible == false) {
				ShowLayer();
			}

			TF_Qnty.grabFocus();

			itemEntry.setInventory(inv);
			itemEntry.loadItemDetails();
			itemEntry.setComponent(posComponents);

			if (frame.getGlassPane().isVisible()) {
				frame.getGlassPane().setVisible(false);
			}

		}

	}

	// Hides the entry layer when the search field gains focus, the closer label is clicked or Escape is pressed
	private void LayerHide() {

		TF_ItemSearch.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				HideLayer();

			}
		});

		L_LayerCloser.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				HideLayer();
				// The search text is cleared before focus returns to it, so the next search starts
				// empty.
				TF_ItemSearch.setText("");
				TF_ItemSearch.requestFocusInWindow();
				TF_ItemSearch.grabFocus();

			}
		});

		// Escape is bound on the layer panel for any focused descendant, so it acts only while
		// focus is inside the open panel.
		layerPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
				"ESCAPE");
		layerPanel.getActionMap().put("ESCAPE", new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {

				HideLayer();
				TF_ItemSearch.setText("");
				TF_ItemSearch.requestFocusInWindow();
				TF_ItemSearch.grabFocus();

			}
		});

	}

	/**
	 * Adds the panel to the frame's MODAL_LAYER, sized to the full frame, so it covers the content
	 * beneath it.
	 */
	private void ShowLayer() {

		frame.getLayeredPane().add(layerPanel, JLayeredPane.MODAL_LAYER);
		layerPanel.setBounds(0, 0, frame.getWidth(), frame.getHeight());

		frame.getLayeredPane().revalidate();
		frame.getLayeredPane().repaint();

		frame.repaint();
		layerVisible = true;
	}

	/**
	 * Removing a panel that is not in the layered pane has no effect, so the search field's focus
	 * listener can call this on every focus gain.
	 */
	public void HideLayer() {

		frame.getLayeredPane().remove(layerPanel);

		frame.getLayeredPane().revalidate();

		frame.repaint();
		frame.getContentPane().repaint();
		frame.getContentPane().revalidate();

		if (frame.getGlassPane().isVisible()) {
			frame.getGlassPane().setVisible(false);
		}

		layerVisible = false;
	}

	public int getEditingRow() {
		return EditingRow;
	}

	public void setEditingRow(int row) {
		EditingRow = row;
	}

	JInternalFrame frame;

	JTable partyTable;

	JPanel partyGlass;
	JPanel itemGlass;
	JPanel layerPanel;

	JTextField TF_LedgerName;
	JTextField TF_Address;
	JTextField TF_ItemSearch;
	JTextField TF_Code;
	JTextField TF_Qnty;

	JComboBox Box_Batch;
	JComboBox boxLedger;
	JComboBox boxGodown1;
	JComboBox boxGodown2;

	/**
	 * -1 when no row is being edited. It is set by the Enter handler or by setEditingRow.
	 */
	int EditingRow = -1;
	/**
	 * True only between a ShowLayer call and the next HideLayer call.
	 */
	boolean layerVisible = false;
	boolean inFullScreen = false;

	JLabel L_LayerCloser;

	Glass_LedgerLoader glassLedger;

	POS_Components posComponents;
	Pos_EntryUI itemEntry;

}
