/*
 * Builds the sale screen. POS_UIActions wires the party name and address fields and the
 * party-discount box. For a stored sale, the party's name and address are shown before finish
 * loads the lines.
 */
package pos.entr.ui;

import accounts.db.ledger.LedgerListLoader__POS;
import accounts.models.Ledgers;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import pos.entr.util.POS_UIActions;
import pos.hack.common.POS_Ledger;

/**
 * Sale invoice: party picked by name, items by name or code, stock out of godown 1.
 */
public class Sale extends EntryFrame {

    public Sale() {
        this(0);
    }

    /**
     * Reopens the stored sale with its party and lines; 0 starts a new one.
     */
    public Sale(long masterId) {
        super("Sale", masterId, "SALE", 1, "O", POS_Ledger.VCH_TYPE__SALE);
        fields("Party", TF_LedgerName, "Address", TF_Address, chkPartyDiscount);

        POS_UIActions ui = new POS_UIActions(this);
        ui.setPosComponent(pos);
        ui.prepareTextField(TF_LedgerName, TF_Address, TF_ItemSearch);
        ui.prepareEntryLayer(itemEntry);
        ui.prepareGlass();
        ui.setAction(itemTable);
        ui.fullScreen(partyPanel);
        ui.changeDate(dt);
        ui.externalWindows();
        ui.setPartyDiscount(chkPartyDiscount);

        // A new sale has ledger id 0 and skips the lookup, so both party fields start blank.
        if (master.getLedgerId() > 0) {
            Ledgers party = new LedgerListLoader__POS().LoadDataById(master.getLedgerId());
            TF_LedgerName.setText(party.getLedgerName());
            TF_Address.setText(party.getAddress());
        }
        finish();
    }

    JTextField TF_LedgerName = new JTextField(18);
    JTextField TF_Address = new JTextField(18);
    JCheckBox chkPartyDiscount = new JCheckBox("Party discount");
}
