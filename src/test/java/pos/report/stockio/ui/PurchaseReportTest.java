/*
 * Inserts purchase and purchase-order vouchers straight into INV_VOUCHER_MASTER and INV_VOUCHER,
 * then checks the item summaries: rows per item, quantity and money totals, search filtering, and
 * that Enter opens the item's purchase lines. voucher writes one master, reads its generated id
 * and writes each line under it. The setup calls it three times on a fresh database.
 */
package pos.report.stockio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pos.report.stockio.ui.ReportKit.*;

import data.Kanexon;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JInternalFrame;
import org.junit.Before;
import org.junit.Test;
import pos.TestDb;

/** Purchase and purchase-order summaries over masters and lines inserted with SQL. */
public class PurchaseReportTest {

    /** A master of that type in godown 1 and its lines {ITEM_ID, UNIT, QNTY_BILLED, ITEM_TOTAL, VAT, ADV LEVY, FEES, TOTAL}. */
    static void voucher(String type, long date, Object[]... lines) throws Exception {
        // Both statements share one connection; every master gets voucher number P/1 and ledger
        // 101, and every line is inward ('I') with batch N/A.
        try (Connection c = new Kanexon().db(); PreparedStatement m = c.prepareStatement("INSERT INTO INV_VOUCHER_MASTER"
                + " (FYEAR, VCH_TYPE, CATEGORY, VOUCHER_NO, LONGDATE, LEDGER_ID, GODOWN_ID) VALUES ('X', ?, ?, 'P/1', ?, 101, 1)",
                Statement.RETURN_GENERATED_KEYS); PreparedStatement v = c.prepareStatement("INSERT INTO INV_VOUCHER (VCH_TYPE,"
                + " VCH_NO, MASTER_ID, IO_TYPE, BATCH_NO, ITEM_ID, UNIT, QNTY_BILLED, ITEM_TOTAL, VAT_AMOUNT, ADV_LAVY_AMOUNT, FEES,"
                + " TOTAL_AMOUNT) VALUES (?, 'P/1', ?, 'I', 'N/A', ?, ?, ?, ?, ?, ?, ?, ?)")) {
            m.setString(1, type);
            m.setString(2, type);
            m.setLong(3, date);
            m.executeUpdate();
            // The generated key is the master id; rs.next must run before getLong, and each line
            // stores the key as its MASTER_ID.
            ResultSet rs = m.getGeneratedKeys();
            rs.next();
            for (Object[] l : lines) {
                v.setString(1, type);
                v.setLong(2, rs.getLong(1));
                // Line values bind in order from parameter 3, so each array must hold the eight
                // values in the javadoc's order.
                for (int i = 0; i < l.length; i++) v.setObject(i + 3, l[i]);
                v.execute();
            }
        }
    }

    @Before
    public void purchases() throws Exception {
        TestDb.fresh();
        long now = System.currentTimeMillis();
        voucher("PURCHASE", now, new Object[] {1, "CASE", 1, 6000, 1080, 72, 48, 6000}, new Object[] {2, "BTL", 2, 200, 20, 0, 0, 200});
        // Dated 400 days back; the totals asserted below leave out its 54000, so this voucher
        // falls outside what the summaries show.
        voucher("PURCHASE", now - 400L * 86400000, new Object[] {1, "CASE", 9, 54000, 0, 0, 0, 54000});
        voucher("PURCHASE ORDER", now, new Object[] {1, "BTL", 5, 2500, 0, 0, 0, 2500});
    }

    @Test
    public void purchaseSummaryTotalsFilterAndEnter() {
        Purchase_Item_Summary h = new Purchase_Item_Summary();
        desk(h);
        assertEquals("BLUE RUM|ROYAL GOLD WHISKY", col(h.table, 2));
        assertEquals("2 BTLS|12 BTLS", col(h.table, 4));
        // The tax of 1220 is 1080 + 72 + 48 from the case line plus 20 VAT on the bottle line; the
        // grand total of 6200 is 6000 + 200, and the item total of 4980 is 6200 − 1220.
        assertEquals("2|14 BTLS|4980.00|1220.00|6200.00", h.L_TotalItem.getText() + "|" + h.L_TotalQnty.getText() + "|"
                + h.L_ItemTotal.getText() + "|" + h.L_TotalTax.getText() + "|" + h.L_GrandTotal.getText());
        type(h.TF_Search, "blue");
        assertEquals(1, h.table.getRowCount());
        JInternalFrame f = enter(h.table, 0);
        assertTrue(f instanceof Purchase_By_Item && f.getTitle().contains("BLUE RUM 375 ML"));
        assertEquals("2 BTLS", col(((Purchase_By_Item) f).table, 4));
    }

    @Test
    public void orderSummaryTotalsAndEnterOpensPurchaseLines() {
        Purchase_Order_Item_Summary h = new Purchase_Order_Item_Summary();
        desk(h);
        // Only the PURCHASE ORDER voucher counts here: one item, 5 bottles, 2500.
        assertEquals("1|5 BTLS|2500.00", h.L_TotalItem.getText() + "|" + h.L_TotalQnty.getText() + "|" + h.L_GrandTotal.getText());
        JInternalFrame f = enter(h.table, 0);
        // The opened view lists purchase lines, not order lines: 6000 matches the current CASE
        // line, not the order's 2500.
        assertEquals("12 BTLS|6000.00", col(((Purchase_By_Item) f).table, 4) + "|" + col(((Purchase_By_Item) f).table, 5));
    }
}
