/*
 * Holds SQL text for reading purchase order headers from the VIEW_PURCHASE_ORDER_MASTER view. The
 * queries list rows by date range, by ledger or by a ledger-name pattern, and compute COUNT and
 * SUM(GRAND_TOTAL) over the same filters. Every query is a parameterised statement whose
 * placeholders the caller binds in the order they appear.
 */
package pos.model;

public class PurchaseOrderMaster {

    public static final String VIEW_NAME = "VIEW_PURCHASE_ORDER_MASTER";
    
    /**
     * Both date bounds are inclusive; bind the start LONGDATE first, then the end.
     */
    public static String QUERY_SELECT_ALL_DATEWISE = "SELECT * FROM "+VIEW_NAME+" WHERE LONGDATE >= ? AND LONGDATE <= ? ORDER BY ID DESC";
    public static String QUERY_SELECT_ALL_DATEWISE_BY_LEDGER_ID = "SELECT * FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? AND (LONGDATE >= ? AND LONGDATE <= ?) ORDER BY ID DESC";
    public static String QUERY_SELECT_ALL_BY_LEDGER_ID = "SELECT * FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? ORDER BY LONGDATE DESC";
    /**
     * LIKE matches only what the bound pattern says, so the caller must add any % wildcards.
     */
    public static String QUERY_LOAD_SEARCH = "SELECT * FROM "+VIEW_NAME+" WHERE LEDGER_NAME LIKE ? ORDER BY ID DESC";
    
    public static String QUERY_COUNT_INVOICE_BY_DATE = "SELECT COUNT(*) AS TOTAL FROM "+VIEW_NAME+" WHERE LONGDATE >= ? AND LONGDATE <= ?";
    /**
     * SQL SUM yields NULL, not zero, when no row falls in the range.
     */
    public static String QUERY_SUM_GRAND_TOTAL_BY_DATE = "SELECT SUM(GRAND_TOTAL) AS TOTAL FROM "+VIEW_NAME+" WHERE LONGDATE >= ? AND LONGDATE <= ?";
    
    public static String QUERY_COUNT_INVOICE_BY_DATE_BY_LEDGER_ID = "SELECT COUNT(*) AS TOTAL FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? AND (LONGDATE >= ? AND LONGDATE <= ?)";
    public static String QUERY_COUNT_INVOICE_BY_LEDGER_ID = "SELECT COUNT(*) AS TOTAL FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? ";
    
    public static String QUERY_SUM_GRAND_TOTAL_BY_DATE_BY_LEDGER_ID = "SELECT SUM(GRAND_TOTAL) AS TOTAL FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? AND (LONGDATE >= ? AND LONGDATE <= ?)";
    public static String QUERY_SUM_GRAND_TOTAL_BY_LEDGER_ID = "SELECT SUM(GRAND_TOTAL) AS TOTAL FROM "+VIEW_NAME+" WHERE LEDGER_ID = ? ";
    

}
