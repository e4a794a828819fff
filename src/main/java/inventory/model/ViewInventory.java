/*
 * Holds one item, batch and godown row with its prices, taxes and stock, filled by column name
 * through the @Column setters. Search screens read it through the getters. Glass_Inventory_Search,
 * for example, shows name, code, packing, MRP, stock text and batch. Stock is stored as a raw
 * count of sub units and is exposed only as text built by StockFactory.
 */
package inventory.model;

import app.db.schema.Column;
import inventory.db.stock.StockFactory;

//VIEW_INVENTORY: one item, batch and godown with its prices and stock
public class ViewInventory {

    /**
     * An itemId of 0 means no ITEM_ID column was set.
     */
    private long itemId = 0;
    private String itemCode = "", itemName = "", itemShortName = "", invType = "", groupName = "", categoryName = "";
    /**
     * batchNo starts as "N/A", so a row without BATCH_NO still shows text in the batch column.
     */
    private String unit = "", subUnit = "", batchNo = "N/A";
    /**
     * subUnitValue defaults to 1, meaning one sub unit per unit, when SUB_UNIT_VALUE is absent.
     * Stock defaults to 0 sub units.
     */
    private int packing = 0, subUnitValue = 1, stock = 0;
    private double mrp, priceWithTax, priceWithoutTax, costWithTax, costWithoutTax, vatPercentage, retailDisc;
    /**
     * Each tax and charge comes as a pair: the amount for one main unit (InUnit) and the amount
     * for one sub unit (InSubUnit). Each is read from its own column, and neither is derived from
     * the other here.
     */
    private double vatInUnit, vatInSubUnit, advLevyInUnit, advLevyInSubUnit, feesInUnit, feesInSubUnit;
    /**
     * BL and LPL amounts follow the same per-unit and per-sub-unit pattern, each mapped from its
     * own column.
     */
    private double blInUnit, blInSubUnit, lplInUnit, lplInSubUnit;

    public long getItemId() { return itemId; }
    @Column(name = "ITEM_ID") public void setItemId(long v) { itemId = v; }

    public String getItemCode() { return itemCode; }
    @Column(name = "ITEM_CODE") public void setItemCode(String v) { itemCode = v; }

    public String getItemName() { return itemName; }
    @Column(name = "ITEM_NAME") public void setItemName(String v) { itemName = v; }

    public String getItemShortName() { return itemShortName; }
    @Column(name = "ITEM_SHORT_NAME") public void setItemShortName(String v) { itemShortName = v; }

    public String getInvType() { return invType; }
    @Column(name = "INV_TYPE") public void setInvType(String v) { invType = v; }

    public String getGroupName() { return groupName; }
    @Column(name = "GROUP_NAME") public void setGroupName(String v) { groupName = v; }

    public String getCategoryName() { return categoryName; }
    @Column(name = "CATEGORY_NAME") public void setCategoryName(String v) { categoryName = v; }

    public String getUnit() { return unit; }
    @Column(name = "UNIT") public void setUnit(String v) { unit = v; }

    public String getSubUnit() { return subUnit; }
    @Column(name = "SUB_UNIT") public void setSubUnit(String v) { subUnit = v; }

    public String getBatchNo() { return batchNo; }
    @Column(name = "BATCH_NO") public void setBatchNo(String v) { batchNo = v; }

    /** Size in ML. */
    public int getPacking() { return packing; }
    @Column(name = "PACKING") public void setPacking(int v) { packing = v; }

    /** Sub units in one main unit. */
    public int getSubUnitValue() { return subUnitValue; }
    @Column(name = "SUB_UNIT_VALUE") public void setSubUnitValue(int v) { subUnitValue = v; }

    /** Stock of the godown in sub units, as display text. */
    public String getStrStock() { return new StockFactory().StrQntyBtl(stock); }
    /**
     * There is no int getter for stock. Callers see it only through getStrStock.
     */
    @Column(name = "STOCK") public void setStock(int v) { stock = v; }

    public double getMRP() { return mrp; }
    /**
     * Maps MRP, which the search list shows in its "MRP" column.
     */
    @Column(name = "MRP") public void setMRP(double v) { mrp = v; }

    public double getPriceWithTax() { return priceWithTax; }
    @Column(name = "PRICE_WITH_TAX") public void setPriceWithTax(double v) { priceWithTax = v; }

    public double getPriceWithoutTax() { return priceWithoutTax; }
    @Column(name = "PRICE_WITHOUT_TAX") public void setPriceWithoutTax(double v) { priceWithoutTax = v; }

    public double getCostWithTax() { return costWithTax; }
    @Column(name = "COST_WITH_TAX") public void setCostWithTax(double v) { costWithTax = v; }

    public double getCostWithoutTax() { return costWithoutTax; }
    @Column(name = "COST_WITHOUT_TAX") public void setCostWithoutTax(double v) { costWithoutTax = v; }

    public double getVatPercentage() { return vatPercentage; }
    @Column(name = "VAT_PERCENTAGE") public void setVatPercentage(double v) { vatPercentage = v; }

    /** Counter-sale discount per sub unit. */
    public double getRetailDisc() { return retailDisc; }
    /**
     * The value is taken exactly as the column holds it, and nothing in this class applies it to a
     * price.
     */
    @Column(name = "RETAIL_DISC") public void setRetailDisc(double v) { retailDisc = v; }

    public double getVatInUnit() { return vatInUnit; }
    @Column(name = "VAT_IN_UNIT") public void setVatInUnit(double v) { vatInUnit = v; }

    public double getVatInSubUnit() { return vatInSubUnit; }
    @Column(name = "VAT_IN_SUB_UNIT") public void setVatInSubUnit(double v) { vatInSubUnit = v; }

    public double getAdvLevyInUnit() { return advLevyInUnit; }
    /**
     * The column prefix is spelled ADV_LAVY, while the accessor names use AdvLevy.
     */
    @Column(name = "ADV_LAVY_IN_UNIT") public void setAdvLevyInUnit(double v) { advLevyInUnit = v; }

    public double getAdvLevyInSubUnit() { return advLevyInSubUnit; }
    @Column(name = "ADV_LAVY_IN_SUB_UNIT") public void setAdvLevyInSubUnit(double v) { advLevyInSubUnit = v; }

    public double getFeesInUnit() { return feesInUnit; }
    @Column(name = "FEES_IN_UNIT") public void setFeesInUnit(double v) { feesInUnit = v; }

    public double getFeesInSubUnit() { return feesInSubUnit; }
    @Column(name = "FEES_IN_SUB_UNIT") public void setFeesInSubUnit(double v) { feesInSubUnit = v; }

    public double getBLInUnit() { return blInUnit; }
    @Column(name = "BL_IN_UNIT") public void setBLInUnit(double v) { blInUnit = v; }

    public double getBLInSubUnit() { return blInSubUnit; }
    @Column(name = "BL_IN_SUB_UNIT") public void setBLInSubUnit(double v) { blInSubUnit = v; }

    public double getLPLInUnit() { return lplInUnit; }
    @Column(name = "LPL_IN_UNIT") public void setLPLInUnit(double v) { lplInUnit = v; }

    public double getLPLInSubUnit() { return lplInSubUnit; }
    @Column(name = "LPL_IN_SUB_UNIT") public void setLPLInSubUnit(double v) { lplInSubUnit = v; }
}
