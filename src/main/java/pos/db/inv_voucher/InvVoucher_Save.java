/*
 * Persists InvVoucher line rows through JDBC: insert binds 37 values from the voucher into
 * QUERY_INSERT and returns the generated key, update binds 33 values plus the row id into
 * QUERY_UPDATE, and Delete, DeleteAll and removeDiscount each run one InvVoucher query bound to a
 * single id. Each method takes its own connection from Kanexon, turns auto-commit off, runs its
 * statement and closes the statement and connection in a finally block. Failures are printed to
 * standard output and show up only in the return value: 0 from insert, false from the others.
 */
package pos.db.inv_voucher;

import data.Kanexon;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import pos.model.InvVoucher;

public class InvVoucher_Save {
    /**
     * Shared by every method and reassigned on each call, so it only ever refers to the connection
     * of the latest call, which is closed by the time that call returns.
     */
    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement statement = null;
    /**
     * Holds the statement of the latest call so the finally block can close it.
     */
    PreparedStatement stmt = null;

    /**
     * Returns the key the database generated for the new row, or 0 when the insert fails or no key
     * comes back; for example, if the driver yields key 57, rs.getLong(1) reads 57 and that is
     * returned.
     */
    public long insert(InvVoucher vch) {
        long VchId = 0;
        try {
            conn = new Kanexon().db();
            // This method never calls commit; the pending insert is committed when the finally
            // block sets auto-commit back to true, because JDBC commits an open transaction when
            // auto-commit mode is changed.
            conn.setAutoCommit(false);
            // Positions 1 to 37 below must follow the placeholder order of QUERY_INSERT; a shifted
            // setter writes a value into the wrong column or makes the execute fail.
            stmt = conn.prepareStatement(vch.QUERY_INSERT, Statement.RETURN_GENERATED_KEYS);
            stmt.setString(1, vch.getVchType());
            stmt.setString(2, vch.getVchNo());
            stmt.setLong(3, vch.getMasterId());
            stmt.setLong(4, vch.getItemId());
            stmt.setString(5, vch.getIoType());
            stmt.setDouble(6, vch.getMrp());
            stmt.setDouble(7, vch.getPricePerUnit());
            stmt.setDouble(8, vch.getVatPercentage());
            stmt.setDouble(9, vch.getVatPerUnit());
            stmt.setDouble(10, vch.getAdvLevyPerUnit());
            stmt.setDouble(11, vch.getFeesPerUnit());
            stmt.setDouble(12, vch.getgFeesPerUnit());
            stmt.setDouble(13, vch.getProductValue());
            stmt.setString(14, vch.getItemCurrency());
            stmt.setDouble(15, vch.getConversionRate());
            stmt.setString(16, vch.getUnit());
            stmt.setString(17, vch.getBatchNo());
            stmt.setInt(18, vch.getQntyBilled());
            stmt.setInt(19, vch.getQntyShipped());
            stmt.setInt(20, vch.getQntyUnbilled());
            stmt.setDouble(21, vch.getQntyBl());
            stmt.setDouble(22, vch.getQntyLpl());      
            stmt.setDouble(23, vch.getVatAmount());
            stmt.setDouble(24, vch.getAdvLevyAmount());
            stmt.setDouble(25, vch.getFees());
            stmt.setDouble(26, vch.getgFees());
            stmt.setDouble(27, vch.getItemTotal());
            stmt.setDouble(28, vch.getBilledAmount());
            stmt.setDouble(29, vch.getShippedAmount());
            stmt.setDouble(30, vch.getUnbilledAmount());
            stmt.setDouble(31, vch.getDiscPercentage());
            stmt.setDouble(32, vch.getDiscAmount());
            stmt.setDouble(33, vch.getAmountAfterDiscount());
            stmt.setDouble(34, vch.getVatPercentage());
            stmt.setDouble(35, vch.getTaxAmount());
            stmt.setDouble(36, vch.getTotalAmount());
            stmt.setString(37, vch.getIsActive());
            stmt.executeUpdate();
            // Only the first generated key is read, so one inserted row is expected.
            rs = stmt.getGeneratedKeys();
            if (rs.next()) {
                VchId = rs.getLong(1);
            }           
        } catch (SQLException ex) {            
            // VchId keeps its initial 0 here, which is the only failure signal the caller
            // receives.
            System.out.println("INV_VOUCHER CANNOT SAVE"+ ex.toString());
        } finally {
            try {
                if (conn != null) {
                    // Must run before conn.close(): switching auto-commit back on is the step that
                    // commits the inserted row.
                    conn.setAutoCommit(true);
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ignore) {
            }
        }
        return VchId;
    }

    /**
     * Returns true once the one-entry batch has executed and been committed, and false on any
     * SQLException; an id that matches no row still commits and returns true.
     */
    public boolean update(InvVoucher vch) {
        System.out.println("Updating: VOUCHER: "+vch.getId()+" | "+vch.getQntyBilled());
        boolean ok = false;
        try {
            conn = new Kanexon().db();
            conn.setAutoCommit(false);
            // Up to position 30 the values match insert, but here 31 and 32 are tax and total, 33
            // is fixed and 34 is the row id, so these must follow QUERY_UPDATE's own placeholder
            // order.
            stmt = conn.prepareStatement(vch.QUERY_UPDATE);
            stmt.setString(1, vch.getVchType());
            stmt.setString(2, vch.getVchNo());
            stmt.setLong(3, vch.getMasterId());
            stmt.setLong(4, vch.getItemId());
            stmt.setString(5, vch.getIoType());
            stmt.setDouble(6, vch.getMrp());
            stmt.setDouble(7, vch.getPricePerUnit());
            stmt.setDouble(8, vch.getVatPercentage());
            stmt.setDouble(9, vch.getVatPerUnit());
            stmt.setDouble(10, vch.getAdvLevyPerUnit());
            stmt.setDouble(11, vch.getFeesPerUnit());
            stmt.setDouble(12, vch.getgFeesPerUnit());
            stmt.setDouble(13, vch.getProductValue());
            stmt.setString(14, vch.getItemCurrency());
            stmt.setDouble(15, vch.getConversionRate());
            stmt.setString(16, vch.getUnit());
            stmt.setString(17, vch.getBatchNo());
            stmt.setInt(18, vch.getQntyBilled());
            stmt.setInt(19, vch.getQntyShipped());
            stmt.setInt(20, vch.getQntyUnbilled());
            stmt.setDouble(21, vch.getQntyBl());
            stmt.setDouble(22, vch.getQntyLpl());
            stmt.setDouble(23, vch.getVatAmount());
            stmt.setDouble(24, vch.getAdvLevyAmount());
            stmt.setDouble(25, vch.getFees());
            stmt.setDouble(26, vch.getgFees());
            stmt.setDouble(27, vch.getItemTotal());
            stmt.setDouble(28, vch.getBilledAmount());
            stmt.setDouble(29, vch.getShippedAmount());
            stmt.setDouble(30, vch.getUnbilledAmount());
            stmt.setDouble(31, vch.getTaxAmount());
            stmt.setDouble(32, vch.getTotalAmount());
            // Every update writes YES here whatever vch.getIsActive() holds.
            stmt.setString(33, "YES"); //IS_ACTIVE
            stmt.setLong(34, vch.getId());
            stmt.addBatch();
            stmt.executeBatch();
            // An explicit commit is needed because auto-commit was switched off above; without it
            // the update is not committed by this method.
            conn.commit();
            
            ok = true;
            
        } catch (SQLException ex) {
            System.out.println("INV_VOUCHER CANNOT UPDATE"+ ex.toString());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                    conn.setAutoCommit(true);
                }
            } catch (SQLException ignore) {
            }
        }
        return ok;
    }

    /**
     * Binds id to QUERY_DELETE and commits; true means the batch ran and committed, not that a
     * matching row existed.
     */
    public boolean Delete(long id) {
        boolean ok = false;
        try {
            conn = new Kanexon().db();
            conn.setAutoCommit(false);
            stmt = conn.prepareStatement(InvVoucher.QUERY_DELETE);
            stmt.setLong(1, id);
            stmt.addBatch();
            stmt.executeBatch();
            conn.commit();
            ok = true;
            System.out.println("Item removed. Voucher Item ID=" + id);
        } catch (SQLException ex) {
            System.out.println("INV_VOUCHER CANNOT BE REMOVED"+ ex.toString());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                    conn.setAutoCommit(true);
                }
            } catch (SQLException ignore) {
            }
        }
        return ok;
    }
    
        /**
         * Same flow as Delete but binds masterId to QUERY_DELETE_ALL; a masterId with no rows
         * still commits and returns true.
         */
        public boolean DeleteAll(long masterId) {
        boolean ok = false;
        try {
            conn = new Kanexon().db();
            conn.setAutoCommit(false);
            stmt = conn.prepareStatement(InvVoucher.QUERY_DELETE_ALL);
            stmt.setLong(1, masterId);
            stmt.addBatch();
            stmt.executeBatch();
            conn.commit();
            ok = true;
            System.out.println("ALL items removed from voucher ="+masterId);
        } catch (SQLException ex) {
            System.out.println("INV_VOUCHER CANNOT BE REMOVED"+ ex.toString());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                    conn.setAutoCommit(true);
                }
            } catch (SQLException ignore) {
            }
        }
        return ok;
    }
        
    /**
     * Runs QUERY_REMOVE_DISCOUNT bound to masterId through executeUpdate and commits; the affected
     * row count is not checked, so success only reports that no SQLException occurred.
     */
    public boolean removeDiscount(long masterId){
        boolean success = false;
        try {
            conn = new Kanexon().db();
            conn.setAutoCommit(false);
            stmt = conn.prepareStatement(InvVoucher.QUERY_REMOVE_DISCOUNT);           
            stmt.setLong(1, masterId);  
            stmt.executeUpdate();
            conn.commit();           
            success = true;
        } catch (SQLException ex) {
            // The message text is the same as in update, so the printed line alone does not show
            // which of the two failed.
            System.out.println("INV_VOUCHER CANNOT UPDATE"+ ex.toString());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                    conn.setAutoCommit(true);
                }
            } catch (SQLException ignore) {
            }
        }
        return success;
    }
}
