/*
 * Sums voucher lines per category, item group, size and units-per-unit for one voucher type and IO
 * type. It uses StockIO_Summary's shared sums and its loader.
 */
package pos.db.stockio;

import inventory.db.stockio.StockIO_Summary;
import inventory.model.StockIO;

import java.util.ArrayList;

public class ItemCategory {

    /**
     * The placeholders run VCH_TYPE, IO_TYPE, from, to. CATEGORY_ID, CATEGORY_NAME and GROUP_NAME
     * fill the matching StockIO fields, and the item fields stay "".
     */
    String BY_CATEGORY = "SELECT CATEGORY_ID, CATEGORY_NAME, GROUP_NAME, PACKING, UNIT_VALUE, " + StockIO_Summary.SUMS
            + " FROM VIEW_INV_VOUCHER WHERE VCH_TYPE = ? AND IO_TYPE = ? AND ( LONGDATE >= ? AND LONGDATE <= ? )"
            + " GROUP BY CATEGORY_ID, CATEGORY_NAME, GROUP_NAME, PACKING, UNIT_VALUE"
            + " ORDER BY CATEGORY_NAME, GROUP_NAME, PACKING";

    /**
     * Sums of the lines dated from..to (inclusive) per category, item group, size (ML) and sub
     * units per unit.
     */
    public ArrayList<StockIO> LoadByCategory(long from, long to, String vchType, String ioType) {
        // The arguments are passed in placeholder order, since load binds them by position
        // starting at 1.
        return StockIO_Summary.load(BY_CATEGORY, vchType, ioType, from, to);
    }
}
