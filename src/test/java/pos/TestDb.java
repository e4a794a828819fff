/*
 * Gives every test its own in-memory Derby database and reads single values from it. fresh() waits
 * until the program's worker threads have ended, points pos.db.url at a new database named by a
 * counter, and runs the first sql block of README.md there. value, number and stock each open a
 * connection for one query. await polls a condition only while no worker thread is alive.
 */
package pos;

import data.Kanexon;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test support: a fresh in-memory database holding the item and party of the README's SQL.
 */
public final class TestDb {

    /**
     * Raised on every fresh(), so each test gets a database name not used before in this JVM.
     */
    private static int count;

    private TestDb() {
    }

    /**
     * Points pos.db.url at a new in-memory database and runs the README's item and party SQL in it,
     * once the program's worker threads (stock, master) of the last test have ended.
     */
    public static void fresh() throws Exception {
        // Waiting first keeps the previous test's threads from still running once the URL points
        // at the new database.
        await(TestDb::idle);
        System.setProperty("pos.db.url", "jdbc:derby:memory:test" + (++count) + ";create=true");
        String readme = new String(Files.readAllBytes(Paths.get("README.md")), "UTF-8");
        // The pattern is non-greedy and DOTALL, so only the first sql fence is taken, across line
        // breaks. Its statements are split on semicolons and blank pieces are skipped. Without
        // such a block the database is still created, empty.
        Matcher m = Pattern.compile("```sql\\n(.*?)```", Pattern.DOTALL).matcher(readme);
        try (Connection c = new Kanexon().db(); Statement st = c.createStatement()) {
            if (m.find()) {
                for (String s : m.group(1).split(";")) {
                    if (!s.isBlank()) st.execute(s);
                }
            }
        }
    }

    /** The first column of the first row, or null when there is no row. */
    public static Object value(String sql, Object... params) throws SQLException {
        try (Connection c = new Kanexon().db(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getObject(1) : null;
            }
        }
    }

    public static double number(String sql, Object... params) throws SQLException {
        Object v = value(sql, params);
        // A missing row or SQL NULL reads as 0. A non-numeric column fails the cast.
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    /** Bottles in stock of item 1 in a godown. */
    public static int stock(long godown) throws SQLException {
        // Not filtered by batch, so when the godown has rows for several batches, the first row
        // returned is read.
        return (int) number("SELECT QNTY FROM INV_STOCK WHERE INV_ID = 1 AND GODOWN_ID = ?", godown);
    }

    /**
     * Waits up to 5 s for work that the program does on its own threads (stock, master updates): until those threads
     * have ended and the condition holds, so that it is read on the final rows, not on an earlier state.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        // Checks every 20 ms. idle() is tested first, so the condition is evaluated only when no
        // worker thread is alive. Once 5000 ms have passed it fails with AssertionError.
        long end = System.currentTimeMillis() + 5000;
        while (!idle() || !done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** True when none of the program's worker threads (stock, master, reconcile) is running. */
    public static boolean idle() {
        // Matches the default Thread-N names of unnamed threads, so any such live thread in the
        // JVM counts as busy, whoever started it.
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.isAlive() && t.getName().matches("Thread-\\d+"));
    }

}
