/*
 * Glass_Search owns the key handling, the list and its placement, and subclasses supply find, row
 * and picked. On the field, key releases refilter and key presses handle Enter, Down and Escape.
 * In the table, Enter and a double click pick, and Escape returns to the field. Two pieces of
 * state tie these together: items holds the rows shown, and lastText holds the text they were
 * found for. build must run before any event, because every handler reads field, host and the
 * table.
 */
package pos.entr.parts;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * A search list shown in the frame's glass pane, under its text field. Typing lists the matches,
 * Down moves into the list, Enter picks (on the field: when one row matches), Escape closes. The
 * panel becomes the glass pane only when it opens, so one frame can host several searches. All
 * members are private or package-private: the controllers' inner subclasses in other packages
 * must still see their own frame, TF_Qnty and the like.
 */
@SuppressWarnings("serial")
abstract class Glass_Search<T> extends JPanel {

    /** The rows for the upper-case text; listOpen tells whether the list is showing already. */
    abstract ArrayList<T> find(String text, boolean listOpen);

    /**
     * One table row for an item, in the column order given to build.
     */
    abstract Object[] row(T t);

    abstract void picked(T t);

    /**
     * The columns become the table header, and every array that row returns must follow them in
     * order.
     */
    void build(JTextField tf, JInternalFrame frame, String... columns) {
        field = tf;
        host = frame;
        // With no layout and no opaque background, search can place the scroll pane by hand over
        // the frame's content.
        setOpaque(false);
        setLayout(null);
        model = new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };
        table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getColumnModel().getColumn(0).setPreferredWidth(260);
        scroll = new JScrollPane(table);
        add(scroll);

        tf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int k = e.getKeyCode();
                String text = field.getText().trim();
                // Enter counts only for text typed here, not for text a program put in the field.
                if (k == KeyEvent.VK_ENTER && !text.isEmpty() && (open() || text.equals(lastText))) {
                    // On a closed list or changed text, Enter first refreshes the rows. For
                    // example, after Escape closed the "ab" list, Enter searches "ab" again and
                    // picks at once if only one row matches.
                    if (!open() || !text.equals(lastText)) search(text);
                    // With no rows the key is not consumed, so the field's other Enter handlers
                    // still run.
                    if (items.isEmpty()) return;
                    e.consume();
                    if (items.size() == 1) pick(0);
                    else enterList();
                } else if (open() && (k == KeyEvent.VK_DOWN || k == KeyEvent.VK_ESCAPE)) {
                    e.consume();
                    if (k == KeyEvent.VK_DOWN) enterList();
                    else close();
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
                int k = e.getKeyCode();
                // Arrows, Enter, Escape and keys without a character do not refilter, so Down can
                // move into the list without rebuilding it.
                if (e.isActionKey() || e.getKeyChar() == KeyEvent.CHAR_UNDEFINED || k == KeyEvent.VK_ENTER
                        || k == KeyEvent.VK_ESCAPE) return;
                String text = field.getText().trim();
                if (!text.equals(lastText)) search(text);
            }
        });

        // The binding goes in the WHEN_FOCUSED map, which Swing checks before the ancestor map
        // where JTable binds Enter to moving to the next row.
        table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "PICK");
        table.getActionMap().put("PICK", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pick(table.getSelectedRow());
            }
        });
        table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "BACK");
        table.getActionMap().put("BACK", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                close();
                field.requestFocusInWindow();
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) pick(table.rowAtPoint(e.getPoint()));
            }
        });
    }

    boolean open() {
        // Both checks are needed because another search of the same frame may own the glass pane,
        // and close only hides the panel.
        return host.getGlassPane() == this && isVisible();
    }

    private void search(String text) {
        lastText = text;
        // open() is read before the panel is shown, so a search that opens the list passes false
        // and lets find reload its data.
        items = text.isEmpty() ? new ArrayList<>() : find(text.toUpperCase(), open());
        model.setRowCount(0);
        for (T t : items) model.addRow(row(t));
        if (items.isEmpty()) {
            close();
            return;
        }
        if (host.getGlassPane() != this) host.setGlassPane(this);
        JRootPane root = host.getRootPane();
        Rectangle r = SwingUtilities.convertRectangle(field.getParent(), field.getBounds(), root);
        // The width is the field's width, but at least 640 and at most the root's width; a
        // 300-wide field in a 1000-wide root gets 640.
        int w = Math.min(Math.max(r.width, 640), root.getWidth());
        int below = root.getHeight() - r.y - r.height - 5;
        // The height is rows times row height plus 30, capped by the room below the field but
        // never under 80; 3 rows of 16 give 78 when 400 is free below.
        int h = Math.min(table.getRowHeight() * items.size() + 30, Math.max(below, 80));
        // The list sits under the field and shifts left to stay inside the root: r.x 500 with w
        // 640 in a 1000-wide root gives x 360.
        scroll.setBounds(Math.max(0, Math.min(r.x, root.getWidth() - w)), r.y + r.height, w, h);
        setVisible(true);
        root.validate();
        repaint();
    }

    private void enterList() {
        if (table.getRowCount() == 0) return;
        table.requestFocusInWindow();
        table.setRowSelectionInterval(0, 0);
    }

    private void pick(int row) {
        // Rejects the -1 that getSelectedRow returns with no selection and clicks below the last
        // row.
        if (row < 0 || row >= items.size()) return;
        // The list is hidden before picked runs, so the callback always finds it closed.
        close();
        picked(items.get(row));
    }

    private void close() {
        if (open()) setVisible(false);
    }

    private JTextField field;
    private JInternalFrame host;
    private JTable table;
    private DefaultTableModel model;
    private JScrollPane scroll;
    /**
     * Kept in the same order as the model rows, so a table row index is also an index here.
     */
    private ArrayList<T> items = new ArrayList<>();
    /**
     * Compared on each key to skip repeated searches; empty until the first search.
     */
    private String lastText = "";
}
