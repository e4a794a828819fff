/*
 * Fetches one InvVoucherMaster from the inventory voucher master view by ID, by voucher type and
 * number, or by phone number. Each by-method replaces the stored DbLoader, and get() runs the
 * latest one and returns the model its callback builds.
 */
package pos.db.loaders.vchMaster;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import java.sql.ResultSet;

import pos.model.InvVoucherMaster;

public class MasterLoader {

    DbLoader loader;

    String QUERY_BY_ID = "SELECT * FROM VIEW_INV_VOUCHER_MASTER WHERE ID = ?";
    String BY_VCH_NO = "SELECT * FROM VIEW_INV_VOUCHER_MASTER WHERE VCH_TYPE = ? AND VOUCHER_NO = ? ";
    /**
     * Descending ID with FETCH FIRST 1 ROW ONLY yields just the highest-ID master row having that
     * phone number.
     */
    String BY_PHONE_NO = "SELECT * FROM VIEW_INV_VOUCHER_MASTER WHERE PHONE_NO = ? ORDER BY ID DESC FETCH FIRST 1 ROW ONLY";

    InvVoucherMaster master = new InvVoucherMaster();

    public MasterLoader byId(long id) {

        loader = new DbLoader()
                .setQuery(QUERY_BY_ID)
                .bindParam(1, id);

        return this;
    }
    
    
    
    public MasterLoader byVchNo(String vchType,String vchNo) {

        loader = new DbLoader()
                .setQuery(BY_VCH_NO)
                .bindParam(1, vchType)
                .bindParam(2, vchNo);

        return this;
    }
    
    
    public MasterLoader byPhoneNo(String ph) {

        loader = new DbLoader()
                .setQuery(BY_PHONE_NO)
                .bindParam(1, ph);

        return this;
    }

    /**
     * If the callback never runs, master keeps its earlier value, initially an empty
     * InvVoucherMaster.
     */
    public InvVoucherMaster get() {

        loader.load(new OnLoad() {
            @Override
            public void result(ResultSet rs) {

                master = new Result<>(InvVoucherMaster.class)
                        .setResult(rs)
                        .build().getModel();
            }
        });

        return master;
    }

}
