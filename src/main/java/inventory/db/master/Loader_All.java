/*
 * Searches the stock view of one godown for items to sell, by a fragment of their code or name.
 */
package inventory.db.master;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import inventory.model.ViewInventory;

import java.sql.ResultSet;
import java.util.ArrayList;

public class Loader_All {

    String FOR_SALE = "SELECT * FROM VIEW_INVENTORY WHERE GODOWN_ID = ?"
            + " AND ( UPPER(ITEM_CODE) LIKE ? OR UPPER(ITEM_NAME) LIKE ? ) ORDER BY ITEM_NAME, PACKING";

    ArrayList<ViewInventory> list = new ArrayList<>();

    /**
     * Items of that godown whose code or name contains the (upper-case) text, one per batch.
     */
    public ArrayList<ViewInventory> getItemsForSale(String search, long godownId) {
        // The text is wrapped in % and used as it is, so its own % or _ also act as wildcards, and
        // an empty search matches every item; RUM becomes %RUM%. Only the columns are upper-cased,
        // so the caller must pass upper-case text.
        String like = "%" + search + "%";
        // The same pattern fills both LIKE placeholders.
        new DbLoader().setQuery(FOR_SALE).bindParam(1, godownId).bindParam(2, like).bindParam(3, like)
                .load(new OnLoad() {
                    @Override
                    public void result(ResultSet rs) {
                        list = new Result<>(ViewInventory.class, rs).build().getList();
                    }
                });
        return list;
    }
}
