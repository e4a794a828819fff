/*
 * Copies each remaining row of a JDBC ResultSet into a new InvVoucherMaster by reading its columns
 * by name, and adds it to a list held on the instance. The list is created once with the object
 * and never cleared. Calling setList twice on one instance therefore returns the same list,
 * holding the rows of both result sets. The caller owns the ResultSet: this code only advances it
 * and never closes it.
 */
package pos.db.loaders.dataSetter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import pos.model.InvVoucherMaster;

public class VchMaster {
    
    /**
     * Shared by every setList call on this instance and returned as is, so a later call also grows
     * any list already handed out.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    
    public ArrayList<InvVoucherMaster> setList(ResultSet rs) throws SQLException{
        
        // Reads from the cursor's current position to the end, so rows the caller already moved
        // past are skipped; an empty result set leaves the list unchanged.
        while (rs.next()) {
            
            InvVoucherMaster master = new InvVoucherMaster();
            // A column name missing from the result set makes its getter throw SQLException, which
            // ends the loop; rows added before it stay in the list.
            master.setId(rs.getLong("ID"));
            master.setfYear(rs.getString("FYEAR"));
            master.setVchType(rs.getString("VCH_TYPE"));
            master.setSlNo(rs.getInt("SL_NO"));
            master.setCategory(rs.getString("CATEGORY"));
            master.setGodownId(rs.getLong("GODOWN_ID"));
            master.setPrefix(rs.getString("PREFIX"));
            master.setVoucherNo(rs.getString("VOUCHER_NO"));
            master.setLongDate(rs.getLong("LONGDATE"));
            master.setLedgerId(rs.getLong("LEDGER_ID"));
            master.setLedgerName(rs.getString("LEDGER_NAME"));
            master.setOrderNo(rs.getString("ORDER_NO"));
            master.setOrderDate(rs.getString("ORDER_DATE"));
            master.setName(rs.getString("NAME"));
            master.setAddress(rs.getString("ADDRESS"));
            master.setPhoneNo(rs.getString("PHONE_NO"));
            master.setBillNo(rs.getString("BILL_NO"));
            master.setBillDate(rs.getString("BILL_DATE"));
            master.setConverted(rs.getString("CONVERTED"));
            master.setWeight(rs.getString("WEIGHT"));
            // JDBC gives 0 for SQL NULL in numeric getters like this one, so a NULL and a real
            // zero look the same; string columns give null instead.
            master.setPkt(rs.getInt("PKT"));
            master.setDeliveryMode(rs.getString("DELIVERY_MODE"));
            master.setDeliveryAddress(rs.getString("DELIVERY_ADDRESS"));
            master.setDeliveryNote(rs.getString("DELIVERY_NOTE"));
            master.setOtherNote(rs.getString("OTHER_NOTE"));
            master.setTotalAmountBilled(rs.getDouble("TOTAL_AMOUNT_BILLED"));
            master.setTotalAmountShipped(rs.getDouble("TOTAL_AMOUNT_SHIPPED"));
            master.setTotalAmountUnbilled(rs.getDouble("TOTAL_AMOUNT_UNBILLED"));
            master.setItemTotal(rs.getDouble("ITEM_TOTAL"));
            master.setDiscountPercentage(rs.getDouble("DISCOUNT_PERCENTAGE"));
            master.setDiscountAmount(rs.getDouble("DISCOUNT_AMOUNT"));
            master.setAmountAfterDiscount(rs.getDouble("AMOUNT_AFTER_DISCOUNT"));
            master.setOtherCharge(rs.getString("OTHER_CHARGE"));
            master.setChargedAmount(rs.getDouble("CHARGED_AMOUNT"));
            master.setTaxAmount(rs.getDouble("TAX_AMOUNT"));
            master.setAdjustment(rs.getDouble("ADJUSTMENT"));
            master.setRoundOff(rs.getDouble("ROUND_OFF"));
            master.setGrandTotal(rs.getDouble("GRAND_TOTAL"));
            master.setCreateOn(rs.getLong("CREATE_ON"));
            master.setCreateBy(rs.getString("CREATE_BY"));
            master.setModifyOn(rs.getLong("MODIFY_ON"));
            master.setModifyBy(rs.getString("MODIFY_BY"));
            master.setIsActive(rs.getString("IS_ACTIVE"));
            master.setAdvLevy(rs.getDouble("ADV_LEVY"));
            master.setFees(rs.getDouble("FEES"));
            master.setVat(rs.getDouble("VAT"));
            master.setTcs(rs.getDouble("TCS"));
            master.setTotalTax(rs.getDouble("TOTAL_TAX"));
            master.setTotalTax(rs.getDouble("TOTAL_TAX"));
            
            list.add(master);
        }
        
        return list;
    }
    
}
