/*
 * Carries one voucher line or one group of summed lines, filled by column name from the report
 * queries. A query fills only the fields whose columns it selects. In a per-item summary, for
 * example, id, vchNo and ledgerName keep 0 or "".
 */
package inventory.model;

import app.db.schema.Column;

/**
 * A report row from VIEW_INV_VOUCHER: one voucher line, or the sums of a group of lines.
 * DISCOUNT_AMOUNT is ITEM_TOTAL - TOTAL_AMOUNT, computed by the query.
 */
public class StockIO {

    private long id, masterId, longDate, itemId, groupId, categoryId;
    /**
     * Strings start as "" rather than null, so a row whose query skips these columns still gives
     * text to display.
     */
    private String vchNo = "", ledgerName = "", code = "", itemName = "", groupName = "", categoryName = "";
    /**
     * ioQntySubUnit is a count of sub units. With itemUnitValue 12, a value of 30 means 2 full
     * units and 6 sub units left over.
     */
    private int packing, itemUnitValue, ioQntySubUnit;
    private double itemTotal, discountAmount, totalAmount, advLevy, fee, vat;

    /** Voucher line id. */
    public long getId() { return id; }
    @Column(name = "ID") public void setId(long v) { id = v; }

    public long getMasterId() { return masterId; }
    @Column(name = "MASTER_ID") public void setMasterId(long v) { masterId = v; }

    public long getLongDate() { return longDate; }
    @Column(name = "LONGDATE") public void setLongDate(long v) { longDate = v; }

    public long getItemId() { return itemId; }
    @Column(name = "ITEM_ID") public void setItemId(long v) { itemId = v; }

    public long getGroupId() { return groupId; }
    @Column(name = "GROUP_ID") public void setGroupId(long v) { groupId = v; }

    public long getCategoryId() { return categoryId; }
    @Column(name = "CATEGORY_ID") public void setCategoryId(long v) { categoryId = v; }

    public String getVchNo() { return vchNo; }
    @Column(name = "VCH_NO") public void setVchNo(String v) { vchNo = v; }

    public String getLedgerName() { return ledgerName; }
    @Column(name = "LEDGER_NAME") public void setLedgerName(String v) { ledgerName = v; }

    public String getCode() { return code; }
    @Column(name = "CODE") public void setCode(String v) { code = v; }

    public String getItemName() { return itemName; }
    @Column(name = "ITEM_NAME") public void setItemName(String v) { itemName = v; }

    public String getGroupName() { return groupName; }
    @Column(name = "GROUP_NAME") public void setGroupName(String v) { groupName = v; }

    public String getCategoryName() { return categoryName; }
    @Column(name = "CATEGORY_NAME") public void setCategoryName(String v) { categoryName = v; }

    /** Size in ML. */
    public int getPacking() { return packing; }
    @Column(name = "PACKING") public void setPacking(int v) { packing = v; }

    /** Sub units in one main unit. */
    public int getItemUnitValue() { return itemUnitValue; }
    /**
     * The column is UNIT_VALUE, not ITEM_UNIT_VALUE. The category and group queries select it and
     * group by it, so each row has a single value.
     */
    @Column(name = "UNIT_VALUE") public void setItemUnitValue(int v) { itemUnitValue = v; }

    /** Quantity in sub units; getQntySubUnit returns the same figure. */
    public int getIoQntySubUnit() { return ioQntySubUnit; }
    /**
     * Reads the same field as getIoQntySubUnit. There is no separate setter.
     */
    public int getQntySubUnit() { return ioQntySubUnit; }
    @Column(name = "IO_QNTY_SUB_UNIT") public void setIoQntySubUnit(int v) { ioQntySubUnit = v; }

    public double getItemTotal() { return itemTotal; }
    @Column(name = "ITEM_TOTAL") public void setItemTotal(double v) { itemTotal = v; }

    public double getDiscountAmount() { return discountAmount; }
    /**
     * Only set where the query computes DISCOUNT_AMOUNT as ITEM_TOTAL - TOTAL_AMOUNT (SUMS).
     * Otherwise it stays 0.
     */
    @Column(name = "DISCOUNT_AMOUNT") public void setDiscountAmount(double v) { discountAmount = v; }

    public double getTotalAmount() { return totalAmount; }
    @Column(name = "TOTAL_AMOUNT") public void setTotalAmount(double v) { totalAmount = v; }

    public double getAdvLevy() { return advLevy; }
    /**
     * The column name is spelled ADV_LAVY_AMOUNT, as the queries alias it, even though the field
     * is advLevy.
     */
    @Column(name = "ADV_LAVY_AMOUNT") public void setAdvLevy(double v) { advLevy = v; }

    public double getFee() { return fee; }
    /**
     * Maps FEES, summed in SUMMARY.
     */
    @Column(name = "FEES") public void setFee(double v) { fee = v; }

    public double getVat() { return vat; }
    /**
     * Maps VAT_AMOUNT, summed in SUMMARY.
     */
    @Column(name = "VAT_AMOUNT") public void setVat(double v) { vat = v; }
}
