/*
 * Loads one item's purchase lines through Stock_IO_Loader with type PURCHASE, once, for the range
 * given, and hands them with the title to Vch_Lines.
 */
package pos.report.stockio.ui;

import inventory.db.stock.Stock_IO_Loader;

/**
 * Purchase lines of one item in one godown over a date range (Enter on a purchase summary row).
 */
public class Purchase_By_Item extends Vch_Lines {

    public Purchase_By_Item(long id, long godown, String name, int packing, long from, long to) {
        super("Purchase: " + name + " " + packing + " ML", from, to,
                new Stock_IO_Loader().loadItem_IO_By_VchType(from, to, id, "N/A", godown, "PURCHASE"), false);
    }
}
