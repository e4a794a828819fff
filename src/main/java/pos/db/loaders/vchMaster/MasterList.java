/*
 * Lists InvVoucherMaster rows from the inventory voucher master view for an inclusive LONGDATE
 * range, optionally narrowed to one CATEGORY, in descending ID order. Either byDate overload
 * stores a bound DbLoader, and get() runs it and returns the list its callback builds.
 */
package pos.db.loaders.vchMaster;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import java.sql.ResultSet;
import java.util.ArrayList;

import pos.model.InvVoucherMaster;

public class MasterList {

    DbLoader loader;

    String BY_DATE = "SELECT * FROM VIEW_INV_VOUCHER_MASTER"
            + " WHERE LONGDATE >= ? AND LONGDATE <= ? ORDER BY ID DESC";

    String BY_CATEGORY = "SELECT * FROM VIEW_INV_VOUCHER_MASTER"
            + " WHERE CATEGORY = ? AND ( LONGDATE >= ? AND LONGDATE <= ? ) ORDER BY ID DESC";

    InvVoucherMaster master = new InvVoucherMaster();
    ArrayList<InvVoucherMaster> list = new ArrayList<>();

    /**
     * Category binds first because CATEGORY is the first placeholder in BY_CATEGORY; the two dates
     * follow as parameters 2 and 3.
     */
    public MasterList byDate(String category,long dateFrom, long dateTo) {

        loader = new DbLoader()
                .setQuery(BY_CATEGORY)
                .bindParam(1, category)
                .bindParam(2, dateFrom)
                .bindParam(3, dateTo);

        return this;
    }
    
    public MasterList byDate(long dateFrom, long dateTo) {

        loader = new DbLoader()
                .setQuery(BY_DATE)
                .bindParam(1, dateFrom)
                .bindParam(2, dateTo);

        return this;
    }

    /**
     * list is not reset here, so if the callback does not run, the previous list is returned,
     * which starts out empty.
     */
    public ArrayList<InvVoucherMaster> get() {

        loader.load(new OnLoad() {
            @Override
            public void result(ResultSet rs) {
                list = new Result<>(InvVoucherMaster.class, rs).build().getList();
            }
        });

        return list;
    }

}
