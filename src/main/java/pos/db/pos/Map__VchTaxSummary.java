/*
 * Builds column-name maps from one InvVoucherMaster's tax totals: getInsert gives a single row map
 * that includes MASTER_ID, and getUpdate gives the same tax values with MASTER_ID moved into a
 * separate map.
 */
package pos.db.pos;

import java.util.HashMap;
import java.util.Map;

import pos.model.InvVoucherMaster;

/**
 * Maps the tax summary fields of a voucher master MODEL to column maps for
 * DATABASE OPERATIONS.
 *
 */
public class Map__VchTaxSummary {

    InvVoucherMaster ivm;

    public Map__VchTaxSummary(InvVoucherMaster ivm) {
        this.ivm = ivm;
    }

    /**
     * IS_ACTIVE is always written as YES, whatever the model holds.
     */
    public Map getInsert() {

        Map ins = new HashMap<>();

        ins.put("MASTER_ID", ivm.getId());
        ins.put("TAX_IO", ivm.getTaxIo());
        ins.put("ADV_LEVY", ivm.getAdvLevy());
        ins.put("FEES", ivm.getFees());
        ins.put("VAT", ivm.getVat());
        ins.put("TCS", ivm.getTcs());
        ins.put("TOTAL_TAX", ivm.getTotalTax());
        ins.put("IS_ACTIVE", "YES");

        return ins;

    }

    /**
     * Index 0 holds the columns to set, without MASTER_ID; index 1 holds only MASTER_ID, taken
     * from the master's getId().
     */
    public Map[] getUpdate() {

        Map ins = new HashMap<>();
        Map prm = new HashMap<>();

        ins.put("TAX_IO", ivm.getTaxIo());
        ins.put("ADV_LEVY", ivm.getAdvLevy());
        ins.put("FEES", ivm.getFees());
        ins.put("VAT", ivm.getVat());
        ins.put("TCS", ivm.getTcs());
        ins.put("TOTAL_TAX", ivm.getTotalTax());
        ins.put("IS_ACTIVE", "YES");

        prm.put("MASTER_ID", ivm.getId());

        return new Map[]{ins, prm};

    }

}
