/*
 * Loads rows from the inventory voucher view as InvVoucher models: all lines of a master, a
 * master's lines of one IO_TYPE, or one line by ID. A by-method stores a bound DbLoader; getList()
 * runs it for a list and getVoucher() for a single model.
 */
package pos.db.loaders.voucher;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import java.sql.ResultSet;
import java.util.ArrayList;

import pos.model.InvVoucher;

public class VoucherLoader {

    /**
     * Public and static, so this ID query can be read without an instance.
     */
    public static String LOAD_BY_ID = "SELECT * FROM VIEW_INV_VOUCHER WHERE ID = ? ";
    String LOAD_BY_MASTER_N_IO_TYPE = "SELECT * FROM VIEW_INV_VOUCHER WHERE MASTER_ID = ? AND IO_TYPE = ? ORDER BY ID ASC ";
    String LOAD_BY_MASTER_ID =  "SELECT * FROM VIEW_INV_VOUCHER WHERE MASTER_ID = ? ORDER BY ID ASC ";
    DbLoader loader;
    ArrayList<InvVoucher> vList;
    InvVoucher vch = new InvVoucher();

    public VoucherLoader byMasterId(long masterId) {
        loader = new DbLoader().setQuery(LOAD_BY_MASTER_ID)
                .bindParam(1, masterId);
        return this;
    }
    
    public VoucherLoader byMasterId(long masterId,String IOType) {
        loader = new DbLoader().setQuery(LOAD_BY_MASTER_N_IO_TYPE)
                .bindParam(1, masterId)
                .bindParam(2, IOType);
        return this;
    }

    public VoucherLoader byId(long id) {

        loader = new DbLoader().setQuery(LOAD_BY_ID).bindParam(1, id);

        return this;
    }

  /**
   * vList starts null and stays null if the callback does not run.
   */
  public ArrayList<InvVoucher> getList() {
      
      loader.load(new OnLoad() {
            @Override
            public void result(ResultSet rs) {
                vList = new Result<>(InvVoucher.class, rs).build().getList();
            }
        });

         
        return vList;
    }
        /**
         * vch keeps its previous value, first a new InvVoucher, if no callback arrives.
         */
        public InvVoucher getVoucher() {

           loader.load(new OnLoad() {
            @Override
            public void result(ResultSet rs) {

                vch = new Result<>(InvVoucher.class, rs).build().getModel();

            }
        });

 
        return vch;
    }

}
