/*
 * Checks how item 1's INV_STOCK row is changed by Stock_Updater_POS called directly, by POS_Stock,
 * and by Stock_AutoReconcile, which rebuilds a row from voucher lines. POS_Stock works on worker
 * threads, so its results are read only through await. Every test starts on a fresh database in
 * which godown 1 holds 120 of item 1 and godown 2 holds 24. row() prints the eight counters as one
 * string, so a single assertion covers the whole row.
 */
package inventory.db.stock;

import static org.junit.Assert.assertEquals;
import static pos.TestDb.*;

import data.Kanexon;
import java.sql.Connection;
import java.sql.PreparedStatement;
import org.junit.Before;
import org.junit.Test;
import pos.entr.util.POS_Stock;
import pos.model.InvVoucher;

/** The stock flag ("stock goes up") of Stock_Updater_POS as POS_Stock uses it, and Stock_AutoReconcile. */
public class StockDataTest {

    @Before
    public void setUp() throws Exception {
        fresh();
    }

    /**
     * Reads each column with its own query and joins the values with spaces. Stripping ".0 " turns
     * whole doubles into integers, so 5.0 50.0 becomes 5 50, while a fractional value stays as
     * read. A missing row reads as all zeros through number().
     */
    static String row(long godown, String batch) throws Exception {
        StringBuilder b = new StringBuilder();
        for (String c : "INWARD_QNTY INWARD_VALUE OUTWARD_QNTY OUTWARD_VALUE LOST_QNTY LOST_VALUE QNTY STOCK_VALUE".split(" ")) {
            b.append(number("SELECT " + c + " FROM INV_STOCK WHERE INV_ID = 1 AND GODOWN_ID = ? AND BATCH_NO = ?", godown, batch)).append(' ');
        }
        return b.toString().replace(".0 ", " ").trim();
    }

    /**
     * Builds a line for item 1, godown 1, batch N/A, with a total of 10 per unit. Every value in
     * row() is therefore ten times its quantity.
     */
    static InvVoucher line(String io, int qnty) {
        InvVoucher v = new InvVoucher();
        v.setItemId(1);
        v.setGodownId(1);
        v.setBatchNo("N/A");
        v.setIoType(io);
        v.setIoQntySubUnit(qnty);
        v.setTotalAmount(qnty * 10);
        return v;
    }

    @Test
    public void flagMeansStockGoesUp() throws Exception {
        // A true flag raises stock and a false flag lowers it. Inward 5 up, outward 3 and lost 2
        // down leave QNTY at 120 and STOCK_VALUE at 50 - 30 - 20 = 0, while each counter records
        // its own movement.
        Stock_Updater_POS s = new Stock_Updater_POS(1, 1, "N/A");
        s.updateInward(5, 50, true);
        s.updateOutward(3, 30, false);
        s.updateLost(2, 20, false);
        assertEquals("5 50 3 30 2 20 120 0", row(1, "N/A"));
        // Repeating the same calls with the flag flipped undoes the first three exactly. Every
        // counter returns to 0 and QNTY to 120.
        s.updateOutward(3, 30, true);
        s.updateLost(2, 20, true);
        s.updateInward(5, 50, false);
        assertEquals("0 0 0 0 0 0 120 0", row(1, "N/A"));
        // A godown and batch with no row get a row built from zero, so one outward of 4 gives QNTY
        // -4 and STOCK_VALUE -40.
        new Stock_Updater_POS(1, 2, "B1").updateOutward(4, 40, false);
        assertEquals("0 0 4 40 0 0 -4 -40", row(2, "B1"));

        // The constructor takes the line as it now stands and onUpdate takes the earlier one, and
        // only the difference moves stock. Outward 15 against 10 therefore lowers stock by 5, to
        // 115.
        new POS_Stock(line("O", 15)).onUpdate(line("O", 10));
        await(() -> stock(1) == 115);
        // Cutting inward from 10 to 4 takes 6 away (109). Cutting loss from 3 to 2 gives 1 back
        // (110).
        new POS_Stock(line("I", 4)).onUpdate(line("I", 10));
        await(() -> stock(1) == 109);
        new POS_Stock(line("TL", 2)).onUpdate(line("TL", 3));
        await(() -> stock(1) == 110);
        // Deleting a loss of 1 adds 1 back and adding inward 7 adds 7, giving 111 and then 118. A
        // single await covers both threads.
        new POS_Stock(line("TL", 1)).onDelete();
        new POS_Stock(line("I", 7)).onAdd();
        await(() -> stock(1) == 118);
        // Traced sums: inward -6 + 7 = 1, outward 5, lost -1 - 1 = -2, and STOCK_VALUE -50 - 60 +
        // 10 + 10 + 70 = -20.
        assertEquals("1 10 5 50 -2 -20 118 -20", row(1, "N/A"));
    }

    @Test
    public void autoReconcileRecomputesRowFromActiveLines() throws Exception {
        // Makes godown 1's row stale (QNTY and STOCK_VALUE 0, LOST_QNTY 9, OPENING_VALUE 1000). It
        // then adds lines that must not count: one inactive, one on a godown 2 master, one in
        // batch B2 and one on a purchase order.
        try (Connection c = new Kanexon().db()) {
            insert(c, "UPDATE INV_STOCK SET OPENING_VALUE = ?, QNTY = 0, STOCK_VALUE = 0, LOST_QNTY = ? WHERE GODOWN_ID = ?", 1000, 9, 1);
            String master = "INSERT INTO INV_VOUCHER_MASTER (VCH_TYPE, CATEGORY, GODOWN_ID) VALUES (?, ?, ?)";
            insert(c, master, "SALE", "SALE", 1);
            insert(c, master, "PURCHASE", "PURCHASE", 1);
            insert(c, master, "SALE", "SALE", 2);
            insert(c, master, "PURCHASE ORDER", "PURCHASE ORDER", 1);
            String line = "INSERT INTO INV_VOUCHER (VCH_TYPE, MASTER_ID, ITEM_ID, IO_TYPE, UNIT, QNTY_BILLED, TOTAL_AMOUNT, BATCH_NO,"
                    + " IS_ACTIVE) VALUES (?, ?, 1, ?, ?, ?, ?, ?, ?)";
            insert(c, line, "SALE", 1, "O", "BTL", 3, 30, "N/A", "YES");
            insert(c, line, "SALE", 1, "TL", "CASE", 1, 120, "N/A", "YES");
            insert(c, line, "SALE", 1, "O", "BTL", 5, 50, "N/A", "NO");
            insert(c, line, "PURCHASE", 2, "I", "BTL", 2, 20, "N/A", "YES");
            insert(c, line, "SALE", 3, "O", "BTL", 4, 40, "N/A", "YES");
            insert(c, line, "SALE", 1, "O", "BTL", 6, 60, "B2", "YES");
            insert(c, line, "PURCHASE ORDER", 4, "I", "BTL", 8, 80, "N/A", "YES");
        }
        // Only godown 1's active N/A lines count: inward 2, outward 3, and the one CASE loss as
        // 12. QNTY starts again from 120: 120 + 2 - 3 - 12 = 107, and STOCK_VALUE is 1000 + 20 -
        // 30 - 120 = 870. Godown 2 stays at 24.
        new Stock_AutoReconcile().reconcile(1, "N/A", 1);
        assertEquals("2 20 3 30 12 120 107 870", row(1, "N/A"));
        assertEquals(24, stock(2));
        // Batch B2 had no row before, so its one outward line of 6 gives -6 and -60.
        new Stock_AutoReconcile().reconcile(1, "B2", 1);
        assertEquals("0 0 6 60 0 0 -6 -60", row(1, "B2"));
    }

    /**
     * Binds the values by position from parameter 1 and runs the statement on the caller's open
     * connection.
     */
    static void insert(Connection c, String sql, Object... values) throws Exception {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
            ps.execute();
        }
    }
}
