/*
 * DbLoader closes the cursor once result returns, so every row must be read inside it.
 */
package app.db.query;

import java.sql.ResultSet;

/**
 * Called once by DbLoader with the cursor before the first row. Not called when the query fails.
 */
public interface OnLoad {

    void result(ResultSet rs);

}
