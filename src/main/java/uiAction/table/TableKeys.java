/*
 * Builder for one table key binding. setKey must come before setAction, which puts the key-to-name
 * entry in the input map and the name-to-action entry in the action map.
 */
package uiAction.table;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Binds a key on the table, added to its own maps so it overrides JTable's default for that key
 * (Enter, F2) and keeps every other binding.
 */
public class TableKeys {
    JTable table;
    KeyStroke key;
    String name;

    public TableKeys(JTable table) {
        this.table = table;
    }

    public TableKeys setKey(int keyCode, String name) {
        // Fires on key press, with no modifiers.
        this.key = KeyStroke.getKeyStroke(keyCode, 0, false);
        this.name = name;
        return this;
    }

    public void setAction(Action action) {
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, name);
        table.getActionMap().put(name, action);
    }
}
