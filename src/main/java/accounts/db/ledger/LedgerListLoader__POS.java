/*
 * Loads one ledger by id, with its first address, through DbLoader and Result.
 */
package accounts.db.ledger;

import accounts.models.Ledgers;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import java.sql.ResultSet;

public class LedgerListLoader__POS {

    Ledgers ledger = new Ledgers();

    /**
     * A blank Ledgers when there is no such ledger.
     */
    public Ledgers LoadDataById(long ledgerId) {
        new DbLoader().setQuery(Ledgers.QUERY_SELECT + " WHERE L.ID = ?").bindParam(1, ledgerId)
                .load(new OnLoad() {
                    @Override
                    public void result(ResultSet rs) {
                        // DbLoader calls this before load returns, so ledger already holds the
                        // mapped row when the method returns it.
                        ledger = new Result<>(Ledgers.class, rs).build().getModel();
                    }
                });
        return ledger;
    }
}
