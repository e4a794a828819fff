/*
 * Updates existing INV_VOUCHER_MASTER rows through DbUpdater and reports the outcome as a boolean.
 * UpdateExtra builds its statement from the two maps that Map__VoucherMaster produces for the held
 * master. UpdateConvert changes only the CONVERTED column of the id it is given. Both methods
 * return the success field as the update callback leaves it.
 */
package pos.db.inv_voucher_master;

import app.db.query.DbQuery;
import app.db.query.DbUpdater;
import app.db.query.OnUpdate;

import java.util.Map;

import pos.db.pos.Map__VoucherMaster;
import pos.model.InvVoucherMaster;

public class Vch_Master__Updater {

    InvVoucherMaster VchMaster;
    long MasterId;

    public Vch_Master__Updater(InvVoucherMaster VchMaster, long MasterId) {
        this.VchMaster = VchMaster;
        this.MasterId = MasterId;
    }

    public Vch_Master__Updater(InvVoucherMaster VchMaster) {
        this.VchMaster = VchMaster;
    }

    public boolean UpdateExtra() {
        Map[] maps = new Map__VoucherMaster(VchMaster).getUpdate();
        // The two maps from getUpdate are passed in order to DbQuery.build for INV_VOUCHER_MASTER.
        DbQuery dbQuery = new DbQuery("INV_VOUCHER_MASTER").build(maps[0], maps[1]);

        // Column values are bound first, then parameter values; this order must match the
        // placeholders that DbQuery produced.
        DbUpdater updater = new DbUpdater()
                .setQuery(dbQuery.getQuery())
                .bindParam(dbQuery.getColumnValues())
                .bindParam(dbQuery.getParamValues());

        updater.execute(new OnUpdate.OnExecuteOK() {
            @Override
            public void success(boolean ok) {
                success = ok;
                if (!ok) {
                    return;
                }
                System.out.println("Master Updated : " + VchMaster.getId());
            }
        });
        // The field is shared with UpdateConvert on the same instance; the callback sets it either way.
        return success;
    }

    public InvVoucherMaster getMaster() {
        return VchMaster;
    }

    /**
     * Starts false and holds whatever the most recent update callback on this instance set.
     */
    boolean success = false;

    public boolean UpdateConvert(long masterId, String convert) {

        String QUERY_UPDATE_CONVERT = "UPDATE INV_VOUCHER_MASTER "
                + "SET CONVERTED = ? "
                + "WHERE ID = ? ";
        DbUpdater updater = new DbUpdater();
        // Bind order follows the placeholders: convert for CONVERTED, then masterId for ID.
        updater.setQuery(QUERY_UPDATE_CONVERT)
                .bindParam(convert)
                .bindParam(masterId);

        updater.execute(new OnUpdate.OnExecuteOK() {
            @Override
            public void success(boolean ok) {
                success = ok;
            }
        });
        return success;
    }

}
