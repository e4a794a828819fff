/*
 * Loads voucher line data from the database: the id reported by a deleted-record query, all lines
 * for an item or for an item and voucher type, and summed amounts for one master id. Each public
 * method opens its own connection through Kanexon, runs one prepared query whose SQL is a constant
 * on InvVoucher, maps the result, and closes result set, statement and connection in a finally
 * block. The three handles are instance fields that each method overwrites, then closes before
 * returning. On an SQLException the error is printed and the method returns its default: 0, a
 * list, or zeros.
 */
package pos.db.inv_voucher;

import data.Kanexon;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pos.model.InvVoucher;

public class InvVoucher_Loader {

    /**
     * These fields hold the connection, statement and result of the call in progress, so that each
     * method's finally block can close them.
     */
    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement statement = null;
    PreparedStatement stmt = null;

    /**
     * Returns the ID column of the first row from InvVoucher.QUERY_LOAD_DELETED, or 0 when the
     * query yields no rows or throws. The query takes no parameters, so which row comes first is
     * decided entirely by that SQL.
     */
    public long getDeletedId() {
        long id = 0;
        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(InvVoucher.QUERY_LOAD_DELETED);
            rs = stmt.executeQuery();
            if (rs.next()) {
                id = rs.getLong("ID");

            }
        } catch (SQLException ex) {
            System.out.println("ERROR IN QUERY: " + InvVoucher.QUERY_LOAD_DELETED + " : ERROR:" + ex.toString());
        } finally {
            // Handles are closed in the reverse of the order they were opened; an exception while
            // closing is swallowed, so it never replaces the value already computed.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
            }

        }
        return id;
    }

    /**
     * Lists every voucher line for the given item and voucher type: inventoryId binds to the first
     * placeholder of InvVoucher.QUERY_SELECT_ALL_BY_VOUCHER_TYPE and VchType to the second. The
     * result is never null; with no matching rows it is empty.
     */
    public ArrayList<InvVoucher> byVoucherType(long inventoryId, String VchType) {
        ArrayList<InvVoucher> list = new ArrayList<>();
        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(InvVoucher.QUERY_SELECT_ALL_BY_VOUCHER_TYPE);
            stmt.setLong(1, inventoryId);
            stmt.setString(2, VchType);
            rs = stmt.executeQuery();
            // AddToList appends into the same list object it returns, so if a column read fails
            // midway, list still holds the rows mapped before the failure. For example, a failure
            // on the fourth row returns three entries.
            list = AddToList(list, rs);

        } catch (SQLException ex) {
            System.out.println("VIEW_INVENTORY BY MASTER ID CANNOT BE LOADED. cannot be loaded." + ex.toString());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
            }

        }
        return list;
    }

    /**
     * Works like byVoucherType but filters only by item id, using
     * InvVoucher.QUERY_SELECT_ALL_BY_ITEM_ID with its single placeholder.
     */
    public ArrayList<InvVoucher> byItemId(long inventoryId) {
        ArrayList<InvVoucher> list = new ArrayList<>();
        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(InvVoucher.QUERY_SELECT_ALL_BY_ITEM_ID);
            stmt.setLong(1, inventoryId);
            rs = stmt.executeQuery();
            list = AddToList(list, rs);

        } catch (SQLException ex) {
            System.out.println("VIEW_INVENTORY BY ITEM ID CANNOT BE LOADED. cannot be loaded." + ex.toString());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
            }

        }
        return list;
    }

    /**
     * Returns four totals for one master id in a fixed order: index 0 billed, 1 shipped, 2
     * unbilled, 3 item total. Only the first result row is read, and every slot stays 0 when there
     * is no row or the query fails, so the array alone cannot tell an empty master from a failure.
     */
    public double[] loadSum(long MasterId) {
        double billed = 0, shipped =0, unbilled = 0, itemTotal = 0;

        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(InvVoucher.QUERY_SUM_BY_MASTER_ID);
           stmt.setLong(1, MasterId);
            rs = stmt.executeQuery();
            // An SQL NULL in any of these columns is read as 0 by getDouble.
            if(rs.next()){
                billed = rs.getDouble("BILLED_AMOUNT");
                shipped = rs.getDouble("SHIPPED_AMOUNT");
                unbilled = rs.getDouble("UNBILLED_AMOUNT");
                itemTotal = rs.getDouble("ITEM_TOTAL");
            }

        } catch (SQLException ex) {
            System.out.println("VIEW_INVENTORY cannot be loaded." + ex.toString());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
            }

        }
        return new double[]{billed, shipped, unbilled, itemTotal};
    }
    
    

    /**
     * Maps every remaining row to an InvVoucher, appends it to list and returns that same list. It
     * reads the same columns as DataSetter_InvVoucher.getList except LONGDATE, GROUP_ID and
     * CATEGORY_ID, so those three fields keep whatever value InvVoucher starts with. A column
     * missing from the result raises SQLException, which ends the loop and propagates to the
     * calling method's catch.
     */
    private ArrayList<InvVoucher> AddToList(ArrayList<InvVoucher> list, ResultSet r) throws SQLException {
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
            // Billed, shipped and unbilled quantities are read as int, while QNTY_BL and QNTY_LPL
            // keep fractions as double.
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
            //discount details
            v.setDiscPercentage(r.getDouble("DISC_PERCENTAGE"));
            v.setDiscAmount(r.getDouble("DISC_AMOUNT"));
            v.setAmountAfterDiscount(r.getDouble("AMOUNT_AFTER_DISCOUNT"));
            v.setTaxPercentage(r.getDouble("TAX_PERCENTAGE"));
            v.setTaxAmount(r.getDouble("TAX_AMOUNT"));
            v.setTotalAmount(r.getDouble("TOTAL_AMOUNT"));
            //from inventory data
            v.setCode(r.getString("CODE"));
            v.setItemName(r.getString("ITEM_NAME"));
            v.setShortName(r.getString("SHORT_NAME"));
            v.setInvType(r.getString("INV_TYPE"));
            v.setGroupName(r.getString("GROUP_NAME"));
            v.setCategoryName(r.getString("CATEGORY_NAME"));
            // PACKING and IS_ACTIVE are read under this heading here, and the ledger, godown and
            // unit columns under the next one. Because each column is read by label, the order of
            // the reads does not change the result.
            v.setPacking(r.getInt("PACKING"));
            v.setIsActive(r.getString("IS_ACTIVE"));
            //pos sales voucher data
            v.setLedgerId(r.getLong("LEDGER_ID"));
            v.setLedgerName(r.getString("LEDGER_NAME"));
            v.setGodownId(r.getLong("GODOWN_ID"));
            v.setIoQntySubUnit(r.getInt("IO_QNTY_SUB_UNIT"));
            v.setItemUnit(r.getString("ITEM_UNIT"));
            v.setItemSubUnit(r.getString("ITEM_SUB_UNIT"));
            v.setItemUnitValue(r.getInt("UNIT_VALUE"));
            list.add(v);
        }//main while ends
        return list;
    }

    /**
     * Fills the caller's InvVoucher from the next row only and returns that same object; with no
     * next row, the object comes back unchanged. It reads the same column set as AddToList, so the
     * result set must supply the same columns.
     */
    private InvVoucher setModel(InvVoucher v, ResultSet r) throws SQLException {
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
            //discount details
            v.setDiscPercentage(r.getDouble("DISC_PERCENTAGE"));
            v.setDiscAmount(r.getDouble("DISC_AMOUNT"));
            v.setAmountAfterDiscount(r.getDouble("AMOUNT_AFTER_DISCOUNT"));
            v.setTaxPercentage(r.getDouble("TAX_PERCENTAGE"));
            v.setTaxAmount(r.getDouble("TAX_AMOUNT"));
            v.setTotalAmount(r.getDouble("TOTAL_AMOUNT"));
            //from inventory data
            v.setCode(r.getString("CODE"));
            v.setItemName(r.getString("ITEM_NAME"));
            v.setShortName(r.getString("SHORT_NAME"));
            v.setInvType(r.getString("INV_TYPE"));
            v.setGroupName(r.getString("GROUP_NAME"));
            v.setCategoryName(r.getString("CATEGORY_NAME"));
            v.setPacking(r.getInt("PACKING"));
            v.setIsActive(r.getString("IS_ACTIVE"));
            //pos sales voucher data
            v.setLedgerId(r.getLong("LEDGER_ID"));
            v.setLedgerName(r.getString("LEDGER_NAME"));
            v.setGodownId(r.getLong("GODOWN_ID"));
            v.setIoQntySubUnit(r.getInt("IO_QNTY_SUB_UNIT"));
            v.setItemUnit(r.getString("ITEM_UNIT"));
            v.setItemSubUnit(r.getString("ITEM_SUB_UNIT"));
            v.setItemUnitValue(r.getInt("UNIT_VALUE"));
        }
        return v;

    }
}
