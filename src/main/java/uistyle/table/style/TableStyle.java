/*
 * Applies one look to a table: header style and row height, aligned cells, zero-width hidden
 * columns, emptied rows and header-based minimum widths. The column methods take view indices,
 * which match model indices once changeHeader has turned reordering off.
 */
package uistyle.table.style;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Look and layout of a report or entry table. Columns are addressed by model index: hidden
 * columns stay in place at zero width and reordering is off. The constructor changes nothing.
 */
public class TableStyle {
    public static final int CELL_ALIGN_CENTER = SwingConstants.CENTER;
    public static final int CELL_ALIGN_RIGHT = SwingConstants.RIGHT;
    JTable table;

    public TableStyle(JTable table) {
        this.table = table;
    }

    public void changeHeader() {
        JTableHeader header = table.getTableHeader();
        header.setReorderingAllowed(false);
        header.setFont(new Font("Tahoma", Font.BOLD, 13));
        header.setBackground(new Color(60, 80, 110));
        header.setForeground(Color.WHITE);
        // Keeps the header's preferred width and fixes only its height.
        header.setPreferredSize(new Dimension(header.getPreferredSize().width, 30));
        table.setRowHeight(24);
    }

    public void cellAlign(int column, int align) {
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(align);
        // Each call sets a new renderer, replacing any earlier one on this column.
        table.getColumnModel().getColumn(column).setCellRenderer(renderer);
    }

    /**
     * The model must be a DefaultTableModel, or the cast throws; the columns stay.
     */
    public void ClearRows() {
        ((DefaultTableModel) table.getModel()).setRowCount(0);
    }

    public void HideColumn(int column) {
        TableColumn c = table.getColumnModel().getColumn(column);
        // Min goes to 0 first because setMaxWidth never drops below the current minimum width.
        c.setMinWidth(0);
        c.setMaxWidth(0);
        c.setPreferredWidth(0);
        c.setResizable(false);
    }

    /** Visible columns share the width, each at least as wide as its header; hidden ones stay 0. */
    public void autoResize() {
        for (int i = 0; i < table.getColumnCount(); i++) {
            TableColumn c = table.getColumnModel().getColumn(i);
            // Hidden columns have a max width of 0 and are skipped.
            if (c.getMaxWidth() > 0) {
                int w = table.getFontMetrics(table.getTableHeader().getFont()).stringWidth(String.valueOf(c.getHeaderValue())) + 20;
                // Header text width plus 20, capped at 150, so a header 60 px wide gives a minimum
                // of 80.
                c.setMinWidth(Math.min(w, 150));
            }
        }
    }
}
