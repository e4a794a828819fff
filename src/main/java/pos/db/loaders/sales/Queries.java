package pos.db.loaders.sales;

public interface Queries {
    
    String VIEW_NAME = "VIEW_SALE_MASTER";
    
    String QUERY_LOAD = "SELECT * FROM " + VIEW_NAME + " ";
    
    /**
     * Both LONGDATE bounds are inclusive, and the highest IDs come first.
     */
    String LOAD_BY_DATE = QUERY_LOAD + "WHERE LONGDATE >= ? AND LONGDATE <= ? "
            + "ORDER BY ID DESC ";

    /** LOAD_BY_DATE for one party: binds date from, date to, ledger id. */
    String LOAD_BY_PARTY = QUERY_LOAD + "WHERE LONGDATE >= ? AND LONGDATE <= ? AND LEDGER_ID = ? "
            + "ORDER BY ID DESC ";
}
