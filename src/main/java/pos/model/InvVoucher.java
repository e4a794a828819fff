/*
 * Carries one voucher line between the database and the entry screens. The query strings read
 * VIEW_INV_VOUCHER, or the table itself for deleted lines. Each setter names the column it takes,
 * while getters name none. Every field starts at zero or an empty string, so a line built in code
 * holds no nulls. The item, master and unit details and the view's computed values travel with the
 * row but are not stored.
 */
package pos.model;

import app.db.schema.Column;

/**
 * One voucher line (INV_VOUCHER), loaded from VIEW_INV_VOUCHER. mrpTotal, tradeDiscount and
 * cashDiscount are not stored; the view computes MRP_TOTAL, ITEM_DISCOUNT and IO_QNTY_SUB_UNIT, and
 * the item, master and unit fields come from the view only.
 */
public class InvVoucher {

    /**
     * Shared prefix: each query built on it appends only its conditions and ordering, so the
     * view's filtering applies to all of them.
     */
    private static final String VIEW = "SELECT * FROM VIEW_INV_VOUCHER WHERE ";

    /**
     * One soft-deleted line of any voucher, read from the table because the view hides it.
     */
    public static String QUERY_LOAD_DELETED = "SELECT ID FROM INV_VOUCHER WHERE IS_ACTIVE = 'NO' ORDER BY ID FETCH FIRST 1 ROW ONLY";
    /** Binds 1 ITEM_ID, 2 VCH_TYPE. */
    public static String QUERY_SELECT_ALL_BY_VOUCHER_TYPE = VIEW + "ITEM_ID = ? AND VCH_TYPE = ? ORDER BY ID ASC";
    /**
     * Binds 1 ITEM_ID; lines of every voucher type come back, lowest id first.
     */
    public static String QUERY_SELECT_ALL_BY_ITEM_ID = VIEW + "ITEM_ID = ? ORDER BY ID ASC";
    /**
     * Binds 1 MASTER_ID and returns one row of four totals. Because it reads the view, only lines
     * the view shows are summed, and a master with no such lines gives NULL in every column.
     */
    public static String QUERY_SUM_BY_MASTER_ID = "SELECT SUM(BILLED_AMOUNT) AS BILLED_AMOUNT, SUM(SHIPPED_AMOUNT) AS SHIPPED_AMOUNT, "
            + "SUM(UNBILLED_AMOUNT) AS UNBILLED_AMOUNT, SUM(ITEM_TOTAL) AS ITEM_TOTAL FROM VIEW_INV_VOUCHER WHERE MASTER_ID = ?";

    private long id, masterId, itemId, ledgerId, godownId, groupId, categoryId, longDate;
    private String vchType = "", vchNo = "", ioType = "", itemCurrency = "", unit = "", batchNo = "";
    private String ledgerName = "", code = "", itemName = "", shortName = "", invType = "", groupName = "";
    private String categoryName = "", itemUnit = "", itemSubUnit = "";
    /** New lines are active: Map__Voucher inserts this value and no creator sets it. */
    private String isActive = "YES";
    private double mrp, pricePerUnit, vatPercentage, vatPerUnit, advLevyPerUnit, feesPerUnit, gFeesPerUnit;
    private double productValue, conversionRate, qntyBl, qntyLpl, vatAmount, advLevyAmount, fees, gFees;
    private double itemTotal, billedAmount, shippedAmount, unbilledAmount, discPercentage, discAmount;
    private double amountAfterDiscount, taxPercentage, taxAmount, totalAmount, mrpTotal, tradeDiscount, cashDiscount;
    private int qntyBilled, qntyShipped, qntyUnbilled, ioQntySubUnit, packing, itemUnitValue;

    public long getId() { return id; }
    /**
     * Column names sit on the setters; getters and fields carry none.
     */
    @Column(name = "ID")
    public void setId(long id) { this.id = id; }

    public String getVchType() { return vchType; }
    @Column(name = "VCH_TYPE")
    public void setVchType(String vchType) { this.vchType = vchType; }

    public String getVchNo() { return vchNo; }
    @Column(name = "VCH_NO")
    public void setVchNo(String vchNo) { this.vchNo = vchNo; }

    public long getMasterId() { return masterId; }
    /**
     * Links the line to its InvVoucherMaster; GodownTransfer loads a master's lines by this id
     * together with an IO type.
     */
    @Column(name = "MASTER_ID")
    public void setMasterId(long masterId) { this.masterId = masterId; }

    public long getItemId() { return itemId; }
    /**
     * A line left with itemId 0 marks a failed entry, and POS_to_Db drops it without storing
     * anything.
     */
    @Column(name = "ITEM_ID")
    public void setItemId(long itemId) { this.itemId = itemId; }

    public String getIoType() { return ioType; }
    /**
     * Holds the direction code the screens pass: "O" for sale and transfer out, "TL" for breakage,
     * and "I" for the inward transfer lines read by GodownTransfer.
     */
    @Column(name = "IO_TYPE")
    public void setIoType(String ioType) { this.ioType = ioType; }

    public double getMrp() { return mrp; }
    @Column(name = "MRP")
    public void setMrp(double mrp) { this.mrp = mrp; }

    public double getPricePerUnit() { return pricePerUnit; }
    @Column(name = "PRICE_PER_UNIT")
    public void setPricePerUnit(double pricePerUnit) { this.pricePerUnit = pricePerUnit; }

    public double getVatPercentage() { return vatPercentage; }
    @Column(name = "VAT_PERCENTAGE")
    public void setVatPercentage(double vatPercentage) { this.vatPercentage = vatPercentage; }

    public double getVatPerUnit() { return vatPerUnit; }
    @Column(name = "VAT_PER_UNIT")
    public void setVatPerUnit(double vatPerUnit) { this.vatPerUnit = vatPerUnit; }

    public double getAdvLevyPerUnit() { return advLevyPerUnit; }
    /**
     * The column is spelled ADV_LAVY while the field says advLevy, so search for both spellings
     * when tracing this value.
     */
    @Column(name = "ADV_LAVY_PER_UNIT")
    public void setAdvLevyPerUnit(double advLevyPerUnit) { this.advLevyPerUnit = advLevyPerUnit; }

    public double getFeesPerUnit() { return feesPerUnit; }
    @Column(name = "FEES_PER_UNIT")
    public void setFeesPerUnit(double feesPerUnit) { this.feesPerUnit = feesPerUnit; }

    public double getgFeesPerUnit() { return gFeesPerUnit; }
    @Column(name = "G_FEES_PER_UNIT")
    public void setgFeesPerUnit(double gFeesPerUnit) { this.gFeesPerUnit = gFeesPerUnit; }

    public double getProductValue() { return productValue; }
    @Column(name = "PRODUCT_VALUE")
    public void setProductValue(double productValue) { this.productValue = productValue; }

    public String getItemCurrency() { return itemCurrency; }
    @Column(name = "ITEM_CURRENCY")
    public void setItemCurrency(String itemCurrency) { this.itemCurrency = itemCurrency; }

    public double getConversionRate() { return conversionRate; }
    @Column(name = "CONVERSION_RATE")
    public void setConversionRate(double conversionRate) { this.conversionRate = conversionRate; }

    /** Unit of the entered quantity (main unit or sub unit). */
    public String getUnit() { return unit; }
    @Column(name = "UNIT")
    public void setUnit(String unit) { this.unit = unit; }

    public String getBatchNo() { return batchNo; }
    /**
     * Together with itemId and godownId, the batch number is what GodownTransfer hands to
     * Stock_AutoReconcile for each old inward line.
     */
    @Column(name = "BATCH_NO")
    public void setBatchNo(String batchNo) { this.batchNo = batchNo; }

    public int getQntyBilled() { return qntyBilled; }
    /**
     * The billed, shipped and unbilled counts are ints, unlike the fractional QNTY_BL and
     * QNTY_LPL.
     */
    @Column(name = "QNTY_BILLED")
    public void setQntyBilled(int qntyBilled) { this.qntyBilled = qntyBilled; }

    public int getQntyShipped() { return qntyShipped; }
    @Column(name = "QNTY_SHIPPED")
    public void setQntyShipped(int qntyShipped) { this.qntyShipped = qntyShipped; }

    public int getQntyUnbilled() { return qntyUnbilled; }
    @Column(name = "QNTY_UNBILLED")
    public void setQntyUnbilled(int qntyUnbilled) { this.qntyUnbilled = qntyUnbilled; }

    public double getQntyBl() { return qntyBl; }
    @Column(name = "QNTY_BL")
    public void setQntyBl(double qntyBl) { this.qntyBl = qntyBl; }

    public double getQntyLpl() { return qntyLpl; }
    @Column(name = "QNTY_LPL")
    public void setQntyLpl(double qntyLpl) { this.qntyLpl = qntyLpl; }

    public double getVatAmount() { return vatAmount; }
    @Column(name = "VAT_AMOUNT")
    public void setVatAmount(double vatAmount) { this.vatAmount = vatAmount; }

    public double getAdvLevyAmount() { return advLevyAmount; }
    @Column(name = "ADV_LAVY_AMOUNT")
    public void setAdvLevyAmount(double advLevyAmount) { this.advLevyAmount = advLevyAmount; }

    public double getFees() { return fees; }
    @Column(name = "FEES")
    public void setFees(double fees) { this.fees = fees; }

    public double getgFees() { return gFees; }
    @Column(name = "G_FEES")
    public void setgFees(double gFees) { this.gFees = gFees; }

    public double getItemTotal() { return itemTotal; }
    @Column(name = "ITEM_TOTAL")
    public void setItemTotal(double itemTotal) { this.itemTotal = itemTotal; }

    public double getBilledAmount() { return billedAmount; }
    @Column(name = "BILLED_AMOUNT")
    public void setBilledAmount(double billedAmount) { this.billedAmount = billedAmount; }

    public double getShippedAmount() { return shippedAmount; }
    @Column(name = "SHIPPED_AMOUNT")
    public void setShippedAmount(double shippedAmount) { this.shippedAmount = shippedAmount; }

    public double getUnbilledAmount() { return unbilledAmount; }
    @Column(name = "UNBILLED_AMOUNT")
    public void setUnbilledAmount(double unbilledAmount) { this.unbilledAmount = unbilledAmount; }

    /** Quantity in sub units (bottles), computed by the view. */
    public int getIoQntySubUnit() { return ioQntySubUnit; }
    @Column(name = "IO_QNTY_SUB_UNIT")
    public void setIoQntySubUnit(int ioQntySubUnit) { this.ioQntySubUnit = ioQntySubUnit; }

    public double getDiscPercentage() { return discPercentage; }
    @Column(name = "DISC_PERCENTAGE")
    public void setDiscPercentage(double discPercentage) { this.discPercentage = discPercentage; }

    /** Discount per unit of the entered quantity. */
    public double getDiscAmount() { return discAmount; }
    @Column(name = "DISC_AMOUNT")
    public void setDiscAmount(double discAmount) { this.discAmount = discAmount; }

    public double getAmountAfterDiscount() { return amountAfterDiscount; }
    @Column(name = "AMOUNT_AFTER_DISCOUNT")
    public void setAmountAfterDiscount(double amountAfterDiscount) { this.amountAfterDiscount = amountAfterDiscount; }

    @Column(name = "TAX_PERCENTAGE")
    public void setTaxPercentage(double taxPercentage) { this.taxPercentage = taxPercentage; }

    public double getTaxAmount() { return taxAmount; }
    @Column(name = "TAX_AMOUNT")
    public void setTaxAmount(double taxAmount) { this.taxAmount = taxAmount; }

    public double getTotalAmount() { return totalAmount; }
    @Column(name = "TOTAL_AMOUNT")
    public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }

    public String getIsActive() { return isActive; }
    /**
     * QUERY_LOAD_DELETED matches exactly 'NO', so any other value counts as active for that query.
     */
    @Column(name = "IS_ACTIVE")
    public void setIsActive(String isActive) { this.isActive = isActive; }

    @Column(name = "LONGDATE")
    public void setLongDate(long longDate) { this.longDate = longDate; }

    @Column(name = "LEDGER_ID")
    public void setLedgerId(long ledgerId) { this.ledgerId = ledgerId; }

    @Column(name = "LEDGER_NAME")
    public void setLedgerName(String ledgerName) { this.ledgerName = ledgerName; }

    public long getGodownId() { return godownId; }
    /**
     * POSEntry copies the master's godown onto the line, so a stored line carries the master's
     * godown as it was at storing time.
     */
    @Column(name = "GODOWN_ID")
    public void setGodownId(long godownId) { this.godownId = godownId; }

    public int getPacking() { return packing; }
    @Column(name = "PACKING")
    public void setPacking(int packing) { this.packing = packing; }

    public String getCode() { return code; }
    @Column(name = "CODE")
    public void setCode(String code) { this.code = code; }

    public String getItemName() { return itemName; }
    @Column(name = "ITEM_NAME")
    public void setItemName(String itemName) { this.itemName = itemName; }

    @Column(name = "SHORT_NAME")
    public void setShortName(String shortName) { this.shortName = shortName; }

    @Column(name = "INV_TYPE")
    public void setInvType(String invType) { this.invType = invType; }

    @Column(name = "GROUP_NAME")
    public void setGroupName(String groupName) { this.groupName = groupName; }

    @Column(name = "CATEGORY_NAME")
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    @Column(name = "GROUP_ID")
    public void setGroupId(long groupId) { this.groupId = groupId; }

    @Column(name = "CATEGORY_ID")
    public void setCategoryId(long categoryId) { this.categoryId = categoryId; }

    @Column(name = "ITEM_UNIT")
    public void setItemUnit(String itemUnit) { this.itemUnit = itemUnit; }

    @Column(name = "ITEM_SUB_UNIT")
    public void setItemSubUnit(String itemSubUnit) { this.itemSubUnit = itemSubUnit; }

    /** Sub units in one main unit. */
    @Column(name = "UNIT_VALUE")
    public void setItemUnitValue(int itemUnitValue) { this.itemUnitValue = itemUnitValue; }

    public double getMrpTotal() { return mrpTotal; }
    @Column(name = "MRP_TOTAL")
    public void setMrpTotal(double mrpTotal) { this.mrpTotal = mrpTotal; }

    public double getTradeDiscount() { return tradeDiscount; }
    /**
     * Reads the view's ITEM_DISCOUNT column; the Java name and the column name differ.
     */
    @Column(name = "ITEM_DISCOUNT")
    public void setTradeDiscount(double tradeDiscount) { this.tradeDiscount = tradeDiscount; }

    public double getCashDiscount() { return cashDiscount; }
    /**
     * No column is named here, so cashDiscount is never filled from a row and stays 0 until code
     * sets it.
     */
    public void setCashDiscount(double cashDiscount) { this.cashDiscount = cashDiscount; }
}
