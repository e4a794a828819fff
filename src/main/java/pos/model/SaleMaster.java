/*
 * Holds SQL text for reading sale invoice headers from VIEW_SALE_MASTER. The queries list rows
 * filtered by category, godown, ledger, date range or ledger-name pattern, and some are joined to
 * ADDRESS_BOOK for the PAN number. COUNT and SUM aggregates cover the same filters. Placeholders
 * are bound in the order they appear, with any filter id before the inclusive start and end
 * LONGDATE.
 */
package pos.model;

public class SaleMaster {
    
    public static final String VIEW_NAME = "VIEW_SALE_MASTER";
    
    public static String QUERY_SELECT_BY_CATEGORY = "SELECT * FROM "+VIEW_NAME+" WHERE CATEGORY = ? AND  ( LONGDATE >= ? AND LONGDATE <= ? )ORDER BY ID DESC";
    /**
     * Without a date range, the listing is capped at the 1000 highest IDs.
     */
    public static String QUERY_SELECT_ALL_BY_GODOWN = "SELECT * FROM "+VIEW_NAME+" WHERE GODOWN_ID = ? ORDER BY ID DESC FETCH FIRST 1000 ROWS ONLY ";
    /**
     * SELECT * here returns columns of both the view and ADDRESS_BOOK. The LEFT JOIN keeps sales
     * whose ledger has no address row, with those columns NULL.
     */
    public static String QUERY_SELECT_ALL_WITH_PAN_NO = "SELECT * FROM "+VIEW_NAME+" VSM LEFT JOIN ADDRESS_BOOK AB ON VSM.LEDGER_ID = AB.LEDGER_ID ORDER BY VSM.ID DESC FETCH FIRST 1000 ROWS ONLY ";
    
    public static String QUERY_SELECT_ALL_DATEWISE = "SELECT * FROM "+VIEW_NAME+" WHERE LONGDATE >= ? AND LONGDATE <= ? ORDER BY ID DESC";
    public static String QUERY_SELECT_ALL_DATEWISE_BY_GODOWN = "SELECT * FROM "+VIEW_NAME+" WHERE GODOWN_ID = ? AND (LONGDATE >= ? AND LONGDATE <= ?) ORDER BY ID DESC";
    
    /**
     * Takes only PAN_IT_NO from ADDRESS_BOOK; a ledger with several address rows would list each
     * of its sales once per row.
     */
    public static String QUERY_SELECT_ALL_DATEWISE_PAN_NO = "SELECT VSM.*, AB.PAN_IT_NO FROM "+VIEW_NAME+" VSM LEFT JOIN ADDRESS_BOOK AB ON VSM.LEDGER_ID = AB.LEDGER_ID WHERE VSM.LONGDATE >= ? AND VSM.LONGDATE <= ? ORDER BY VSM.ID DESC";
    public static String QUERY_SELECT_ALL_DATEWISE_BY_LEDGER_ID = "SELECT * FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? AND (LONGDATE >= ? AND LONGDATE <= ?) ORDER BY ID DESC";
    public static String QUERY_SELECT_ALL_BY_LEDGER_ID = "SELECT * FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? ORDER BY LONGDATE DESC";
    public static String QUERY_LOAD_SEARCH = "SELECT * FROM "+VIEW_NAME+" WHERE LEDGER_NAME LIKE ? ORDER BY ID DESC";
    
    public static String QUERY_COUNT_INVOICE_BY_DATE = "SELECT COUNT(*) AS TOTAL FROM "+VIEW_NAME+" WHERE LONGDATE >= ? AND LONGDATE <= ?";
    public static String QUERY_SUM_GRAND_TOTAL_BY_DATE = "SELECT SUM(GRAND_TOTAL) AS TOTAL FROM "+VIEW_NAME+" WHERE LONGDATE >= ? AND LONGDATE <= ?";
    
    public static String QUERY_COUNT_INVOICE_BY_DATE_BY_GODOWN_ID = "SELECT COUNT(*) AS TOTAL FROM "+VIEW_NAME+" WHERE GODOWN_ID = ? AND (LONGDATE >= ? AND LONGDATE <= ?)";
    public static String QUERY_COUNT_INVOICE_BY_GODOWN_ID = "SELECT COUNT(*) AS TOTAL FROM "+VIEW_NAME+" WHERE GODOWN_ID = ? ";
    
    public static String QUERY_SUM_GRAND_TOTAL_BY_DATE_BY_GODOWN_ID = "SELECT SUM(GRAND_TOTAL) AS TOTAL FROM "+VIEW_NAME+" WHERE GODOWN_ID = ? AND (LONGDATE >= ? AND LONGDATE <= ?)";
    public static String QUERY_SUM_GRAND_TOTAL_BY_GODOWN_ID = "SELECT SUM(GRAND_TOTAL) AS TOTAL FROM "+VIEW_NAME+" WHERE GODOWN_ID = ? ";
    
    /**
     * Sums ITEM_TOTAL rather than GRAND_TOTAL over the same inclusive date range.
     */
    public static String QUERY_SUM_ITEM_TOTAL_BY_DATE = "SELECT SUM(ITEM_TOTAL) AS TOTAL FROM "+VIEW_NAME+" WHERE LONGDATE >= ? AND LONGDATE <= ?";
    
    
}
