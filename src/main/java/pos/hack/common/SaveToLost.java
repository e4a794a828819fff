/*
 * Saves and deletes voucher lines for a master voucher, keeping a voucher list in step with the
 * rows of a JTable and posting the matching stock change in a godown. Each call writes the
 * database first, and it changes the list, the table and the stock only when that write succeeds.
 * The stock update runs on a new thread, so the method returns before the stock change finishes.
 */
package pos.hack.common;

import inventory.db.stock.Stock_Updater;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pos.db.inv_voucher.InvVoucher_Save;
import pos.model.InvVoucher;
import pos.model.InvVoucherMaster;

public class SaveToLost {
    
 ArrayList<InvVoucher> itemList;
 InvVoucherMaster master;
 
 public SaveToLost(ArrayList<InvVoucher> itemList, InvVoucherMaster master) {
     this.itemList = itemList;
     this.master = master;
 }
 
   /**
     * SAVE LOST ENTRY AND UPDATE STOCK REGISTER
     */
 public boolean Save(JTable table){
     
        // The newest table row is the one saved, and its voucher must sit at the same index in
        // itemList.
        int listPosition = table.getRowCount()-1;
        InvVoucher vch = itemList.get(listPosition);        
                
        vch.setMasterId(master.getId());
        vch.setVchType(master.getVchType());
        vch.setVchNo(master.getVoucherNo());
        
        InvVoucher_Save save = new InvVoucher_Save();
        // A non-positive id means the insert failed, so false is returned and nothing else
        // changes.
        id = save.insert(vch);
        
        if(id>0){        
                
                vch.setId(id);
                itemList.remove(listPosition);
                itemList.add(listPosition, vch);
                table.setValueAt(id+"", listPosition, 0);
                
                new Thread(new Runnable() {
                @Override
                public void run() { 
                        // Mode code 3 with false; Delete passes the same code with true to undo
                        // it.
                        new Stock_Updater(vch.getItemId(), godownId, vch.getBatchNo()).update(vch.getQntyShipped(), vch.getTotalAmount(), 3, false);
                    }
                }).start();
        } else return false;
              
        return true;
 }
 
   /**
     * DELETE LOST ENTRY AND REVERSE STOCK
     */
 public boolean Delete(JTable table, int index){
     
      InvVoucher vch = itemList.get(index);              
      
      id = vch.getId();
                   
       DefaultTableModel model = (DefaultTableModel)table.getModel();
       
        InvVoucher_Save save = new InvVoucher_Save();
        if(save.Delete(id)){
                // The thread keeps its own reference to vch, so removing the list entry afterwards
                // does not affect the stock reversal.
                model.removeRow(index);
                
                   new Thread(new Runnable() {
                @Override
                public void run() { 
                        new Stock_Updater(vch.getItemId(), godownId, vch.getBatchNo()).update(vch.getQntyShipped(), vch.getTotalAmount(), 3, true);
                    }
                   }).start();
                
                itemList.remove(index);
        } else return false;
        
        return true;
 }

    public InvVoucherMaster getMaster() {
        return master;
    }
    
    
    
   public SaveToLost setGodown(long godownId) {
        this.godownId = godownId;
        return this;
   }
    
     long id =0;
     long godownId = 1;

   
}
