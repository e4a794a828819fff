/*
 * Holds one voucher header as a plain bean. Each property is a private field with a getter and a
 * setter, and each setter carries a @Column naming the column it maps. Nothing is computed here:
 * totals, taxes and discounts are stored exactly as given, and no setter checks a value or relates
 * it to another. Text starts as an empty string, numbers start at zero and IS_ACTIVE starts as
 * YES, so a master that was never loaded still reads without nulls.
 */
package pos.model;

import app.db.schema.Column;

/**
 * Voucher header (INV_VOUCHER_MASTER), loaded from VIEW_INV_VOUCHER_MASTER and its per-type views.
 * Every setter maps a view column, so a loaded master written back through Map__VoucherMaster
 * keeps all its values. LEDGER_NAME comes from the ledger join only.
 */
public class InvVoucherMaster {

    /**
     * Every text property starts as an empty string, so a getter returns null only after its
     * setter was handed null.
     */
    private String fYear = "", vchType = "", category = "", prefix = "", voucherNo = "";
    /**
     * orderDate, and billDate on the next line, are kept as text exactly as given, unlike the
     * numeric longDate; nothing here parses them or checks their format.
     */
    private String ledgerName = "", orderNo = "", orderDate = "", name = "", address = "", phoneNo = "";
    private String billNo = "", billDate = "", converted = "", weight = "", deliveryMode = "";
    /**
     * otherCharge is text while chargedAmount is a double; the two are set independently and are
     * never converted into one another here.
     */
    private String deliveryAddress = "", deliveryNote = "", otherNote = "", otherCharge = "";
    /**
     * The creator and modifier names are plain text, filled only through their setters.
     */
    private String createBy = "", modifyBy = "", taxIo = "";
    /** Map__VoucherMaster inserts this value; new masters are active. */
    private String isActive = "YES";
    /**
     * The ids, longDate and the create and modify stamps are long and default to 0, so a master
     * that was never loaded reports id 0 and godown 0.
     */
    private long id, godownId, longDate, ledgerId, createOn, modifyOn;
    /**
     * slNo, pkt and itemQnty are int counts that default to 0.
     */
    private int slNo, pkt, itemQnty;
    /**
     * All amounts are binary doubles defaulting to 0.0. A total rebuilt by adding parts may differ
     * from the stored one in its last digits, so compare with a tolerance rather than ==.
     */
    private double totalAmountBilled, totalAmountShipped, totalAmountUnbilled, itemTotal;
    private double discountPercentage, discountAmount, amountAfterDiscount, chargedAmount, taxAmount;
    /**
     * Each tax is stored on its own. Nothing here keeps totalTax equal to advLevy + fees + vat +
     * tcs.
     */
    private double adjustment, roundOff, grandTotal, advLevy, fees, vat, tcs, totalTax, MRPTotal;
    private double productTotal, itemDiscount;

    /**
     * Returns 0 for a master whose id was never set.
     */
    public long getId() { return id; }
    @Column(name = "ID")
    public void setId(long id) { this.id = id; }

    /** Financial year; the voucher number is fYear + "/" + slNo. */
    public String getfYear() { return fYear; }
    /**
     * The accessors keep the lower-case f of the field (getfYear, setfYear), and callers must use
     * that spelling.
     */
    @Column(name = "FYEAR")
    public void setfYear(String fYear) { this.fYear = fYear; }

    public String getVchType() { return vchType; }
    @Column(name = "VCH_TYPE")
    public void setVchType(String vchType) { this.vchType = vchType; }

    public int getSlNo() { return slNo; }
    @Column(name = "SL_NO")
    public void setSlNo(int slNo) { this.slNo = slNo; }

    public String getCategory() { return category; }
    @Column(name = "CATEGORY")
    public void setCategory(String category) { this.category = category; }

    public long getGodownId() { return godownId; }
    @Column(name = "GODOWN_ID")
    public void setGodownId(long godownId) { this.godownId = godownId; }

    public String getPrefix() { return prefix; }
    @Column(name = "PREFIX")
    public void setPrefix(String prefix) { this.prefix = prefix; }

    public String getVoucherNo() { return voucherNo; }
    /**
     * voucherNo is independent text. Nothing in this class builds it from prefix, fYear or slNo.
     */
    @Column(name = "VOUCHER_NO")
    public void setVoucherNo(String voucherNo) { this.voucherNo = voucherNo; }

    public long getLongDate() { return longDate; }
    /**
     * The voucher date as a long, held apart from the text dates; nothing keeps them consistent.
     */
    @Column(name = "LONGDATE")
    public void setLongDate(long longDate) { this.longDate = longDate; }

    public long getLedgerId() { return ledgerId; }
    /**
     * Held apart from ledgerName; setting one never updates the other.
     */
    @Column(name = "LEDGER_ID")
    public void setLedgerId(long ledgerId) { this.ledgerId = ledgerId; }

    public String getLedgerName() { return ledgerName; }
    @Column(name = "LEDGER_NAME")
    public void setLedgerName(String ledgerName) { this.ledgerName = ledgerName; }

    public String getOrderNo() { return orderNo; }
    @Column(name = "ORDER_NO")
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }

    public String getOrderDate() { return orderDate; }
    @Column(name = "ORDER_DATE")
    public void setOrderDate(String orderDate) { this.orderDate = orderDate; }

    public String getName() { return name; }
    @Column(name = "NAME")
    public void setName(String name) { this.name = name; }

    public String getAddress() { return address; }
    @Column(name = "ADDRESS")
    public void setAddress(String address) { this.address = address; }

    public String getPhoneNo() { return phoneNo; }
    @Column(name = "PHONE_NO")
    public void setPhoneNo(String phoneNo) { this.phoneNo = phoneNo; }

    public String getBillNo() { return billNo; }
    @Column(name = "BILL_NO")
    public void setBillNo(String billNo) { this.billNo = billNo; }

    public String getBillDate() { return billDate; }
    @Column(name = "BILL_DATE")
    public void setBillDate(String billDate) { this.billDate = billDate; }

    public String getConverted() { return converted; }
    @Column(name = "CONVERTED")
    public void setConverted(String converted) { this.converted = converted; }

    /** Quantity text shown on the bill, e.g. " 5 BTL 1 CS" or "12 BTLS". */
    public String getWeight() { return weight; }
    @Column(name = "WEIGHT")
    public void setWeight(String weight) { this.weight = weight; }

    public int getPkt() { return pkt; }
    /**
     * A whole count kept beside the weight text; the two are never checked against each other.
     */
    @Column(name = "PKT")
    public void setPkt(int pkt) { this.pkt = pkt; }

    public String getDeliveryMode() { return deliveryMode; }
    @Column(name = "DELIVERY_MODE")
    public void setDeliveryMode(String deliveryMode) { this.deliveryMode = deliveryMode; }

    public String getDeliveryAddress() { return deliveryAddress; }
    @Column(name = "DELIVERY_ADDRESS")
    public void setDeliveryAddress(String deliveryAddress) { this.deliveryAddress = deliveryAddress; }

    public String getDeliveryNote() { return deliveryNote; }
    @Column(name = "DELIVERY_NOTE")
    public void setDeliveryNote(String deliveryNote) { this.deliveryNote = deliveryNote; }

    public String getOtherNote() { return otherNote; }
    @Column(name = "OTHER_NOTE")
    public void setOtherNote(String otherNote) { this.otherNote = otherNote; }

    /**
     * Billed, shipped and unbilled are three independent values, and no relation among them is
     * enforced here.
     */
    public double getTotalAmountBilled() { return totalAmountBilled; }
    @Column(name = "TOTAL_AMOUNT_BILLED")
    public void setTotalAmountBilled(double totalAmountBilled) { this.totalAmountBilled = totalAmountBilled; }

    public double getTotalAmountShipped() { return totalAmountShipped; }
    @Column(name = "TOTAL_AMOUNT_SHIPPED")
    public void setTotalAmountShipped(double totalAmountShipped) { this.totalAmountShipped = totalAmountShipped; }

    public double getTotalAmountUnbilled() { return totalAmountUnbilled; }
    @Column(name = "TOTAL_AMOUNT_UNBILLED")
    public void setTotalAmountUnbilled(double totalAmountUnbilled) { this.totalAmountUnbilled = totalAmountUnbilled; }

    public double getItemTotal() { return itemTotal; }
    @Column(name = "ITEM_TOTAL")
    public void setItemTotal(double itemTotal) { this.itemTotal = itemTotal; }

    public double getDiscountPercentage() { return discountPercentage; }
    /**
     * The percentage, the discount amount and the amount after discount are stored separately.
     * Setting the percentage does not recompute the other two.
     */
    @Column(name = "DISCOUNT_PERCENTAGE")
    public void setDiscountPercentage(double discountPercentage) { this.discountPercentage = discountPercentage; }

    public double getDiscountAmount() { return discountAmount; }
    @Column(name = "DISCOUNT_AMOUNT")
    public void setDiscountAmount(double discountAmount) { this.discountAmount = discountAmount; }

    public double getAmountAfterDiscount() { return amountAfterDiscount; }
    @Column(name = "AMOUNT_AFTER_DISCOUNT")
    public void setAmountAfterDiscount(double amountAfterDiscount) { this.amountAfterDiscount = amountAfterDiscount; }

    public String getOtherCharge() { return otherCharge; }
    @Column(name = "OTHER_CHARGE")
    public void setOtherCharge(String otherCharge) { this.otherCharge = otherCharge; }

    public double getChargedAmount() { return chargedAmount; }
    @Column(name = "CHARGED_AMOUNT")
    public void setChargedAmount(double chargedAmount) { this.chargedAmount = chargedAmount; }

    public double getTaxAmount() { return taxAmount; }
    @Column(name = "TAX_AMOUNT")
    public void setTaxAmount(double taxAmount) { this.taxAmount = taxAmount; }

    public double getAdjustment() { return adjustment; }
    @Column(name = "ADJUSTMENT")
    public void setAdjustment(double adjustment) { this.adjustment = adjustment; }

    public double getRoundOff() { return roundOff; }
    /**
     * Stored as given; grandTotal is not recomputed when roundOff or adjustment change.
     */
    @Column(name = "ROUND_OFF")
    public void setRoundOff(double roundOff) { this.roundOff = roundOff; }

    public double getGrandTotal() { return grandTotal; }
    @Column(name = "GRAND_TOTAL")
    public void setGrandTotal(double grandTotal) { this.grandTotal = grandTotal; }

    public long getCreateOn() { return createOn; }
    /**
     * CREATE_ON and CREATE_BY, like the modify pair, change only through these setters; nothing
     * here stamps them automatically.
     */
    @Column(name = "CREATE_ON")
    public void setCreateOn(long createOn) { this.createOn = createOn; }

    public String getCreateBy() { return createBy; }
    @Column(name = "CREATE_BY")
    public void setCreateBy(String createBy) { this.createBy = createBy; }

    public long getModifyOn() { return modifyOn; }
    @Column(name = "MODIFY_ON")
    public void setModifyOn(long modifyOn) { this.modifyOn = modifyOn; }

    public String getModifyBy() { return modifyBy; }
    @Column(name = "MODIFY_BY")
    public void setModifyBy(String modifyBy) { this.modifyBy = modifyBy; }

    public double getAdvLevy() { return advLevy; }
    @Column(name = "ADV_LEVY")
    public void setAdvLevy(double advLevy) { this.advLevy = advLevy; }

    public double getFees() { return fees; }
    @Column(name = "FEES")
    public void setFees(double fees) { this.fees = fees; }

    public double getVat() { return vat; }
    @Column(name = "VAT")
    public void setVat(double vat) { this.vat = vat; }

    public double getTcs() { return tcs; }
    @Column(name = "TCS")
    public void setTcs(double tcs) { this.tcs = tcs; }

    public double getTotalTax() { return totalTax; }
    @Column(name = "TOTAL_TAX")
    public void setTotalTax(double totalTax) { this.totalTax = totalTax; }

    public String getTaxIo() { return taxIo; }
    @Column(name = "TAX_IO")
    public void setTaxIo(String taxIo) { this.taxIo = taxIo; }

    public int getItemQnty() { return itemQnty; }
    /**
     * An int count of items, separate from the weight text shown on the bill.
     */
    @Column(name = "ITEM_QNTY")
    public void setItemQnty(int itemQnty) { this.itemQnty = itemQnty; }

    public double getMRPTotal() { return MRPTotal; }
    @Column(name = "MRP_TOTAL")
    public void setMRPTotal(double MRPTotal) { this.MRPTotal = MRPTotal; }

    public double getProductTotal() { return productTotal; }
    @Column(name = "PRODUCT_TOTAL")
    public void setProductTotal(double productTotal) { this.productTotal = productTotal; }

    public double getItemDiscount() { return itemDiscount; }
    @Column(name = "ITEM_DISCOUNT")
    public void setItemDiscount(double itemDiscount) { this.itemDiscount = itemDiscount; }

    public String getIsActive() { return isActive; }
    /**
     * Replaces the YES default. Any text is accepted, including null, and nothing here limits it
     * to particular values.
     */
    @Column(name = "IS_ACTIVE")
    public void setIsActive(String isActive) { this.isActive = isActive; }
}
