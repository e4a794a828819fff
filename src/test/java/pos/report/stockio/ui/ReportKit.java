/*
 * Helpers shared by the report tests. add writes voucher lines through an entry screen and waits
 * for its background threads, desk hosts a report in a desktop pane, and type, enter and key drive
 * listeners and key bindings directly instead of posting events. enter(JTable) finds the frame a
 * row opened by comparing the desktop's frames, so the report must be on a desk first.
 */
package pos.report.stockio.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import pos.TestDb;
import pos.entr.ui.EntryScreensTest;
import pos.entr.util.POS_Components;

/** Test support for the report tests: voucher lines through an entry screen, key presses. */
final class ReportKit {

    private ReportKit() {
    }

    /** The entry screen's POS_Components. */
    static POS_Components pos(JInternalFrame entry) throws Exception {
        // Reads the private pos field declared on pos.entr.ui.EntryFrame by reflection, so entry
        // must be an EntryFrame or a subclass of it.
        Field f = Class.forName("pos.entr.ui.EntryFrame").getDeclaredField("pos");
        f.setAccessible(true);
        return (POS_Components) f.get(entry);
    }

    /**
     * Adds a line of qnty bottles of the item (by code) through the entry screen's search and item layer, and waits
     * for the worker threads: POSEntry numbers a voucher from the SL_NO its predecessor's thread stores. Returns the
     * master id.
     */
    static long add(JInternalFrame entry, String code, int qnty, String discPct) throws Exception {
        EntryScreensTest.add(entry, code, qnty, discPct);
        settle();
        // The id is read only after settle, once the threads have stored the master.
        return pos(entry).getMaster().getId();
    }

    /** Waits until the program's worker threads (master, ledger, stock) have finished. */
    static void settle() throws Exception {
        TestDb.await(TestDb::idle);
    }

    /**
     * enter(JTable) needs a JDesktopPane ancestor to find the frames a report opens; the pane is
     * returned so callers can count its frames.
     */
    static JDesktopPane desk(JInternalFrame host) {
        JDesktopPane d = new JDesktopPane();
        d.setSize(1200, 800);
        d.add(host);
        return d;
    }

    /** Types text into the field (key released). */
    static void type(JTextField tf, String text) {
        tf.setText(text);
        // Listeners are called directly on the calling thread with a released key; VK_A stands for
        // any ordinary key that starts the field's filtering.
        KeyEvent e = new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a');
        for (KeyListener l : tf.getKeyListeners()) l.keyReleased(e);
    }

    /** Enter pressed in the field. */
    static void enter(JTextField tf) {
        KeyEvent e = new KeyEvent(tf, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
        for (KeyListener l : tf.getKeyListeners()) l.keyPressed(e);
    }

    /** Runs the action bound to the key while focus is inside c. */
    static void key(JComponent c, int code) {
        Object name = c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(code, 0));
        // The action receives a null event, so it must not read it.
        c.getActionMap().get(name).actionPerformed(null);
    }

    /** Enter on a view row of the table; returns the frame it opened. */
    static JInternalFrame enter(JTable t, int row) {
        JDesktopPane d = (JDesktopPane) SwingUtilities.getAncestorOfClass(JDesktopPane.class, t);
        // A snapshot of the frames taken before Enter; the first frame not in it is the one the
        // row opened.
        java.util.List<JInternalFrame> before = java.util.Arrays.asList(d.getAllFrames());
        // row is a view index, so after a search it refers to the filtered row.
        t.setRowSelectionInterval(row, row);
        key(t, KeyEvent.VK_ENTER);
        for (JInternalFrame f : d.getAllFrames()) if (!before.contains(f)) return f;
        throw new AssertionError("no frame opened");
    }

    /** The view cells of a column, joined by '|'. */
    static String col(JTable t, int c) {
        StringBuilder b = new StringBuilder();
        // getValueAt uses view indices, so the result follows the table's current sort and filter;
        // an empty table gives an empty string.
        for (int r = 0; r < t.getRowCount(); r++) b.append(r > 0 ? "|" : "").append(t.getValueAt(r, c));
        return b.toString();
    }
}
