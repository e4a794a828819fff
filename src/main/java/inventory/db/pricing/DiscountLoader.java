/*
 * Reads the two discount figures of one item batch in one godown from VIEW_INVENTORY.
 */
package inventory.db.pricing;

import app.db.query.DbLoader;
import app.db.query.OnLoad;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DiscountLoader {

    String DISCOUNT = "SELECT SALE_DISC, OTHER_DISC FROM VIEW_INVENTORY WHERE ITEM_ID = ? AND BATCH_NO = ? AND GODOWN_ID = ?";

    /**
     * {sale discount, other discount}, both per sub unit; {0, 0} when the batch has no price row.
     */
    public double[] getDiscount(long itemId, String batchNo, long godownId) {
        // An array rather than two locals, because the anonymous callback can only write through a
        // captured reference. The zeros remain when no row is found or the query fails.
        double[] disc = {0, 0};
        new DbLoader().setQuery(DISCOUNT).bindParam(1, itemId).bindParam(2, batchNo).bindParam(3, godownId).load(new OnLoad() {
            @Override
            public void result(ResultSet rs) {
                try {
                    // Only the first row is read; getDouble gives 0 for a NULL discount.
                    if (rs.next()) {
                        disc[0] = rs.getDouble("SALE_DISC");
                        disc[1] = rs.getDouble("OTHER_DISC");
                    }
                } catch (SQLException ex) {
                    System.err.println("DiscountLoader : " + ex);
                }
            }
        });
        return disc;
    }
}
