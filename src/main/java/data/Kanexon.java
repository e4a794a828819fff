/*
 * Opens JDBC connections and makes sure the schema exists, once per URL per run. db reads the URL
 * and connects; the first time a URL is seen, it runs createSchema under the READY lock.
 * createSchema does nothing when INV_VOUCHER_MASTER already exists, and otherwise runs schema.sql
 * one statement at a time.
 */
package data;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

/**
 * Hands out a new auto-commit connection to the database named by the system property
 * pos.db.url (default: the Derby database posdb in the working directory). The first connection to
 * a database without the voucher tables creates them from schema.sql.
 */
public class Kanexon {

    public static final String DEFAULT_URL = "jdbc:derby:posdb;create=true";

    /**
     * URLs already checked in this JVM. Locking on the set keeps two first connections from both
     * running the script.
     */
    private static final Set<String> READY = new HashSet<>();

    public Connection db() throws SQLException {
        String url = System.getProperty("pos.db.url", DEFAULT_URL);
        Connection con = DriverManager.getConnection(url);
        synchronized (READY) {
            if (!READY.contains(url)) {
                createSchema(con);
                // Added only after createSchema returns; if it throws, the next db call checks
                // again.
                READY.add(url);
            }
        }
        return con;
    }

    private static void createSchema(Connection con) throws SQLException {
        // Derby stores unquoted identifiers in upper case, so the table is looked up by its
        // upper-case name.
        try (ResultSet rs = con.getMetaData().getTables(null, null, "INV_VOUCHER_MASTER", null)) {
            if (rs.next()) return;
        }
        String sql;
        try (InputStream in = Kanexon.class.getResourceAsStream("/schema.sql")) {
            sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SQLException("schema.sql not readable", e);
        }
        try (Statement st = con.createStatement()) {
            // Comment lines are removed first, so a ';' inside a comment cannot split a statement.
            // Because the text is split on every ';', no statement in schema.sql may hold one
            // inside a literal.
            for (String s : sql.replaceAll("(?m)^\\s*--.*$", "").split(";")) {
                if (!s.isBlank()) st.execute(s);
            }
        }
    }

}
