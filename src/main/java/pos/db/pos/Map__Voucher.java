/*
 * Turns one InvVoucher line into maps of column name to value. getInsert yields a single map of
 * every column, while getUpdateById, getDeleteById and getDeleteByMasterId each return a
 * two-element array whose first map holds the columns to set and whose second holds only ID or
 * MASTER_ID. The delete variants express removal as IS_ACTIVE set to NO in the first map.
 */
package pos.db.pos;

import java.util.HashMap;
import java.util.Map;

import pos.model.InvVoucher;

/**
 * Maps a voucher line MODEL to column maps for DATABASE OPERATIONS.
 *
 */
public class Map__Voucher {

    /**
     * Source line for every map except getDeleteByMasterId's; null when built with the no-argument
     * constructor.
     */
    InvVoucher vch;

    /**
     * Keeps the reference, not a copy, so changes made to the model before a get call show up in
     * its maps.
     */
    public Map__Voucher(InvVoucher vch) {

        this.vch = vch;

    }

    /**
     * Leaves vch null, so only getDeleteByMasterId, which takes its key as an argument, can be
     * used on such an instance.
     */
    public Map__Voucher() {
    }

    /**
     * No ID key is included; IS_ACTIVE comes from the model here, unlike the delete methods, which
     * force NO.
     */
    public Map getInsert() {

        Map ins = new HashMap<>();

        ins.put("VCH_TYPE", vch.getVchType());
        ins.put("VCH_NO", vch.getVchNo());
        ins.put("MASTER_ID", vch.getMasterId());
        ins.put("ITEM_ID", vch.getItemId());
        ins.put("IO_TYPE", vch.getIoType());

        ins.put("MRP", vch.getMrp());
        ins.put("PRICE_PER_UNIT", vch.getPricePerUnit());
        ins.put("VAT_PERCENTAGE", vch.getVatPercentage());
        ins.put("VAT_PER_UNIT", vch.getVatPerUnit());

        ins.put("ADV_LAVY_PER_UNIT", vch.getAdvLevyPerUnit());
        ins.put("FEES_PER_UNIT", vch.getFeesPerUnit());
        ins.put("G_FEES_PER_UNIT", vch.getgFeesPerUnit());

        ins.put("PRODUCT_VALUE", vch.getProductValue());
        ins.put("ITEM_CURRENCY", vch.getItemCurrency());
        ins.put("CONVERSION_RATE", vch.getConversionRate());
        ins.put("UNIT", vch.getUnit());

        ins.put("BATCH_NO", vch.getBatchNo());

        // Billed, shipped and unbilled quantities are each copied as the model gives them; nothing
        // here derives one from another.
        ins.put("QNTY_BILLED", vch.getQntyBilled());
        ins.put("QNTY_SHIPPED", vch.getQntyShipped());
        ins.put("QNTY_UNBILLED", vch.getQntyUnbilled());

        ins.put("QNTY_BL", vch.getQntyBl());
        ins.put("QNTY_LPL", vch.getQntyLpl());

        ins.put("VAT_AMOUNT", vch.getVatAmount());
        ins.put("ADV_LAVY_AMOUNT", vch.getAdvLevyAmount());

        ins.put("FEES", vch.getFees());
        ins.put("G_FEES", vch.getgFees());

        ins.put("ITEM_TOTAL", vch.getItemTotal());

        ins.put("BILLED_AMOUNT", vch.getBilledAmount());
        ins.put("SHIPPED_AMOUNT", vch.getShippedAmount());
        ins.put("UNBILLED_AMOUNT", vch.getUnbilledAmount());

        ins.put("DISC_PERCENTAGE", vch.getDiscPercentage());
        ins.put("DISC_AMOUNT", vch.getDiscAmount());
        ins.put("AMOUNT_AFTER_DISCOUNT", vch.getAmountAfterDiscount());

        ins.put("TAX_PERCENTAGE", vch.getVatPercentage());
        ins.put("TAX_AMOUNT", vch.getTaxAmount());

        ins.put("TOTAL_AMOUNT", vch.getTotalAmount());

        ins.put("IS_ACTIVE", vch.getIsActive());

        return ins;

    }

    /**
     * Same keys and getters as getInsert, MASTER_ID included, while index 1 holds only the line's
     * ID, so a column added to one method should be mirrored in the other.
     */
    public Map[] getUpdateById() {

        Map ins = new HashMap<>();

        Map prm = new HashMap<>();

        ins.put("VCH_TYPE", vch.getVchType());
        ins.put("VCH_NO", vch.getVchNo());
        ins.put("MASTER_ID", vch.getMasterId());
        ins.put("ITEM_ID", vch.getItemId());
        ins.put("IO_TYPE", vch.getIoType());
        ins.put("IO_TYPE", vch.getIoType());

        ins.put("MRP", vch.getMrp());
        ins.put("PRICE_PER_UNIT", vch.getPricePerUnit());
        ins.put("VAT_PERCENTAGE", vch.getVatPercentage());
        ins.put("VAT_PER_UNIT", vch.getVatPerUnit());

        ins.put("ADV_LAVY_PER_UNIT", vch.getAdvLevyPerUnit());
        ins.put("FEES_PER_UNIT", vch.getFeesPerUnit());
        ins.put("G_FEES_PER_UNIT", vch.getgFeesPerUnit());

        ins.put("PRODUCT_VALUE", vch.getProductValue());
        ins.put("ITEM_CURRENCY", vch.getItemCurrency());
        ins.put("CONVERSION_RATE", vch.getConversionRate());
        ins.put("UNIT", vch.getUnit());

        ins.put("BATCH_NO", vch.getBatchNo());

        ins.put("QNTY_BILLED", vch.getQntyBilled());
        ins.put("QNTY_SHIPPED", vch.getQntyShipped());
        ins.put("QNTY_UNBILLED", vch.getQntyUnbilled());

        ins.put("QNTY_BL", vch.getQntyBl());
        ins.put("QNTY_LPL", vch.getQntyLpl());

        ins.put("VAT_AMOUNT", vch.getVatAmount());
        ins.put("ADV_LAVY_AMOUNT", vch.getAdvLevyAmount());

        ins.put("FEES", vch.getFees());
        ins.put("G_FEES", vch.getgFees());

        ins.put("ITEM_TOTAL", vch.getItemTotal());

        ins.put("BILLED_AMOUNT", vch.getBilledAmount());
        ins.put("SHIPPED_AMOUNT", vch.getShippedAmount());
        ins.put("UNBILLED_AMOUNT", vch.getUnbilledAmount());

        ins.put("DISC_PERCENTAGE", vch.getDiscPercentage());
        ins.put("DISC_AMOUNT", vch.getDiscAmount());
        ins.put("AMOUNT_AFTER_DISCOUNT", vch.getAmountAfterDiscount());

        ins.put("TAX_PERCENTAGE", vch.getVatPercentage());
        ins.put("TAX_AMOUNT", vch.getTaxAmount());

        ins.put("TOTAL_AMOUNT", vch.getTotalAmount());

        ins.put("IS_ACTIVE", vch.getIsActive());

        prm.put("ID", vch.getId());

        return new Map[]{ins, prm};

    }

    /**
     * Index 0 changes only IS_ACTIVE, to NO; index 1 holds this line's ID from vch.
     */
    public Map[] getDeleteById() {

        Map ins = new HashMap<>();
        Map prm = new HashMap<>();

        ins.put("IS_ACTIVE", "NO");
        prm.put("ID", vch.getId());

        return new Map[]{ins, prm};

    }

    /**
     * Uses the masterId argument rather than vch, so it works on an instance from the no-argument
     * constructor; index 1 holds MASTER_ID, the value every line of that master carries.
     */
    public Map[] getDeleteByMasterId(long masterId) {

        Map ins = new HashMap<>();
        Map prm = new HashMap<>();

        ins.put("IS_ACTIVE", "NO");
        prm.put("MASTER_ID", masterId);

        return new Map[]{ins, prm};

    }

}
