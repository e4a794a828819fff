/*
 * Builds a DbLoader over VIEW_PURCHASE_MASTER, newest ID first, for an inclusive LONGDATE range
 * and, with loadByParty, one ledger. get() then runs it and maps the rows to InvVoucherMaster
 * through Result. One of the load methods must be called before get(), since loader is null until
 * then.
 */
package pos.db.loaders.purchase;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import java.sql.ResultSet;
import java.util.ArrayList;

import pos.model.InvVoucherMaster;

public class PurchaseLoader implements Queries {

    DbLoader loader;

    ArrayList<InvVoucherMaster> list;

    Result<InvVoucherMaster> result;

    public PurchaseLoader loadByDate(long dateFrom, long dateTo) {

        loader = new DbLoader()
                .setQuery(LOAD_BY_DATE)
                .bindParam(1, dateFrom)
                .bindParam(2, dateTo);

        return this;
    }

    /**
     * ledgerId comes first here but is bound third, matching LEDGER_ID after the two dates in
     * LOAD_BY_PARTY.
     */
    public PurchaseLoader loadByParty(long ledgerId, long dateFrom, long dateTo) {

        loader = new DbLoader()
                .setQuery(LOAD_BY_PARTY)
                .bindParam(1, dateFrom)
                .bindParam(2, dateTo)
                .bindParam(3, ledgerId);

        return this;
    }

    public ArrayList<InvVoucherMaster> get() {

        list = new ArrayList<>();
        loader.load(new ListLoader());

        return list;
    }

    class ListLoader implements OnLoad {

        @Override
        public void result(ResultSet rs) {
            result = new Result(InvVoucherMaster.class, rs).build();
            list = result.getList();
        }
    }

    InvVoucherMaster master = new InvVoucherMaster();

}
