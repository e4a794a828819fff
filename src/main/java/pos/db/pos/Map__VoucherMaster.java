/*
 * Turns an InvVoucherMaster into the column-name-to-value maps the database layer writes to
 * INV_VOUCHER_MASTER. Insert and update share one column list built by columns. Update adds a
 * second map holding the ID to match.
 */
package pos.db.pos;

import java.util.HashMap;
import java.util.Map;

import pos.model.InvVoucherMaster;

/**
 * Maps a voucher master MODEL to column maps for DATABASE OPERATIONS on INV_VOUCHER_MASTER.
 */
public class Map__VoucherMaster {

    /**
     * The model is read through its getters each time a map is built, so changes made to it after
     * construction appear in later maps.
     */
    InvVoucherMaster m;

    public Map__VoucherMaster(InvVoucherMaster m) {
        this.m = m;
    }

    /**
     * Every column but ID (identity).
     */
    public Map getInsert() {
        // ID is left out so that the database assigns it on insert.
        return columns();
    }

    /**
     * Returns {columns to set, match condition}. SET holds every column, SL_NO and VOUCHER_NO
     * included, since the voucher number is made after the insert and saved only here.
     */
    public Map[] getUpdate() {
        // This WHERE map matches by ID alone, so m must already carry the saved id when getUpdate
        // is called.
        Map prm = new HashMap<>();
        prm.put("ID", m.getId());
        // Index 0 is the SET map and index 1 is the WHERE map. Callers rely on this order.
        return new Map[]{columns(), prm};
    }

    private Map columns() {
        // A new map is built on each call, so the insert map and update map never share entries.
        Map ins = new HashMap<>();
        ins.put("FYEAR", m.getfYear());
        ins.put("VCH_TYPE", m.getVchType());
        ins.put("SL_NO", m.getSlNo());
        ins.put("CATEGORY", m.getCategory());
        ins.put("GODOWN_ID", m.getGodownId());
        ins.put("PREFIX", m.getPrefix());
        ins.put("VOUCHER_NO", m.getVoucherNo());
        ins.put("LONGDATE", m.getLongDate());
        ins.put("LEDGER_ID", m.getLedgerId());
        ins.put("ORDER_NO", m.getOrderNo());
        ins.put("ORDER_DATE", m.getOrderDate());
        ins.put("NAME", m.getName());
        ins.put("ADDRESS", m.getAddress());
        ins.put("PHONE_NO", m.getPhoneNo());
        ins.put("BILL_NO", m.getBillNo());
        ins.put("BILL_DATE", m.getBillDate());
        ins.put("CONVERTED", m.getConverted());
        ins.put("WEIGHT", m.getWeight());
        ins.put("PKT", m.getPkt());
        ins.put("DELIVERY_MODE", m.getDeliveryMode());
        ins.put("DELIVERY_ADDRESS", m.getDeliveryAddress());
        ins.put("DELIVERY_NOTE", m.getDeliveryNote());
        ins.put("OTHER_NOTE", m.getOtherNote());

        // The amount columns are copied as they stand in the model. Nothing here recomputes one
        // from another, such as GRAND_TOTAL from ITEM_TOTAL.
        ins.put("TOTAL_AMOUNT_BILLED", m.getTotalAmountBilled());
        ins.put("TOTAL_AMOUNT_SHIPPED", m.getTotalAmountShipped());
        ins.put("TOTAL_AMOUNT_UNBILLED", m.getTotalAmountUnbilled());
        ins.put("ITEM_TOTAL", m.getItemTotal());
        ins.put("DISCOUNT_PERCENTAGE", m.getDiscountPercentage());
        ins.put("DISCOUNT_AMOUNT", m.getDiscountAmount());
        ins.put("AMOUNT_AFTER_DISCOUNT", m.getAmountAfterDiscount());
        ins.put("OTHER_CHARGE", m.getOtherCharge());
        ins.put("CHARGED_AMOUNT", m.getChargedAmount());
        ins.put("TAX_AMOUNT", m.getTaxAmount());
        ins.put("ADJUSTMENT", m.getAdjustment());
        ins.put("ROUND_OFF", m.getRoundOff());
        ins.put("GRAND_TOTAL", m.getGrandTotal());

        // Because insert and update share this list, every update also rewrites CREATE_ON and
        // CREATE_BY from the model.
        ins.put("CREATE_ON", m.getCreateOn());
        ins.put("CREATE_BY", m.getCreateBy());
        ins.put("MODIFY_ON", m.getModifyOn());
        ins.put("MODIFY_BY", m.getModifyBy());

        ins.put("TAX_IO", m.getTaxIo());
        ins.put("ADV_LEVY", m.getAdvLevy());
        ins.put("FEES", m.getFees());
        ins.put("VAT", m.getVat());
        ins.put("TCS", m.getTcs());
        ins.put("TOTAL_TAX", m.getTotalTax());

        ins.put("ITEM_QNTY", m.getItemQnty());
        ins.put("MRP_TOTAL", m.getMRPTotal());
        ins.put("PRODUCT_TOTAL", m.getProductTotal());
        ins.put("ITEM_DISCOUNT", m.getItemDiscount());

        // IS_ACTIVE is written on every update as well, so the model's flag decides whether the
        // voucher stays active.
        ins.put("IS_ACTIVE", m.getIsActive());
        return ins;
    }
}
