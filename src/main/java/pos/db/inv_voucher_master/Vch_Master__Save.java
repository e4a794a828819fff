/*
 * Writes a new voucher header and its first tax summary row over one connection with auto-commit
 * turned off. All three writes are committed together or rolled back together. The stmt field is
 * closed and reused for each step. Auto-commit is restored before the connection is closed, on
 * both the success and the failure path.
 */
package pos.db.inv_voucher_master;

import data.Kanexon;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import pos.model.InvVoucherMaster;

public class Vch_Master__Save {

    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement statement = null;
    PreparedStatement stmt = null;
    PreparedStatement taxStmt = null;

    /**
     * Inserts the master, renumbers it and adds a zeroed tax summary row as one transaction,
     * returning the same ivm with id, slNo and voucherNo filled in. On an SQL error all of it is
     * rolled back and the id is 0.
     */
    public InvVoucherMaster insertVoucherMaster(InvVoucherMaster ivm) {

        // Stays 0 when the driver returns no generated key; the later steps use this value as it
        // stands.
        long id = 0;
        try {
            conn = new Kanexon().db();
            // With auto-commit off, the insert, the renumbering update and the tax row form one
            // transaction, ended by the commit or rollback below.
            conn.setAutoCommit(false);
            // RETURN_GENERATED_KEYS lets getGeneratedKeys read the new ID. The 45 bindings that
            // follow must stay in the column order of InvVoucherMaster.QUERY_INSERT.
            stmt = conn.prepareStatement(InvVoucherMaster.QUERY_INSERT, Statement.RETURN_GENERATED_KEYS);
            stmt.setString(1, ivm.getfYear());
            stmt.setString(2, ivm.getVchType());
            // The SL_NO and VOUCHER_NO written here are provisional; both are overwritten by the
            // update after the MAX query.
            stmt.setInt(3, ivm.getSlNo());
            stmt.setString(4, ivm.getPrefix());
            stmt.setString(5, ivm.getVoucherNo());
            stmt.setLong(6, ivm.getLongDate());
            stmt.setLong(7, ivm.getLedgerId());
            stmt.setString(8, ivm.getOrderNo());
            stmt.setString(9, ivm.getOrderDate());
            stmt.setString(10, ivm.getName());
            stmt.setString(11, ivm.getAddress());
            stmt.setString(12, ivm.getPhoneNo());
            stmt.setString(13, ivm.getBillNo());
            stmt.setString(14, ivm.getBillDate());
            stmt.setString(15, ivm.getConverted());
            stmt.setString(16, ivm.getWeight());
            stmt.setInt(17, ivm.getPkt());
            stmt.setString(18, ivm.getDeliveryMode());
            stmt.setString(19, ivm.getDeliveryAddress());
            stmt.setString(20, ivm.getDeliveryNote());
            stmt.setString(21, ivm.getOtherNote());
            stmt.setDouble(22, ivm.getTotalAmountBilled());
            stmt.setDouble(23, ivm.getTotalAmountShipped());
            stmt.setDouble(24, ivm.getTotalAmountUnbilled());
            stmt.setDouble(25, ivm.getItemTotal());
            stmt.setDouble(26, ivm.getDiscountPercentage());
            stmt.setDouble(27, ivm.getDiscountAmount());
            stmt.setDouble(28, ivm.getAmountAfterDiscount());
            stmt.setDouble(29, ivm.getTaxAmount());
            stmt.setString(30, ivm.getOtherCharge());
            stmt.setDouble(31, ivm.getChargedAmount());
            stmt.setDouble(32, ivm.getAdjustment());
            stmt.setDouble(33, ivm.getRoundOff());
            stmt.setDouble(34, ivm.getGrandTotal());
            stmt.setString(35, ivm.getCreateBy());
            stmt.setLong(36, ivm.getCreateOn());
            stmt.setString(37, ivm.getModifyBy());
            stmt.setLong(38, ivm.getModifyOn());
            stmt.setLong(39, ivm.getGodownId());
            stmt.setString(40, ivm.getCategory());
            stmt.setInt(41, ivm.getItemQnty());
            stmt.setDouble(42, ivm.getMRPTotal());
            stmt.setDouble(43, ivm.getProductTotal());
            stmt.setDouble(44, ivm.getItemDiscount());
            stmt.setString(45, ivm.getIsActive());
            stmt.executeUpdate();
            rs = stmt.getGeneratedKeys();
            if (rs.next()) {
                id = rs.getLong(1);
                ivm.setId(id);
            }

            // MAX runs after the insert, inside the same transaction, so it already sees this
            // row's provisional SL_NO. For example, with existing serials up to 7 and a
            // provisional 0, the result is 8. A provisional 10 would give 11 instead.
            String querySelectMaxSl = "SELECT MAX(SL_NO) AS SL_NO FROM "
                    + "INV_VOUCHER_MASTER "
                    + "WHERE VCH_TYPE = ? "
                    + "AND FYEAR = ? ";
            // Each statement is closed before the field is reassigned, because finally closes only
            // the last one held.
            stmt.close();
            stmt = conn.prepareStatement(querySelectMaxSl);
            stmt.setString(1, ivm.getVchType());
            stmt.setString(2, ivm.getfYear());
            rs = stmt.executeQuery();
            // getInt reads an SQL NULL as 0, so an empty type and year would start numbering at 1.
            int SlNo = 0;
            if (rs.next()) {
                SlNo = rs.getInt("SL_NO");
            }
            ivm.setSlNo(SlNo + 1);
            // The voucher number joins the financial year and the serial with a slash, so fYear
            // "FY1" with serial 8 gives "FY1/8".
            ivm.setVoucherNo(ivm.getfYear() + "/" + ivm.getSlNo());

            String queryUpdate = "UPDATE INV_VOUCHER_MASTER SET "
                    + "SL_NO = ?, VOUCHER_NO = ? "
                    + "WHERE ID = ? ";

            stmt.close();
            stmt = conn.prepareStatement(queryUpdate);
            stmt.setInt(1, ivm.getSlNo());
            stmt.setString(2, ivm.getVoucherNo());
            // The generated key from the first insert limits the update to the new row.
            stmt.setLong(3, id);
            stmt.executeUpdate();

            // All five amount columns start at zero, the row is marked "YES" for active, and
            // TAX_IO is taken from the voucher.
            String query = "INSERT INTO INV_VOUCHER_TAX_SUMMARY "
                    + "(MASTER_ID , TAX_IO , ADV_LEVY , FEES , VAT , TCS , TOTAL_TAX , IS_ACTIVE) "
                    + " VALUES "
                    + "( ? , ? , ? , ? , ? , ? , ? , ?) ";

            taxStmt = conn.prepareStatement(query);

            taxStmt.setLong(1, id);
            taxStmt.setString(2, ivm.getTaxIo());
            taxStmt.setDouble(3, 0);
            taxStmt.setDouble(4, 0);
            taxStmt.setDouble(5, 0);
            taxStmt.setDouble(6, 0);
            taxStmt.setDouble(7, 0);
            taxStmt.setString(8, "YES");
            taxStmt.executeUpdate();

            // Only here do the insert, update and tax row become permanent together.
            conn.commit();

        } catch (SQLException ex) {
            System.out.println("Failed to insert on INV_VOUCHER_MASTER" + ex.toString());
            // An id of 0 signals failure to the caller. slNo and voucherNo may still hold the new
            // values even though the rows were rolled back.
            ivm.setId(0);
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException exe) {
                System.out.println("Fatal Error: " + exe.toString());
            }
        } finally {
            try {
                if (conn != null) {
                    // Auto-commit is switched back on before the connection is closed.
                    conn.setAutoCommit(true);
                }
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (taxStmt != null) {
                    taxStmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
                System.out.println("Failed to close the resources while inserting into INV_VOUCHER_MASTER. " + ex.toString());
            }
        }

        // Returns the same object that was passed in, now changed in place.
        return ivm;

    }

}
