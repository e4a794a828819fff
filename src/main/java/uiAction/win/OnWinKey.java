/*
 * Callback for a single frame shortcut bound through WinKeysAction.
 */
package uiAction.win;

/**
 * Runs when a frame shortcut bound by WinKeysAction.runOnKey is pressed.
 */
public interface OnWinKey {
    void run();
}
