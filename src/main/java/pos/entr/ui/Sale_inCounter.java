/*
 * Sets up only new counter sales. The master is tied to the CASH ledger, and Counter_UIActions
 * wires the phone, name, item search and the side item list. Two listeners keep the phone and name
 * on the master and write a stored master whenever either field loses focus.
 */
package pos.entr.ui;

import accounts.db.ledger.LedgerListLoader__POS;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pos.entr.util.Counter_UIActions;
import pos.hack.common.POS_Ledger;

/**
 * Counter sale to the CASH party from godown 2: Enter in the search lists items, a pick adds one
 * bottle. The phone number and name typed are kept on the master.
 */
public class Sale_inCounter extends EntryFrame {

    /** The seeded cash party. */
    static final long CASH = 1;

    public Sale_inCounter() {
        // The master id is always 0, so this screen never reopens a stored voucher; stock comes
        // from godown 2.
        super("Counter Sale", 0, "SALE", 2, "O", POS_Ledger.VCH_TYPE__SALE);
        master.setLedgerId(CASH);
        master.setLedgerName(new LedgerListLoader__POS().LoadDataById(CASH).getLedgerName());
        TF_LedgerName.setText(master.getLedgerName());
        // The ledger is fixed to CASH, so its field is read-only.
        TF_LedgerName.setEditable(false);
        fields("Phone", TF_PhoneNo, "Name", TF_Name, "Ledger", TF_LedgerName, BtnReceipt);
        JScrollPane invPane = new JScrollPane(invTable);
        invPane.setPreferredSize(new Dimension(380, 0));
        // The side item table sits to the right of the voucher lines, 380 pixels wide.
        center.add(invPane, BorderLayout.EAST);

        Counter_UIActions ui = new Counter_UIActions(this);
        ui.setPosComponent(pos);
        ui.prepareTextField(TF_PhoneNo, TF_Name, TF_ItemSearch, TF_LedgerName, BtnReceipt);
        ui.prepareEntryLayer(itemEntry);
        ui.prepareCounterSale(invTable);
        ui.setAction(itemTable, invTable);
        ui.fullScreen(partyPanel);
        ui.changeDate(dt);
        ui.externalWindows();

        // Typed (or looked-up) phone and name go on the master; a stored one is written when the
        // field is left.
        DocumentListener toMaster = new DocumentListener() {
            // Insert and remove fall through to changedUpdate, so every edit copies both trimmed
            // fields, not just the one that changed.
            public void insertUpdate(DocumentEvent e) { changedUpdate(e); }
            public void removeUpdate(DocumentEvent e) { changedUpdate(e); }
            public void changedUpdate(DocumentEvent e) {
                master.setPhoneNo(TF_PhoneNo.getText().trim());
                master.setName(TF_Name.getText().trim());
            }
        };
        FocusAdapter store = new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // A new master (id 0) is not written here; its phone and name only stay on the
                // master object.
                if (master.getId() > 0) pos.updateAll();
            }
        };
        // The same two listener instances serve both fields.
        for (JTextField tf : new JTextField[]{TF_PhoneNo, TF_Name}) {
            tf.getDocument().addDocumentListener(toMaster);
            tf.addFocusListener(store);
        }
        finish();
    }

    JTextField TF_PhoneNo = new JTextField(10);
    JTextField TF_Name = new JTextField(14);
    JTextField TF_LedgerName = new JTextField(8);
    JButton BtnReceipt = new JButton("Receipt (F8)");
    JTable invTable = table("Item Name", "Packing", "MRP");
}
