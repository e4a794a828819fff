/*
 * Turns a selected inventory item into a counter-sale voucher line and passes it to
 * POS_Components. setItem loads the per-unit prices and looks for an existing line with the same
 * item id. It then either raises that line's quantity by one or adds a new line of quantity one.
 * getInvVoucher scales the loaded per-unit values by the current quantity, so it must follow
 * LoadPrice.
 */
package pos.entr.util;

import inventory.model.ViewInventory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import pos.model.InvVoucher;

public class POS_CounterSale {
    
    /**
     * Quantity that getInvVoucher multiplies by; setItem sets it before each voucher is built.
     */
    int QNTY = 1;
    /**
     * Index of the line being raised, or -1 when the item was not already in the list.
     */
    int EDITING_INDEX = -1;
    BigDecimal price = BigDecimal.ZERO;
    BigDecimal productVal = BigDecimal.ZERO;
    BigDecimal vatPerUnit = BigDecimal.ZERO;
    BigDecimal advPerUnit = BigDecimal.ZERO;
    BigDecimal feesPerUnit = BigDecimal.ZERO;
    BigDecimal blPerUnit = BigDecimal.ZERO;
    BigDecimal lplPerUnit = BigDecimal.ZERO;
    BigDecimal discountedPrice = BigDecimal.ZERO;
    double discAmount = 0;
    
    long id = 0;
    
    POS_Components posComponent;
    ViewInventory inventory;
    
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");
    
    public POS_CounterSale(POS_Components posComponent){
        this.posComponent = posComponent;
        
    }
    /**
     * Synchronized so that two calls cannot interleave their writes to the shared price and
     * quantity fields between loading and building.
     */
    public synchronized void setItem(ViewInventory view){ 
        this.inventory = view;
        LoadPrice();
        EDITING_INDEX = posComponent.getPosItems()
                            .alreadyAdded(inventory.getItemId());
        
        if(EDITING_INDEX > -1){
            // add to the existing line
            QNTY = posComponent.getPosItems()
                        .getVoucher(EDITING_INDEX)
                        .getQntyBilled() + 1;
            posComponent.updateItem(getInvVoucher(), EDITING_INDEX);
        } else {
            QNTY = 1;
            posComponent.addItem(getInvVoucher());
        }
    }
    /**
     * Price with and without tax is divided by the sub-unit value to six places, so 600 over 12
     * gives 50.000000; a sub-unit value of zero makes the divide throw ArithmeticException. Tax,
     * levy, fees, BL and LPL are taken as they are, without dividing.
     */
    private void LoadPrice(){
        //Calculate
        price = new BigDecimal(inventory.getPriceWithTax());
        price = price.divide(new BigDecimal(inventory.getSubUnitValue()), 6, RoundingMode.HALF_EVEN);
        
        productVal = new BigDecimal(inventory.getPriceWithoutTax()).divide(new BigDecimal(inventory.getSubUnitValue()), 6, RoundingMode.HALF_EVEN);
        
        vatPerUnit = new BigDecimal(inventory.getVatInSubUnit());
        advPerUnit = new BigDecimal(inventory.getAdvLevyInSubUnit());
        feesPerUnit = new BigDecimal(inventory.getFeesInSubUnit());

        lplPerUnit = new BigDecimal(inventory.getLPLInSubUnit());
        blPerUnit = new BigDecimal(inventory.getBLInSubUnit());

        discAmount = inventory.getRetailDisc();
        // The retail discount goes through String.valueOf so that the subtraction uses its decimal
        // text rather than the exact binary double; 50 less 2.5 gives 47.5.
        discountedPrice = price.subtract(new BigDecimal(String.valueOf(discAmount)));
    }
    public InvVoucher getInvVoucher(){
        InvVoucher vch = new InvVoucher();
        vch.setIoType(posComponent.getIOType());
        vch.setGodownId(posComponent.getGodown());
        vch.setItemId(inventory.getItemId());
        vch.setItemName(inventory.getItemName().toUpperCase());
        vch.setShortName(inventory.getItemShortName());
        vch.setCode(inventory.getItemCode());
        vch.setInvType(inventory.getInvType());
        vch.setGroupName(inventory.getGroupName());
        vch.setCategoryName(inventory.getCategoryName());
        vch.setPacking(inventory.getPacking());
        vch.setMrp(inventory.getMRP());

        vch.setPricePerUnit(this.price.doubleValue());
        vch.setVatPercentage(inventory.getVatPercentage());
        vch.setVatPerUnit(this.vatPerUnit.doubleValue());
        vch.setAdvLevyPerUnit(this.advPerUnit.doubleValue());
        vch.setFeesPerUnit(this.feesPerUnit.doubleValue());
        vch.setgFeesPerUnit(0.0);

        vch.setProductValue(this.productVal.doubleValue() * this.QNTY);

        vch.setUnit(inventory.getSubUnit());
        vch.setBatchNo(inventory.getBatchNo());
        vch.setQntyBilled(this.QNTY);
        vch.setQntyShipped(this.QNTY);
        vch.setQntyBl(this.blPerUnit.doubleValue() * this.QNTY);
        vch.setQntyLpl(this.lplPerUnit.doubleValue() * this.QNTY);

        vch.setVatAmount(this.vatPerUnit.doubleValue() * this.QNTY);
        vch.setAdvLevyAmount(this.advPerUnit.doubleValue() * this.QNTY);
        vch.setFees(this.feesPerUnit.doubleValue() * this.QNTY);
        vch.setgFees(0.0);

        // The percentage comes from the flat discount over the per-unit price with tax: 2.5 over
        // 50 gives 5.
        vch.setDiscPercentage(this.discAmount/price.doubleValue() *100);
        vch.setDiscAmount(this.discAmount);
        vch.setTradeDiscount(this.discAmount * this.QNTY);
        vch.setMrpTotal(inventory.getMRP() * this.QNTY);
        vch.setCashDiscount(0.0);
        vch.setItemTotal(this.price.doubleValue() * this.QNTY);

        // Each amount is the per-unit value times QNTY, computed in double: at 47.5 a unit and
        // QNTY 3, the billed, shipped and total amounts are each 142.5.
        vch.setBilledAmount(this.discountedPrice.doubleValue() * this.QNTY);
        vch.setShippedAmount(this.discountedPrice.doubleValue() * this.QNTY);

        vch.setTotalAmount(this.discountedPrice.doubleValue() * this.QNTY);
        vch.setIoQntySubUnit(this.QNTY);
        return vch;
    }
    
}
