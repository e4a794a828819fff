/*
 * Carries one tcs amount behind a getter, with no setter or constructor that assigns it, so every
 * instance reads 0.0.
 */
package pos.model;

/**
 * Tax summary of a voucher. Only its TCS is read; nothing fills it, the taxes are kept on
 * InvVoucherMaster.
 */
public class InvVoucherTaxSummary {

    private double tcs;

    public double getTcs() {
        return tcs;
    }
}
