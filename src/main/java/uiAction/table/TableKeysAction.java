/*
 * Wraps a plain callback into a table key binding without modifiers.
 */
package uiAction.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/**
 * TableKeys with a callback; the action is named "TKA_" plus the key code.
 */
public class TableKeysAction {
    JTable table;

    public TableKeysAction(JTable table) {
        this.table = table;
    }

    public void runOnKey(int keyCode, final OnTableKey action) {
        // Enter (code 10) becomes "TKA_10", so a later runOnKey with the same key on this table
        // replaces the action.
        new TableKeys(table).setKey(keyCode, "TKA_" + keyCode).setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                action.run();
            }
        });
    }
}
