package pos.hack.common;

import inventory.db.stock.Stock_Updater;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pos.db.inv_voucher.InvVoucher_Save;
import pos.model.InvVoucher;
import pos.model.InvVoucherMaster;

@Deprecated
public class SaveToPOS {
    
 ArrayList<InvVoucher> itemList;
 InvVoucherMaster master;
 
 private SaveToPOS(ArrayList<InvVoucher> itemList, InvVoucherMaster master) {
     this.itemList = itemList;
     this.master = master;
 }
 
   /**
     * SAVE INVOICE TO POS AND UPDATE STOCK REGISTER
     */
 protected boolean Save(JTable table){
     
        // The last table row picks the voucher, so itemList and the table rows must share indexes.
        int listPosition = table.getRowCount()-1;
        InvVoucher vch = itemList.get(listPosition);        
                
        vch.setMasterId(master.getId());
        vch.setVchType(master.getVchType());
        vch.setVchNo(master.getVoucherNo());
        
        InvVoucher_Save save = new InvVoucher_Save();
        id = save.insert(vch);
        
        if(id>0){        
                
                vch.setId(id);
                itemList.remove(listPosition);
                itemList.add(listPosition, vch);
                table.setValueAt(id+"", listPosition, 0);
              
                /* Save Stock */
              
                if(vch.getIoType().equals("O")){
             
                    new Stock_Updater(vch.getItemId(), godownId, vch.getBatchNo()).update(vch.getIoQntySubUnit(), vch.getTotalAmount(), 1, false);        
                    System.out.println(vch.getIoQntySubUnit()+" Items subtracted in Godown: "+godownId);
                
                } else if(vch.getIoType().equals("I")){
                
                    new Stock_Updater(vch.getItemId(), godownId, vch.getBatchNo()).update(vch.getIoQntySubUnit(), vch.getTotalAmount(), 2, true);
                }
                
        } else return false;
              
        return true;
 }
 
     /**
     * UPDATE SALE INFO TO POS AND REVERSE STOCK REGISTER
     * @param vch IS NEW INVOICE
     */
 protected boolean Update(InvVoucher vch, InvVoucher EditingVch){
        
        // The new voucher takes the master's id, type and number before the update.
        vch.setMasterId(master.getId());
        vch.setVchType(master.getVchType());
        vch.setVchNo(master.getVoucherNo());
        
        InvVoucher_Save save = new InvVoucher_Save();
        if(save.update(vch)){
               
                /* UPDATE Stock Register */
                
                //Reverse Stock
                
                if(vch.getIoType().equals("O")){
             
                    // The old line is undone with the flag opposite to Save and the new line is
                    // posted as Save would post it. The branch is chosen by the new voucher's IO
                    // type, while EditingVch supplies the item, batch, quantity and amount for the
                    // undo.
                    new Stock_Updater(EditingVch.getItemId(), godownId, EditingVch.getBatchNo()).update(EditingVch.getIoQntySubUnit(), EditingVch.getTotalAmount(), 1, true);
                    new Stock_Updater(vch.getItemId(), godownId, vch.getBatchNo()).update(vch.getIoQntySubUnit(), vch.getTotalAmount(), 1, false); 
                
                } else if(vch.getIoType().equals("I")){
                
                    new Stock_Updater(EditingVch.getItemId(), godownId, EditingVch.getBatchNo()).update(EditingVch.getIoQntySubUnit(), EditingVch.getTotalAmount(), 2, false);
                    new Stock_Updater(vch.getItemId(), godownId, vch.getBatchNo()).update(vch.getIoQntySubUnit(), vch.getTotalAmount(), 2, true);
                
                }
                
                return true;
        } else return false;
 }
 
   /**
     * DELETE SALE ENTRY FROM POS AND REVERSE SALE OF STOCK
     */
 protected boolean Delete(JTable table, int index){
     
        // index must be a valid row in both the table and itemList; the database delete runs
        // before either of them changes.
        InvVoucher vch = itemList.get(index);
              
        id = vch.getId();
        
        DefaultTableModel model = (DefaultTableModel)table.getModel();
       
        InvVoucher_Save save = new InvVoucher_Save();
        if(save.Delete(id)){
                model.removeRow(index);
                
                      /* Delete STOCK EFFECT */
                      
                    if(vch.getIoType().equals("O")){
             
                        new Stock_Updater(vch.getItemId(), godownId, vch.getBatchNo()).update(vch.getIoQntySubUnit(), vch.getTotalAmount(), 1, true);        
                
                    } else if(vch.getIoType().equals("I")){
                
                        new Stock_Updater(vch.getItemId(), godownId, vch.getBatchNo()).update(vch.getIoQntySubUnit(), vch.getTotalAmount(), 2, false);
                    
                    }
                    
                    // Removing the entry shifts later rows down by one in both the list and the
                    // table, which keeps their indexes matched.
                    itemList.remove(index);
        } else return false;
        
        return true;
 }

    public InvVoucherMaster getMaster() {
        return master;
    }
    
    
    
   /**
    * This godown is used for all later stock updates; it stays 1 unless set.
    */
   public SaveToPOS setGodown(long godownId) {
        this.godownId = godownId;
        return this;
   }
    
     long id =0;
     long godownId = 1;
   
}
