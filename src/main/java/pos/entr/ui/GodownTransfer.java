/*
 * Runs the godown transfer screen. After POSEntry stores an outward change, notifyMaster rebuilds
 * the matching inward voucher before the usual screen reload. The rebuild runs under one lock
 * shared by every transfer frame.
 */
package pos.entr.ui;

import inventory.db.stock.Stock_AutoReconcile;

import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import pos.db.inv_voucher_master.Vch_Master__Updater;
import pos.db.loaders.voucher.VoucherLoader;
import pos.entr.util.Transfer_Reconcile;
import pos.entr.util.Transfer_UIActions;
import pos.hack.common.POS_Ledger;
import pos.model.InvVoucher;
import pos.model.InvVoucherMaster;

/**
 * Godown transfer: TRANSFER-OUT lines out of the ticked godown; after each stored change the
 * TRANSFER-IN voucher of the other godown is rebuilt by Transfer_Reconcile.
 */
public class GodownTransfer extends EntryFrame {

    public GodownTransfer() {
        this(0);
    }

    /**
     * Reopens the stored transfer (its outward master); 0 starts a new one.
     */
    public GodownTransfer(long masterId) {
        // A new transfer is outward (IO type "O") from godown 1 and has no ledger voucher type.
        super("Godown Transfer", masterId, "TRANSFER-OUT", 1, "O", POS_Ledger.VCH_TYPE__NOT_APPLICABLE);
        fields("Ledger", boxLedger, chk_1_2, chk_2_1);

        Transfer_UIActions ui = new Transfer_UIActions(this);
        ui.setPosComponent(pos);
        pos.setupCBoxLedger(boxLedger, 1);
        ledgerBox(boxLedger);
        ui.prepareUI(boxLedger, chk_1_2, chk_2_1, TF_ItemSearch);
        ui.prepareEntryLayer(itemEntry);
        // The search reads the godown in prepareGlass, so the box is ticked before it.
        (master.getGodownId() == 2 ? chk_2_1 : chk_1_2).setSelected(true);
        ui.prepareGlass();
        ui.setAction(itemTable);
        ui.fullScreen(partyPanel);
        ui.changeDate(dt);
        ui.externalWindows();
        finish();
    }

    /**
     * Runs on POSEntry's worker thread, after the line and the master were stored.
     */
    @Override
    public void notifyMaster(InvVoucherMaster m) {
        // The rebuild runs first, on the worker thread; the reload that super queues on the event
        // thread follows it.
        reconcileInward(m);
        super.notifyMaster(m);
    }

    /**
     * Rebuilds the inward voucher from copies of the stored outward lines. The inward master takes
     * the outward date and godown again, and items it held before are reconciled too, so a line
     * deleted here (or a godown switch) leaves no stock behind in the other godown. One rebuild
     * at a time: Transfer_Reconcile reuses deleted line rows.
     */
    private void reconcileInward(InvVoucherMaster m) {
        // The lock is static, so rebuilds started from different transfer frames also wait for
        // each other.
        synchronized (RECONCILE) {
            Transfer_Reconcile tr = new Transfer_Reconcile(m).build();
            tr.addMaster();
            // If the inward master is still unstored (id 0), no inward lines are touched.
            if (tr.getMaster().getId() == 0) return;
            // The inward lines are read before the rebuild, so an item dropped from the outward
            // voucher is still reconciled below.
            ArrayList<InvVoucher> before = new VoucherLoader().byMasterId(tr.getMaster().getId(), "I").getList();
            new Vch_Master__Updater(tr.getMaster()).UpdateExtra();
            // The outward lines are loaded with the frame's IO type, "O".
            tr.reconcileInward(new VoucherLoader().byMasterId(m.getId(), pos.getIOType()).getList());
            Stock_AutoReconcile rec = new Stock_AutoReconcile();
            // For example, if the inward voucher held item 7, batch B, in godown 2 and that
            // outward line was deleted, its stock is reconciled even though no new line names it.
            for (InvVoucher v : before) rec.reconcile(v.getItemId(), v.getBatchNo(), v.getGodownId());
        }
    }

    private static final Object RECONCILE = new Object();

    JComboBox boxLedger = new JComboBox();
    JCheckBox chk_1_2 = new JCheckBox("Main to Counter");
    JCheckBox chk_2_1 = new JCheckBox("Counter to Main");
}
