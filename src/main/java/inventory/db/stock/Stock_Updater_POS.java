/*
 * Applies incremental stock movements to one row. Each public method turns the flag into a sign
 * for the movement counter and passes update the direction the stock moves. update adds both in
 * one UPDATE; when no row matches, it inserts one through addRow and runs the UPDATE again. The
 * instance's item, godown and batch select the row.
 */
package inventory.db.stock;

import data.Kanexon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Moves the INV_STOCK row of one item, godown and batch. flag means "stock goes up": inward with
 * true adds to inward and stock; outward and lost with false add to their counter and take from
 * stock, with true they give it back. Each change is one UPDATE, so concurrent calls add up.
 */
public class Stock_Updater_POS {

    long itemId, godownId;
    String batchNo;

    public Stock_Updater_POS(long itemId, long godownId, String batchNo) {
        this.itemId = itemId;
        this.godownId = godownId;
        this.batchNo = batchNo;
    }

    public void updateInward(int qnty, double value, boolean flag) {
        // For example, updateInward(12, 600, true) adds 12 and 600 to both inward and stock; with
        // false it takes them off both.
        int s = flag ? 1 : -1;
        update("INWARD", s * qnty, s * value, 1);
    }

    public void updateOutward(int qnty, double value, boolean flag) {
        // For example, updateOutward(5, 250, false) makes s 1, so outward grows by 5 and stockSign
        // -1 takes 5 from stock. With true, outward shrinks by 5 and stock gets 5 back.
        int s = flag ? -1 : 1;
        update("OUTWARD", s * qnty, s * value, -1);
    }

    public void updateLost(int qnty, double value, boolean flag) {
        int s = flag ? -1 : 1;
        update("LOST", s * qnty, s * value, -1);
    }

    /**
     * Adds qnty and value to the movement counter col and stockSign times them to the stock.
     */
    private void update(String col, int qnty, double value, int stockSign) {
        // col is always one of the three fixed names passed by the methods above, so only those
        // column names ever reach the SQL text.
        String sql = "UPDATE INV_STOCK SET " + col + "_QNTY = " + col + "_QNTY + ?, " + col + "_VALUE = " + col
                + "_VALUE + ?, QNTY = QNTY + ?, STOCK_VALUE = STOCK_VALUE + ? WHERE INV_ID = ? AND GODOWN_ID = ? AND BATCH_NO = ?";
        try (Connection c = new Kanexon().db(); PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setInt(1, qnty);
            ps.setDouble(2, value);
            ps.setInt(3, stockSign * qnty);
            ps.setDouble(4, stockSign * value);
            ps.setLong(5, itemId);
            ps.setLong(6, godownId);
            ps.setString(7, batchNo);
            if (ps.executeUpdate() == 0) {
                addRow(c, itemId, godownId, batchNo);
                // The bound parameters are reused for the second run.
                ps.executeUpdate();
            }
        } catch (SQLException ex) {
            System.err.println("Stock_Updater_POS " + col + " : " + ex);
        }
    }

    /**
     * Inserts the zero stock row; a row another thread inserted first is kept.
     */
    static void addRow(Connection c, long itemId, long godownId, String batchNo) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO INV_STOCK (INV_ID, GODOWN_ID, BATCH_NO) VALUES (?, ?, ?)")) {
            ps.setLong(1, itemId);
            ps.setLong(2, godownId);
            ps.setString(3, batchNo);
            ps.executeUpdate();
        } catch (SQLException ex) {
            // 23505 is the standard SQLState for a unique-constraint violation. It is swallowed so
            // an existing row is kept; any other error propagates.
            if (!"23505".equals(ex.getSQLState())) throw ex;
        }
    }
}
