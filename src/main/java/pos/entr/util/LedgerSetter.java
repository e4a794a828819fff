/*
 * Callback that receives a chosen Ledgers record.
 */
package pos.entr.util;

import accounts.models.Ledgers;

public interface LedgerSetter {
    void setLedger(Ledgers ledger);
}
