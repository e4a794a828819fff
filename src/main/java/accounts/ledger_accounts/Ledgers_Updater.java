/*
 * Deletes single ledger postings from LEDGER_ACCOUNT.
 */
package accounts.ledger_accounts;

import app.db.query.DbUpdater;

public class Ledgers_Updater {

    /**
     * Removes the LEDGER_ACCOUNT entry that AcUpdater posted for that ledger, label and voucher.
     */
    public void delete(long ledgerId, String label, String vchNo) {
        // Values bind in the order added, matching the three WHERE placeholders; a delete that
        // matches no row is not reported.
        new DbUpdater().setQuery("DELETE FROM LEDGER_ACCOUNT WHERE LEDGER_ID = ? AND VCH_TYPE = ? AND VCH_NO = ?")
                .bindParam(ledgerId).bindParam(label).bindParam(vchNo).execute();
    }
}
