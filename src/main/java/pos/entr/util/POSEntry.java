/*
 * Saves counter sale voucher rows and their master to the INV_VOUCHER and INV_VOUCHER_MASTER
 * tables. setVoucher must be called before addItem, updateItem or deleteItem, which all work on
 * ivch. addItem on an unsaved master (id 0) first inserts the master, gives it the next serial and
 * voucher number, and then calls addItem again. Each successful row insert, update or delete ends
 * in updateMaster, which rewrites the master on its own thread, then updates the ledger and
 * notifies the observer.
 */
package pos.entr.util;

import app.db.query.DbLoader;
import app.db.query.DbQuery;
import app.db.query.DbUpdater;
import app.db.query.ModelLoader;
import app.db.query.OnLoad;
import app.db.query.OnUpdate;
import app.db.query.Result;

import java.sql.ResultSet;
import java.util.Map;

import pos.db.pos.Map__Voucher;
import pos.db.pos.Map__VoucherMaster;
import pos.hack.common.POS_Ledger;
import pos.model.InvVoucher;
import pos.model.InvVoucherMaster;

public class POSEntry {
    POS_Observer observer;
    POS_Components components;
    InvVoucherMaster master;
    InvVoucher ivch;
    
    public POSEntry(POS_Components components,POS_Observer observer){
        this.components = components; 
        this.observer = observer;
        // The master is read once, here, so every call on this object works on that same master.
        this.master = components.getMaster();
    }
    
    public POSEntry setVoucher(InvVoucher vch){
        ivch = vch;
        return this;
    }
    
    public synchronized void addItem(){
        // With no master row yet, addMaster inserts it and calls addItem again once the id and
        // voucher number are set, so the row is saved on that second pass.
        if (master.getId() == 0 ){
            addMaster();
            return;
        }
        // Each row repeats its master's id, date, voucher number, type and godown.
        ivch.setMasterId(master.getId()); 
        ivch.setLongDate(master.getLongDate());
        ivch.setVchNo(master.getVoucherNo());
        ivch.setVchType(master.getVchType());
        ivch.setGodownId(master.getGodownId());
        Map__Voucher voucher = new Map__Voucher(ivch);
        DbQuery dbQuery = new DbQuery("INV_VOUCHER").build(voucher.getInsert());
        DbUpdater updater = new DbUpdater().setQuery(dbQuery.getQuery(), true).bindParam(dbQuery.getColumnValues());
        // On the insert path, success receives the new row id; it is stored in ivch before the
        // master is rewritten.
        updater.execute(new OnUpdate.OnExecuteID() {
            @Override
            public void success(long id) {
                ivch.setId(id);
                updateMaster();
            }
        });
    }

    /**
     * Does not check for an unsaved master; it expects ivch to be a row that has already been
     * saved.
     */
    public synchronized void  updateItem(){
        ivch.setMasterId(master.getId()); 
        ivch.setLongDate(master.getLongDate()); 
        ivch.setVchNo(master.getVoucherNo()); 
        ivch.setVchType(master.getVchType());
        ivch.setGodownId(master.getGodownId());
        Map__Voucher voucher = new Map__Voucher(ivch);
        Map[] mVch = voucher.getUpdateById();
        DbQuery dbQuery = new DbQuery("INV_VOUCHER").build(mVch[0],mVch[1]);
        DbUpdater updater = new DbUpdater().setQuery(dbQuery.getQuery()).bindParam(dbQuery.getColumnValues()).bindParam(dbQuery.getParamValues());
        updater.execute(new OnUpdate.OnExecuteOK() {
            @Override
            public void success(boolean ok) {
                updateMaster();
            }
        });
    }
    
    public void deleteItem(){
        Map__Voucher voucher = new Map__Voucher(ivch);
        Map[] mVch = voucher.getDeleteById();
        DbQuery dbQuery = new DbQuery("INV_VOUCHER").build(mVch[0],mVch[1]);
        DbUpdater updater = new DbUpdater().setQuery(dbQuery.getQuery()).bindParam(dbQuery.getColumnValues()).bindParam(dbQuery.getParamValues());
        updater.execute(new OnUpdate.OnExecuteOK() {
            @Override
            public void success(boolean ok) {
              updateMaster();
            }
        });
    }
    
    public synchronized void addMaster(){
        Map__VoucherMaster vchMaster = new Map__VoucherMaster(master);
        DbQuery dbQuery = new DbQuery("INV_VOUCHER_MASTER").build(vchMaster.getInsert());
        DbUpdater updater = new DbUpdater().setQuery(dbQuery.getQuery(), true).bindParam(dbQuery.getColumnValues());
        updater.execute(new OnUpdate.OnExecuteID() {
            @Override
            public void success(long id) {
                // An id of 0 means no new master id came back; the master stays unsaved and the
                // pending item is not added.
                if (id == 0){
                    return;
                }
                master.setId(id);
                System.out.println("Master id: " + master.getId());
                createVchNo(new ModelLoader<InvVoucherMaster>() {
                    @Override
                    public void load(InvVoucherMaster loaded) {
                        // One above the highest serial for this voucher type and year; if that
                        // maximum is 41 and fYear is F1, slNo is 42 and the voucher number is
                        // F1/42.
                        int slNo = loaded.getSlNo() + 1;
                        master.setSlNo(slNo);
                        master.setVoucherNo(master.getfYear() + "/" + slNo);
                        addItem();
                    }
                });
            }
        });
    }
    
    public synchronized void updateMaster(){
        // Each call starts a new thread. The threads of one screen run one at a time, and not
        // while POS_Components.calculateMaster changes the master: both hold the components.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                synchronized (components) {
                    Map__VoucherMaster vchMaster = new Map__VoucherMaster(master);
                    Map[] maps = vchMaster.getUpdate();
                    DbQuery dbQuery = new DbQuery("INV_VOUCHER_MASTER").build(maps[0],maps[1]);
                    DbUpdater updater = new DbUpdater().setQuery(dbQuery.getQuery()).bindParam(dbQuery.getColumnValues()).bindParam(dbQuery.getParamValues());
                    updater.execute(new OnUpdate.OnExecuteOK()  {
                        @Override
                        public void success(boolean ok) {
                            // A failed update stops here, so neither the ledger nor the observer
                            // sees it.
                            if (!ok){return;}
                            System.out.println("Master Updated : " + master.getId()); 
                            updateLedger();
                            observer.notifyMaster(master);
                        }
                    });
                }
            }
        };
        new Thread(r).start();
    }
    
    public void updateLedger(){
       new POS_Ledger(master).updateLedger(components.getLedgerVchType());
    }
    
    /**
     * Finds the highest SL_NO among masters of the same voucher type and financial year and passes
     * the resulting model to mLoader.
     */
    private void createVchNo(final ModelLoader<InvVoucherMaster> mLoader){
        String QUERY = "SELECT MAX(SL_NO) AS SL_NO FROM INV_VOUCHER_MASTER "
                    + "WHERE VCH_TYPE = ? AND FYEAR = ?  ";
        DbLoader loader = new DbLoader().setQuery(QUERY)
                    .bindParam(1,master.getVchType())
                    .bindParam(2, master.getfYear());
        loader.load(new OnLoad() {
            @Override
            public void result(ResultSet rs) {
               Result<InvVoucherMaster> result = new Result(InvVoucherMaster.class).setResult(rs).build();
               mLoader.load(result.getModel());
            }
        });
    }
}
