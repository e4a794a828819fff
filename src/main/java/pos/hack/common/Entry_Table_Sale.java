/*
 * Fills a Swing JTable from InvVoucher lines in the same eleven-column layout, but column 3 shows
 * the price per unit. setupTable shrinks columns 7, 8 and 9 (levy, VAT and fees) to zero width, so
 * their values stay in the model but take no screen space. ItemAlreadyAdded selects and scrolls to
 * row i when list element i has the given code, so the list must be in the order PopulateTable
 * used to fill the rows.
 */
package pos.hack.common;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pos.model.InvVoucher;

import styles.TableCellAlign;
import styles.TableHead;

public class Entry_Table_Sale {

    public Entry_Table_Sale(JTable table) {
        this.table = table;
    }

    public void setVoucher(long master_id, String vchType, String vchNo) {
        this.master_id = master_id;
        this.vchType = vchType;
        this.vchNo = vchNo;
    }

    public void setupTable() {
        new Thread(new TableHead(table)).start();

        // A zero minimum, preferred and maximum width hides each of these columns while their
        // cells are still filled by PopulateTable.
        ColumnSize(table, 7, 0);
        ColumnSize(table, 8, 0);
        ColumnSize(table, 9, 0);

        TableCellAlign tc = new TableCellAlign();
        tc.alignRight(table, 3);
        tc.alignCenter(table, 4);
        tc.alignCenter(table, 5);
        tc.alignRight(table, 6);
        tc.alignRight(table, 7);
        tc.alignRight(table, 8);
        tc.alignRight(table, 9);
        tc.alignRight(table, 10);
    }

    public void PopulateTable(ArrayList<InvVoucher> list) {
        Table tb = new Table(table);
        // Existing rows are removed before refilling, so repeated calls never duplicate lines.
        tb.ClearRows();
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        if (list.size() > 0) {
            for (InvVoucher item : list) {
                // Column 3 formats the price per unit to two decimals, so 45.5 shows as "45.50".
                model.addRow(new Object[]{
                    item.getId(),
                    item.getItemId(),
                    item.getItemName() + " " + item.getPacking() + " ML",
                    df.format(item.getPricePerUnit()),
                    item.getQntyBilled(),
                    item.getUnit(),
                    df.format(item.getItemTotal()),
                    df.format(item.getAdvLevyAmount()),
                    df.format(item.getVatAmount()),
                    df.format(item.getFees()),
                    df.format(item.getTotalAmount())
                });
            }
        }
    }

    public boolean ItemAlreadyAdded(ArrayList<InvVoucher> itemList, String ItemCode) {
        if (itemList.isEmpty()) {
            return false;
        }

        for (int i = 0; i < itemList.size(); i++) {
            String str = itemList.get(i).getCode();
            if (ItemCode.equals(str)) {
                // The row index is the position in itemList, so the list and the table rows must
                // be in the same order.
                table.setRowSelectionInterval(i, i);
                table.scrollRectToVisible(table.getCellRect(i, 0, true));
                return true;
            }
        }
        return false;
    }
    
    /**
     * The minimum is set first because Swing keeps the maximum at or above the minimum and clamps
     * the preferred width between the two; setting the maximum first would leave it at the old
     * minimum rather than 0.
     */
    private void ColumnSize(JTable table, int column, int size) {
        table.getColumnModel().getColumn(column).setMinWidth(size);
        table.getColumnModel().getColumn(column).setPreferredWidth(size);
        table.getColumnModel().getColumn(column).setMaxWidth(size);
    }

    public long master_id = 0L;
    public String vchType = "", vchNo = "";
    public JTable table;
    DecimalFormat df = new DecimalFormat("0.00");
}
