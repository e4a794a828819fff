/*
 * Wires keyboard, mouse and focus handling for a transfer entry window in a JInternalFrame and
 * passes edits to the POS_Components given through setPosComponent. Setup runs in this order: the
 * constructor, setPosComponent, prepareUI, prepareEntryLayer, then prepareGlass, because
 * prepareGlass reads TF_ItemSearch, TF_Code and the godown from posComponents. Picking a search
 * result, or pressing Enter on a table row, places the Pos_EntryUI panel over the frame in its
 * modal layer. Escape, the closer label or focus returning to the search field removes it again.
 * The shared layerVisible flag keeps the table Enter key, Ctrl+Space and Ctrl+F idle while the
 * panel is shown.
 */
package pos.entr.util;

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
import pos.hack.common.Pos_EntryUI;

import preference.ui.Preference_Setup_Sale;

import styles.ComboBoxItem;

import uiAction.focus.CBox;
import uiAction.focus.OnEnter;
import uiAction.table.TableKeys;
import uiAction.win.WinKeys;

public class Transfer_UIActions {

	/**
	 * Holds the voucher master and the godown; the listeners below dereference it, so
	 * setPosComponent must run before any of them fires.
	 */
	POS_Components posComponents;
		
	JInternalFrame frame;
	JPanel itemGlass;
	JPanel layerPanel;
	
	
	JTextField TF_LedgerName;
	JTextField TF_Address;
	JTextField TF_ItemSearch;
	JTextField TF_Code;
	JTextField TF_Qnty;
	
	JComboBox Box_Batch, boxLedger;
	JCheckBox chk_1_2, chk_2_1;
	/**
	 * iLoader searches from the item search field and lLoader from the entry panel's code field;
	 * both stay null until prepareGlass runs.
	 */
	Glass_Inventory_Search iLoader, lLoader;
	JLabel L_LayerCloser;
	Pos_EntryUI itemEntry;
	
	public Transfer_UIActions(JInternalFrame frame){
		this.frame = frame;
	}
	public void setPosComponent(POS_Components comp){
		this.posComponents = comp;
	}
	
	/**
	 * Stores the four controls for later handlers and attaches the godown and ledger listeners; it
	 * must run before prepareEntryLayer and prepareGlass, which both use TF_ItemSearch.
	 */
	public void prepareUI(final JComboBox boxLedger, final JCheckBox chk_1_2, final JCheckBox chk_2_1,  final JTextField TF_ItemSearch){
		this.boxLedger = boxLedger;
		this.chk_1_2 = chk_1_2;
		this.chk_2_1 = chk_2_1;
		this.TF_ItemSearch = TF_ItemSearch;
		// The two checkboxes act as a pair: ticking one clears the other and sets godown 1 or 2 on
		// both the master and posComponents. Unticking does nothing, so the last godown chosen stays in
		// effect.
		chk_1_2.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if(e.getSource()==chk_1_2){
					if(chk_1_2.isSelected()){
						chk_2_1.setSelected(false);
						posComponents.getMaster().setGodownId(1L);
						posComponents.setGodown(1L);
						// prepareGlass assigns both loaders together, so checking one is enough;
						// before that only the master and posComponents learn the new godown.
						if(iLoader!=null){
							iLoader.AddAction(new InvGlass(), 1L);
							lLoader.AddAction(new InvGlass(), 1L);
						}
						System.out.println("Items will be effected in Godown: "+1);
					}
				}
			}
		});
		
		chk_2_1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if(e.getSource()==chk_2_1){
					if(chk_2_1.isSelected()){
						chk_1_2.setSelected(false);
						posComponents.getMaster().setGodownId(2L);
						posComponents.setGodown(2L);
						if(iLoader!=null){
							iLoader.AddAction(new InvGlass(), 2L);
							lLoader.AddAction(new InvGlass(), 2L);
						}
						System.out.println("Items will be effected in Godown: "+2);
					}
				}
			}
		});
		
		
		
		new CBox(boxLedger).moveTo(TF_ItemSearch, new OnEnter() {
			public void run() {
				// Expects a ComboBoxItem to be selected in the box.
				ComboBoxItem item = (ComboBoxItem) boxLedger.getSelectedItem();
				posComponents.getMaster().setLedgerId(item.getId());
				// updateAll runs only for a master id above zero; with an id of 0 or below, the
				// new ledger id is only held on the master.
				if(posComponents.getMaster().getId()>0){
					posComponents.updateAll();
				}
			}
		});
	}
	
	
	/**
	 * Needs TF_ItemSearch from prepareUI, TF_Code from prepareEntryLayer and posComponents already
	 * set.
	 */
	public void prepareGlass(){

		iLoader = new Glass_Inventory_Search().build(TF_ItemSearch, frame);
		// The search gets the godown that is current when this runs; the two boxes hand a later
		// switch to both loaders.
		iLoader.AddAction(new InvGlass(), posComponents.getGodown());
		
		lLoader = new Glass_Inventory_Search().build(TF_Code, frame);
		lLoader.AddAction(new InvGlass(), posComponents.getGodown());
	}
	
	/**
	 * Takes the overlay panel and its code, quantity and closer controls from the entry UI, then
	 * hooks the hide actions; TF_ItemSearch must already be set by prepareUI.
	 */
	public void prepareEntryLayer(final Pos_EntryUI itemEntry){
		this.itemEntry = itemEntry;
		layerPanel = itemEntry.getGlassPanel();
		TF_Code = itemEntry.getTF_ItemCode();
		TF_Qnty = itemEntry.getTF_Qnty();
		L_LayerCloser = itemEntry.getL_LayerCloser();
		addLayerHide();
	}
	
	public void setAction(final JTable itemTable){
		
		new TableKeys(itemTable).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// While the entry layer is shown, or no row is selected, this key does nothing, so
				// it cannot act on the table behind the layer.
				if(layerVisible || itemTable.getSelectedRow()<0){
					return;
				}
				// EditingRow keeps the view index of the row opened for editing and is not reset
				// when the layer closes, so getEditingRow still returns it afterwards.
				EditingRow = itemTable.getSelectedRow();
				
				ShowLayer();
				TF_Qnty.grabFocus();
				
				itemEntry.LoadForEdit(EditingRow);
			}
		});
		
		new TableKeys(itemTable).setKey(KeyEvent.VK_DELETE, "DELETE").setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Any answer other than Yes, including Cancel or closing the dialog, keeps the
				// item.
				// With no row selected there is nothing to delete.
				if(itemTable.getSelectedRow()<0)return;
				int ans = JOptionPane.showConfirmDialog(null, "Item will be deleted. Proceed?");
				if(ans!=JOptionPane.YES_OPTION)return;
				
				// The delete goes through posComponents by the selected view row index; the table
				// is not changed here directly.
				posComponents.deleteItem(itemTable.getSelectedRow());
			}
		});
		
		new TableKeys(itemTable).setKey(KeyEvent.VK_BACK_SPACE, "BACK_SPACE").setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Moving focus to the search field also fires the focus listener from
				// addLayerHide, which hides the layer.
				TF_ItemSearch.grabFocus();
			}
		});
		
		/**
		 * Set Action on Key Press CTRL + SPACE to move focus on Table
		 */
		new WinKeys(frame).setKey(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK, "CTRL_SPACE").setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if(layerVisible){
					return;
				}
				itemTable.requestFocus();
				itemTable.grabFocus();
				itemTable.setRowSelectionAllowed(true);
				// Selects the first row, when the table has one.
				if(itemTable.getRowCount()>0){
					itemTable.setRowSelectionInterval(0, 0);
				}

				// Always scrolls back to the top-left cell, whether or not a row could be
				// selected.
				itemTable.scrollRectToVisible(itemTable.getCellRect(0, 0, true));
			}
		});
	}
	
	/**
	 * Toggle full screen view of current window
	 */
	public void fullScreen(final JPanel partyPanel){
		new WinKeys(frame).setKey(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK, "CTRL_F").setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if(layerVisible){
					return;
				}
				// Each press flips the flag; the party panel is hidden when the flag is true and
				// shown again when it is false.
				inFullScreen = !inFullScreen;
				if(frame.getGlassPane().isVisible()){
					frame.getGlassPane().setVisible(false);
				}
				
				partyPanel.setVisible(!inFullScreen);
				frame.repaint();
				frame.getContentPane().repaint();
				frame.getContentPane().revalidate();
			}
		});
	}
	
	/**
	 * Only the picker's commit action is handled; the date is stored as epoch millis, and, as with
	 * the ledger, saved at once only for a master id above zero.
	 */
	public void changeDate(final JXDatePicker dt){
		dt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if ("datePickerCommit".equals(e.getActionCommand())) {
					posComponents.getMaster().setLongDate(dt.getDateInMillis());
					if(posComponents.getMaster().getId()>0){
						posComponents.updateAll();
					}
				}
			}
		});
	}
		
    public void externalWindows(){
    	KeyStroke F12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false);
    	// With WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, F12 works from any focused control inside the
    	// frame, and each press opens a new preference window on the frame's desktop pane.
    	frame.getInputMap(JInternalFrame.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(F12, "F12");
    	frame.getActionMap().put("F12", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new WindowOpen().openDown(new Preference_Setup_Sale(), frame.getDesktopPane());
			}
		});
	}
	
	// LAYER PANEL METHODS============================================
	
	
	private void addLayerHide(){
		// Any focus gain on the search field removes the layer; when the layer is already gone,
		// HideLayer only repeats the remove and repaint.
		TF_ItemSearch.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				HideLayer();
			}
		});
		L_LayerCloser.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				HideLayer();
				// Unlike a plain focus change, the closer and Escape also clear the search text
				// before returning focus.
				TF_ItemSearch.setText("");
				TF_ItemSearch.requestFocusInWindow();
				TF_ItemSearch.grabFocus();
			}
		});
		
		// Escape is bound on the layer panel itself, so it only acts while focus is inside the
		// overlay.
		layerPanel.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
		layerPanel.getActionMap().put("ESCAPE", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				HideLayer();
				TF_ItemSearch.setText("");
				TF_ItemSearch.requestFocusInWindow();
				TF_ItemSearch.grabFocus();
			}
		});
	}
	
	// ENABLED GLASS PART===========================================
	@SuppressWarnings("serial")
	class InvGlass extends Glass_Inventory_Search implements InventorySetter{
		public void setInventory(ViewInventory inv) {
			// Picking another item while the layer is up skips re-adding and resizing the panel.
			if(!layerVisible){
				ShowLayer();
			}
			TF_Qnty.grabFocus();
			itemEntry.setInventory(inv);
			itemEntry.loadItemDetails();
			itemEntry.setComponent(posComponents);

			if(frame.getGlassPane().isVisible()){
				frame.getGlassPane().setVisible(false);
			}
		}
	}
	
	// ENABLED / HIDE RELATED ACTIONS########################################
	private void ShowLayer(){
		frame.getLayeredPane().add(layerPanel, JLayeredPane.MODAL_LAYER);
		// Sized to the frame as it is at the moment the layer is shown.
		layerPanel.setBounds(0, 0, frame.getWidth(), frame.getHeight());
		frame.getLayeredPane().revalidate();
		frame.getLayeredPane().repaint();
		frame.repaint();
		layerVisible = true;
	}
	
	public void HideLayer(){
		frame.getLayeredPane().remove(layerPanel);
		frame.getLayeredPane().revalidate();
		frame.repaint();
        frame.getContentPane().repaint();
        frame.getContentPane().revalidate();
		if(frame.getGlassPane().isVisible()){
			frame.getGlassPane().setVisible(false);
		}
		// Clearing the flag enables the table Enter key, Ctrl+Space and Ctrl+F again.
		layerVisible = false;
	}
	
	// BASIC GETTER SETTER
	
	int EditingRow = -1;
	public int getEditingRow() {
		return EditingRow;
	}
	public void setEditingRow(int editingRow) {
		EditingRow = editingRow;
	}
	
	boolean layerVisible = false;
	boolean inFullScreen = false;
	JPanel p;
	
}
