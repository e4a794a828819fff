/*
 * Builds the sale-by-group summary. It wires the table, the pickers, the search field and five
 * totals to a Sale__Item__Group controller set with "O" and "SALE". The controller loads when the
 * screen opens and on every Load, and Export writes out its rows.
 */
package pos.report.stockio.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import pos.report.stockio.util.Sale__Item__Group;

/**
 * Sales per group, size and bottles per case over a date range; Enter opens the lines behind a row.
 */
public class Sale_Item_Group extends Report_Frame {

    public Sale_Item_Group() {
        super("Sale By Group");
        dates();
        TF_Search = field("Search", 14);
        table("ID", "Group", "Packing", "Btl/Case", "Qnty", "Billed", "Discount", "Amount");
        L_TotalItem = total("Rows");
        L_Qnty = total("Qnty");
        L_Billed = total("Billed");
        L_Discount = total("Discount");
        L_Amount = total("Amount");

        Sale__Item__Group c = new Sale__Item__Group(this);
        // Set first so the opening loadByDate already runs with this type.
        c.setIOType("O", "SALE");
        c.setupTable(table);
        // The row count goes last, after quantity, billed, discount and amount, although it is
        // shown first.
        c.setUpUI(dt_from, dt_to, TF_Search, L_Qnty, L_Billed, L_Discount, L_Amount, L_TotalItem);
        c.loadByDate();
        c.shortCut();
        button("Export", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                c.exportToXL();
            }
        });
        reload(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                c.loadByDate();
            }
        });
    }

    JLabel L_TotalItem, L_Qnty, L_Billed, L_Discount, L_Amount;
}
