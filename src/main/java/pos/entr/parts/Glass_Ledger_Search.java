/*
 * Runs the glass-pane search over party ledgers. Glass_Search calls find for each new text, row to
 * fill the list, and picked when a row is chosen; picked hands the ledger to the LedgerSetter
 * given to addAction.
 */
package pos.entr.parts;

import accounts.db.ledger.loader.LedgerList;
import accounts.models.Ledgers;

import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import pos.entr.util.LedgerSetter;

/**
 * Party search in the frame's glass pane: typing lists the active party ledgers (group 1) whose
 * name holds the text, loaded afresh each time the list opens.
 */
@SuppressWarnings("serial")
public class Glass_Ledger_Search extends Glass_Search<Ledgers> {

    /**
     * Builds nothing: LedgerGlass subclasses are only callback holders.
     */
    public Glass_Ledger_Search() {
    }

    /**
     * A null field (a screen without party fields) leaves the search unused.
     */
    public Glass_Ledger_Search build(JTextField tf, JInternalFrame frame) {
        if (tf != null) build(tf, frame, "Ledger Name", "Address");
        return this;
    }

    public void addAction(LedgerSetter setter) {
        this.setter = setter;
    }

    @Override
    ArrayList<Ledgers> find(String text, boolean listOpen) {
        // Ledgers are read only while the list is closed, so the first keystroke of a search loads
        // them and later keystrokes filter that cached list.
        if (!listOpen) ledgers = new LedgerList().getByGroup(1).get();
        ArrayList<Ledgers> found = new ArrayList<>();
        for (Ledgers l : ledgers) {
            // Glass_Search passes the text upper-cased, so upper-casing the name makes the match
            // case-insensitive: "sto" finds "Abc Stores".
            if (l.getLedgerName().toUpperCase().contains(text)) found.add(l);
        }
        return found;
    }

    @Override
    Object[] row(Ledgers l) {
        return new Object[] { l.getLedgerName(), l.getAddress() };
    }

    @Override
    void picked(Ledgers l) {
        // Hands the chosen ledger to the setter registered through addAction.
        setter.setLedger(l);
    }

    private LedgerSetter setter;
    private ArrayList<Ledgers> ledgers;
}
