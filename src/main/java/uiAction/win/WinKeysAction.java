/*
 * Binds shortcuts on one internal frame. runOnKey takes a plain key with the caller's name and
 * callback, while the focus helpers bind fixed names with Ctrl through bind. Calling a helper
 * again on the same frame replaces its earlier target, because the name is reused.
 */
package uiAction.win;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Frame shortcuts built on WinKeys. The focus keys of the report frames are Ctrl+Space (table,
 * first row selected), Ctrl+D (the "from" date) and Ctrl+F (search field).
 */
public class WinKeysAction {
    JInternalFrame frame;

    public WinKeysAction(JInternalFrame frame) {
        this.frame = frame;
    }

    public void runOnKey(int keyCode, String name, final OnWinKey action) {
        new WinKeys(frame).setKey(keyCode, name).setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                action.run();
            }
        });
    }

    public void setFocusOnTable(final JTable table) {
        // Selects view row 0 and scrolls to it so arrow keys start at the top; an empty table only
        // gets focus.
        bind(KeyEvent.VK_SPACE, "FOCUS_TABLE", new Runnable() {
            public void run() {
                table.requestFocusInWindow();
                if (table.getRowCount() > 0) {
                    table.setRowSelectionInterval(0, 0);
                    table.scrollRectToVisible(table.getCellRect(0, 0, true));
                }
            }
        });
    }

    public void setFocusDuration(final JXDatePicker picker) {
        bind(KeyEvent.VK_D, "FOCUS_DATE", new Runnable() {
            public void run() {
                // Focuses the picker's text editor, not its pop-up calendar, so a date can be
                // typed at once.
                picker.getEditor().requestFocusInWindow();
            }
        });
    }

    public void setFocusOnSearch(final JTextField search) {
        bind(KeyEvent.VK_F, "FOCUS_SEARCH", new Runnable() {
            public void run() {
                search.requestFocusInWindow();
                // Selecting all lets the next typed text replace the old search.
                search.selectAll();
            }
        });
    }

    private void bind(int keyCode, String name, final Runnable r) {
        new WinKeys(frame).setKey(keyCode, KeyEvent.CTRL_DOWN_MASK, name).setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                r.run();
            }
        });
    }
}
