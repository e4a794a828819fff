/*
 * Fills INV_VOUCHER_MASTER and INV_VOUCHER through JDBC and checks what each loader returns. The
 * checks cover the right voucher type, party and date window, inactive rows left out, and cases
 * read as 12 bottles. The last test points pos.db.url at a database that does not exist and
 * expects each loader's empty value. The first two tests call fresh() themselves because the class
 * has no @Before.
 */
package pos.db.loaders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import data.Kanexon;
import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import pos.TestDb;
import pos.db.inv_voucher.InvVoucher_DiscountLoader;
import pos.db.inv_voucher.InvVoucher_Loader;
import pos.db.loaders.items.ItemSummary;
import pos.db.loaders.sales.SaleLoader;
import pos.db.loaders.vchMaster.MasterList;
import pos.db.loaders.vchMaster.MasterLoader;
import pos.db.loaders.voucher.VoucherLoader;
import pos.model.InvVoucher;
import pos.model.InvVoucherMaster;

/** The public loaders run against the schema and return only the active rows they name. */
public class LoadersDataTest {

    @Test
    public void loadersReadTheirRowsFromTheSchema() throws Exception {
        TestDb.fresh();
        try (Connection c = new Kanexon().db(); PreparedStatement m = c.prepareStatement("INSERT INTO INV_VOUCHER_MASTER"
                + " (VCH_TYPE, CATEGORY, VOUCHER_NO, LONGDATE, LEDGER_ID, PHONE_NO, GRAND_TOTAL, IS_ACTIVE)"
                + " VALUES (?, ?, ?, ?, 101, '98', ?, ?)"); PreparedStatement v = c.prepareStatement("INSERT INTO INV_VOUCHER"
                + " (VCH_TYPE, MASTER_ID, ITEM_ID, IO_TYPE, UNIT, QNTY_BILLED, BILLED_AMOUNT, IS_ACTIVE) VALUES (?, ?, 1, ?, ?, ?, ?, ?)")) {
            // Masters 1 to 7 take these types in order. Master 2 is dated 200 and the rest 100,
            // GRAND_TOTAL is ten times the id, and master 3 is inactive.
            String[] types = {"SALE", "SALE", "SALE", "PURCHASE", "PURCHASE ORDER", "PROFORMA", "SALE RETURN"};
            for (int i = 0; i < types.length; i++) {
                bind(m, types[i], types[i], "X/" + (i + 1), i == 1 ? 200 : 100, (i + 1) * 10, i == 2 ? "NO" : "YES");
            }
            bind(v, "SALE", 1, "O", "BTL", 2, 100, "YES");
            bind(v, "SALE", 1, "O", "CASE", 1, 600, "YES");
            bind(v, "SALE", 1, "O", "BTL", 7, 70, "NO");
            bind(v, "SALE", 2, "O", "BTL", 5, 50, "YES");
            bind(v, "PURCHASE", 4, "I", "CASE", 2, 900, "YES");
        }
        // Both date bounds are inclusive, so 100 and 200 are kept. Inactive master 3 is left out,
        // and ids come back in descending order.
        assertEquals(List.of(2L, 1L), ids(new SaleLoader().loadByDate(100, 200).get()));
        assertEquals(List.of(1L), ids(new SaleLoader().loadByDate(0, 100).get()));
        assertEquals(List.of(4L), ids(new pos.db.loaders.purchase.PurchaseLoader().loadByDate(0, 200).get()));
        assertEquals(List.of(5L), ids(new pos.db.loaders.purchase_order.PurchaseLoader().loadByDate(0, 200).get()));
        assertEquals(List.of(6L), ids(new pos.db.loaders.proforma.ProformaLoader().loadByDate(0, 200).get()));
        assertEquals(List.of(7L), ids(new pos.db.loaders.sale_return.ProformaLoader().loadByDate(0, 200).get()));
        // Every active type comes back, in descending id order even though master 2 has the latest
        // date. The SALE window ending at 150 then drops master 2.
        assertEquals(List.of(7L, 6L, 5L, 4L, 2L, 1L), ids(new MasterList().byDate(0, 200).get()));
        assertEquals(List.of(1L), ids(new MasterList().byDate("SALE", 0, 150).get()));

        // RAJ WINES is ledger 101's name from the README data, joined in by the loader.
        InvVoucherMaster m = new MasterLoader().byId(1).get();
        assertEquals("X/1 RAJ WINES 10.0", m.getVoucherNo() + " " + m.getLedgerName() + " " + m.getGrandTotal());
        // An inactive id gives an empty master with id 0, not null.
        assertEquals(0, new MasterLoader().byId(3).get().getId());
        assertEquals(4, new MasterLoader().byVchNo("PURCHASE", "X/4").get().getId());
        // All seven masters share phone 98, and the highest id, 7, is the one returned.
        assertEquals(7, new MasterLoader().byPhoneNo("98").get().getId());

        ArrayList<InvVoucher> lines = new VoucherLoader().byMasterId(1).getList();
        assertEquals("2 12", lines.get(0).getIoQntySubUnit() + " " + lines.get(1).getIoQntySubUnit());
        assertEquals(1, new VoucherLoader().byMasterId(4, "I").getList().size());
        assertEquals(0, new VoucherLoader().byMasterId(4, "O").getList().size());
        assertEquals(600.0, new VoucherLoader().byId(2).getVoucher().getBilledAmount(), 0);

        // Counts active SALE lines of active masters: 2 + 12 on master 1 and 5 on master 2 make
        // 19. With the window ending at 100, master 2 drops out, leaving 14.
        assertEquals(19, new ItemSummary("SALE").getTotalQnty(0, 200));
        assertEquals(14, new ItemSummary("SALE").getTotalQnty(0, 100));
        assertEquals(1, new ItemSummary("PURCHASE").getTotalItem(0, 200));

        InvVoucher_Loader il = new InvVoucher_Loader();
        // 3 is the id of the inactive line and also of the inactive master.
        assertEquals(3, il.getDeletedId());
        assertEquals(3, il.byVoucherType(1, "SALE").size());
        // Index 3 is the purchase line after the three active sale lines: 2 cases, 24 bottles.
        assertEquals(24, il.byItemId(1).get(3).getIoQntySubUnit());
        // Sums the billed amounts of master 1's active lines, 100 + 600. The inactive 70 is left
        // out.
        assertEquals(700.0, il.loadSum(1)[0], 0);
    }

    @Test
    public void loadByPartyReturnsOnlyThatPartysVouchers() throws Exception {
        // Ids alternate by party: odd ids belong to ledger 101 and even ids to 102, two per type
        // in array order. All are dated 100 and left at the schema's IS_ACTIVE default.
        TestDb.fresh();
        try (Connection c = new Kanexon().db(); PreparedStatement ps = c.prepareStatement(
                "INSERT INTO INV_VOUCHER_MASTER (VCH_TYPE, LONGDATE, LEDGER_ID) VALUES (?, ?, ?)")) {
            for (String type : new String[] {"SALE", "PURCHASE", "PURCHASE ORDER", "PROFORMA", "SALE RETURN"}) {
                bind(ps, type, 100, 101);
                bind(ps, type, 100, 102);
            }
        }
        assertEquals(List.of(1L), ids(new SaleLoader().loadByParty(101, 0, 200).get()));
        assertEquals(List.of(2L), ids(new SaleLoader().loadByParty(102, 0, 200).get()));
        // Every row is dated 100, so a window ending at 50 finds none.
        assertEquals(List.of(), ids(new SaleLoader().loadByParty(102, 0, 50).get()));
        assertEquals(List.of(4L), ids(new pos.db.loaders.purchase.PurchaseLoader().loadByParty(102, 0, 200).get()));
        assertEquals(List.of(6L), ids(new pos.db.loaders.purchase_order.PurchaseLoader().loadByParty(102, 0, 200).get()));
        assertEquals(List.of(8L), ids(new pos.db.loaders.proforma.ProformaLoader().loadByParty(102, 0, 200).get()));
        assertEquals(List.of(10L), ids(new pos.db.loaders.sale_return.ProformaLoader().loadByParty(102, 0, 200).get()));
    }

    @Test
    public void loadersGiveTheirEmptyResultWhenTheDatabaseIsMissing() {
        // Kept so it can be restored afterwards, because later tests in the same JVM read
        // pos.db.url.
        String url = System.getProperty("pos.db.url");
        // There is no create=true, so every connection to this database fails.
        System.setProperty("pos.db.url", "jdbc:derby:memory:nosuch");
        try {
            assertArrayEquals(new double[] {0, 0}, new InvVoucher_DiscountLoader().getLastDiscount(101, 1), 0);
            assertEquals(0, new InvVoucher_Loader().getDeletedId());
            assertEquals(0, new InvVoucher_Loader().byVoucherType(1, "SALE").size());
            assertEquals(0, new InvVoucher_Loader().byItemId(1).size());
            assertArrayEquals(new double[4], new InvVoucher_Loader().loadSum(1), 0);
            try {
                new ItemSummary("SALE").getTotalQnty(0, 200);
            } catch (HeadlessException shown) {
                // Its error dialog is all that comes out (the tests run headless), and no exception from closing.
            }
        } finally {
            System.setProperty("pos.db.url", url);
        }
    }

    /** Runs the statement with these values. */
    static void bind(PreparedStatement ps, Object... values) throws Exception {
        // Binds by position from parameter 1. The statement is reused, so each call adds one row.
        for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
        ps.execute();
    }

    /**
     * Keeps the loader's order, so the assertions check order as well as membership.
     */
    static List<Long> ids(List<InvVoucherMaster> list) {
        List<Long> ids = new ArrayList<>();
        for (InvVoucherMaster m : list) ids.add(m.getId());
        return ids;
    }
}
