/*
 * Groups the DbUpdater callbacks; the subinterface passed decides which execute overload runs and
 * what outcome it reports.
 */
package app.db.query;

/**
 * Callbacks of DbUpdater.execute, called after the statement is committed.
 */
public interface OnUpdate {

    /** ok is false when the statement failed. */
    interface OnExecuteOK extends OnUpdate {
        void success(boolean ok);
    }

    /** id is the generated key of the inserted row, 0 when the insert failed. */
    interface OnExecuteID extends OnUpdate {
        void success(long id);
    }

    /** rows is the number of rows changed, -1 when the statement failed. */
    interface OnExecuteRow extends OnUpdate {
        void success(int rows);
    }

}
