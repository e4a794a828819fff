/*
 * Builds two sale invoices through the Sale screen and checks the item summary, group and category
 * reports: their rows, footer totals and search, how Enter drills into per-item, per-group and
 * per-category lines and on to the invoice, and how F5 reloads after a new sale. Invoice a holds 2
 * W750 bottles; b holds 1 R375 bottle at 10 discount and 1 W750 bottle.
 */
package pos.report.stockio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pos.report.stockio.ui.ReportKit.*;

import java.awt.event.KeyEvent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import org.junit.Before;
import org.junit.Test;
import pos.TestDb;
import pos.entr.ui.Sale;

/** Sale reports over two invoices written through the Sale screen. */
public class SaleReportTest {

    long a, b;
    String vchB;

    @Before
    public void sales() throws Exception {
        TestDb.fresh();
        a = add(new Sale(), "W750", 2, "0");
        Sale s = new Sale();
        b = add(s, "R375", 1, "10");
        add(s, "W750", 1, "0");
        vchB = pos(s).getMaster().getVoucherNo();
    }

    @Test
    public void itemSummaryTotalsFilterEnterAndF5() throws Exception {
        Sale_Item_Summary h = new Sale_Item_Summary();
        desk(h);
        assertEquals("BLUE RUM|ROYAL GOLD WHISKY", col(h.table, 2));
        // BLUE RUM has b's single bottle; ROYAL GOLD WHISKY has 2 from a plus 1 from b.
        assertEquals("1 BTLS|3 BTLS", col(h.table, 4));
        // The only discount is on b's rum line, so 1750 billed less 10 gives 1740.
        assertEquals("2|4 BTLS|1750.00|10.00|1740.00", h.L_TotalItem.getText() + "|" + h.L_Qnty.getText() + "|"
                + h.L_Billed.getText() + "|" + h.L_Discount.getText() + "|" + h.L_Total_Amount.getText());
        type(h.TF_Search, "royal");
        assertEquals(1, h.table.getRowCount());
        JInternalFrame f = enter(h.table, 0);
        assertTrue(f instanceof Sale_By_Item && f.getTitle().contains("ROYAL GOLD WHISKY 750 ML"));
        // The by-item view lists both invoices that hold the whisky, a before b.
        assertEquals(a + "|" + b, col(((Sale_By_Item) f).table, 0));
        assertEquals("2 BTLS|1 BTLS", col(((Sale_By_Item) f).table, 4));

        // Another rum bottle at 10 discount; the summary shows it only after F5, and the search is
        // cleared first so that both rows count.
        add(new Sale(), "R375", 1, "10");
        type(h.TF_Search, "");
        key(h, KeyEvent.VK_F5);
        // Still 2 items, now 5 bottles; 1830 − 1740 shows that the new line added 90 after its
        // discount.
        assertEquals("2|5 BTLS|1830.00", h.L_TotalItem.getText() + "|" + h.L_Qnty.getText() + "|" + h.L_Total_Amount.getText());
    }

    @Test
    public void groupEnterOpensFilteredRow() {
        Sale_Item_Group h = new Sale_Item_Group();
        desk(h);
        assertEquals("RUM|WHISKY", col(h.table, 1));
        assertEquals("2|4 BTLS|1740.00", h.L_TotalItem.getText() + "|" + h.L_Qnty.getText() + "|" + h.L_Amount.getText());
        type(h.TF_Search, "whisky");
        JInternalFrame f = enter(h.table, 0);
        assertTrue(f instanceof Sale_By_Group && f.getTitle().contains("WHISKY") && !f.getTitle().contains("RUM"));
        assertEquals(a + "|" + b, col(((Sale_By_Group) f).table, 0));
    }

    @Test
    public void enterWithNoRowOpensNothing() {
        for (Report_Frame h : new Report_Frame[] {new Sale_Item_Summary(), new Sale_Item_Group(), new Sale_Item_Category()}) {
            JDesktopPane d = desk(h);
            type(h.TF_Search, "none such");
            assertEquals(0, h.table.getRowCount());
            key(h.table, KeyEvent.VK_ENTER);
            // The only frame is the report itself, so Enter with no row opened nothing.
            assertEquals(1, d.getAllFrames().length);
        }
    }

    @Test
    public void categoryEnterOpensLinesThenInvoice() throws Exception {
        Sale_Item_Category h = new Sale_Item_Category();
        desk(h);
        assertEquals("COUNTRY( RUM )|IMFL( WHISKY )", col(h.table, 1));
        assertEquals("10.00|1740.00", h.L_Discount.getText() + "|" + h.L_Amount.getText());
        type(h.TF_Search, "imfl");
        JInternalFrame f = enter(h.table, 0);
        assertTrue(f.getTitle(), f instanceof Sale_By_Category && f.getTitle().contains("IMFL 750 ML x 12"));
        Sale_By_Category c = (Sale_By_Category) f;
        // Only whisky lines count here: 3 bottles, and 1650 is 1740 less the 90 of the rum line.
        assertEquals("2|3 BTLS|1650.00", c.L_TotalItem.getText() + "|" + c.L_Qnty.getText() + "|" + c.L_Total_Amount.getText());
        type(c.TF_Search, vchB);
        assertEquals(1, c.table.getRowCount());
        JInternalFrame s = enter(c.table, 0);
        assertTrue(s instanceof Sale);
        assertEquals(b, pos(s).getMaster().getId());
        // The opened Sale is invoice b, with both of its lines loaded.
        assertEquals(2, pos(s).getPosItems().getItemList().size());
    }
}
