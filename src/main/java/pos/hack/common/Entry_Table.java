/*
 * Fills a Swing JTable from a list of InvVoucher lines, one eleven-column row per line, with the
 * money columns formatted to two decimals. It also finds an item already in the list by its code.
 * setupTable styles the columns once, and PopulateTable rebuilds every row from the list.
 * ItemAlreadyAdded relies on table row i holding list element i, which is the order PopulateTable
 * leaves.
 */
package pos.hack.common;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pos.model.InvVoucher;

import styles.TableCellAlign;
import styles.TableHead;

public class Entry_Table {

    public Entry_Table(JTable table) {
        this.table = table;
    }

    public void setVoucher(long master_id, String vchType, String vchNo) {
        this.master_id = master_id;
        this.vchType = vchType;
        this.vchNo = vchNo;
    }

    public void setupTable() {
        new Thread(new TableHead(table)).start();

        TableCellAlign tc = new TableCellAlign();
        // Columns 3 to 10 hold the MRP, quantity, unit and the amounts; quantity and unit are
        // centred and the numbers are right-aligned.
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
        // Old rows are cleared first so that a repeated call replaces the rows rather than
        // appending to them; an empty list leaves the table empty.
        tb.ClearRows();
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        if (list.size() > 0) {
            for (InvVoucher item : list) {
                // Column 2 joins the name and the packing, so packing 750 ends the cell with "750
                // ML"; df writes 12.5 as "12.50" and 3 as "3.00".
                model.addRow(new Object[]{
                    item.getId(),
                    item.getItemId(),
                    item.getItemName() + " " + item.getPacking() + " ML",
                    df.format(item.getMrp()),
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
                // The list index is used as the table row, so the list must be in table order; the
                // first matching code wins and its row is selected and scrolled into view.
                table.setRowSelectionInterval(i, i);
                table.scrollRectToVisible(table.getCellRect(i, 0, true));
                return true;
            }
        }
        return false;
    }

    public long master_id = 0L;
    public String vchType = "", vchNo = "";
    public JTable table;
    DecimalFormat df = new DecimalFormat("0.00");
}
