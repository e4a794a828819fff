/*
 * Formats stock counts as text labels for display.
 */
package inventory.db.stock;

/**
 * Display text for stock quantities.
 */
public class StockFactory {

    /**
     * A sub-unit (bottle) count, e.g. 12 gives "12 BTLS".
     */
    public String StrQntyBtl(int subUnitQnty) {
        return subUnitQnty + " BTLS";
    }
}
