/*
 * Writes a voucher master and its item lines to the database and keeps stock in step with each
 * line. insertMaster stores the master once and replaces it with the returned object, and SaveItem
 * and UpdateItem copy its id, type and number onto the current line set through setVch. After a
 * successful insert, update or delete, the line's io type chooses the Stock_Updater call: "O" and
 * "TL" use mode 1, "I" uses mode 2, and any other type leaves stock untouched.
 */
package pos.hack.common;

import inventory.db.stock.Stock_Updater;

import pos.db.inv_voucher.InvVoucher_Save;
import pos.db.inv_voucher_master.Vch_Master__Save;
import pos.model.InvVoucher;
import pos.model.InvVoucherMaster;
import pos.model.InvVoucherTaxSummary;

public class POS_to_Db {

	public POS_to_Db() {
	}

	public POS_to_Db(InvVoucherMaster master) {
		this.master = master;
	}

	/**
	 * A master with an id above 0 counts as already stored, so repeated calls insert it only once.
	 */
	public void insertMaster() {

		if (master.getId() > 0) {
			return;
		}

		master = new Vch_Master__Save().insertVoucherMaster(master);

	}

	/**
	 * Needs insertMaster to have run, because the master id is copied onto vch before the insert.
	 * Stock is updated only when the insert returns a positive id, which is also stored on vch.
	 * The flag is false for "O" or "TL" and true for "I".
	 */
	public void SaveItem() {

		vch.setMasterId(master.getId());
		vch.setVchType(master.getVchType());
		vch.setVchNo(master.getVoucherNo());

		InvVoucher_Save save = new InvVoucher_Save();
		id = save.insert(vch);

		if (id > 0) {

			vch.setId(id);

			switch (vch.getIoType()) {

			case "O":
			case "TL":
				new Stock_Updater(vch.getItemId(), master.getGodownId(), vch.getBatchNo()).update(vch.getIoQntySubUnit(),
						vch.getTotalAmount(), 1, false);

				break;
			case "I":
				new Stock_Updater(vch.getItemId(), master.getGodownId(), vch.getBatchNo()).update(vch.getIoQntySubUnit(),
						vch.getTotalAmount(), 2, true);

				break;

			default:
				break;
			}

		}

	}

	/**
	 * EditingVch is the line as it was before the edit, and vch is the edited line. For each type,
	 * the old line is sent with the flag opposite to SaveItem's and the new line with SaveItem's
	 * flag, each using its own item, batch and quantity. The switch tests only the new line's io
	 * type.
	 */
	public boolean UpdateItem(InvVoucher EditingVch) {

		vch.setMasterId(master.getId());
		vch.setVchType(master.getVchType());
		vch.setVchNo(master.getVoucherNo());

		InvVoucher_Save save = new InvVoucher_Save();

		if (save.update(vch)) {
			switch (vch.getIoType()) {

			case "O":
			case "TL":
				new Stock_Updater(EditingVch.getItemId(), master.getGodownId(), EditingVch.getBatchNo())
						.update(EditingVch.getIoQntySubUnit(), EditingVch.getTotalAmount(), 1, true);

				new Stock_Updater(vch.getItemId(), master.getGodownId(), vch.getBatchNo()).update(vch.getIoQntySubUnit(),
						vch.getTotalAmount(), 1, false);

				break;
			case "I":
				new Stock_Updater(EditingVch.getItemId(), master.getGodownId(), EditingVch.getBatchNo())
						.update(EditingVch.getIoQntySubUnit(), EditingVch.getTotalAmount(), 2, false);

				new Stock_Updater(vch.getItemId(), master.getGodownId(), vch.getBatchNo()).update(vch.getIoQntySubUnit(),
						vch.getTotalAmount(), 2, true);

				break;

			default:
				break;
			}

			return true;
		}

		return false;

	}

	/**
	 * Deletes by vch's stored id. On success it calls Stock_Updater with the same mode and flag
	 * that UpdateItem uses for the old line. If the delete fails, it returns false and stock is
	 * not touched.
	 */
	public boolean DeleteItem() {

		id = vch.getId();

		InvVoucher_Save save = new InvVoucher_Save();

		if (save.Delete(id)) {

			// "O" and "TL" share one stock mode and "I" uses the other, as in SaveItem.
			if (vch.getIoType().equals("O") || vch.getIoType().equals("TL")) {
				new Stock_Updater(vch.getItemId(), master.getGodownId(), vch.getBatchNo()).update(vch.getIoQntySubUnit(),
						vch.getTotalAmount(), 1, true);

			} else if (vch.getIoType().equals("I")) {
				new Stock_Updater(vch.getItemId(), master.getGodownId(), vch.getBatchNo()).update(vch.getIoQntySubUnit(),
						vch.getTotalAmount(), 2, false);

			}

			return true;
		}
		return false;

	}

	public InvVoucher getVch() {
		return vch;
	}

	public POS_to_Db setVch(InvVoucher vch) {
		this.vch = vch;
		return this;
	}

	public InvVoucherTaxSummary getTaxSum() {
		return taxSum;
	}

	public POS_to_Db setTax(InvVoucherTaxSummary taxSum) {
		this.taxSum = taxSum;
		return this;
	}

	public InvVoucherMaster getMaster() {
		return master;
	}

	public POS_to_Db setMaster(InvVoucherMaster mst) {
		this.master = mst;
		return this;
	}

	/**
	 * Holds the id from the last SaveItem or DeleteItem call.
	 */
	long id = 0;
	private InvVoucher vch;
	InvVoucherTaxSummary taxSum;
	InvVoucherMaster master;

}
