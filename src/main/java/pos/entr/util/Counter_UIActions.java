/*
 * Wires the keyboard, mouse, focus and date-picker handlers of a counter sale internal frame to
 * the POS_Components kept in pos. The prepare methods store the text fields, the item entry panel
 * and the receipt layer, and setAction then binds the table and window keys. setAction ends by
 * calling LayerHide, which reads TF_ItemSearch, L_LayerCloser and layerPanel, so setPosComponent,
 * prepareTextField, prepareEntryLayer and prepareCounterSale must all run before it. The edit
 * layer is the entry panel laid over the frame, and layerVisible records whether it is up. The
 * Enter edit, Ctrl+Space and Ctrl+F handlers do nothing while that flag is set.
 */
package pos.entr.util;

import globals.WindowOpen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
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

import pos.db.loaders.vchMaster.MasterLoader;
import pos.entr.parts.CounterSale_InvTable;
import pos.entr.parts.CounterSale_Receipt;
import pos.entr.ui.Sale_inCounter;
import pos.hack.common.Pos_EntryUI;
import pos.model.InvVoucherMaster;

import preference.ui.Preference_Setup_Sale;

import uiAction.focus.OnEnter;
import uiAction.focus.TField;
import uiAction.table.TableKeys;
import uiAction.win.LayerManager;
import uiAction.win.OnWinKey;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

public class Counter_UIActions {
    /**
     * Shared sale state; openReceipt, the delete key, the receipt button and changeDate all read
     * or change it through this reference.
     */
    POS_Components pos;
    JInternalFrame frame;
    JPanel itemGlass;
    JPanel layerPanel;
    JTextField TF_PhoneNo;
    JTextField TF_Name;
    JTextField TF_ItemSearch;
    JTextField TF_LedgerName;
    JTextField TF_Code;
    JTextField TF_Qnty;
    JComboBox Box_Batch;
    JButton BtnReceipt;
    JLabel L_LayerCloser;
    /**
     * Entry panel whose glass panel, code and quantity fields and closer label are taken by
     * prepareEntryLayer.
     */
    Pos_EntryUI itemEntry;   
    /**
     * Replaced with a new POS_CounterSale each time the inventory table hands over an item.
     */
    POS_CounterSale posCS;
    CounterSale_Receipt receipt;
    /**
     * Layer built once around receipt in prepareCounterSale; the F8 handlers and the receipt
     * button show it.
     */
    LayerManager receiptLayer;
    
    
    public Counter_UIActions(JInternalFrame frame) {
        this.frame = frame;
    }
    
    public void setPosComponent(POS_Components comp){
        pos = comp;
    }
    
    /**
     * Stores the header fields and links them with TField: Name leads to LedgerName and LedgerName
     * to ItemSearch, and each remember call ties a field back to the one before it.
     */
    public void prepareTextField(JTextField TF_PhoneNo, JTextField TF_Name, JTextField TF_ItemSearch,JTextField TF_LedgerName,JButton BtnReceipt) {
        this.TF_LedgerName = TF_LedgerName;
        this.TF_PhoneNo = TF_PhoneNo;
        this.TF_Name = TF_Name;
        this.TF_ItemSearch = TF_ItemSearch;
        this.BtnReceipt = BtnReceipt;
        
        new TField(TF_Name).moveTo(TF_LedgerName);
        new TField(TF_LedgerName).moveTo(TF_ItemSearch);
        new TField(TF_ItemSearch).remember(TF_LedgerName);
        new TField(TF_LedgerName).remember(TF_Name);
        new TField(TF_Name).remember(TF_PhoneNo);
    }
    
    /**
     * Must run before setAction, because LayerHide adds listeners to layerPanel and L_LayerCloser,
     * which are read here.
     */
    public void prepareEntryLayer(Pos_EntryUI itemEntry){
        this.itemEntry = itemEntry;
        layerPanel = itemEntry.getGlassPanel();
        TF_Code = itemEntry.getTF_ItemCode();
        TF_Qnty = itemEntry.getTF_Qnty();
        L_LayerCloser = itemEntry.getL_LayerCloser();
    }
    
    /**
     * Needs pos and TF_ItemSearch already set, since both are used here.
     */
    public void prepareCounterSale(final JTable invTable){
        final CounterSale_InvTable cst =  new CounterSale_InvTable(invTable,pos);
        cst.setActions(TF_ItemSearch, new GlassData() {
            @Override
            public void setData() {
                posCS = new POS_CounterSale(pos);
                posCS.setItem(cst.getInventory());
                TF_ItemSearch.setText("");
            }
        }); 
        
       receipt = new CounterSale_Receipt(frame,pos);
       receiptLayer  = new LayerManager(frame);
       receiptLayer.build(receipt);
    }
    
    /**
     * Opens the receipt layer and reloads its data.
     */
    private void openReceipt(){
         // A receipt for an unsaved master (id 0) is only skipped when the layer is already
         // showing; a saved master always reopens and refreshes it.
         if (pos.getMaster().getId() == 0){
            if (receiptLayer.isVisible()){
                return;
            }
        }
        receiptLayer.showLayer(); 
        receipt.setData();
    }
    
    public void setAction(final JTable itemTable,JTable invTable){
        new TableKeys(itemTable).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ignored while the edit layer is up, so a second Enter cannot restart an edit, and
                // while no row is selected.
                if (layerVisible || itemTable.getSelectedRow() < 0){
                    return;
                }
                // Kept so getEditingRow can tell other code which row the entry panel is editing.
                EditingRow  = itemTable.getSelectedRow();
                ShowLayer();
                 // Focus goes to quantity before the row is loaded, so the row's values land in a
                 // field that already has focus.
                 TF_Qnty.grabFocus();
                itemEntry.LoadForEdit(EditingRow);
            }
        });
       
        new TableKeys(itemTable).setKey(KeyEvent.VK_DELETE, "DELETE").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With no row selected there is nothing to delete.
                if (itemTable.getSelectedRow() < 0) return;
                // No, Cancel and closing the dialog all return without deleting; only Yes reaches
                // deleteItem.
                int ans = JOptionPane.showConfirmDialog(null, "Item will be deleted. Proceed?");
                if (ans != JOptionPane.YES_OPTION){
                    return;
                }
                pos.deleteItem(itemTable.getSelectedRow());
            }
        });
        
        
        new TableKeys(itemTable).setKey(KeyEvent.VK_BACK_SPACE,"BACK_SPACE").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                TF_ItemSearch.grabFocus();
            }
        });
        
        // F8 opens the receipt from the item table, the inventory table and the window as a whole,
        // so it works wherever focus is.
        new TableKeys(itemTable).setKey(KeyEvent.VK_F8,"F8").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {    
                openReceipt();
            }
        });
        
         new TableKeys(invTable).setKey(KeyEvent.VK_F8,"F8").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {    
                openReceipt();
            }
        });
         
        new TableKeys(invTable).setKey(KeyEvent.VK_F2,"F2").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {    
                // F2 in the inventory table opens another Sale_inCounter window through
                // WindowOpener.
                new WindowOpener(frame).Open(new Sale_inCounter());
            }
        });
        
        new WinKeys(frame).setKey(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK, "CTRL_SPACE").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (layerVisible){
                    return;
                }
                
                itemTable.requestFocus();
                itemTable.grabFocus();
                itemTable.setRowSelectionAllowed(true);
                // The first row is selected only when the table has rows; row 0 is then scrolled
                // into view.
                if (itemTable.getRowCount() > 0) itemTable.setRowSelectionInterval(0, 0);
                itemTable.scrollRectToVisible(itemTable.getCellRect(0,0, true));
            }
        });
        
        
        new WinKeysAction(frame).runOnKey(KeyEvent.VK_F8,"F8", new OnWinKey() {
            @Override
            public void run() {    
                openReceipt();
            }
        });
        // Enter in the phone field looks up a voucher master by that number and copies its name
        // into TF_Name.
        new TField(TF_PhoneNo).moveTo(TF_Name,new OnEnter() {
            @Override
            public void run() {
                InvVoucherMaster vchMaster = new MasterLoader().byPhoneNo(TF_PhoneNo.getText()).get();
                System.out.println(vchMaster.getAddress());
                TF_Name.setText(vchMaster.getName());
            }
        });
        
        BtnReceipt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Unlike F8, the button does nothing at all until the master has been saved (id
                // above 0).
                if (pos.getMaster().getId() == 0){
                    return;
                }
                receiptLayer.showLayer(); 
                receipt.setData();
            }
        });
        // Registered here so these listeners are added only once, after every field they use has
        // been set.
        LayerHide();
    }
    
        
    /**
     * Ctrl+F toggles full screen by hiding partyPanel; the content pane is revalidated so the
     * other panels take the freed space.
     */
    public void fullScreen(final JPanel partyPanel){
        KeyStroke CTRL_F = KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK, false);
        frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(CTRL_F, "CTRL_F");
        frame.getActionMap().put("CTRL_F", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (layerVisible){
                    return;
                }
                // The flag starts false, so the first press hides partyPanel and the second shows
                // it again.
                inFullScreen = !inFullScreen;
                if (frame.getGlassPane().isVisible()){
                    frame.getGlassPane().setVisible(false);
                }
                partyPanel.setVisible(!inFullScreen);
                frame.repaint();
                frame.getContentPane().repaint();
                frame.getContentPane().revalidate();
            }
        });
  
    }
    
    
    public void changeDate(final JXDatePicker dt){
          dt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the commit action counts, so a date is taken once it is confirmed in the
                // picker.
                if ("datePickerCommit".equals(e.getActionCommand())) {
                    pos.getMaster().setLongDate(dt.getDateInMillis());
                    // A saved master (id above 0) is rewritten at once through updateAll; an
                    // unsaved one just keeps the date until it is inserted.
                    if (pos.getMaster().getId() > 0){
                        pos.updateAll();
                    }
                } 
            }
        });
    }
    
    /**
     * F12 anywhere in the frame opens the sale preference window on the same desktop pane.
     */
    public void externalWindows(){
        KeyStroke F12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false);
        frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(F12, "F12");
        frame.getActionMap().put("F12", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new WindowOpen().openDown(new Preference_Setup_Sale(),frame.getDesktopPane());
            }
        });
    }
    
    private void LayerHide(){
        
        // Returning focus to the search field always closes the edit layer, so leaving an edit
        // this way needs no key.
        TF_ItemSearch.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
               HideLayer();
            }
        });
                
        L_LayerCloser.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The closer label and Escape do the same three things: hide the layer, clear the
                // search and focus it.
                HideLayer();
                TF_ItemSearch.setText("");
                TF_ItemSearch.requestFocusInWindow();
                TF_ItemSearch.grabFocus();
            }
        });
        
        // The Escape binding sits on layerPanel with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it
        // fires only while focus is inside the edit layer.
        layerPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(
        KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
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
    
    private void ShowLayer(){
        // Placed in MODAL_LAYER, above the content pane, and sized to the whole frame so it covers
        // it.
        frame.getLayeredPane().add(layerPanel, JLayeredPane.MODAL_LAYER);
        layerPanel.setBounds(0, 0, frame.getWidth(), frame.getHeight());
        frame.getLayeredPane().revalidate();
        frame.getLayeredPane().repaint();
        frame.repaint();
        // Set last; the handlers that check layerVisible treat the layer as up from here on.
        layerVisible = true;
    }
    
    
    /**
     * Public so other code can close the edit layer; it also hides the frame's glass pane if it is
     * showing.
     */
    public void  HideLayer(){
        
        frame.getLayeredPane().remove(layerPanel);
        frame.getLayeredPane().revalidate();
        frame.repaint();
        frame.getContentPane().repaint();
        frame.getContentPane().revalidate();
        if(frame.getGlassPane().isVisible()){
            frame.getGlassPane().setVisible(false);
        }
        layerVisible = false;
    }
    public int getEditingRow() {
        return EditingRow;
    }

    public void setEditingRow(int EditingRow) {
        this.EditingRow = EditingRow;
    }
    /**
     * -1 until the first Enter edit stores a selected row index.
     */
    int EditingRow = -1;
    boolean layerVisible = false;
    boolean inFullScreen = false;
    JPanel panel;
    
}
