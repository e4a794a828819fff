/*
 * Gives report screens a common frame. The constructor puts a left-aligned top bar and a foot bar
 * around the content pane, and the helpers add captioned controls to them in call order. table
 * creates the JTable, stores it in the table field and places it in the centre, so a subclass must
 * call it before handing table to a controller. dt_from, dt_to, TF_Search and table are left for
 * subclasses and their controllers to share.
 */
package pos.report.stockio.ui;

import conf.Application;

import globals.DateSetter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.hack.common.POS_UI;

import styles.ComboBoxItem;

/**
 * Layout shared by the report screens: date range, fields and buttons in the top bar, the table in
 * the middle, captioned totals at the foot. A subclass adds the parts its controller takes, in
 * display order, then calls the controller.
 */
public abstract class Report_Frame extends JInternalFrame {

    protected Report_Frame(String title) {
        // The four flags make the frame resizable, closable, maximizable and iconifiable.
        super(title, true, true, true, true);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(foot, BorderLayout.SOUTH);
        setSize(1120, 550);
    }

    /**
     * From and To pickers, set to the first date of the year and today.
     */
    protected void dates() {
        // Both pickers show and parse dates in Application.DATE_FORMAT.
        dt_from.setFormats(Application.DATE_FORMAT);
        dt_to.setFormats(Application.DATE_FORMAT);
        new DateSetter().setFirstDateOfYear(dt_from);
        new DateSetter().setDateToday(dt_to);
        // Captions and controls join the top bar in call order, so calling dates first puts the
        // range at the left.
        put(top, "From", dt_from);
        put(top, "To", dt_to);
    }

    protected JTextField field(String caption, int columns) {
        JTextField tf = new JTextField(columns);
        put(top, caption, tf);
        return tf;
    }

    /**
     * A godown box filled by POS_UI.setupGodown.
     */
    protected JComboBox godownBox() {
        JComboBox box = new JComboBox();
        new POS_UI(this).setupGodown(box);
        put(top, "Godown", box);
        return box;
    }

    /**
     * The id of the godown chosen in box, 1 (main) while none is.
     */
    protected long godown(JComboBox box) {
        Object o = box.getSelectedItem();
        // Anything that is not a ComboBoxItem also yields 1, including a plain String entry.
        // instanceof is false for null, so an empty box needs no separate check.
        return o instanceof ComboBoxItem ? ((ComboBoxItem) o).getId() : 1L;
    }

    /**
     * A non-editable table with these columns, in the middle of the frame.
     */
    protected JTable table(String... columns) {
        // The model starts with no rows and refuses every edit, so cells change only when code
        // writes to the model.
        table = new JTable(new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        // Only one row can be selected, so code reading the selection gets a single row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        return table;
    }

    /**
     * A captioned value label at the foot.
     */
    protected JLabel total(String caption) {
        // Shows 0 until a controller writes a value.
        JLabel l = new JLabel("0");
        put(foot, caption, l);
        return l;
    }

    protected void button(String text, ActionListener l) {
        JButton b = new JButton(text);
        b.addActionListener(l);
        // Buttons go after whatever is already in the top bar, so Export and Load sit to the right
        // of the fields.
        top.add(b);
    }

    /**
     * A Load button that runs l. F5 is left to the controller's shortCut.
     */
    protected void reload(ActionListener l) {
        button("Load", l);
    }

    private static void put(JPanel p, String caption, JComponent c) {
        // The caption is added before its control so it appears to the left of it.
        p.add(new JLabel(caption));
        p.add(c);
    }

    /**
     * Created with the frame, before any subclass code runs, so they exist even when dates is not
     * called; they are then neither formatted nor placed.
     */
    protected JXDatePicker dt_from = new JXDatePicker(), dt_to = new JXDatePicker();
    protected JTextField TF_Search;
    protected JTable table;
    /**
     * A left-aligned flow, so controls wrap onto a new row when the frame is too narrow.
     */
    private final JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JPanel foot = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 4));
}
