/*
 * Holds SQL text for reading sale return headers from VIEW_SALE_RETURN_MASTER. It offers the same
 * date, ledger and name filters and the same COUNT and SUM(GRAND_TOTAL) totals as the purchase
 * order queries.
 */
package pos.model;

public class SaleReturnMaster {
    
    public static final String VIEW_NAME = "VIEW_SALE_RETURN_MASTER";
    
    public static String QUERY_SELECT_ALL_DATEWISE = "SELECT * FROM "+VIEW_NAME+" WHERE LONGDATE >= ? AND LONGDATE <= ? ORDER BY ID DESC";
    public static String QUERY_SELECT_ALL_DATEWISE_BY_LEDGER_ID = "SELECT * FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? AND (LONGDATE >= ? AND LONGDATE <= ?) ORDER BY ID DESC";
    /**
     * Without a date range, rows come newest LONGDATE first instead of ordered by ID.
     */
    public static String QUERY_SELECT_ALL_BY_LEDGER_ID = "SELECT * FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? ORDER BY LONGDATE DESC";
    public static String QUERY_LOAD_SEARCH = "SELECT * FROM "+VIEW_NAME+" WHERE LEDGER_NAME LIKE ? ORDER BY ID DESC";
    
    public static String QUERY_COUNT_INVOICE_BY_DATE = "SELECT COUNT(*) AS TOTAL FROM "+VIEW_NAME+" WHERE LONGDATE >= ? AND LONGDATE <= ?";
    public static String QUERY_SUM_GRAND_TOTAL_BY_DATE = "SELECT SUM(GRAND_TOTAL) AS TOTAL FROM "+VIEW_NAME+" WHERE LONGDATE >= ? AND LONGDATE <= ?";
    
    public static String QUERY_COUNT_INVOICE_BY_DATE_BY_LEDGER_ID = "SELECT COUNT(*) AS TOTAL FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? AND (LONGDATE >= ? AND LONGDATE <= ?)";
    /**
     * Counts every return for the ledger across all dates; COUNT gives 0 when none match.
     */
    public static String QUERY_COUNT_INVOICE_BY_LEDGER_ID = "SELECT COUNT(*) AS TOTAL FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? ";
    
    /**
     * Bind the ledger id first, then the inclusive start and end LONGDATE.
     */
    public static String QUERY_SUM_GRAND_TOTAL_BY_DATE_BY_LEDGER_ID = "SELECT SUM(GRAND_TOTAL) AS TOTAL FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? AND (LONGDATE >= ? AND LONGDATE <= ?)";
    public static String QUERY_SUM_GRAND_TOTAL_BY_LEDGER_ID = "SELECT SUM(GRAND_TOTAL) AS TOTAL FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? ";
    
}
