/*
 * Wraps one SELECT. setQuery and bindParam collect the SQL and the parameters. load then opens a
 * fresh Kanexon connection, binds the parameters, runs the query, passes the cursor to the
 * callback and closes everything.
 */
package app.db.query;

import data.Kanexon;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TreeMap;

/**
 * Runs one query and hands its ResultSet to the callback before load returns.
 */
public class DbLoader {

    private String query;
    /**
     * A TreeMap binds parameters in ascending index order, whatever order bindParam was called in;
     * binding the same index twice keeps the last value.
     */
    private final TreeMap<Integer, Object> params = new TreeMap<>();

    public DbLoader setQuery(String query) {
        this.query = query;
        return this;
    }

    /**
     * index is 1-based, as in PreparedStatement.
     */
    public DbLoader bindParam(int index, Object value) {
        params.put(index, value);
        return this;
    }

    public void load(OnLoad onLoad) {
        try (Connection con = new Kanexon().db();
                PreparedStatement ps = con.prepareStatement(query)) {
            for (Integer i : params.keySet()) {
                DbUpdater.bind(ps, i, params.get(i));
            }
            // The cursor closes as soon as result returns, so a callback must read every row
            // inside it.
            try (ResultSet rs = ps.executeQuery()) {
                onLoad.result(rs);
            }
        } catch (SQLException e) {
            // A failure is only printed. The callback is skipped, so callers return whatever their
            // fields held before.
            System.err.println(query + " : " + e.getMessage());
        }
    }

}
