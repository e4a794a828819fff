/*
 * Computes two totals from VIEW_INV_VOUCHER for one voucher type over an inclusive LONGDATE range:
 * the sum of IO_QNTY_SUB_UNIT, and the count of distinct ITEM_ID values. Both public methods pass
 * their SQL to runQuery. runQuery opens a new Kanexon connection on each call, binds type, from
 * and to in that order, and reads the TOTAL column.
 */
package pos.db.loaders.items;

import data.Kanexon;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class ItemSummary {

    public ItemSummary(String VCH_TYPE) {
        this.VCH_TYPE = VCH_TYPE;
    }

    public int getTotalQnty(long f, long t) {
        return runQuery(TOTAL_QNTY, f, t);
    }

    public int getTotalItem(long f, long t) {
        return runQuery(TOTAL_ITEM, f, t);
    }

    /**
     * On SQLException it shows a dialog and returns 0, so failure looks like an empty range. For
     * example, (100, 200) includes rows at 100 and at 200, and COALESCE gives 0 when none match.
     */
    private int runQuery(String query, long f, long t) {
        int total = 0;
        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(query);
            stmt.setString(1, VCH_TYPE);
            stmt.setLong(2, f);
            stmt.setLong(3, t);
            rs = stmt.executeQuery();

            if (rs.next()) {
                total = rs.getInt("TOTAL");
            }

        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "" + ex);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
            }
        }

        return total;
    }

    String TOTAL_QNTY = "SELECT COALESCE(SUM(IO_QNTY_SUB_UNIT), 0) AS TOTAL FROM VIEW_INV_VOUCHER WHERE  VCH_TYPE = ? AND (LONGDATE >= ? AND LONGDATE <= ?)";
    String TOTAL_ITEM = "SELECT COUNT (DISTINCT ITEM_ID) AS TOTAL FROM VIEW_INV_VOUCHER WHERE  VCH_TYPE = ? AND (LONGDATE >= ? AND LONGDATE <= ?)";

    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement statement = null;
    PreparedStatement stmt = null;

    private String VCH_TYPE = "SALE";

}
