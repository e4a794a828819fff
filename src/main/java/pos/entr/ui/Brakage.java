/*
 * Builds the breakage screen on EntryFrame. A ledger box and two godown boxes are wired by
 * Breakage_UIActions in the order its setup needs, and then finish shows the master.
 */
package pos.entr.ui;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import pos.entr.util.Breakage_UIActions;
import pos.hack.common.POS_Ledger;

/**
 * Breakage voucher: items at cost, lines of IO type TL, stock lost in the ticked godown.
 */
public class Brakage extends EntryFrame {

    public Brakage() {
        this(0);
    }

    /**
     * Reopens the stored breakage voucher; 0 starts a new one.
     */
    public Brakage(long masterId) {
        // A new breakage starts in godown 1 with lines of IO type "TL".
        super("Breakage", masterId, "BREAKAGE", 1, "TL", POS_Ledger.VCH_TYPE__LOST);
        fields("Ledger", boxLedger, chk_main, chk_counter);

        Breakage_UIActions ui = new Breakage_UIActions(this);
        ui.setPosComponent(pos);
        pos.setupCBoxLedger(boxLedger, 1);
        ledgerBox(boxLedger);
        ui.prepareUI(boxLedger, TF_ItemSearch, chk_main, chk_counter);
        ui.prepareEntryLayer(itemEntry);
        // The search reads the godown in prepareGlass, so the box is ticked before it.
        (master.getGodownId() == 2 ? chk_counter : chk_main).setSelected(true);
        ui.prepareGlass();
        ui.setAction(itemTable);
        ui.fullScreen(partyPanel);
        ui.changeDate(dt);
        ui.externalWindows();
        // finish must come last, after every controller step above.
        finish();
    }

    JComboBox boxLedger = new JComboBox();
    JCheckBox chk_main = new JCheckBox("Main");
    JCheckBox chk_counter = new JCheckBox("Counter");
}
