/*
 * Mirrors an outward transfer voucher into a TRANSFER-IN voucher for the other godown and
 * reconciles stock for the moved items. The constructor takes the outward master. build loads any
 * existing TRANSFER-IN master with the same voucher number and overwrites its fields from the
 * outward one. addMaster inserts that master only when it has no id. reconcileInward then replaces
 * every inward row under it with copies of the outward rows and reconciles each item. Calls must
 * keep that order, since later steps read master.getId().
 */
package pos.entr.util;

import app.db.query.DbQuery;
import app.db.query.DbUpdater;
import app.db.query.OnUpdate;

import inventory.db.stock.Stock_AutoReconcile;

import java.util.ArrayList;
import java.util.Map;

import pos.db.inv_voucher.InvVoucher_Loader;
import pos.db.loaders.vchMaster.MasterLoader;
import pos.db.loaders.voucher.VoucherLoader;
import pos.db.pos.Map__Voucher;
import pos.db.pos.Map__VoucherMaster;
import pos.model.InvVoucher;
import pos.model.InvVoucherMaster;

public class Transfer_Reconcile {


	public Transfer_Reconcile(InvVoucherMaster oMaster){
		
		this.outMaster = oMaster;
	}
	
	public Transfer_Reconcile build(){
		
		master = new MasterLoader().byVchNo(VOUCHER_TYPE, this.outMaster.getVoucherNo()).get();
		System.out.println("MasterID: " + master.getId());
		master.setLedgerId(outMaster.getLedgerId());
		master.setLedgerName("STOCK IN HAND");
		master.setfYear(outMaster.getfYear());
		master.setSlNo(outMaster.getSlNo());
		master.setVoucherNo(outMaster.getVoucherNo());
		master.setVchType(VOUCHER_TYPE);
		master.setCategory(VOUCHER_TYPE);
		// The godown is swapped: outward godown 1 gives 2, and any other value, such as 2 or 3,
		// gives 1.
		master.setGodownId( (outMaster.getGodownId() == 1) ? 2 : 1  );
		master.setPrefix("Main");
		master.setLongDate(outMaster.getLongDate());
		master.setTaxIo(TAX_IO);
		
		return this;
	}
	
	public void addMaster(){
		
		//  skip insert if the master already exists
		if (master.getId() > 0){
			System.out.println("Master already exists. ID: " + master.getId());
			return;
		}
		
		Map__VoucherMaster map = new Map__VoucherMaster(master);
		DbQuery query = new DbQuery("INV_VOUCHER_MASTER").build( map.getInsert() );
		
		DbUpdater updater = new DbUpdater()
									.setQuery(query.getQuery(), true)
									.bindParam(query.getColumnValues());

		// The generated key reaches master only through this callback, and reconcileInward deletes
		// and saves rows by master.getId(), so it must run after the id is set.
		updater.execute(new OnUpdate.OnExecuteID() {

			@Override
			public void success(long id) {
				master.setId(id);
				System.out.println("Vch No is: " + master.getId());
			}
		});

		
	}
	
	public void reconcileInward(ArrayList<InvVoucher> outwardList){
		
		this.outwardList = outwardList;
		inwardList = new ArrayList<>();
		// Clearing every row under the master first makes a rerun replace the inward lines instead
		// of adding duplicates.
		deleteAllInward();
		
		for (InvVoucher vch : outwardList) saveToInward(vch);
		
		// The list built by saveToInward is replaced with the rows read back from the database for
		// this master and IO type I.
		inwardList = new VoucherLoader().byMasterId(master.getId(), IO_TYPE).getList();
		reconcileStock();
		
	}
	
	private void saveToInward(InvVoucher vch){
		
		InvVoucher_Loader loader = new InvVoucher_Loader();
		// When the loader reports a deleted row id above zero, that row is overwritten with this
		// voucher instead of inserting a new one.
		long deleted = loader.getDeletedId();
		
		// set properties  --------------------------
				vch.setVchType(VOUCHER_TYPE);
				vch.setVchNo(master.getVoucherNo());
				vch.setMasterId(master.getId());
				vch.setIoType(IO_TYPE);
				
				vch.setIsActive("YES");
		
		//  Insert Inward, reusing a deleted row if one exists
		
		if (deleted > 0){
			System.out.println("Row Number: " + deleted + " will be update");
			vch.setId(deleted);
			updateVoucher(vch);
		}else
			insertVoucher(vch);
		
		inwardList.add(vch);
	}
	
	private void insertVoucher(InvVoucher ivch){
		Map__Voucher voucher = new Map__Voucher(ivch);
		DbQuery dbQuery = new DbQuery("INV_VOUCHER").build(voucher.getInsert());
		
		DbUpdater updater = new DbUpdater().setQuery(dbQuery.getQuery())
											.bindParam(dbQuery.getColumnValues());
		updater.execute();
	}
	
	private void updateVoucher(InvVoucher ivch){
		
		Map__Voucher voucher = new Map__Voucher(ivch);
		Map[] mVch = voucher.getUpdateById();
		// The map pair is the column map and the id condition, bound in that order to match the
		// update's placeholders.
		DbQuery dbQuery = new DbQuery("INV_VOUCHER").build(mVch[0], mVch[1]);
		
		DbUpdater updater = new DbUpdater().setQuery(dbQuery.getQuery())
											.bindParam(dbQuery.getColumnValues())
											.bindParam(dbQuery.getParamValues());

		updater.execute(new OnUpdate.OnExecuteOK() {
			@Override
			public void success(boolean ok) {
			}
		});
		
	}
	
	private void reconcileStock(){
		
		Stock_AutoReconcile rec = new Stock_AutoReconcile();
		System.out.println("Running reconcile: " + inwardList.size() + " items");
		// One reconcile per inward row, by item, batch and godown; an item in several rows is
		// reconciled several times.
		for (InvVoucher vch : inwardList ){
			System.out.println("RECONCILING ITEM: " + vch.getItemId());
			rec.reconcile(vch.getItemId(), vch.getBatchNo(), vch.getGodownId());
		}
	}
	
	private void deleteAllInward(){
		
		Map__Voucher voucher = new Map__Voucher();
		Map[] maps = voucher.getDeleteByMasterId(master.getId());
		
		DbQuery q = new DbQuery("INV_VOUCHER").build(maps[0], maps[1]);
		DbUpdater update = new DbUpdater().setQuery(q.getQuery())
									.bindParam(q.getColumnValues())
									.bindParam(q.getParamValues());
		
		update.execute(new OnUpdate.OnExecuteRow() {
					@Override
					public void success(int rows) {
						if (rows >= 0 ) System.out.println("Rows deleted: " + rows);
					}
				});
	}
	
	public void setMaster(InvVoucherMaster vchMaster){
		this.master = vchMaster;
	}
	
	public InvVoucherMaster getMaster(){
		return master;
	}
	ArrayList<InvVoucher> outwardList = new ArrayList<InvVoucher>();
	ArrayList<InvVoucher> inwardList = new ArrayList<InvVoucher>();
	
	/**
	 * Fixed values written into the inward master and rows; VOUCHER_TYPE also selects the existing
	 * master in build.
	 */
	private String VOUCHER_TYPE = "TRANSFER-IN";
	private String IO_TYPE = "I";
	private String TAX_IO = "N/A";
	private long GODOWN_ID = 2;
	private InvVoucherMaster master;
	private InvVoucherMaster outMaster;
	
}
