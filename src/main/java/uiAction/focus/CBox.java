/*
 * Makes Enter in a combo box run an optional step and then move focus to the next component. Each
 * moveTo call adds one more listener to the box and its editor and does not replace earlier ones.
 */
package uiAction.focus;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Enter-key focus move for a combo box. AutoCompleteDecorator makes the box editable, and then the
 * keys reach its editor, so both the box and the editor component listen; the event time keeps it
 * to one run per press.
 */
public class CBox {
    JComboBox<?> box;

    public CBox(JComboBox<?> box) {
        this.box = box;
    }

    public void moveTo(JComponent next) {
        moveTo(next, null);
    }

    /** Enter runs onEnter (may be null), then focuses next. */
    public void moveTo(final JComponent next, final OnEnter onEnter) {
        KeyAdapter enter = new KeyAdapter() {
            // Time of the last handled press; a second delivery of the same press carries the same
            // time and is skipped.
            long last;

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_ENTER || e.getWhen() == last) {
                    return;
                }
                last = e.getWhen();
                if (onEnter != null) {
                    onEnter.run();
                }
                next.requestFocusInWindow();
            }
        };
        box.addKeyListener(enter);
        // The editor is read now, so an editor set on the box later does not get the listener.
        box.getEditor().getEditorComponent().addKeyListener(enter);
    }
}
