package pos.db.loaders.purchase_order;

public interface Queries {

    public static final String VIEW_NAME = "VIEW_PURCHASE_ORDER_MASTER";

    public static final String QUERY_LOAD = "SELECT * FROM " + VIEW_NAME + " ";
    
    /**
     * Both date bounds are inclusive; the highest ID comes first.
     */
    public static final String LOAD_BY_DATE = QUERY_LOAD + "WHERE LONGDATE >= ? AND LONGDATE <= ? ORDER BY ID DESC ";
    /** LOAD_BY_DATE for one party: binds date from, date to, ledger id. */
    public static final String LOAD_BY_PARTY = QUERY_LOAD + "WHERE LONGDATE >= ? AND LONGDATE <= ? AND LEDGER_ID = ? ORDER BY ID DESC ";
}
