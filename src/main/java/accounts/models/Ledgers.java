/*
 * Model of a row read by QUERY_SELECT and filled by Result. The MIN(B.ID) subquery limits the join
 * to the lowest-id address, so a ledger with several addresses still yields one row.
 */
package accounts.models;

import app.db.schema.Column;

//LEDGER_MASTER, with the address of the ledger's first ADDRESS_BOOK row
public class Ledgers {

    /**
     * Append a WHERE clause on L (LEDGER_MASTER). ADDRESS is null when the ledger has no address.
     */
    public static final String QUERY_SELECT = "SELECT L.ID, L.LEDGER_NAME, A.ADDRESS FROM LEDGER_MASTER L"
            + " LEFT JOIN ADDRESS_BOOK A ON A.LEDGER_ID = L.ID"
            + " AND A.ID = (SELECT MIN(B.ID) FROM ADDRESS_BOOK B WHERE B.LEDGER_ID = L.ID)";

    private long id = 0;
    /**
     * Result skips NULL values, so a ledger without an address keeps an empty string here, not
     * null.
     */
    private String ledgerName = "", address = "";

    public long getId() { return id; }
    @Column(name = "ID") public void setId(long v) { id = v; }

    public String getLedgerName() { return ledgerName; }
    @Column(name = "LEDGER_NAME") public void setLedgerName(String v) { ledgerName = v; }

    public String getAddress() { return address; }
    @Column(name = "ADDRESS") public void setAddress(String v) { address = v; }
}
