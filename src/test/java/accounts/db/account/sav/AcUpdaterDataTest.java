package accounts.db.account.sav;

import static org.junit.Assert.assertEquals;
import static pos.TestDb.number;

import org.junit.Test;
import pos.TestDb;

/** The ledger entry of a voucher side is updated when it exists (by label and voucher number), inserted when not. */
public class AcUpdaterDataTest {

    static String COUNT = "SELECT COUNT(*) FROM LEDGER_ACCOUNT WHERE LEDGER_ID = ? AND VCH_TYPE = ? AND VCH_NO = ?";

    @Test
    public void entryIsUpdatedOrInserted() throws Exception {
        TestDb.fresh();
        new AcUpdater("SALE", "X/1").Update(101, 5, "SALE ", "", 100, 0);
        new AcUpdater("SALE", "X/1").Update(1, 6, "SALE ", "", 200, 0);
        new AcUpdater("SALE", "X/2").Update(1, 6, "SALE ", "", 50, 0);
        new AcUpdater("SALES", "X/1").Update(2, 6, "SALE:CASH", "", 0, 200);
        assertEquals(3.0, number("SELECT COUNT(*) FROM LEDGER_ACCOUNT"), 0);
        assertEquals(200.0, number("SELECT DEBIT FROM LEDGER_ACCOUNT WHERE LEDGER_ID = 1 AND VCH_NO = 'X/1' AND LONGDATE = 6"), 0);
        assertEquals(0.0, number(COUNT, 101, "SALE", "X/1"), 0);

        Thread[] ts = new Thread[8];
        for (int i = 0; i < ts.length; i++) {
            ts[i] = new Thread(() -> new AcUpdater("SALE", "X/9").Update(101, 0, "", "", 1, 0));
            ts[i].start();
        }
        for (Thread t : ts) t.join();
        assertEquals(1.0, number(COUNT, 101, "SALE", "X/9"), 0);
    }
}
