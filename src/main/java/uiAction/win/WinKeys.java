/*
 * Builder for one frame shortcut: setKey, with or without modifiers, must come before setAction.
 */
package uiAction.win;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

/**
 * A frame-wide shortcut: the key is bound in the frame's ancestor map, so it fires while focus is
 * anywhere inside this frame only. A later key with the same name replaces the earlier action.
 */
public class WinKeys {
    JInternalFrame frame;
    KeyStroke key;
    String name;

    public WinKeys(JInternalFrame frame) {
        this.frame = frame;
    }

    public WinKeys setKey(int keyCode, String name) {
        return setKey(keyCode, 0, name);
    }

    /** modifiers is an extended mask such as InputEvent.CTRL_DOWN_MASK. */
    public WinKeys setKey(int keyCode, int modifiers, String name) {
        // Fires on key press.
        this.key = KeyStroke.getKeyStroke(keyCode, modifiers, false);
        this.name = name;
        return this;
    }

    public void setAction(Action action) {
        // A second binding of the same keystroke under another name replaces this input map entry,
        // so the last binding wins.
        frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, name);
        frame.getActionMap().put(name, action);
    }
}
