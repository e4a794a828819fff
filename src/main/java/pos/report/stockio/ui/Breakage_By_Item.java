/*
 * Builds a breakage-by-item report. An item field, a godown box and a search field sit above the
 * table, and a Breakage__By__Item controller fills the table and three totals. The chosen item is
 * kept in itemId. Every load, whether at construction, from the Load button or after picking an
 * item, sends itemId and the godown selected at that moment.
 */
package pos.report.stockio.ui;

import inventory.model.ViewInventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import pos.entr.parts.Glass_Inventory_Search;
import pos.entr.util.InventorySetter;
import pos.report.stockio.util.Breakage__By__Item;

/**
 * Breakage lines of one item in one godown over a date range. The item is picked by name or code
 * in the search overlay; Enter on a line opens the breakage voucher.
 */
public class Breakage_By_Item extends Report_Frame {

    public Breakage_By_Item() {
        super("Breakage By Item");
        dates();
        TF_Item = field("Item", 16);
        boxGodown = godownBox();
        TF_Search = field("Search", 10);
        table("ID", "Master ID", "Date", "Vch No", "Party", "Qnty", "Amount");
        L_TotalItem = total("Lines");
        L_Qnty = total("Qnty");
        L_Total_Amount = total("Amount");

        c.setupTable(table);
        c.setUI(dt_from, dt_to, TF_Search, L_TotalItem, L_Total_Amount, L_Qnty);
        // This first load runs with itemId still 0, before any item has been picked.
        load();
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
                load();
            }
        });
        // The search lists the items of the godown chosen now.
        new Glass_Inventory_Search().build(TF_Item, this).AddAction(new InventorySetter() {
            @Override
            public void setInventory(ViewInventory inv) {
                setItem(inv);
            }
        }, godown(boxGodown));
    }

    private void load() {
        // The godown box is read on every call, so a new godown choice takes effect on the next
        // load.
        c.LoadByDate(itemId, godown(boxGodown));
    }

    private void setItem(ViewInventory inv) {
        // itemId is set before load so the query uses the new item; the name only updates the
        // field's text.
        itemId = inv.getItemId();
        TF_Item.setText(inv.getItemName());
        load();
    }

    /**
     * Field initializers run before the constructor body, so c exists when the body uses it even
     * though it is declared below.
     */
    Breakage__By__Item c = new Breakage__By__Item(this);
    /**
     * 0 until an item is chosen in the search.
     */
    long itemId;
    JTextField TF_Item;
    JComboBox boxGodown;
    JLabel L_TotalItem, L_Qnty, L_Total_Amount;
}
