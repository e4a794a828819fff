/*
 * Looks up the VIEW_INVENTORY row of one item, godown and batch.
 */
package inventory.db.master;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import inventory.model.ViewInventory;

import java.sql.ResultSet;

public class InventoryLoader {

    String BY_ITEM = "SELECT * FROM VIEW_INVENTORY WHERE ITEM_ID = ? AND GODOWN_ID = ? AND BATCH_NO = ?";

    ViewInventory inventory = new ViewInventory();

    /**
     * The item's batch with the stock of that godown; a blank ViewInventory when there is none.
     */
    public ViewInventory getInventory(long itemId, long godownId, String batchNo) {
        // Indexes 1 to 3 follow the placeholder order of BY_ITEM: item, godown, batch.
        new DbLoader().setQuery(BY_ITEM).bindParam(1, itemId).bindParam(2, godownId).bindParam(3, batchNo)
                .load(new OnLoad() {
                    @Override
                    public void result(ResultSet rs) {
                        // Only the first row is kept. If the query fails, this is skipped and the
                        // previous inventory, blank at first, is returned.
                        inventory = new Result<>(ViewInventory.class, rs).build().getModel();
                    }
                });
        return inventory;
    }
}
