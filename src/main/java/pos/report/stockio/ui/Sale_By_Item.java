/*
 * Loads one item's sale lines through Stock_IO_Loader for the given godown and type SALE, and
 * hands them with the title and range to Vch_Lines.
 */
package pos.report.stockio.ui;

import inventory.db.stock.Stock_IO_Loader;

/**
 * Sale lines of one item in one godown over a date range (Enter on a Sale__Item__Summary row).
 */
public class Sale_By_Item extends Vch_Lines {

    public Sale_By_Item(long id, long godown, String name, int size, long from, long to) {
        super("Sale: " + name + " " + size + " ML", from, to,
                new Stock_IO_Loader().loadItem_IO_By_VchType(from, to, id, "N/A", godown, "SALE"), true);
    }
}
