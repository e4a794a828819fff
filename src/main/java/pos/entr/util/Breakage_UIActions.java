/*
 * Wires the keyboard, mouse and focus behaviour of an item-entry frame. This covers two exclusive
 * godown check boxes, the ledger combo, item search loaders on the search and code fields, and an
 * entry panel shown over the frame in its modal layer. It also covers table keys, a Ctrl+F toggle
 * for the party panel, date commits and F12 for sale preferences. Setup needs an order:
 * setPosComponent, then prepareUI, which sets TF_ItemSearch, then prepareEntryLayer, which uses
 * TF_ItemSearch and sets TF_Code and TF_Qnty, then prepareGlass, which uses both fields. The
 * layerVisible flag is shared by the layer and the key bindings.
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
import pos.hack.common.Pos_EntryUI;

import preference.ui.Preference_Setup_Sale;

import styles.ComboBoxItem;

import uiAction.focus.CBox;
import uiAction.focus.OnEnter;
import uiAction.table.TableKeys;
import uiAction.win.WinKeys;

public class Breakage_UIActions {

   /**
    * Only the frame is stored; every other component arrives through the later prepare calls.
    */
   public Breakage_UIActions(JInternalFrame frame) {
      this.frame = frame;
   }

   /**
    * The check-box listeners, the ledger action, Delete, the date listener and InvGlass read
    * posComponents when their events fire. prepareGlass reads it directly, so it must be set
    * before that call.
    */
   public void setPosComponent(POS_Components comp) {
      this.posComponents = comp;
   }

   /**
    * Must run before prepareEntryLayer and prepareGlass, which both use the TF_ItemSearch stored
    * here.
    */
   public void prepareUI(final JComboBox boxLedger, final JTextField TF_ItemSearch, final JCheckBox chk_main, final JCheckBox chk_counter) {
      this.boxLedger = boxLedger;
      this.TF_ItemSearch = TF_ItemSearch;

      //==========================LISTENERS=================================
      chk_main.addItemListener(new ItemListener() {
         @Override
         public void itemStateChanged(ItemEvent e) {
            if (e.getSource() == chk_main) {
               // Only a selection acts; deselecting the other box here fires its listener, which
               // ignores the deselect. Master and posComponents godown are set together.
               if (chk_main.isSelected()) {
                  chk_counter.setSelected(false);
                  posComponents.getMaster().setGodownId(1);
                  posComponents.setGodown(1);
                  // The loaders exist only after prepareGlass. Before that, only the godown is
                  // stored, and prepareGlass reads it from posComponents. lLoader is created in
                  // the same call as iLoader, so checking iLoader covers both.
                  if (iLoader != null) {
                     iLoader.AddAction(new InvGlass(), 1);
                     lLoader.AddAction(new InvGlass(), 1);
                  }
               }
            }
         }
      });

      // The same as the main-box listener but with godown 2; each box clears the other when
      // selected.
      chk_counter.addItemListener(new ItemListener() {
         @Override
         public void itemStateChanged(ItemEvent e) {
            if (e.getSource() == chk_counter) {
               if (chk_counter.isSelected()) {
                  chk_main.setSelected(false);
                  posComponents.getMaster().setGodownId(2);
                  posComponents.setGodown(2);
                  if (iLoader != null) {
                     iLoader.AddAction(new InvGlass(), 2);
                     lLoader.AddAction(new InvGlass(), 2);
                  }
               }
            }
         }
      });

      //==========================MOVE ACTIONS==============================
      new CBox(boxLedger).moveTo(TF_ItemSearch, new OnEnter() {
         @Override
         public void run() {
            // The combo must hold ComboBoxItem entries and have a selection when Enter moves focus
            // on, because the cast and getId rely on both.
            ComboBoxItem item = (ComboBoxItem) boxLedger.getSelectedItem();
            posComponents.getMaster().setLedgerId(item.getId());
            System.out.println("ledger id: "+item.getId());
         }
      });
   }

   public void prepareGlass() {
      // One loader searches from the item search field and the other from the item code field.
      // Each calls back into a new InvGlass when an item is picked.
      iLoader = new Glass_Inventory_Search().build(TF_ItemSearch, frame);

      // posComponents.getGodown() is read here, when the loader is built; the two boxes hand a later
      // switch to both loaders.
      iLoader.AddAction(new InvGlass(), posComponents.getGodown());

      // Code Loader
      lLoader = new Glass_Inventory_Search().build(TF_Code, frame);

      lLoader.AddAction(new InvGlass(), posComponents.getGodown());
   }

   /**
    * Must follow prepareUI, because addLayerHide attaches a focus listener to TF_ItemSearch.
    */
   public void prepareEntryLayer(Pos_EntryUI itemEntry) {
      this.itemEntry = itemEntry;
      this.layerPanel = itemEntry.getGlassPanel();
      this.TF_Code = itemEntry.getTF_ItemCode();
      this.TF_Qnty = itemEntry.getTF_Qnty();
      this.L_LayerCloser = itemEntry.getL_LayerCloser();

      addLayerHide();
   }

   public void setAction(final JTable itemTable) {
      new TableKeys(itemTable).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
         @Override
         public void actionPerformed(ActionEvent e) {
            // Ignored while the entry layer is open or no row is selected; the edited row is kept
            // in EditingRow.
            if (layerVisible || itemTable.getSelectedRow() < 0) {
               return;
            }
            // The selected row index is kept in EditingRow so the entry panel edits that row;
            // getEditingRow exposes it.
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
            if (itemTable.getSelectedRow() < 0) {
               return;
            }
            int ans = JOptionPane.showConfirmDialog(null, "Item will be deleted. Proceed?");
            // showConfirmDialog returns YES_OPTION only for Yes; No, Cancel and closing the dialog
            // leave the item in place.
            if (ans != JOptionPane.YES_OPTION) {
               return;
            }

            // Deletes by the selection index read after the dialog closes.
            posComponents.deleteItem(itemTable.getSelectedRow());

         }
      });

      new TableKeys(itemTable).setKey(KeyEvent.VK_BACK_SPACE, "BACK_SPACE").setAction(new AbstractAction() {
         @Override
         public void actionPerformed(ActionEvent e) {
            TF_ItemSearch.grabFocus();
         }
      });

      new WinKeys(frame).setKey(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK, "CTRL_SPACE").setAction(new AbstractAction() {
         @Override
         public void actionPerformed(ActionEvent e) {
            if (layerVisible) {
               return;
            }

            itemTable.requestFocus();
            itemTable.grabFocus();
            itemTable.setRowSelectionAllowed(true);

            // setRowSelectionInterval throws IllegalArgumentException for an index outside the
            // table's rows, so an empty table is left without a selection.
            if (itemTable.getRowCount() > 0) {
               itemTable.setRowSelectionInterval(0, 0);
            }

            // Scrolls back to the first row; for an empty table the cell rectangle is empty.
            itemTable.scrollRectToVisible(itemTable.getCellRect(0, 0, true));
         }
      });
   }

   public void fullScreen(final JPanel partyPanel) {
      new WinKeys(frame).setKey(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK, "CTRL_F").setAction(new AbstractAction() {
         @Override
         public void actionPerformed(ActionEvent e) {
            if (layerVisible) {
               return;
            }

            // The first press hides the party panel and the next press shows it again.
            inFullScreen = !inFullScreen;
            // Any visible glass pane is hidden before the layout changes.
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

   public void changeDate(final JXDatePicker dt) {
      dt.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            // Only the picker's commit action stores the date. Saved masters (id > 0) then have
            // their data updated through updateAll; unsaved ones only get the date field set.
            if ("datePickerCommit".equals(e.getActionCommand())) {
               posComponents.getMaster().setLongDate(dt.getDateInMillis());

               if (posComponents.getMaster().getId() > 0) {
                  posComponents.updateAll();
               }
            }
         }
      });
   }

   public void externalWindows() {
      KeyStroke F12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false);

      // Bound on the frame as ancestor of the focused component, so F12 fires wherever focus is
      // inside the frame. Each press opens a new preferences window.
      frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(F12, "F12");

      frame.getActionMap().put("F12", new AbstractAction() {
         @Override
         public void actionPerformed(ActionEvent e) {
            new WindowOpen().openDown(new Preference_Setup_Sale(), frame.getDesktopPane());
         }
      });
   }

   private void addLayerHide() {
      // The layer closes in three ways: the search field gains focus, the closer label is clicked,
      // or Escape is pressed inside the layer. The last two also clear the search field and
      // refocus it.
      TF_ItemSearch.addFocusListener(new FocusAdapter() {
         @Override
         public void focusGained(FocusEvent e) {
            HideLayer();
         }
      });

      L_LayerCloser.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(java.awt.event.MouseEvent evt) {
            HideLayer();
            TF_ItemSearch.setText("");

            TF_ItemSearch.requestFocusInWindow();
            TF_ItemSearch.grabFocus();
         }
      });

      // Escape is bound on the layer panel, so it acts only while focus is inside the entry layer.
      layerPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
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
    * Called by a search loader when an item is chosen. It opens the layer if it is closed, focuses
    * quantity, and loads the item and posComponents into the entry panel.
    */
   class InvGlass extends Glass_Inventory_Search implements InventorySetter {

      @Override
      public void setInventory(ViewInventory inv) {
         if (!layerVisible) ShowLayer();

         TF_Qnty.grabFocus();

         itemEntry.setInventory(inv);
         itemEntry.loadItemDetails();
         itemEntry.setComponent(posComponents);

         if (frame.getGlassPane().isVisible()) {
            frame.getGlassPane().setVisible(false);
         }
      }
   }

   /**
    * Bounds come from the frame size at this call, so the layer does not follow a later resize.
    * While layerVisible is set, Enter, Ctrl+Space and Ctrl+F do nothing.
    */
   private void ShowLayer() {
      // The panel goes into the modal layer, which sits above the frame's content pane inside its
      // layered pane.
      frame.getLayeredPane().add(layerPanel, JLayeredPane.MODAL_LAYER);
      layerPanel.setBounds(0, 0, frame.getWidth(), frame.getHeight());

      frame.getLayeredPane().revalidate();
      frame.getLayeredPane().repaint();

      frame.repaint();

      layerVisible = true;
   }

   /**
    * Clears layerVisible, which re-enables the Enter, Ctrl+Space and Ctrl+F bindings.
    */
   public void HideLayer() {
      // The layer panel is removed from the layered pane, so ShowLayer adds it back on the next
      // show.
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
      this.EditingRow = row;
   }

   /**
    * -1 means no row is being edited; Enter on the table and setEditingRow change it.
    */
   int EditingRow = -1;
   /**
    * Set only by ShowLayer and cleared only by HideLayer.
    */
   boolean layerVisible = false;
   /**
    * True while the party panel is hidden by Ctrl+F.
    */
   boolean inFullScreen = false;

   POS_Components posComponents;
   JInternalFrame frame;
   JPanel itemGlass, layerPanel;
   JTextField TF_LedgerName, TF_Address, TF_ItemSearch, TF_Code, TF_Qnty;
   JComboBox Box_Batch, boxLedger;
   JLabel L_LayerCloser;

   Pos_EntryUI itemEntry;
   Glass_Inventory_Search iLoader, lLoader;
   JPanel p;

}
