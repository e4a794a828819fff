/*
 * Turns JDBC result-set rows of voucher line data into InvVoucher objects. getList walks every
 * remaining row and appends one object per row to the list held by the instance, while setModel
 * reads at most the next row into a new object. Both read each column by its label, so the query
 * behind the ResultSet must supply every column named here. Both also advance the cursor
 * themselves, so the caller passes a ResultSet that has not yet been moved onto the rows to be
 * read.
 */
package pos.db.inv_voucher;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import pos.model.InvVoucher;

public class DataSetter_InvVoucher {

    /**
     * Target list that getList appends into; only the one-argument constructor sets it, so getList
     * relies on an instance built that way.
     */
    ArrayList<InvVoucher> list;

    /**
     * Keeps the caller's list reference itself rather than a copy, so rows added by getList also
     * show up through the caller's own reference.
     */
    public DataSetter_InvVoucher(ArrayList<InvVoucher> list) {
        this.list = list;
    }

    /**
     * Leaves list unset; setModel never touches the list, while getList needs one.
     */
    public DataSetter_InvVoucher() {
    }

    /**
     * Consumes the ResultSet from its current position to the end, building one InvVoucher per
     * row, and returns the same list object it appended to. For example, if the list already holds
     * 2 entries and the cursor has 3 rows ahead, the returned list has 5 entries in row order. An
     * SQLException from any column read ends the loop and propagates, leaving the rows mapped
     * before it in the list.
     */
    protected ArrayList<InvVoucher> getList(ResultSet r) throws SQLException {
        while (r.next()) {
            InvVoucher v = new InvVoucher();
            v.setId(r.getLong("ID"));
            v.setVchType(r.getString("VCH_TYPE"));
            v.setVchNo(r.getString("VCH_NO"));
            v.setMasterId(r.getLong("MASTER_ID"));
            v.setItemId(r.getLong("ITEM_ID"));
            v.setIoType(r.getString("IO_TYPE"));
            //inventory details
            v.setMrp(r.getDouble("MRP"));
            v.setPricePerUnit(r.getDouble("PRICE_PER_UNIT"));
            v.setVatPercentage(r.getDouble("VAT_PERCENTAGE"));
            v.setVatPerUnit(r.getDouble("VAT_PER_UNIT"));
            v.setAdvLevyPerUnit(r.getDouble("ADV_LAVY_PER_UNIT"));
            v.setFeesPerUnit(r.getDouble("FEES_PER_UNIT"));
            v.setgFeesPerUnit(r.getDouble("G_FEES_PER_UNIT"));
            v.setProductValue(r.getDouble("PRODUCT_VALUE"));
            v.setItemCurrency(r.getString("ITEM_CURRENCY"));
            v.setConversionRate(r.getDouble("CONVERSION_RATE"));
            v.setUnit(r.getString("UNIT"));
            v.setBatchNo(r.getString("BATCH_NO"));
            // QNTY_BILLED, QNTY_SHIPPED and QNTY_UNBILLED are read as int, while QNTY_BL and
            // QNTY_LPL are read as double; under JDBC rules an SQL NULL in any numeric column
            // arrives as 0.
            v.setQntyBilled(r.getInt("QNTY_BILLED"));
            v.setQntyShipped(r.getInt("QNTY_SHIPPED"));
            v.setQntyUnbilled(r.getInt("QNTY_UNBILLED"));
            v.setQntyBl(r.getDouble("QNTY_BL"));
            v.setQntyLpl(r.getDouble("QNTY_LPL"));
            v.setVatAmount(r.getDouble("VAT_AMOUNT"));
            v.setAdvLevyAmount(r.getDouble("ADV_LAVY_AMOUNT"));
            v.setFees(r.getDouble("FEES"));
            v.setgFees(r.getDouble("G_FEES"));
            v.setItemTotal(r.getDouble("ITEM_TOTAL"));
            v.setBilledAmount(r.getDouble("BILLED_AMOUNT"));
            v.setShippedAmount(r.getDouble("SHIPPED_AMOUNT"));
            v.setUnbilledAmount(r.getDouble("UNBILLED_AMOUNT"));
            v.setIoQntySubUnit(r.getInt("IO_QNTY_SUB_UNIT"));
            //discount details
            v.setDiscPercentage(r.getDouble("DISC_PERCENTAGE"));
            v.setDiscAmount(r.getDouble("DISC_AMOUNT"));
             v.setAmountAfterDiscount(r.getDouble("AMOUNT_AFTER_DISCOUNT"));
              v.setTaxPercentage(r.getDouble("TAX_PERCENTAGE"));
              v.setTaxAmount(r.getDouble("TAX_AMOUNT"));
            v.setTotalAmount(r.getDouble("TOTAL_AMOUNT"));
            //pos sales voucher data
            v.setLongDate(r.getLong("LONGDATE"));
            v.setLedgerId(r.getLong("LEDGER_ID"));
            v.setLedgerName(r.getString("LEDGER_NAME"));
            v.setGodownId(r.getLong("GODOWN_ID"));
             v.setPacking(r.getInt("PACKING"));
            //from inventory data
            v.setCode(r.getString("CODE"));
            v.setItemName(r.getString("ITEM_NAME"));
            v.setShortName(r.getString("SHORT_NAME"));
            v.setInvType(r.getString("INV_TYPE"));
            v.setGroupName(r.getString("GROUP_NAME"));
            v.setCategoryName(r.getString("CATEGORY_NAME"));
            v.setGroupId(r.getLong("GROUP_ID"));
            v.setCategoryId(r.getLong("CATEGORY_ID"));
            v.setItemUnit(r.getString("ITEM_UNIT"));
            v.setItemSubUnit(r.getString("ITEM_SUB_UNIT"));
            v.setItemUnitValue(r.getInt("UNIT_VALUE"));
            v.setIsActive(r.getString("IS_ACTIVE"));
            list.add(v);
        }//main while ends
        return list;
    }

    /**
     * Reads only the next row into a fresh InvVoucher, using the same column mapping as getList,
     * and leaves any further rows unread. When the cursor has no next row, the new object is
     * returned without any setter having been called. The result is therefore never null.
     */
    protected InvVoucher setModel(ResultSet r) throws SQLException {
        InvVoucher v = new InvVoucher();
        if (r.next()) {

            v.setId(r.getLong("ID"));
            v.setVchType(r.getString("VCH_TYPE"));
            v.setVchNo(r.getString("VCH_NO"));
            v.setMasterId(r.getLong("MASTER_ID"));
            v.setItemId(r.getLong("ITEM_ID"));
            v.setIoType(r.getString("IO_TYPE"));
            //inventory details
            v.setMrp(r.getDouble("MRP"));
            v.setPricePerUnit(r.getDouble("PRICE_PER_UNIT"));
            v.setVatPercentage(r.getDouble("VAT_PERCENTAGE"));
            v.setVatPerUnit(r.getDouble("VAT_PER_UNIT"));
            v.setAdvLevyPerUnit(r.getDouble("ADV_LAVY_PER_UNIT"));
            v.setFeesPerUnit(r.getDouble("FEES_PER_UNIT"));
            v.setgFeesPerUnit(r.getDouble("G_FEES_PER_UNIT"));
            v.setProductValue(r.getDouble("PRODUCT_VALUE"));
            v.setItemCurrency(r.getString("ITEM_CURRENCY"));
            v.setConversionRate(r.getDouble("CONVERSION_RATE"));
            v.setUnit(r.getString("UNIT"));
            v.setBatchNo(r.getString("BATCH_NO"));
            v.setQntyBilled(r.getInt("QNTY_BILLED"));
            v.setQntyShipped(r.getInt("QNTY_SHIPPED"));
            v.setQntyUnbilled(r.getInt("QNTY_UNBILLED"));
            v.setQntyBl(r.getDouble("QNTY_BL"));
            v.setQntyLpl(r.getDouble("QNTY_LPL"));
            v.setVatAmount(r.getDouble("VAT_AMOUNT"));
            v.setAdvLevyAmount(r.getDouble("ADV_LAVY_AMOUNT"));
            v.setFees(r.getDouble("FEES"));
            v.setgFees(r.getDouble("G_FEES"));
            v.setItemTotal(r.getDouble("ITEM_TOTAL"));
            v.setBilledAmount(r.getDouble("BILLED_AMOUNT"));
            v.setShippedAmount(r.getDouble("SHIPPED_AMOUNT"));
            v.setUnbilledAmount(r.getDouble("UNBILLED_AMOUNT"));
             v.setIoQntySubUnit(r.getInt("IO_QNTY_SUB_UNIT"));
            //discount details
            v.setDiscPercentage(r.getDouble("DISC_PERCENTAGE"));
            v.setDiscAmount(r.getDouble("DISC_AMOUNT"));
             v.setAmountAfterDiscount(r.getDouble("AMOUNT_AFTER_DISCOUNT"));
              v.setTaxPercentage(r.getDouble("TAX_PERCENTAGE"));
              v.setTaxAmount(r.getDouble("TAX_AMOUNT"));
            v.setTotalAmount(r.getDouble("TOTAL_AMOUNT"));
            //pos sales voucher data
            v.setLongDate(r.getLong("LONGDATE"));
            v.setLedgerId(r.getLong("LEDGER_ID"));
            v.setLedgerName(r.getString("LEDGER_NAME"));
            v.setGodownId(r.getLong("GODOWN_ID"));
             v.setPacking(r.getInt("PACKING"));
            //from inventory data
            v.setCode(r.getString("CODE"));
            v.setItemName(r.getString("ITEM_NAME"));
            v.setShortName(r.getString("SHORT_NAME"));
            v.setInvType(r.getString("INV_TYPE"));
            v.setGroupName(r.getString("GROUP_NAME"));
            v.setCategoryName(r.getString("CATEGORY_NAME"));
            v.setGroupId(r.getLong("GROUP_ID"));
            v.setCategoryId(r.getLong("CATEGORY_ID"));
            v.setItemUnit(r.getString("ITEM_UNIT"));
            v.setItemSubUnit(r.getString("ITEM_SUB_UNIT"));
            v.setItemUnitValue(r.getInt("UNIT_VALUE"));
            v.setIsActive(r.getString("IS_ACTIVE"));
           
        }
        return v;
    }

    
}
