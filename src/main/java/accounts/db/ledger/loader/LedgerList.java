/*
 * Lists the active ledgers of one group in two steps: getByGroup prepares the query, then get runs
 * it and returns the mapped rows.
 */
package accounts.db.ledger.loader;

import accounts.models.Ledgers;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import java.sql.ResultSet;
import java.util.ArrayList;

public class LedgerList {

    String BY_GROUP = Ledgers.QUERY_SELECT + " WHERE L.LEDGER_GROUP = ? AND L.IS_ACTIVE = 'YES' ORDER BY L.LEDGER_NAME";

    /**
     * Stays null until getByGroup runs, so get must be called after it.
     */
    DbLoader loader;
    ArrayList<Ledgers> list = new ArrayList<>();

    /**
     * Active ledgers of that LEDGER_GROUP (1 parties, 2 accounts, 3 duties and taxes), by name.
     */
    public LedgerList getByGroup(long ledgerGroup) {
        loader = new DbLoader().setQuery(BY_GROUP).bindParam(1, ledgerGroup);
        return this;
    }

    public ArrayList<Ledgers> get() {
        loader.load(new OnLoad() {
            @Override
            public void result(ResultSet rs) {
                // Replaces the list rather than adding to it, so each get returns only the rows of
                // that run.
                list = new Result<>(Ledgers.class, rs).build().getList();
            }
        });
        return list;
    }
}
