/*
 * Holds the line vouchers of one invoice and keeps running totals of their quantities, amounts and
 * taxes. Each change through addItem, updateItem, removeItem or setItemList ends in
 * calculateTotal, which zeroes the totals and sums the whole list again. updateItemId, and changes
 * made to vouchers obtained from getVoucher or getItemList, do not start a recount. Amounts are
 * summed as BigDecimal and handed out as double.
 */
package pos.entr.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import pos.model.InvVoucher;

public class POS_Items {
   
    
    /**
     * This list is shared by reference: getItemList returns it and setItemList adopts the caller's
     * list without copying.
     */
    ArrayList<InvVoucher> itemList = new ArrayList<>();
    
    int itemCount =0;
    int qntyBilled =0;
    int qntyShipped =0;
    int qntyUnbilled =0;
    int ioQnty = 0;
    
    /**
     * Per-unit quantity text built by calculateTotal; it reads "N/A" until the first calculation.
     */
    String totalQnty = "N/A";
    
    BigDecimal productValue = BigDecimal.ZERO;
    BigDecimal itemTotal = BigDecimal.ZERO;
    BigDecimal mrpTotal = BigDecimal.ZERO;
    BigDecimal billedAmount = BigDecimal.ZERO;
    BigDecimal shippedAmount = BigDecimal.ZERO;
    BigDecimal unbilledAmount = BigDecimal.ZERO;
    BigDecimal discAmount = BigDecimal.ZERO;
    BigDecimal amountAfterDiscount = BigDecimal.ZERO;
    BigDecimal taxAmount = BigDecimal.ZERO;
    BigDecimal totalAmount = BigDecimal.ZERO;
    BigDecimal tradeDiscount = BigDecimal.ZERO;
    BigDecimal cashDiscount = BigDecimal.ZERO;
    BigDecimal LPL = BigDecimal.ZERO;
    BigDecimal BL = BigDecimal.ZERO;
    BigDecimal vat = BigDecimal.ZERO;
    BigDecimal adv = BigDecimal.ZERO;
    BigDecimal fees = BigDecimal.ZERO;
    BigDecimal tcs = BigDecimal.ZERO;
    BigDecimal totalTax = BigDecimal.ZERO;
    
    public POS_Items(){
        
    }
    
    public void addItem(InvVoucher vch){
        // A voucher with item id 0 is dropped without being added or counted.
        if(vch.getItemId() ==0){
            return;
        }
        itemList.add(vch);
        System.out.println("Item added: "+vch.getItemId()+" "+vch.getItemName());
        calculateTotal();
    }
    public void updateItem(InvVoucher vch, int index){
        itemList.set(index, vch);
        calculateTotal();
    }
    public void removeItem(int index){
        itemList.remove(index);
        calculateTotal();
    }
    public InvVoucher getVoucher(int index){
        return itemList.get(index);
    }
    public void updateItemId(int index, long id){
        itemList.get(index).setId(id);
        System.out.println("List updated: "+"List Index: "+index+" Item Id: "+id);
    }
    /**
     * The scan runs from the end, so when an item id appears on several lines the last index is
     * returned. It returns -1 when the id is not found, including on an empty list.
     */
    public int alreadyAdded(long itemId){
        int index = -1;
        if(itemList.isEmpty()) return -1;
        for(int i = itemList.size()-1; i>=0; i--){        // searching Itemlist
            if(itemId == itemList.get(i).getItemId()){
                index = i;
                break;
            }
        }
        return index;
    }
    public void calculateTotal(){
        // itemCount is set here because resetAllValues leaves it alone.
        this.itemCount =  itemList.size();
        
        resetAllValues();
        ArrayList<String> unitList = new ArrayList<>();
    
        for(InvVoucher vch : itemList){
            unitList.add(vch.getUnit());
            qntyBilled += vch.getQntyBilled();
            qntyShipped += vch.getQntyShipped();
            qntyUnbilled += vch.getQntyUnbilled();
            ioQnty += vch.getIoQntySubUnit();
            // new BigDecimal(double) keeps the exact binary value of each double, so sums can
            // carry long fractions until the getters turn them back into double.
            productValue = productValue.add(new BigDecimal(vch.getProductValue()));
            mrpTotal = mrpTotal.add(new BigDecimal(vch.getMrpTotal()));
            itemTotal = itemTotal.add(new BigDecimal(vch.getItemTotal()));
            billedAmount = billedAmount.add(new BigDecimal(vch.getBilledAmount()));
            shippedAmount = shippedAmount.add(new BigDecimal(vch.getShippedAmount()));
            unbilledAmount = unbilledAmount.add(new BigDecimal(vch.getUnbilledAmount()));
            tradeDiscount = tradeDiscount.add(new BigDecimal(vch.getTradeDiscount()));
            cashDiscount = cashDiscount.add(new BigDecimal(vch.getCashDiscount()));
            discAmount = discAmount.add(new BigDecimal(vch.getDiscAmount()));
            amountAfterDiscount = amountAfterDiscount.add(new BigDecimal(vch.getAmountAfterDiscount()));
            taxAmount = taxAmount.add(new BigDecimal(vch.getTaxAmount()));
            totalAmount = totalAmount.add(new BigDecimal(vch.getTotalAmount()));
            BL = BL.add(new BigDecimal(vch.getQntyBl()));
            LPL = LPL.add(new BigDecimal(vch.getQntyLpl()));
            vat = vat.add(new BigDecimal(vch.getVatAmount()));
            adv = adv.add(new BigDecimal(vch.getAdvLevyAmount()));
            fees = fees.add(new BigDecimal(vch.getFees()));
        }
        // The HashSet collapses duplicate units, so the order of units in the text follows the
        // set, not the list.
        Set<String> set = new HashSet<String>(unitList);
        unitList = new ArrayList<String>(set);
        int[] Q = new int[(unitList.size())];  //for storing various units' qnty
        
        // Sums each distinct unit's billed quantity: lines of 2 BTL, 3 BTL and 1 CASE give 5 for
        // BTL and 1 for CASE.
        for(int i=0;i<unitList.size();i++){
            
            for(InvVoucher vch : itemList){
                
                if(vch.getUnit().equals(unitList.get(i))){
                    Q[i] = Q[i]+vch.getQntyBilled();
                }
            }
        }
        
        // Each part begins with a space, so the example reads " 5 BTL 1 CASE" in the set's order;
        // an empty list gives an empty string.
        StringBuilder b = new StringBuilder("");
        for(int i =0; i< unitList.size();i++){
            b.append(" ").append(Q[i]).append(" ").append(unitList.get(i));
        }
        
        // totalTax is vat plus advance levy plus fees only; taxAmount, summed from each line's own
        // tax amount, is kept apart and not included.
        totalTax = vat.add(adv).add(fees);
        totalQnty = b.toString();
    }
    public ArrayList<InvVoucher> getItemList(){
        return this.itemList;
    }
    /**
     * Adopts the given list and recounts at once, so the caller's list becomes this object's
     * working list.
     */
    public void setItemList(ArrayList<InvVoucher> iList){
        this.itemList = iList;
        calculateTotal();
    }
    public int getItemCount(){
        return itemCount;
    }
    public int getQntyBilled(){
        return qntyBilled;
    }
    public int getQntyShipped(){
        return qntyShipped;
    }
    public int getQntyUnbilled(){
        return qntyUnbilled;
    }
    public int getIOQnty(){
        return ioQnty;
    }
    public double getQntyBL(){
        return BL.doubleValue();
    }
    public double getQntyLPL(){
        return LPL.doubleValue();
    }
    public double getProductValue(){
        return productValue.doubleValue();
    }
    public double getItemTotal(){
        return itemTotal.doubleValue();
    }
    public double getMRPTotal(){
        return mrpTotal.doubleValue();
    }
    public double getBilledAmount(){
        return billedAmount.doubleValue();
    }
    public double getShippedAmount(){
        return shippedAmount.doubleValue();
    }
    public double getUnbilledAmount(){
        return unbilledAmount.doubleValue();
    }
    public double getDiscountAmount(){
        return discAmount.doubleValue();
    }
    public double getAmountAfterDiscount(){
        return amountAfterDiscount.doubleValue();
    }
    public double getTradeDiscount(){
        return tradeDiscount.doubleValue();
    }
    public double getCashDiscount(){
        return cashDiscount.doubleValue();
    }
    public double getTaxAmount(){
        return taxAmount.doubleValue();
    }
    public double getTotalAmount(){
        return totalAmount.doubleValue();
    }
    public double getVatAmount(){
        return vat.doubleValue();
    }
    public double getAdvAmount(){
        return adv.doubleValue();
    }
    public double getFeesAmount(){
        return fees.doubleValue();
    }
    public double getTotalTaxAmount(){
        return totalTax.doubleValue();
    }
    public String getTotalQnty(){
        return totalQnty;
    }
    
    /**
     * Clears every running sum except itemCount; calculateTotal replaces the unit text at its end.
     */
    private void resetAllValues(){
        
        this.qntyBilled =0;
        this.qntyShipped =0;
        this.qntyUnbilled =0;
        this.ioQnty = 0;

        this.itemTotal = BigDecimal.ZERO;
        this.mrpTotal = BigDecimal.ZERO;
        this.productValue = BigDecimal.ZERO;
        this.billedAmount = BigDecimal.ZERO;
        this.shippedAmount = BigDecimal.ZERO;
        this.unbilledAmount = BigDecimal.ZERO;
        this.discAmount = BigDecimal.ZERO;
        this.tradeDiscount = BigDecimal.ZERO;
        this.cashDiscount = BigDecimal.ZERO;
        this.amountAfterDiscount = BigDecimal.ZERO;
        this.taxAmount = BigDecimal.ZERO;
        this.totalAmount = BigDecimal.ZERO;

        this.BL = BigDecimal.ZERO;
        this.LPL = BigDecimal.ZERO;
        this.vat = BigDecimal.ZERO;
        this.adv = BigDecimal.ZERO;
        this.fees = BigDecimal.ZERO;

        this.totalTax = BigDecimal.ZERO;
    }
}
