/*
 * Sums voucher lines per item group, size and units-per-unit for one voucher type and IO type,
 * through StockIO_Summary's shared sums and loader.
 */
package pos.db.stockio;

import inventory.db.stockio.StockIO_Summary;
import inventory.model.StockIO;

import java.util.ArrayList;

public class ItemGroups {

    /**
     * The placeholders run VCH_TYPE, IO_TYPE, from, to. Only group, packing and unit-value fields
     * are set, and the item and category fields keep their defaults.
     */
    String BY_GROUP = "SELECT GROUP_ID, GROUP_NAME, PACKING, UNIT_VALUE, " + StockIO_Summary.SUMS
            + " FROM VIEW_INV_VOUCHER WHERE VCH_TYPE = ? AND IO_TYPE = ? AND ( LONGDATE >= ? AND LONGDATE <= ? )"
            + " GROUP BY GROUP_ID, GROUP_NAME, PACKING, UNIT_VALUE ORDER BY GROUP_NAME, PACKING";

    /**
     * Sums of the lines dated from..to (inclusive) per item group, size (ML) and sub units per unit.
     */
    public ArrayList<StockIO> LoadByGroup(long from, long to, String vchType, String ioType) {
        // vchType and ioType come before the dates here, while the date parameters are first in
        // the method signature.
        return StockIO_Summary.load(BY_GROUP, vchType, ioType, from, to);
    }
}
