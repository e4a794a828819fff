package pos.hack.common;

import globals.ComboBox_KeyPress;
import globals.MoveFocus;
import globals.TextField_Action;
import globals.WindowOpen;

import inventory.db.godown.Godown_Loader;
import inventory.model.InvGodown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import pos.model.InvVoucherMaster;
import pos.ui.extra.Add_Party;

import styles.ComboBoxItem;

public class Sale_Entry__Actions {
    
 /**
  * The setters below must run before build() is used. The no-argument setActions reads
  * L_LayerCloser, hideLayerOnEscape and ShowLayer read layerPanel, and HideLayer reads TF_Search.
  */
 JInternalFrame frame;
 private JTextField TF_Search;
 private JLabel L_LayerCloser;
 private JPanel layerPanel;
    
 public Sale_Entry__Actions(JInternalFrame frame){
 this.frame=frame;
 }
 
  /**
  * close Layered Panel when mouse clicks on L_LayerCloser 
  */
 public void setActions(){
 
    L_LayerCloser.addMouseListener(new MouseAdapter(){
                @Override
                public void mouseClicked(MouseEvent e){
                    HideLayer();
                }
                });
 
 }
 
 /**
  * Switch focus to godown (if enabled) or search as soon as enter is pressed on TF_Address
  */
 public void setActions(JTextField TF_LedgerName, JTextField TF_Address, JTextField TF_Search, JComboBox CBox_Godown, JPanel layerPanel){
     
     new TextField_Action(TF_LedgerName).setTextField(TF_Address).moveToTextField();
     new ComboBox_KeyPress(CBox_Godown).setTextField(TF_Search).Move_ToTextField();
     
    // The godown combo is skipped when disabled, as setGodown does for an existing invoice.
    TF_Address.addActionListener(new ActionListener(){
        @Override 
        public void actionPerformed(ActionEvent e){            
               if(!CBox_Godown.isEnabled())
                    TF_Search.grabFocus();
               else CBox_Godown.grabFocus();
        }
    }); 
        
    // Entering search removes the modal layer so it no longer covers the form. Removing a panel
    // that is not attached changes nothing.
    TF_Search.addFocusListener(new FocusAdapter(){
        @Override 
        public void focusGained(FocusEvent e){
        
             //remove the layer panel and refresh the frame
    
             frame.getLayeredPane().remove(layerPanel);
             frame.getLayeredPane().revalidate();
             frame.repaint();
             frame.revalidate();
             frame.getContentPane().repaint();
             frame.getContentPane().revalidate();
                        
        }
    });
 }
 
 /**
  * Switch focus to search as soon as enter is pressed on TF_Address
  */
 public void setActions(JTextField TF_LedgerName, JTextField TF_Address, JTextField TF_Search, JPanel layerPanel){
   
    TF_LedgerName.addActionListener(new MoveFocus(TF_LedgerName, TF_Address));
    TF_Address.addActionListener(new MoveFocus(TF_Address, TF_Search));
        
    TF_Search.addFocusListener(new FocusAdapter(){
        @Override 
        public void focusGained(FocusEvent e){
        
             //remove the layer panel and refresh the frame
    
             frame.getLayeredPane().remove(layerPanel);
             frame.getLayeredPane().revalidate();
             frame.repaint();
             frame.revalidate();
             frame.getContentPane().repaint();
             frame.getContentPane().revalidate();
                        
        }
    });
 }
 
public void setShortCuts(){

}

    
 /**
  * Hide modal layer when pressed escape
  */
 public void hideLayerOnEscape(){
     
    final String key_escape ="ESCAPE";
    KeyStroke ESCAPE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
            
    Action __escape = new AbstractAction(){
        @Override
        public void actionPerformed(ActionEvent e){
                HideLayer();
        }
    };
    
   // Escape works only while focus is inside layerPanel.
   layerPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ESCAPE, key_escape);
   layerPanel.getActionMap().put(key_escape, __escape);

 }
     
 
 /**
  * @param table
  * Press ctrl+space to Select First item from table
  */
 public void selectItemTable(JTable table){
        
      frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK, false), "ctrl_space");
      
      frame.getActionMap().put("ctrl_space", new AbstractAction(){
          
        @Override
        public void actionPerformed(ActionEvent e){
            
            // This does nothing while the table already has focus, and nothing on an empty table,
            // where selecting row 0 would throw.
            if(!table.isFocusOwner()){
             
                    if(table.getRowCount()>0){
                    
                    //remove the layer panel and refresh the frame
                    
                    frame.getLayeredPane().remove(layerPanel);
                    frame.getLayeredPane().revalidate();
                    frame.repaint();
                    frame.getContentPane().repaint();
                    frame.getContentPane().revalidate();
                        
                    //Now High Light first Row of table
                    table.grabFocus();
                    table.setRowSelectionInterval(0, 0);
                    table.scrollRectToVisible(table.getCellRect(0, 0, false));
                    
                    }
            }
            
            
        }
       });
        
 }
 
  /**
   * LOAD GODOWN LIST to JCOMBO PRE UI SHOWN
   */ 
 public void LoadGodownList(JComboBox Godown){	
  
       //Load Combo Box with available Godown in DB
        
       ArrayList<InvGodown>GodownList = new Godown_Loader().getGodownList();
       
        
        // Items are appended without clearing, so a second call duplicates entries. An empty list
        // leaves the combo undecorated.
        if(GodownList.isEmpty())
        return;
    
        for(InvGodown Item:GodownList){
            Godown.addItem(new ComboBoxItem(
                                    Item.getId(), 
                                    Item.getCode()));
        }
        
        AutoCompleteDecorator.decorate(Godown);

 }
 
  /**
   * @param vchMaster invoice whose godown is shown
   * Show only the invoice's godown in the JCombo and lock it
   */ 
 public void setGodown(InvVoucherMaster vchMaster, JComboBox Godown){
     
    long gID = vchMaster.getGodownId();
    Godown.removeAllItems();
    
    //Load Combo Box with the matching Godown in DB        
    ArrayList<InvGodown>GodownList = new Godown_Loader().getGodownList();
    
    // Only the godown with the invoice's id is added. If none matches, the combo stays empty but
    // is still locked.
    for(InvGodown Item:GodownList){
            if(Item.getId() == gID)
            Godown.addItem(new ComboBoxItem(
                                    Item.getId(), 
                                    Item.getCode()));
        }
        
    Godown.setEnabled(false);
}
 
 
 /**
  * @param Btn_AddParty button that opens the Add Party window
  */ 
 public void Load_AddParty(JButton Btn_AddParty){
     
      Btn_AddParty.addActionListener(new ActionListener(){
       @Override
        public void actionPerformed(ActionEvent e){
                   // Open ADD PARTY Window
                 new WindowOpen().openDown(new Add_Party(), frame.getDesktopPane());
        } 
    });
 }
    

 /**
  * Show Layer Panel
  */
  public void ShowLayer(){
    
      // MODAL_LAYER sits above the content, and the bounds cover the whole frame, so the panel
      // intercepts clicks until it is removed.
      frame.getLayeredPane().add(layerPanel, JLayeredPane.MODAL_LAYER);
      layerPanel.setBounds(0, 0, frame.getWidth(),frame.getHeight() );
      frame.getLayeredPane().revalidate();
      frame.getLayeredPane().repaint();
      frame.repaint(); 
  }
  
  /**
  * Hide/Remove Layer Panel
  */
 public void HideLayer(){
 
        //remove the layer panel and refresh the frame
    
        frame.getLayeredPane().remove(layerPanel);
        frame.getLayeredPane().revalidate();
        frame.repaint();
        frame.getContentPane().repaint();
        frame.getContentPane().revalidate();
        
        //SET SEARCH TEXTFIELD FOCUS
        TF_Search.requestFocusInWindow();
        TF_Search.grabFocus();
    }
     
 /**
  * Close Glass Pane
  */
      
 public void Close_Glass(){
        
        if(frame.getGlassPane().isVisible()){

            frame.getGlassPane().setVisible(false);            
        }    
    }
     
public Sale_Entry__Actions build(){    
   return this;
}    

int tfFocus=0;

public Sale_Entry__Actions setTF_Search(JTextField TF_Search) {
    this.TF_Search = TF_Search;
    return this;
}

public Sale_Entry__Actions setLayerPanel(JPanel layerPanel) {
    this.layerPanel = layerPanel;
    return this;
}

public Sale_Entry__Actions setL_LayerCloser(JLabel L_LayerCloser) {
    this.L_LayerCloser = L_LayerCloser;
    return this;
}

 
           
}
