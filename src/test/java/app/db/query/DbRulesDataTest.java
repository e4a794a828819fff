/*
 * Exercises DbUpdater's callbacks on a fresh database before each test: a failed insert, update
 * and delete, then an insert that binds null.
 */
package app.db.query;

import static org.junit.Assert.assertEquals;
import static pos.TestDb.value;

import org.junit.Before;
import org.junit.Test;
import pos.TestDb;

/** DbUpdater's outcomes on failure (0, false, -1) and a bound null. */
public class DbRulesDataTest {

    @Before
    public void setUp() throws Exception {
        TestDb.fresh();
    }

    @Test
    public void dbUpdaterReportsFailuresAndBindsNull() throws Exception {
        // One-element arrays let the lambdas write results. Each starts off the expected value, so
        // the assertion proves the callback ran.
        long[] id = {-1};
        new DbUpdater().setQuery("INSERT INTO LEDGER_ACCOUNT (LEDGER_ID) VALUES (?)", true).bindParam(1L).execute((long i) -> id[0] = i);
        assertEquals(0, id[0]);
        boolean[] ok = {true};
        new DbUpdater().setQuery("UPDATE LEDGER_MASTER SET NO_SUCH = ?").bindParam(1).execute((boolean b) -> ok[0] = b);
        assertEquals(false, ok[0]);
        int[] rows = {0};
        new DbUpdater().setQuery("DELETE FROM NO_SUCH_TABLE").execute((int n) -> rows[0] = n);
        assertEquals(-1, rows[0]);
        new DbUpdater().setQuery("INSERT INTO INV_VOUCHER_MASTER (VCH_TYPE, VOUCHER_NO) VALUES (?, ?)").bindParam("SALE")
                .bindParam((Object) null).execute((boolean b) -> ok[0] = b);
        assertEquals(true, ok[0]);
        assertEquals(1, value("SELECT COUNT(*) FROM INV_VOUCHER_MASTER WHERE VOUCHER_NO IS NULL"));
    }
}
