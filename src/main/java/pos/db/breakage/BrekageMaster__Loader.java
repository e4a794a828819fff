/*
 * Loads the breakage voucher masters in a date range from VIEW_INV_VOUCHER_MASTER into
 * InvVoucherMaster objects. The callback replaces the list field, and that field is what the
 * method returns.
 */
package pos.db.breakage;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import java.sql.ResultSet;
import java.util.ArrayList;

import pos.model.InvVoucherMaster;

public class BrekageMaster__Loader {

    /**
     * The placeholders are voucher type, then from, then to. ORDER BY ID DESC puts the highest id
     * first.
     */
    String BY_DATE = "SELECT * FROM VIEW_INV_VOUCHER_MASTER WHERE VCH_TYPE = ? AND ( LONGDATE >= ? AND LONGDATE <= ? ) ORDER BY ID DESC";

    ArrayList<InvVoucherMaster> list = new ArrayList<>();

    /**
     * Active breakage vouchers dated from..to (inclusive), newest first.
     */
    public ArrayList<InvVoucherMaster> loadByDate(long from, long to) {
        // The voucher type is fixed to "BREAKAGE"; only the dates come from the caller.
        new DbLoader().setQuery(BY_DATE).bindParam(1, "BREAKAGE").bindParam(2, from).bindParam(3, to)
                .load(new OnLoad() {
                    @Override
                    public void result(ResultSet rs) {
                        // Replaces the field rather than appending to it, so a second call on the
                        // same instance does not stack the rows of the first.
                        list = new Result<>(InvVoucherMaster.class, rs).build().getList();
                    }
                });
        return list;
    }
}
