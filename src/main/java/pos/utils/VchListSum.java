/*
 * Adds up the stored lines of one voucher into quantity and money totals. calculate resets every
 * total and walks the list once, so it can run again after the list changes, and the getters only
 * read what the last run left. The list is kept by reference, not copied, so later changes to it
 * show in the next run.
 */
package pos.utils;

import java.math.BigDecimal;
import java.util.ArrayList;

import pos.model.InvVoucher;

/**
 * Sums the lines of a voucher the way POS_Items.calculateTotal does. Stored lines carry no MRP
 * total or trade discount, so those two are worked out per line as the entry screens do: MRP x
 * sub units, and discount per unit x billed quantity. A null list sums to zero.
 */
public class VchListSum {

    ArrayList<InvVoucher> list;
    int ioQnty = 0;
    /**
     * These stay null until calculate runs, so the BigDecimal getters and getTotalTax need
     * calculate first.
     */
    BigDecimal mrpTotal, productValue, itemTotal, tradeDiscount, billedAmount, shippedAmount, unbilledAmount;
    BigDecimal vat, adv, fees;

    public VchListSum(ArrayList<InvVoucher> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void calculate() {
        // Reset first so a second run does not add onto the first.
        ioQnty = 0;
        mrpTotal = productValue = itemTotal = tradeDiscount = BigDecimal.ZERO;
        billedAmount = shippedAmount = unbilledAmount = vat = adv = fees = BigDecimal.ZERO;
        for (InvVoucher v : list) {
            ioQnty += v.getIoQntySubUnit();
            // Example: MRP 25 on a line of 12 sub units adds 300.
            mrpTotal = mrpTotal.add(new BigDecimal(v.getMrp() * v.getIoQntySubUnit()));
            productValue = productValue.add(new BigDecimal(v.getProductValue()));
            itemTotal = itemTotal.add(new BigDecimal(v.getItemTotal()));
            // Uses billed quantity, not sub units: a discount of 2 per unit on 5 billed adds 10.
            tradeDiscount = tradeDiscount.add(new BigDecimal(v.getDiscAmount() * v.getQntyBilled()));
            billedAmount = billedAmount.add(new BigDecimal(v.getBilledAmount()));
            shippedAmount = shippedAmount.add(new BigDecimal(v.getShippedAmount()));
            unbilledAmount = unbilledAmount.add(new BigDecimal(v.getUnbilledAmount()));
            vat = vat.add(new BigDecimal(v.getVatAmount()));
            adv = adv.add(new BigDecimal(v.getAdvLevyAmount()));
            fees = fees.add(new BigDecimal(v.getFees()));
        }
    }

    public int getIOQnty() { return ioQnty; }
    public BigDecimal getMrpTotal() { return mrpTotal; }
    public BigDecimal getProductValue() { return productValue; }
    public BigDecimal getItemTotal() { return itemTotal; }
    public BigDecimal getTradeDiscount() { return tradeDiscount; }
    public BigDecimal getBilledAmount() { return billedAmount; }
    public BigDecimal getShippedAmount() { return shippedAmount; }
    public BigDecimal getUnbilledAmount() { return unbilledAmount; }
    public BigDecimal getVat() { return vat; }
    public BigDecimal getAdv() { return adv; }
    public BigDecimal getFees() { return fees; }

    /** VAT + advance levy + fees. */
    public BigDecimal getTotalTax() { return vat.add(adv).add(fees); }
}
