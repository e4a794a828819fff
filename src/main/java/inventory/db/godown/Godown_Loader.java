/*
 * Reads every INV_GODOWN row into InvGodown models; columns without a matching Column setter are
 * ignored.
 */
package inventory.db.godown;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import inventory.model.InvGodown;

import java.sql.ResultSet;
import java.util.ArrayList;

public class Godown_Loader {

    ArrayList<InvGodown> list = new ArrayList<>();

    /**
     * Every godown, by id.
     */
    public ArrayList<InvGodown> getGodownList() {
        new DbLoader().setQuery("SELECT * FROM INV_GODOWN ORDER BY ID")
                .load(new OnLoad() {
                    @Override
                    public void result(ResultSet rs) {
                        // Runs before load returns. If the query fails, this is skipped and the
                        // list of the previous call is returned.
                        list = new Result<>(InvGodown.class, rs).build().getList();
                    }
                });
        return list;
    }
}
