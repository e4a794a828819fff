/*
 * Chains text fields for keyboard entry: Enter runs an optional step and moves focus forward, and
 * Backspace in an empty field steps back. Each call adds a listener and none is removed, so
 * calling moveTo twice leaves both moves attached.
 */
package uiAction.focus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Enter-key focus chain for a text field. All state is in listeners on the field, so one field
 * may get several TField instances.
 */
public class TField {
    JTextField field;

    public TField(JTextField field) {
        this.field = field;
    }

    public TField(JTextField field, JTextField previous) {
        this(field);
        remember(previous);
    }

    public void moveTo(JComponent next) {
        moveTo(next, null);
    }

    /** Enter runs onEnter (may be null), then focuses next. */
    public void moveTo(final JComponent next, final OnEnter onEnter) {
        // A JTextField fires its action on Enter, so no key code check is needed.
        field.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (onEnter != null) {
                    onEnter.run();
                }
                next.requestFocusInWindow();
            }
        });
    }

    /** Backspace in an empty field moves focus back to previous. */
    public void remember(final JTextField previous) {
        field.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Key listeners run before Backspace edits the text, so the field must already be
                // empty: deleting the last character keeps focus here, and only the next Backspace
                // moves back.
                if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE && field.getText().isEmpty()) {
                    previous.requestFocusInWindow();
                }
            }
        });
    }
}
