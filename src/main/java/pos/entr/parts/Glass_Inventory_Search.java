/*
 * Lists saleable items of one godown in a glass-pane search. find queries Loader_All with the
 * typed text, row lays out each item for the table, and picked passes the chosen item to the
 * InventorySetter. AddAction supplies both the setter and the godown that these steps use.
 */
package pos.entr.parts;

import inventory.db.master.Loader_All;
import inventory.model.ViewInventory;

import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import pos.entr.util.InventorySetter;

/**
 * Item search in the frame's glass pane: typing lists the saleable items of the godown.
 */
@SuppressWarnings("serial")
public class Glass_Inventory_Search extends Glass_Search<ViewInventory> {

    /**
     * Builds nothing: InvGlass subclasses are only callback holders.
     */
    public Glass_Inventory_Search() {
    }

    public Glass_Inventory_Search build(JTextField tf, JInternalFrame frame) {
        // The six headers are in the same order as the array built in row, and the two must stay
        // aligned.
        build(tf, frame, "Item Name", "Code", "Packing", "MRP", "Stock", "Batch");
        return this;
    }

    /**
     * The godown is kept as given here; a later change of the screen's godown is seen once this
     * is called again with it.
     */
    public void AddAction(InventorySetter setter, long godown) {
        // Both fields stay unset until this is called, so it must run before the first search or
        // pick.
        this.setter = setter;
        this.godown = godown;
    }

    @Override
    ArrayList<ViewInventory> find(String text, boolean listOpen) {
        // listOpen is ignored here. Every call runs a new query for the text and the stored
        // godown.
        return new Loader_All().getItemsForSale(text, godown);
    }

    @Override
    Object[] row(ViewInventory v) {
        // Stock appears as StockFactory text rather than a raw sub-unit count.
        return new Object[] { v.getItemName(), v.getItemCode(), v.getPacking(), v.getMRP(), v.getStrStock(), v.getBatchNo() };
    }

    @Override
    void picked(ViewInventory v) {
        setter.setInventory(v);
    }

    private InventorySetter setter;
    private long godown;
}
