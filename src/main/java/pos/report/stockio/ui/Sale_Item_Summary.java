/*
 * Builds the sale item summary frame from Report_Frame helpers: date pickers, a search field, an
 * eight-column table and five total labels. It then hands them to Sale__Item__Summary, which loads
 * rows for the date range at once and again whenever reload fires. The controls must exist before
 * setUI and loadByDate run, so the build order matters.
 */
package pos.report.stockio.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import pos.report.stockio.util.Sale__Item__Summary;

/**
 * Sales per item over a date range; Enter opens the item's sale lines.
 */
public class Sale_Item_Summary extends Report_Frame {

    public Sale_Item_Summary() {
        super("Sale Item Summary");
        dates();
        TF_Search = field("Search", 14);
        table("ID", "Code", "Item Name", "Packing", "Qnty", "Item Total", "Discount", "Amount");
        L_TotalItem = total("Items");
        L_Qnty = total("Qnty");
        L_Billed = total("Item Total");
        L_Discount = total("Discount");
        L_Total_Amount = total("Amount");

        Sale__Item__Summary c = new Sale__Item__Summary(this);
        c.setUI(table);
        // The labels go in by position, with L_Qnty last though it is built second, so keep this
        // order in line with setUI's parameters.
        c.setUI(dt_from, dt_to, TF_Search, L_TotalItem, L_Billed, L_Discount, L_Total_Amount, L_Qnty);
        c.loadByDate();
        c.shortCut();
        reload(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                c.loadByDate();
            }
        });
    }

    JLabel L_TotalItem, L_Qnty, L_Billed, L_Discount, L_Total_Amount;
}
