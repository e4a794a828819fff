/*
 * Looks up the discount amount recorded on the most recent voucher line for a given item and
 * party, with recency taken as the highest ID, and hands it back as a two-element array.
 */
package pos.db.inv_voucher;

import data.Kanexon;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class InvVoucher_DiscountLoader {

    /**
     * Returns {disc, disc}, with both slots holding the same amount; it is 0 when no voucher line
     * matches or the query fails. The item id binds to the first placeholder and the party id to
     * the second, matching ITEM_ID and LEDGER_ID in the query.
     */
    public double[] getLastDiscount(long partyId, long invId) {
        double disc = 0;

        try {
            conn = new Kanexon().db();

            stmt = conn.prepareStatement(LAST_DISCOUNT_TO_PARTY);
            stmt.setLong(1, invId);
            stmt.setLong(2, partyId);
            rs = stmt.executeQuery();

            if (rs.next()) {
                disc = rs.getDouble("DISC_AMOUNT");
               System.out.println("DISCOUNT AMOUNT BY PARTY :"+disc) ;
            }
        } catch (SQLException ex) {
            System.err.println("Error: " + this.getClass().getName() + " :: " + "getLastDiscount(long partyId, long invId) " + ex.toString());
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
        return new double[]{disc, disc};
    }
    
    

    String LAST_DISCOUNT_TO_PARTY = "SELECT DISC_AMOUNT FROM VIEW_INV_VOUCHER WHERE ITEM_ID = ? AND LEDGER_ID = ? ORDER BY ID DESC FETCH FIRST 1 ROW ONLY";

    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement statement = null;
    PreparedStatement stmt = null;
}
