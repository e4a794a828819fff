package app.db.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pos.TestDb.value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import pos.TestDb;
import pos.model.InvVoucherMaster;

/** The rules the data jobs rest on: Result mapping, DbLoader binding, DbQuery statements and DbUpdater outcomes. */
public class DbRulesDataTest {

    @Before
    public void setUp() throws Exception {
        TestDb.fresh();
    }

    static List<InvVoucherMaster> load(String sql, Object... params) {
        List<InvVoucherMaster> out = new ArrayList<>();
        DbLoader l = new DbLoader().setQuery(sql);
        for (int i = params.length; i > 0; i--) l.bindParam(i, params[i - 1]);
        l.load(rs -> out.addAll(new Result<>(InvVoucherMaster.class).setResult(rs).build().getList()));
        return out;
    }

    @Test
    public void resultMapsLabelledColumnsThroughColumnSetters() {
        List<InvVoucherMaster> l = load("SELECT ID, CAST(ID * 2 AS BIGINT) AS SL_NO, 'A/1' AS \"voucher_no\", 12.5 AS GRAND_TOTAL,"
                + " CAST(NULL AS VARCHAR(9)) AS LEDGER_NAME, 'Q' AS NOT_MAPPED FROM LEDGER_MASTER WHERE LEDGER_GROUP = ? AND ID > ?"
                + " ORDER BY ID", 1, 100);
        assertEquals(1, l.size());
        InvVoucherMaster m = l.get(0);
        assertEquals("101 202 A/1 12.5 [] 0", m.getId() + " " + m.getSlNo() + " " + m.getVoucherNo() + " " + m.getGrandTotal()
                + " [" + m.getLedgerName() + "] " + m.getLedgerId());
        assertEquals(2, load("SELECT ID FROM LEDGER_MASTER WHERE LEDGER_GROUP = 1").size());
        InvVoucherMaster[] none = {null};
        new DbLoader().setQuery("SELECT ID FROM LEDGER_MASTER WHERE ID < 0")
                .load(rs -> none[0] = new Result<>(InvVoucherMaster.class, rs).build().getModel());
        assertEquals(0, none[0].getId());
        assertEquals(0, load("SELECT NO_SUCH_COLUMN FROM LEDGER_MASTER").size());
    }

    @Test
    public void dbQueryStatementsBindValuesToTheirColumns() throws Exception {
        Map<String, Object> row = new HashMap<>();
        row.put("LEDGER_ID", 101L);
        row.put("LONGDATE", 5L);
        row.put("PARTICULARS", "P");
        row.put("REMARK", "R");
        row.put("VCH_TYPE", "SALE");
        row.put("DEBIT", 1.5);
        row.put("CREDIT", 2.5);
        long[] ids = new long[2];
        for (int i = 0; i < 2; i++) {
            row.put("VCH_NO", "N" + i);
            DbQuery q = new DbQuery("LEDGER_ACCOUNT").build(row);
            final int k = i;
            new DbUpdater().setQuery(q.getQuery(), true).bindParam(q.getColumnValues()).execute((long id) -> ids[k] = id);
        }
        assertTrue(ids[0] > 0 && ids[1] > ids[0]);
        assertEquals("101 5 P R SALE N0 1.5 2.5 ", row(ids[0]));

        Map<String, Object> set = new HashMap<>(), where = new HashMap<>();
        set.put("REMARK", "U");
        set.put("DEBIT", 9.0);
        set.put("LEDGER_ID", 1L);
        where.put("VCH_TYPE", "SALE");
        where.put("VCH_NO", "N1");
        DbQuery q = new DbQuery("LEDGER_ACCOUNT").build(set, where);
        int[] rows = {0};
        new DbUpdater().setQuery(q.getQuery()).bindParam(q.getColumnValues()).bindParam(q.getParamValues()).execute((int n) -> rows[0] = n);
        assertEquals(1, rows[0]);
        assertEquals("1 5 P U SALE N1 9.0 2.5 ", row(ids[1]));
        assertEquals("101 5 P R SALE N0 1.5 2.5 ", row(ids[0]));
    }

    static String row(long id) throws Exception {
        StringBuilder b = new StringBuilder();
        for (String c : "LEDGER_ID LONGDATE PARTICULARS REMARK VCH_TYPE VCH_NO DEBIT CREDIT".split(" ")) {
            b.append(value("SELECT " + c + " FROM LEDGER_ACCOUNT WHERE ID = ?", id)).append(' ');
        }
        return b.toString();
    }

    @Test
    public void dbUpdaterReportsFailuresAndBindsNull() throws Exception {
        long[] id = {-1};
        new DbUpdater().setQuery("INSERT INTO LEDGER_ACCOUNT (LEDGER_ID) VALUES (?)", true).bindParam(1L).execute((long i) -> id[0] = i);
        assertEquals(0, id[0]);
        boolean[] ok = {true};
        new DbUpdater().setQuery("UPDATE LEDGER_MASTER SET NO_SUCH = ?").bindParam(1).execute((boolean b) -> ok[0] = b);
        assertEquals(false, ok[0]);
        int[] rows = {0};
        new DbUpdater().setQuery("DELETE FROM NO_SUCH_TABLE").execute((int n) -> rows[0] = n);
        assertEquals(-1, rows[0]);
        new DbUpdater().setQuery("INSERT INTO INV_VOUCHER_MASTER (VCH_TYPE, VOUCHER_NO) VALUES (?, ?)").bindParam("SALE")
                .bindParam((Object) null).execute((boolean b) -> ok[0] = b);
        assertEquals(true, ok[0]);
        assertEquals(1, value("SELECT COUNT(*) FROM INV_VOUCHER_MASTER WHERE VOUCHER_NO IS NULL"));
    }
}
