/*
 * Reads sale return master view rows as InvVoucherMaster models within an inclusive LONGDATE
 * range, optionally for one ledger, newest ID first. loadByDate or loadByParty stores a bound
 * DbLoader, then get() runs it and ListLoader replaces the list with the built results.
 */
package pos.db.loaders.sale_return;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import java.sql.ResultSet;
import java.util.ArrayList;

import pos.model.InvVoucherMaster;

public class ProformaLoader implements Queries{
    
    DbLoader loader;
    
    ArrayList<InvVoucherMaster> list ;
    
    Result<InvVoucherMaster> result ;
    
    public ProformaLoader loadByDate(long dateFrom,long dateTo){
        
        loader = new DbLoader()
                .setQuery(LOAD_BY_DATE)
                .bindParam(1, dateFrom)
                .bindParam(2, dateTo);
        
        return this;
    }
    
      /**
       * ledgerId is the first argument but binds as parameter 3, matching where the LEDGER_ID
       * placeholder sits in LOAD_BY_PARTY.
       */
      public ProformaLoader loadByParty(long ledgerId ,long dateFrom,long dateTo){
        
        loader = new DbLoader()
                .setQuery(LOAD_BY_PARTY)
                .bindParam(1, dateFrom)
                .bindParam(2, dateTo)
                .bindParam(3, ledgerId);
        
        return this;
    }
    

    public ArrayList<InvVoucherMaster> get() {      

        // A fresh empty list, returned as is if the callback never fires; loader must already be
        // set by a load method or this call has nothing to run.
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
