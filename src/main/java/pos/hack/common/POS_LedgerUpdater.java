/*
 * Posts a voucher's account entries through AcUpdater, keyed by voucher number and label, using
 * the same labels as POS_Ledger: "SALE", "SALES", "PURCHASES", "PURCHASE" and "TCS". A sale writes
 * a party entry and a sales-account entry. A purchase first derives its sub total and TCS from the
 * voucher fields in BigDecimal, then writes party, purchase-account and TCS entries. The
 * constructor's taxSummary is stored, but neither posting reads it.
 */
package pos.hack.common;

import accounts.db.account.sav.AcUpdater;
import accounts.models.DefaultLedgers;

import java.math.BigDecimal;
import java.math.RoundingMode;

import pos.model.InvVoucherMaster;
import pos.model.InvVoucherTaxSummary;

/**
 * Posts sale and purchase entries; a purchase posts TCS at 1% of its sub total. Any other type code
 * does nothing.
 */
public class POS_LedgerUpdater {

    public static final int VCH_TYPE__SALE = 1;
    public static final int VCH_TYPE__PURCHASE = 2;

    public static final long VAT_LEDGER = 9L;
    public static final long ADV_LEVY_LEDGER = 10L;
    public static final long FEES_LEDGER = 11L;
    public static final long TCS_LEDGER = 12L;

    InvVoucherMaster vchMaster;
    InvVoucherTaxSummary taxSummary;

    public POS_LedgerUpdater(InvVoucherMaster vchMaster, InvVoucherTaxSummary taxSummary) {
        this.vchMaster = vchMaster;
        this.taxSummary = taxSummary;
    }

    public void updateLedger(int vchtype) {
        switch (vchtype) {
            case VCH_TYPE__SALE: {
                Update_OnSale();
                break;
            }
            case VCH_TYPE__PURCHASE: {
                Update_OnPurchase();
                break;
            }
        }
    }

    private void Update_OnSale() {
        StringBuilder prtclrs = new StringBuilder("SALE");
        // The particulars are "SALE" alone, or "SALE: P No: 7/" followed by the order date for
        // order number 7.
        if (!vchMaster.getOrderNo().isEmpty()) {
            prtclrs.append(": P No: ").append(vchMaster.getOrderNo()).append("/").append(vchMaster.getOrderDate());
        }

        AcUpdater updater = new AcUpdater("SALE", vchMaster.getVoucherNo());
        // The party takes the grand total in the fifth amount slot, and the sales account takes
        // the billed total in the sixth.
        updater.Update(vchMaster.getLedgerId(), vchMaster.getLongDate(), prtclrs.toString(), "", vchMaster.getGrandTotal(), 0);

        updater = new AcUpdater("SALES", vchMaster.getVoucherNo());
        updater.Update(DefaultLedgers.SALE_ACCOUNT, vchMaster.getLongDate(), "SALE " + vchMaster.getLedgerName(), "", 0,
                vchMaster.getTotalAmountBilled());
    }

    private void Update_OnPurchase() {
        // For example, item total 1000, adjustment 20, discount 30 and charged 50 give a sub total
        // of 1000, a TCS of 10.000000 and a billed total of 1010. The doubles enter BigDecimal
        // with their exact binary values, and the scale-6 HALF_EVEN division fixes the TCS to six
        // decimals.
        BigDecimal subTotal = new BigDecimal(vchMaster.getItemTotal())
                .subtract(new BigDecimal(vchMaster.getAdjustment()))
                .subtract(new BigDecimal(vchMaster.getDiscountAmount()))
                .add(new BigDecimal(vchMaster.getChargedAmount()));
        // TCS at 1% of the sub total
        BigDecimal tcs = subTotal.divide(new BigDecimal(100), 6, RoundingMode.HALF_EVEN);
        BigDecimal total_billed = subTotal.add(tcs);

        StringBuilder prtclrs = new StringBuilder("PURCHASE ");
        if (!vchMaster.getOrderNo().isEmpty()) {
            prtclrs.append(": P. No: ").append(vchMaster.getOrderNo()).append("/")
                    .append(vchMaster.getOrderDate());
        }

        AcUpdater updater = new AcUpdater("PURCHASES", vchMaster.getVoucherNo());
        // The party receives the recomputed sub total plus TCS in the sixth slot, not the
        // voucher's stored grand total.
        updater.Update(vchMaster.getLedgerId(), vchMaster.getLongDate(), prtclrs.toString(), "", 0,
                total_billed.doubleValue());

        updater = new AcUpdater("PURCHASE", vchMaster.getVoucherNo());
        // The purchase account takes the sub total, so with the TCS below it matches the party.
        updater.Update(DefaultLedgers.PURCHASE_ACCOUNT, vchMaster.getLongDate(), "PURCHASE " + vchMaster.getLedgerName(),
                "", subTotal.doubleValue(), 0);

        updater = new AcUpdater("TCS", vchMaster.getVoucherNo());
        // The TCS posted is the tcs computed above, the one in the party's billed total.
        updater.Update(TCS_LEDGER, vchMaster.getLongDate(), "TCS PAYABLE ", "", tcs.doubleValue(), 0);
    }
    
}
