/*
 * Callback for the Enter-key focus moves of TField and CBox.
 */
package uiAction.focus;

/**
 * Runs on Enter, before focus moves on.
 */
public interface OnEnter {
    void run();
}
