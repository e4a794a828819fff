/*
 * Turns a text field into a live search over a table by installing a row sorter whose filter is
 * rebuilt after every key release.
 */
package uiAction.table;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Shows only the rows with a cell containing the search text, ignoring case. Header sorting stays
 * off, so view rows keep the model's order.
 */
public class TableRowFilter {
    JTable table;

    public TableRowFilter(JTable table) {
        this.table = table;
    }

    public void filterOnKeyPress(final JTextField search) {
        final TableRowSorter<TableModel> sorter = new TableRowSorter<>(table.getModel());
        for (int i = 0; i < table.getModel().getColumnCount(); i++) {
            // Every column is made unsortable, so header clicks cannot reorder rows.
            sorter.setSortable(i, false);
        }
        table.setRowSorter(sorter);
        search.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                String text = search.getText().trim();
                // Pattern.quote makes the text literal, so "1.5" does not match "125". The filter
                // checks every model column, including ones hidden at zero width, and blank text
                // clears it.
                sorter.setRowFilter(text.isEmpty() ? null : RowFilter.regexFilter("(?i)" + Pattern.quote(text)));
            }
        });
    }
}
