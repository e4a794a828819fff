/*
 * Checks ledger posting against a fresh test database: AcUpdater's update-or-insert rule, also
 * under concurrent calls, a purchase posted by POS_LedgerUpdater and removed by POS_Ledger, and
 * the party details POS_Ledger fills into fields.
 */
package accounts.db.account.sav;

import static org.junit.Assert.assertEquals;
import static pos.TestDb.number;

import javax.swing.JTextField;
import org.junit.Test;
import pos.TestDb;
import pos.hack.common.POS_Ledger;
import pos.hack.common.POS_LedgerUpdater;
import pos.model.InvVoucherMaster;
import pos.model.InvVoucherTaxSummary;

/** The ledger entry of a voucher side is updated when it exists (by label and voucher number), inserted when not. */
public class AcUpdaterDataTest {

    static String COUNT = "SELECT COUNT(*) FROM LEDGER_ACCOUNT WHERE LEDGER_ID = ? AND VCH_TYPE = ? AND VCH_NO = ?";

    @Test
    public void entryIsUpdatedOrInserted() throws Exception {
        TestDb.fresh();
        // The arguments, as the assertions read them, are ledger id, date, label, a text, debit
        // and credit.
        new AcUpdater("SALE", "X/1").Update(101, 5, "SALE ", "", 100, 0);
        // Same type, voucher and label as above, so this row is updated: ledger 101 becomes 1, the
        // date 6 and the debit 200.
        new AcUpdater("SALE", "X/1").Update(1, 6, "SALE ", "", 200, 0);
        new AcUpdater("SALE", "X/2").Update(1, 6, "SALE ", "", 50, 0);
        // Another type and label, so this makes a new row: X/1 SALE, X/2 SALE and X/1 SALES make
        // 3.
        new AcUpdater("SALES", "X/1").Update(2, 6, "SALE:CASH", "", 0, 200);
        assertEquals(3.0, number("SELECT COUNT(*) FROM LEDGER_ACCOUNT"), 0);
        assertEquals(200.0, number("SELECT DEBIT FROM LEDGER_ACCOUNT WHERE LEDGER_ID = 1 AND VCH_NO = 'X/1' AND LONGDATE = 6"), 0);
        assertEquals(0.0, number(COUNT, 101, "SALE", "X/1"), 0);

        // Eight threads post the same entry at once, and exactly one row must result, so
        // concurrent calls do not insert twice.
        Thread[] ts = new Thread[8];
        for (int i = 0; i < ts.length; i++) {
            ts[i] = new Thread(() -> new AcUpdater("SALE", "X/9").Update(101, 0, "", "", 1, 0));
            ts[i].start();
        }
        for (Thread t : ts) t.join();
        assertEquals(1.0, number(COUNT, 101, "SALE", "X/9"), 0);
    }

    /** A purchase of 1000 less 20 discount posts balanced sides (980 + 1% TCS), and its delete leaves no entry. */
    @Test
    public void purchaseIsPostedBalancedAndDeletedWhole() throws Exception {
        TestDb.fresh();
        InvVoucherMaster m = new InvVoucherMaster();
        m.setVchType("PURCHASE");
        m.setVoucherNo("P/1");
        m.setLedgerId(101);
        m.setItemTotal(1000);
        m.setDiscountAmount(20);
        new POS_LedgerUpdater(m, new InvVoucherTaxSummary()).updateLedger(POS_LedgerUpdater.VCH_TYPE__PURCHASE);
        assertEquals(989.8, number("SELECT SUM(DEBIT) FROM LEDGER_ACCOUNT"), 0.001);
        assertEquals(989.8, number("SELECT SUM(CREDIT) FROM LEDGER_ACCOUNT"), 0.001);

        m.setGrandTotal(989.8);
        m.setTcs(9.8);
        new POS_Ledger(m).updateLedger(POS_Ledger.VCH_TYPE__PURCHASE);
        // All rows are gone after this, so the delete also removes the entries POS_LedgerUpdater
        // posted for P/1.
        new POS_Ledger(m).deleteLedger(POS_Ledger.VCH_TYPE__PURCHASE);
        assertEquals(0.0, number("SELECT COUNT(*) FROM LEDGER_ACCOUNT"), 0);
    }

    @Test
    public void ledgerAddressAndPhoneOfTheParty() throws Exception {
        TestDb.fresh();
        InvVoucherMaster m = new InvVoucherMaster();
        m.setLedgerId(101);
        POS_Ledger l = new POS_Ledger(m).setLedgerDetail();
        JTextField address = new JTextField(), phone = new JTextField();
        l.setLedgerAddress(address);
        l.setLedgerPhone(phone);
        // Joined so one assertion checks both fields; the values are those of ledger 101 in the
        // test data.
        assertEquals("MG ROAD|9800000001", address.getText() + "|" + phone.getText());
    }
}
