/*
 * Loads the sale lines of one group, size and bottles per case through Stock_IO_Loader, with
 * godown 1 and type SALE, and hands them with the range and title to Vch_Lines.
 */
package pos.report.stockio.ui;

import inventory.db.stock.Stock_IO_Loader;

/**
 * Sale lines of one group, size and bottles per case in the main godown over a date range (Enter
 * on a Sale__Item__Group row).
 */
public class Sale_By_Group extends Vch_Lines {

    public Sale_By_Group(long id, String name, int size, int config, long from, long to) {
        super("Sale: " + name + " " + size + " ML x " + config, from, to,
                new Stock_IO_Loader().loadItem_IO_By_Group(from, to, id, size, config, 1L, "SALE"), true);
    }
}
