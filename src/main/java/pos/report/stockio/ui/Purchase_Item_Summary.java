/*
 * Builds the purchase item summary. The pickers, the search field and five total labels are handed
 * to a Purchase__Item__Summary controller, which fills the table when the screen opens and on
 * every Load click.
 */
package pos.report.stockio.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import pos.report.stockio.util.Purchase__Item__Summary;

/**
 * Purchases per item over a date range; Enter opens the item's purchase lines.
 */
public class Purchase_Item_Summary extends Report_Frame {

    public Purchase_Item_Summary() {
        super("Purchase Item Summary");
        dates();
        TF_Search = field("Search", 14);
        table("ID", "Code", "Item Name", "Packing", "Qnty", "Product Value", "Tax", "Amount");
        L_TotalItem = total("Items");
        L_TotalQnty = total("Qnty");
        L_ItemTotal = total("Product Value");
        L_TotalTax = total("Tax");
        L_GrandTotal = total("Amount");

        Purchase__Item__Summary c = new Purchase__Item__Summary(this);
        c.setUI(table);
        // Labels are passed in the order the controller takes, not their display order: quantity
        // comes first and the item count last, so swapping them shows values under the wrong
        // captions.
        c.setUI(dt_from, dt_to, TF_Search, L_TotalQnty, L_ItemTotal, L_TotalTax, L_GrandTotal, L_TotalItem);
        c.loadByDate();
        c.shortCut();
        reload(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                c.loadByDate();
            }
        });
    }

    JLabel L_TotalItem, L_TotalQnty, L_ItemTotal, L_TotalTax, L_GrandTotal;
}
