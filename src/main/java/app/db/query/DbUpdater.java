/*
 * Executes one data-changing statement. setQuery and bindParam collect the SQL and positional
 * parameters. Each execute overload opens a Kanexon connection, binds the parameters through
 * prepare and reports the outcome to its callback as a flag, a row count or a generated key. The
 * connection is closed before the callback runs, so any work a callback does uses a connection of
 * its own.
 */
package app.db.query;

import data.Kanexon;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runs one INSERT, UPDATE or DELETE with auto-commit and calls the callback before execute
 * returns. Parameters are bound in the order they are added: SET values before WHERE values.
 */
public class DbUpdater {

    private String query;
    /**
     * When true, prepare asks the driver for generated keys; the OnExecuteID overload turns it on.
     */
    private boolean returnKeys;
    /**
     * Bound 1-based in list order, so values must be added in placeholder order.
     */
    private final ArrayList<Object> params = new ArrayList<>();

    public DbUpdater setQuery(String query) {
        return setQuery(query, false);
    }

    public DbUpdater setQuery(String query, boolean returnGeneratedKeys) {
        this.query = query;
        this.returnKeys = returnGeneratedKeys;
        return this;
    }

    public DbUpdater bindParam(Object value) {
        params.add(value);
        return this;
    }

    public DbUpdater bindParam(Object[] values) {
        params.addAll(Arrays.asList(values));
        return this;
    }

    public void execute() {
        run();
    }

    public void execute(OnUpdate.OnExecuteOK onUpdate) {
        // run returns -1 on failure and a count of 0 or more otherwise, so an update that changes
        // no rows still counts as ok.
        onUpdate.success(run() >= 0);
    }

    public void execute(OnUpdate.OnExecuteRow onUpdate) {
        onUpdate.success(run());
    }

    public void execute(OnUpdate.OnExecuteID onUpdate) {
        // Must be set before prepare so the statement is created with RETURN_GENERATED_KEYS;
        // otherwise getGeneratedKeys has no key to return.
        returnKeys = true;
        long id = 0;
        try (Connection con = new Kanexon().db();
                PreparedStatement ps = prepare(con)) {
            ps.executeUpdate();
            try (ResultSet rs = ps.getGeneratedKeys()) {
                if (rs.next()) {
                    id = rs.getLong(1);
                }
            }
        } catch (SQLException e) {
            System.err.println(query + " : " + e.getMessage());
        }
        // Called even after a failure, with id still 0. Only the first column of the first key row
        // is read.
        onUpdate.success(id);
    }

    /**
     * Returns the number of rows changed, or -1 when the statement fails.
     */
    private int run() {
        try (Connection con = new Kanexon().db();
                PreparedStatement ps = prepare(con)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            System.err.println(query + " : " + e.getMessage());
            return -1;
        }
    }

    private PreparedStatement prepare(Connection con) throws SQLException {
        PreparedStatement ps = returnKeys ? con.prepareStatement(query, Statement.RETURN_GENERATED_KEYS)
                : con.prepareStatement(query);
        // PreparedStatement indexes start at 1, hence i + 1.
        for (int i = 0; i < params.size(); i++) {
            bind(ps, i + 1, params.get(i));
        }
        return ps;
    }

    static void bind(PreparedStatement ps, int index, Object value) throws SQLException {
        if (value == null) {
            // setNull needs an SQL type, which is taken from the statement's parameter metadata.
            // DbLoader binds its parameters through this helper too.
            ps.setNull(index, ps.getParameterMetaData().getParameterType(index));
        } else {
            ps.setObject(index, value);
        }
    }

}
