/*
 * Opens the sale lines behind one row of the category summary. It builds the table and totals and
 * hands them to a Sale__By__Category controller. It then sets the pickers to the range passed in
 * and loads with that row's id, size and bottles per case. The godown is always 1, both when the
 * screen opens and on Load.
 */
package pos.report.stockio.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import pos.report.stockio.util.Sale__By__Category;

/**
 * Sale lines of one category, size and bottles per case in the main godown (Enter on a
 * Sale__Item__Category row); Enter opens the sale voucher.
 */
public class Sale_By_Category extends Report_Frame {

    public Sale_By_Category(long id, String name, int size, int config, long from, long to) {
        // Example: name A, size 750 and config 12 give the title "Sale: A 750 ML x 12".
        super("Sale: " + name + " " + size + " ML x " + config);
        // dates is still called so the pickers are formatted and placed; their values are replaced
        // further down.
        dates();
        TF_Search = field("Search", 14);
        table("ID", "Master ID", "Date", "Vch No", "Item Name", "Qnty", "Item Total", "Discount", "Amount");
        L_TotalItem = total("Lines");
        L_Qnty = total("Qnty");
        L_Billed = total("Item Total");
        L_Discount = total("Discount");
        L_Total_Amount = total("Amount");

        Sale__By__Category c = new Sale__By__Category(this);
        c.setupTable(table);
        c.setUI(dt_from, dt_to, TF_Search, L_TotalItem, L_Billed, L_Discount, L_Total_Amount, L_Qnty);
        // After setUI, which sets its own default range.
        dt_from.setDateInMillis(from);
        dt_to.setDateInMillis(to);
        c.LoadByDate(id, 1L, size, config);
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
                // Every Load reuses the id, size and config captured from the constructor, so this
                // screen never switches to another row.
                c.LoadByDate(id, 1L, size, config);
            }
        });
    }

    JLabel L_TotalItem, L_Qnty, L_Billed, L_Discount, L_Total_Amount;
}
