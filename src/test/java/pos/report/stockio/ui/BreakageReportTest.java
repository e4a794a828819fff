/*
 * Builds two breakage vouchers through the Brakage screen and checks the datewise, by-item and
 * by-size reports over them: their rows, footer totals, search filtering, and that Enter on a row
 * opens the voucher it lists. The setup stores the master ids and voucher numbers that each test
 * matches against.
 */
package pos.report.stockio.ui;

import static org.junit.Assert.assertEquals;
import static pos.report.stockio.ui.ReportKit.*;

import javax.swing.JInternalFrame;
import org.junit.Before;
import org.junit.Test;
import pos.TestDb;
import pos.entr.ui.Brakage;

/** Breakage reports over two vouchers written through the Brakage screen. */
public class BreakageReportTest {

    long x, y;
    String vchX, vchY;

    @Before
    public void breakages() throws Exception {
        // Each entry screen starts a new voucher, so bx holds one W750 line while by holds an R375
        // line of 2 and a W750 line of 1; W750 therefore appears in both vouchers.
        TestDb.fresh();
        Brakage bx = new Brakage();
        x = add(bx, "W750", 1, "0");
        Brakage by = new Brakage();
        y = add(by, "R375", 2, "0");
        add(by, "W750", 1, "0");
        vchX = pos(bx).getMaster().getVoucherNo();
        vchY = pos(by).getMaster().getVoucherNo();
    }

    /** The breakage voucher that Enter on the view row opened. */
    static long opened(javax.swing.JTable t, int row) throws Exception {
        // enter throws AssertionError when no new frame appears, so reaching this check means a
        // frame did open.
        JInternalFrame f = enter(t, row);
        assertEquals(Brakage.class, f.getClass());
        return pos(f).getMaster().getId();
    }

    @Test
    public void datewiseCountTotalFilterAndEnter() throws Exception {
        Breakage_Datewise h = new Breakage_Datewise();
        desk(h);
        // Both vouchers are listed, with y's row before x's.
        assertEquals(y + "|" + x, col(h.table, 0));
        assertEquals("2|1183.00", h.L_Invoice.getText() + "|" + h.L_Amount.getText());
        type(h.TF_Search, vchX);
        assertEquals(1, h.table.getRowCount());
        assertEquals(x, opened(h.table, 0));
    }

    @Test
    public void byItemPickedInSearch() throws Exception {
        Breakage_By_Item h = new Breakage_By_Item();
        desk(h);
        // The by-item report lists nothing until an item is picked.
        assertEquals(0, h.table.getRowCount());
        type(h.TF_Item, "royal");
        enter(h.TF_Item);
        assertEquals("ROYAL GOLD WHISKY", h.TF_Item.getText());
        assertEquals(x + "|" + y, col(h.table, 1));
        // Each voucher holds one W750 bottle, which gives 2 lines and 2 BTLS.
        assertEquals("2|2 BTLS|1000.00", h.L_TotalItem.getText() + "|" + h.L_Qnty.getText() + "|" + h.L_Total_Amount.getText());
        type(h.TF_Search, vchY);
        assertEquals(1, h.table.getRowCount());
        assertEquals(y, opened(h.table, 0));
    }

    @Test
    public void bySizeAndCasePacking() throws Exception {
        Breakage_By_ML h = new Breakage_By_ML();
        desk(h);
        h.TF_Size.setText("375");
        h.TF_Config.setText("24");
        h.TF_Config.postActionEvent();
        // Only y's R375 line of 2 bottles matches size 375.
        assertEquals("1|2 BTLS|183.34", h.L_TotalItem.getText() + "|" + h.L_Qnty.getText() + "|" + h.L_Total_Amount.getText());
        assertEquals(y, opened(h.table, 0));
    }
}
