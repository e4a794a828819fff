/*
 * Rebuilds one INV_STOCK row from its voucher lines instead of adjusting it. reconcile sums the
 * quantity and amount of each IO_TYPE from VIEW_INV_VOUCHER, then writes every counter and the
 * derived stock in one UPDATE on the same connection. When no stock row exists, it inserts one
 * through Stock_Updater_POS.addRow first. The counters are overwritten, not added to, so running
 * it twice gives the same result.
 */
package inventory.db.stock;

import data.Kanexon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Recomputes the INV_STOCK row of one item, batch and godown from the active voucher lines:
 * stock = opening + inward (I) - outward (O) - lost (TL), for quantity and value alike. Lines of
 * vouchers that move no stock (NO_STOCK) are left out.
 */
public class Stock_AutoReconcile {

    /** The IO types of inward, outward and lost lines, in the order of the sums below. */
    static final List<String> IO_TYPES = List.of("I", "O", "TL");
    /** The voucher types that move no stock. */
    static final List<String> NO_STOCK = List.of("PURCHASE ORDER", "PROFORMA");

    String SUMS = "SELECT IO_TYPE, SUM(IO_QNTY_SUB_UNIT), SUM(TOTAL_AMOUNT) FROM VIEW_INV_VOUCHER"
            + " WHERE ITEM_ID = ? AND BATCH_NO = ? AND GODOWN_ID = ? AND VCH_TYPE NOT IN (?, ?) GROUP BY IO_TYPE";
    String UPDATE = "UPDATE INV_STOCK SET INWARD_QNTY = ?, INWARD_VALUE = ?, OUTWARD_QNTY = ?, OUTWARD_VALUE = ?,"
            + " LOST_QNTY = ?, LOST_VALUE = ?, QNTY = OPENING_QNTY + ? - ? - ?, STOCK_VALUE = OPENING_VALUE + ? - ? - ?"
            + " WHERE INV_ID = ? AND BATCH_NO = ? AND GODOWN_ID = ?";

    public void reconcile(long itemId, String batchNo, long godownId) {
        // Slots 0, 1 and 2 hold inward, outward and lost, the positions in IO_TYPES; a type with
        // no lines stays 0.
        int[] q = new int[3];
        double[] v = new double[3];
        try (Connection c = new Kanexon().db()) {
            try (PreparedStatement ps = c.prepareStatement(SUMS)) {
                ps.setLong(1, itemId);
                ps.setString(2, batchNo);
                ps.setLong(3, godownId);
                ps.setString(4, NO_STOCK.get(0));
                ps.setString(5, NO_STOCK.get(1));
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        // An IO type not in the list gives -1 and is ignored.
                        int i = IO_TYPES.indexOf(rs.getString(1));
                        if (i >= 0) {
                            // A SUM over only NULL values is NULL, which getInt and getDouble read
                            // as 0.
                            q[i] = rs.getInt(2);
                            v[i] = rs.getDouble(3);
                        }
                    }
                }
            }
            try (PreparedStatement ps = c.prepareStatement(UPDATE)) {
                for (int i = 0; i < 3; i++) {
                    // Placeholders 1 to 6 are the counter pairs, 7 to 9 the quantities of the QNTY
                    // formula and 10 to 12 the values of the STOCK_VALUE formula. For example,
                    // opening 10, inward 24, outward 5 and lost 1 give QNTY 10 + 24 - 5 - 1 = 28.
                    ps.setInt(2 * i + 1, q[i]);
                    ps.setDouble(2 * i + 2, v[i]);
                    ps.setInt(7 + i, q[i]);
                    ps.setDouble(10 + i, v[i]);
                }
                ps.setLong(13, itemId);
                ps.setString(14, batchNo);
                ps.setLong(15, godownId);
                if (ps.executeUpdate() == 0) {
                    // The parameters stay bound, so the same UPDATE runs again against the new
                    // row. If another thread inserted the row first, that row is the one updated.
                    Stock_Updater_POS.addRow(c, itemId, godownId, batchNo);
                    ps.executeUpdate();
                }
            }
        } catch (SQLException ex) {
            System.err.println("Stock_AutoReconcile " + itemId + " : " + ex);
        }
    }
}
