/*
 * Builds voucher-line queries by appending filter columns and the fixed ORDER to LINES, and runs
 * them through StockIO_Summary.load. The arguments are passed in placeholder order: voucher type,
 * godown, from, to, then the filter values. The methods differ only in the filters they add.
 */
package inventory.db.stock;

import static inventory.db.stockio.StockIO_Summary.load;

import inventory.model.StockIO;

import java.util.ArrayList;

/**
 * Active voucher lines of one voucher type and godown, dated from..to (inclusive), oldest first.
 */
public class Stock_IO_Loader {

    /**
     * DISCOUNT_AMOUNT is ITEM_TOTAL minus TOTAL_AMOUNT, e.g. 500 - 450 = 50. Both LONGDATE bounds
     * are inclusive, so DateSetter's first and last millis of a day cover whole days.
     */
    String LINES = "SELECT V.*, V.ITEM_TOTAL - V.TOTAL_AMOUNT AS DISCOUNT_AMOUNT FROM VIEW_INV_VOUCHER V"
            + " WHERE VCH_TYPE = ? AND GODOWN_ID = ? AND ( LONGDATE >= ? AND LONGDATE <= ? )";
    /**
     * ID breaks ties between lines with the same LONGDATE, so the order is fixed.
     */
    String ORDER = " ORDER BY LONGDATE, ID";

    /**
     * Lines of items of that category, size (ML) and sub units per unit.
     */
    public ArrayList<StockIO> loadItem_IO_By_Category(long from, long to, long categoryId, int size, int config, long godown, String vchType) {
        // size binds to PACKING and config to UNIT_VALUE.
        return load(LINES + " AND CATEGORY_ID = ? AND PACKING = ? AND UNIT_VALUE = ?" + ORDER,
                vchType, godown, from, to, categoryId, size, config);
    }

    /**
     * Lines of items of that group, size (ML) and sub units per unit.
     */
    public ArrayList<StockIO> loadItem_IO_By_Group(long from, long to, long groupId, int size, int config, long godown, String vchType) {
        return load(LINES + " AND GROUP_ID = ? AND PACKING = ? AND UNIT_VALUE = ?" + ORDER,
                vchType, godown, from, to, groupId, size, config);
    }

    public ArrayList<StockIO> loadItem_IO_By_ML(long from, long to, int size, int config, long godown, String vchType) {
        return load(LINES + " AND PACKING = ? AND UNIT_VALUE = ?" + ORDER, vchType, godown, from, to, size, config);
    }

    /**
     * Lines of one item. Batch "N/A" takes every batch.
     */
    public ArrayList<StockIO> loadItem_IO_By_VchType(long from, long to, long itemId, String batchNo, long godown, String vchType) {
        // "N/A" drops both the batch filter and its argument, so placeholders and values stay
        // aligned.
        if ("N/A".equals(batchNo)) {
            return load(LINES + " AND ITEM_ID = ?" + ORDER, vchType, godown, from, to, itemId);
        }
        return load(LINES + " AND ITEM_ID = ? AND BATCH_NO = ?" + ORDER, vchType, godown, from, to, itemId, batchNo);
    }
}
