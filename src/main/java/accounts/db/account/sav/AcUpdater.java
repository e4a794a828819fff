/*
 * Writes one voucher side into LEDGER_ACCOUNT as an upsert. The UPDATE matches on VCH_TYPE and
 * VCH_NO, and the INSERT runs with the same values only when that UPDATE changes no row. Each
 * statement goes through DbUpdater on its own auto-commit connection.
 */
package accounts.db.account.sav;

import app.db.query.DbUpdater;
import app.db.query.OnUpdate;

/**
 * Posts the LEDGER_ACCOUNT entry of one side of a voucher, keyed by its label (VCH_TYPE) and
 * voucher number.
 */
public class AcUpdater {

    String UPDATE = "UPDATE LEDGER_ACCOUNT SET LEDGER_ID = ?, LONGDATE = ?, PARTICULARS = ?, REMARK = ?, DEBIT = ?, CREDIT = ?"
            + " WHERE VCH_TYPE = ? AND VCH_NO = ?";
    String INSERT = "INSERT INTO LEDGER_ACCOUNT (LEDGER_ID, LONGDATE, PARTICULARS, REMARK, DEBIT, CREDIT, VCH_TYPE, VCH_NO)"
            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Fixed for the instance; they fill the last two placeholders of both statements.
     */
    String label, vchNo;

    public AcUpdater(String label, String vchNo) {
        this.label = label;
        this.vchNo = vchNo;
    }

    /**
     * Updates the entry, or inserts it when there is none. Locked so that two threads posting the
     * same voucher cannot both insert.
     */
    public void Update(long ledgerId, long longDate, String particulars, String remark, double debit, double credit) {
        // One array serves both statements because UPDATE and INSERT bind their columns in the
        // same order, ending with VCH_TYPE and VCH_NO.
        Object[] values = {ledgerId, longDate, particulars, remark, debit, credit, label, vchNo};
        // The lock spans the UPDATE and the INSERT in its callback, because DbUpdater runs the
        // callback before execute returns; it covers this JVM only.
        synchronized (AcUpdater.class) {
            new DbUpdater().setQuery(UPDATE).bindParam(values).execute(new OnUpdate.OnExecuteRow() {
                @Override
                public void success(int rows) {
                    // rows is -1 when the UPDATE failed, so a failure never leads to an insert.
                    if (rows == 0) new DbUpdater().setQuery(INSERT).bindParam(values).execute();
                }
            });
        }
    }
}
