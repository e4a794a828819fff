/*
 * Ties one voucher's line items, its item table and combo boxes, and its master record together so
 * that each edit reaches all of them. An add, update or delete first changes the POS_Items list
 * and redraws the table through POS_UI. It then recomputes the master with calculateMaster, tells
 * the observer, and last hands the voucher to POS_to_Db. A master must be set with setMaster
 * before any of these, since calculateMaster and reloadItems read it directly.
 */
package pos.entr.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import pos.db.inv_voucher_master.Vch_Master__Updater;
import pos.db.loaders.voucher.VoucherLoader;
import pos.hack.common.POS_Ledger;
import pos.hack.common.POS_UI;
import pos.model.InvVoucher;
import pos.model.InvVoucherMaster;
import pos.model.InvVoucherTaxSummary;

public class POS_Components {
   
    POS_UI posUI;
    POS_Items posItems;
    POS_Observer observer;
    JInternalFrame frame;
    JTable item_table;
    JComboBox cBoxLedger;
    JComboBox cBoxGodown1;
    JComboBox cBoxGodown2;
    InvVoucherMaster master;
    InvVoucherTaxSummary taxSummary;
    
    /**
     * Voucher type passed to POS_Ledger.updateLedger in updateAll; it is 0 until setLedgerVchType
     * is called.
     */
    int LEDGER_VCH_TYPE = 0;
    /**
     * When true, calculateMaster adds TCS to the total before rounding.
     */
    boolean calculateTCS = false;
    boolean discountByParty = false;
    

    
    /**
     * Passed to VoucherLoader in reloadItems and stamped on each voucher POS_CounterSale builds;
     * it stays "N/A" until setIOType is called.
     */
    String IO_TYPE = "N/A";
    
    public POS_Components(JInternalFrame frame, POS_Observer observer){
        this.frame = frame;
        this.observer = observer;
        
        this.posUI = new POS_UI(frame);
        this.posItems = new POS_Items();
        
        
    }
    
    public void setMaster(InvVoucherMaster master){
        this.master = master;
    }
    public InvVoucherMaster getMaster(){
        return master;
    }
    public POS_UI getPosUI(){
        return this.posUI;
    }
    public POS_Items getPosItems(){
        return this.posItems;
    }
    public void setLedgerVchType(int type){
        this.LEDGER_VCH_TYPE = type;
    }
    public int getLedgerVchType(){
        return this.LEDGER_VCH_TYPE;
    }
    public boolean TCSAllowed(){
        return calculateTCS;
    }
    public void TCSAllowed(boolean allowed){
        this.calculateTCS = allowed;
    }
    public void setDiscountByParty(boolean yes){
        this.discountByParty = yes;
    }
    public boolean getDiscountByParty(){
        return discountByParty;
    }
    public void setIOType(String io){
        this.IO_TYPE = io;
    }
    public String getIOType(){
        return this.IO_TYPE;
    }
    /**
     * Godown id that POS_CounterSale puts on each voucher it builds; it is 1 unless setGodown
     * changes it.
     */
    long godown = 1;
    public void setGodown(long i){
        this.godown = i;
    }
    public long getGodown(){
        return this.godown;
    }
    
    public void setupUI(JTable table){
        this.item_table = table;
        this.posUI.setupTable(item_table);
    }
    public void setupCBoxLedger(JComboBox cBoxLedger, long ledgerGroup){
        this.cBoxLedger = cBoxLedger;
        this.posUI.setupCBoxLedger(cBoxLedger, ledgerGroup);
    }
    public void setupCBoxGodowns(JComboBox cBoxGodown){
        this.cBoxGodown1 = cBoxGodown;
        this.posUI.setupGodown(cBoxGodown);
    }
    /**
     * The list, table and master all change and the observer is told before the voucher is handed
     * to POS_to_Db for insert.
     */
    public void addItem(InvVoucher vch){
        posItems.addItem(vch);
        posUI.AddToTable(vch);
        calculateMaster();
        posUI.setMaster(master);
        observer.updateUI(posUI);
        new POS_to_Db(this, observer).insert(vch);
    }
    public void updateItem(InvVoucher vch, int index){
        // The old voucher must be read before the slot is overwritten, so that its stored id can
        // be copied onto the replacement and it can still be passed to the update as the previous
        // state.
        InvVoucher oldVch = posItems.getVoucher(index);
        vch.setId(oldVch.getId());
        posItems.updateItem(vch, index);
        posUI.updateTable(posItems);
        calculateMaster();
        observer.updateUI(posUI);
        new POS_to_Db(this, observer).update(vch, oldVch);
    }
    public void deleteItem(int index){
        // This is fetched before removal because after removeItem the index points at the next
        // line, or past the end.
        InvVoucher oldVch = posItems.getVoucher(index);
        posItems.removeItem(index);
        posUI.updateTable(posItems);
        calculateMaster();
        observer.updateUI(posUI);
        new POS_to_Db(this, observer).delete(oldVch);
    }

    /**
     * Needs master to be set. Item totals come from the list. Discount percentage, charged amount
     * and adjustment come from master. Synchronized: POSEntry's worker threads read the master
     * while holding this object.
     */
    public synchronized void calculateMaster(){
        // Line totals are copied straight from the list, which POS_Items summed when the list last
        // changed.
        master.setItemQnty(posItems.getIOQnty());
        master.setMRPTotal(posItems.getMRPTotal());
        master.setItemTotal(posItems.getItemTotal());
        master.setProductTotal(posItems.getProductValue());
        master.setTotalAmountBilled(posItems.getBilledAmount());
        master.setTotalAmountShipped(posItems.getShippedAmount());
        master.setTotalAmountUnbilled(posItems.getUnbilledAmount());
        master.setItemDiscount(posItems.getTradeDiscount());
        master.setTaxAmount(posItems.getTaxAmount());
        master.setVat(posItems.getVatAmount());
        master.setAdvLevy(posItems.getAdvAmount());
        master.setFees(posItems.getFeesAmount());
        master.setWeight(posItems.getTotalQnty());
        
        BigDecimal totalItemTax = BigDecimal.valueOf(posItems.getTotalTaxAmount());
        BigDecimal discP = BigDecimal.valueOf(master.getDiscountPercentage());
        BigDecimal billedAmount = BigDecimal.valueOf(master.getTotalAmountBilled());
        
        // The percentage is scaled to six places before multiplying, then the discount rounds
        // half-even to two places: 10% of 1234.56 is 0.100000 × 1234.56 = 123.456, stored as
        // 123.46, which leaves 1111.10 after discount.
        BigDecimal disc = discP.divide(new BigDecimal("100"), 6, RoundingMode.HALF_EVEN).multiply(billedAmount).setScale(2, RoundingMode.HALF_EVEN);
        master.setDiscountAmount(disc.doubleValue());
        master.setAmountAfterDiscount(billedAmount.subtract(disc).doubleValue());
        
        // The discount is read back from master, so it is the rounded amount set just above:
        // billed 1234.56, charge 50, discount 123.46 and no adjustment give 1161.10, and with TCS
        // allowed this becomes 1161.10 + 11.611 = 1172.711.
        BigDecimal total = billedAmount
                            .add(BigDecimal.valueOf(master.getChargedAmount()))
                            .subtract(BigDecimal.valueOf(master.getDiscountAmount()))
                            .subtract(BigDecimal.valueOf(master.getAdjustment()));
        
        // TCS is 1% of the total
        BigDecimal tcs = BigDecimal.ZERO;
        if(TCSAllowed()){
            tcs = total.divide(new BigDecimal("100"), 6, RoundingMode.HALF_EVEN);
            total = total.add(tcs);
        }
        // TCS counts toward the total tax stored on master; it adds zero when TCS is off.
        totalItemTax = totalItemTax.add(tcs);
        
        // This is the grand total less the total: 1172.70 gives 0.30 and 1172.30 gives -0.30. The
        // grand total rounds half-even to whole units: 1172.50 becomes 1172 and 1173.50 becomes 1174.
        BigDecimal roundOff = total.setScale(0, RoundingMode.HALF_EVEN).subtract(total);
        // In the example above, 1172.711 gives a grand total of 1173 and a round-off of 0.289.
        BigDecimal grandTotal = total.setScale(0, RoundingMode.HALF_EVEN);

        master.setTotalTax(totalItemTax.doubleValue());
        master.setTcs(tcs.doubleValue());
        master.setRoundOff(roundOff.doubleValue());
        master.setGrandTotal(grandTotal.doubleValue());
    }
    /**
     * Replaces the in-memory lines with those loaded for this master's id and the current IO type.
     * setItemList recounts the list totals, but the master's own totals are not recalculated here.
     */
    public void reloadItems(){
        System.out.println("master: "+master.getLedgerName());
        VoucherLoader loader = new VoucherLoader();
        posItems.setItemList(loader.byMasterId(master.getId(), getIOType()).getList());
        posUI.setMaster(master);
        posUI.updateTable(posItems);
        observer.updateUI(posUI);
    }
    public void deleteInvoice(){
    }
    /**
     * Writes the master details through Vch_Master__Updater first, then posts to the ledger with
     * the voucher type held here.
     */
    public void updateAll(){
        new Vch_Master__Updater(master).UpdateExtra();
        
        new POS_Ledger(master).updateLedger(LEDGER_VCH_TYPE);
        
    }
    
    public void reloadMasterUI(){
        posUI.setMaster(master);
        observer.updateUI(posUI);
    }

}
