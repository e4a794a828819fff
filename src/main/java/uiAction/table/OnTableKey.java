/*
 * Callback for a single table key bound through TableKeysAction.
 */
package uiAction.table;

/**
 * Runs when a key bound by TableKeysAction.runOnKey is pressed on the table.
 */
public interface OnTableKey {
    void run();
}
