/*
 * Wires keys, mouse and focus for a point-of-sale entry frame and tracks an item entry layer drawn
 * over it. The caller passes in the fields, combo boxes, entry UI and POS_Components through the
 * set and prepare methods. prepareEntryLayer must come before prepareGlass and setAction, which
 * use TF_Code, TF_Qnty, layerPanel and L_LayerCloser. Picking an item in an inventory search, or
 * pressing Enter on a table row, puts layerPanel in the frame's modal layer. Escape, the close
 * label or focusing the search field removes it. layerVisible, set by ShowLayer and HideLayer,
 * blocks the table and full-screen shortcuts while the layer is shown.
 */
package pos.entr.util;

import accounts.models.Ledgers;

import globals.WindowOpen;

import inventory.model.ViewInventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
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
import pos.entr.parts.Glass_Ledger_Search;
import pos.hack.common.Pos_EntryUI;

import preference.ui.Preference_Setup_Sale;

import styles.ComboBoxItem;

import uiAction.focus.CBox;
import uiAction.focus.OnEnter;
import uiAction.focus.TField;
import uiAction.table.TableKeys;
import uiAction.win.WinKeys;

public class POS_UIActions {
	
	POS_Components posComponents;
	JInternalFrame frame;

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
	JLabel L_LayerCloser;
	Pos_EntryUI itemEntry;
	
	public POS_UIActions(JInternalFrame frame){
		this.frame = frame;
	}
	
	public void setPosComponent(POS_Components comp){
		this.posComponents = comp;
	}
	
	
	public void prepareTextField(JTextField TF_LedgerName, JTextField TF_Address, JTextField TF_ItemSearch){


		this.TF_LedgerName = TF_LedgerName;
		this.TF_Address = TF_Address;
		this.TF_ItemSearch = TF_ItemSearch;
		
		// Focus moves from ledger name to address to item search as the user leaves each field.
		new TField(TF_LedgerName).moveTo(TF_Address);
		new TField(TF_Address, TF_LedgerName).moveTo(TF_ItemSearch);
		new TField(TF_ItemSearch).remember(TF_Address);
	}
	
	
	/**
	 * Overload for a frame without party fields; only the search field is stored and focused, so
	 * TF_LedgerName and TF_Address stay unset.
	 */
	public void prepareTextField(JTextField TF_ItemSearch){
		this.TF_ItemSearch = TF_ItemSearch;
		this.TF_ItemSearch.grabFocus();
		
	}
	
	public void prepareCombobox(JComboBox boxLedger, JComboBox boxGodown1, JComboBox boxGodown2){
		
		this.boxLedger = boxLedger;
		this.boxGodown1 = boxGodown1;
		this.boxGodown2 = boxGodown2;
		
		// Leaving each box writes its selected item's id into the master voucher; the cast
		// requires the boxes to hold ComboBoxItem entries.
		new CBox(boxLedger).moveTo(boxGodown1, new OnEnter() {
			
			@Override
			public void run() {
				ComboBoxItem item =  (ComboBoxItem) boxLedger.getSelectedItem();
				posComponents.getMaster().setLedgerId(item.getId());
			}
		});
		
		new CBox(boxGodown1).moveTo(boxGodown2, new OnEnter() {
			
			@Override
			public void run() {
				ComboBoxItem item =  (ComboBoxItem) boxGodown1.getSelectedItem();
				posComponents.getMaster().setGodownId(item.getId());
			}
		});
	}
	
	
	
	/**
	 * Builds one ledger search on the ledger field and two inventory searches, on the item search
	 * field and on the entry layer's code field. Each passes the chosen record to LedgerGlass or
	 * InvGlass.
	 */
	public void prepareGlass(){
		

		Glass_Ledger_Search lSearch = new Glass_Ledger_Search().build(TF_LedgerName, frame);
		lSearch.addAction(new LedgerGlass());
		
		Glass_Inventory_Search iLoader = new Glass_Inventory_Search().build(TF_ItemSearch, frame);
		iLoader.AddAction(new InvGlass(), posComponents.getGodown());

		Glass_Inventory_Search lLoader = new Glass_Inventory_Search().build(TF_Code, frame);
		lLoader.AddAction(new InvGlass(), posComponents.getGodown());
	}
	
	
	public void prepareEntryLayer(Pos_EntryUI itemEntry){
		
		this.itemEntry = itemEntry;
		// The entry UI's glass panel is not set as the frame's glass pane; ShowLayer adds it to
		// the layered pane instead.
		layerPanel = itemEntry.getGlassPanel();
		
		TF_Code = itemEntry.getTF_ItemCode();
		TF_Qnty = itemEntry.getTF_Qnty();
		L_LayerCloser = itemEntry.getL_LayerCloser();
	}
	
	
	
	public void setAction(final JTable itemTable){

		
		new TableKeys(itemTable).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
						// Enter is ignored while the entry layer is open, so a row being edited is
						// not replaced by another, and while no row is selected.
						if ( layerVisible || itemTable.getSelectedRow() < 0 ) return;
		
				// EditingRow remembers which table row the layer edits; LoadForEdit fills the
				// layer from that row.
				EditingRow = itemTable.getSelectedRow();
						ShowLayer();				
				
						TF_Qnty.grabFocus();

				itemEntry.LoadForEdit(EditingRow);
				
			}
		});

		
		new TableKeys(itemTable).setKey(KeyEvent.VK_DELETE, "DELETE").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {


				// With no row selected there is nothing to delete.
				if (itemTable.getSelectedRow() < 0) return;
				int ans = JOptionPane.showConfirmDialog(null, "Item will be deleted. Proceed?");
				// showConfirmDialog returns YES_OPTION only for Yes. No, Cancel or closing the dialog
				// keeps the item.
				if (ans != JOptionPane.YES_OPTION) return;
				
				posComponents.deleteItem(itemTable.getSelectedRow());
			}
		});
		
		new TableKeys(itemTable).setKey(KeyEvent.VK_BACK_SPACE, "BACK_SPACE").setAction(new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				TF_ItemSearch.grabFocus();
			}
		});

		// Ctrl+Space moves focus into the item table and selects its first row, ignored while the
		// layer is shown.
		new WinKeys(frame).setKey(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK, "CTRL_SPACE").setAction(new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				if ( layerVisible ) return;
				
				itemTable.requestFocus();
				itemTable.grabFocus();
				itemTable.setRowSelectionAllowed(true);
				// JTable raises IllegalArgumentException when asked to select row 0 of an empty
				// table, hence the row count check.
				if (itemTable.getRowCount() > 0) itemTable.setRowSelectionInterval(0, 0);
				itemTable.scrollRectToVisible(itemTable.getCellRect(0, 0, true));
			}
		});

		// Listeners are added on every setAction call, so calling it twice would hide the layer
		// twice per event.
		LayerHide();
	}
	
	
	public void fullScreen(final JPanel partyPanel){
		
		new WinKeys(frame).setKey(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK, "CTRL_F").setAction(new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if ( layerVisible ) return;				
				
				// Ctrl+F toggles the party panel's visibility; the content pane is revalidated so
				// the table reflows into the freed space.
				inFullScreen = !inFullScreen;
				if (frame.getGlassPane().isVisible()) frame.getGlassPane().setVisible(false);
				partyPanel.setVisible(! inFullScreen);
				frame.repaint();
				frame.getContentPane().repaint();
				frame.getContentPane().revalidate();
				
			}
		});
		
	}
	
	
	public void changeDate( final JXDatePicker dt){
		
		dt.addActionListener(new ActionListener() {
		
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// JXDatePicker fires its action event with this command on commit; other commands,
				// such as a cancel, leave the master date untouched.
				if("datePickerCommit".equals(e.getActionCommand())){ 
					
					posComponents.getMaster().setLongDate(dt.getDateInMillis());
					
						// Only a voucher already saved (id above zero) is written again; a new one
						// keeps the date in the master until it is saved.
						if (posComponents.getMaster().getId() > 0) posComponents.updateAll();
						}
				}
			});
	}
		
	public void externalWindows(){

		//  ----  F12 Configuration Window ------------------
		KeyStroke F12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false);
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes F12 work whenever focus is anywhere inside the
		// frame.
		frame.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(F12, "F12");
		frame.getActionMap().put("F12", new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				new WindowOpen().openDown(new Preference_Setup_Sale(), frame.getDesktopPane());
			}
		});
		
	}
	
	

	
	public void setPartyDiscount(final JCheckBox box){
		
		box.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// An ItemListener fires on both check and uncheck, and the box's current state is
				// passed each time.
				posComponents.setDiscountByParty(box.isSelected());
			}
		});
	}
	
	private void LayerHide(){
		
		// Any focus on the search field closes the layer, so returning to search always drops an
		// open entry; HideLayer runs even when nothing is shown.
		TF_ItemSearch.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				HideLayer();
			}
		});

		
		L_LayerCloser.addMouseListener(new MouseAdapter () {
			@Override
			public void mouseClicked(MouseEvent e) {
				HideLayer();
				TF_ItemSearch.setText("");
				TF_ItemSearch.requestFocusInWindow();
				TF_ItemSearch.grabFocus();
			}
		});
		
		layerPanel.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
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
	 * Receives the inventory chosen in a search. It opens the layer if closed, moves focus to
	 * quantity and loads the item into the entry UI. The entry UI is then given posComponents.
	 */
	class InvGlass extends Glass_Inventory_Search implements InventorySetter{
		
		@Override
		public void setInventory(ViewInventory inv) {

			if (! layerVisible) ShowLayer();
			TF_Qnty.grabFocus();
			
			itemEntry.setInventory(inv);
			itemEntry.loadItemDetails();
			itemEntry.setComponent(posComponents);
			
			if (frame.getGlassPane().isVisible()) frame.getGlassPane().setVisible(false);			
		}
	}
	
	/**
	 * Receives the chosen ledger, fills the party fields and records its id and name in the
	 * master; an already saved voucher is updated at once.
	 */
	class LedgerGlass extends Glass_Ledger_Search implements LedgerSetter{
		@Override
		public void setLedger(Ledgers ledger) {
			TF_LedgerName.setText(ledger.getLedgerName());
			TF_Address.setText(ledger.getAddress());
			TF_ItemSearch.grabFocus();		
			
			if (frame.getGlassPane().isVisible()) frame.getGlassPane().setVisible(false);
			
			posComponents.getMaster().setLedgerId(ledger.getId());
			posComponents.getMaster().setLedgerName(ledger.getLedgerName());
				if (posComponents.getMaster().getId() > 0) posComponents.updateAll();
		}
	}
	
	private void ShowLayer(){
		
		// The panel is added at MODAL_LAYER and sized to the whole frame so it covers the content
		// beneath it.
		frame.getLayeredPane().add(layerPanel, JLayeredPane.MODAL_LAYER); 
		layerPanel.setBounds(0, 0,  frame.getWidth(), frame.getHeight());

		frame.getLayeredPane().revalidate();
		frame.getLayeredPane().repaint();
		frame.repaint();
		
		layerVisible = true;
	}
	
	
	/**
	 * Container.remove ignores a component that is not a child, so calling this while the layer is
	 * hidden only repaints.
	 */
	public void HideLayer(){
		frame.getLayeredPane().remove(layerPanel);	
		frame.getLayeredPane().revalidate();
		frame.repaint();

		frame.getContentPane().repaint();
		frame.getContentPane().revalidate();
		
		if (frame.getGlassPane().isVisible()) frame.getGlassPane().setVisible(false);
		
		layerVisible = false;
	}
	
	
	public int getEditingRow() {
		return EditingRow;
	}

	public void setEditingRow(int editingRow) {
		EditingRow = editingRow;
	}
	
	
	/**
	 * -1 until Enter is pressed on a row.
	 */
	int EditingRow = -1;
	
	boolean layerVisible = false;
	
	boolean inFullScreen = false;
	
	JPanel panel;
	
}
