/*
 * Writes one godown transfer through its entry screen, then checks that the transfer list shows
 * only its master and that Enter reopens it with its single line.
 */
package pos.report.stockio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static pos.report.stockio.ui.ReportKit.*;

import javax.swing.JInternalFrame;
import org.junit.Test;
import pos.TestDb;
import pos.entr.ui.GodownTransfer;
import pos.report.stkJournal.ui.Transfer_Datewise;

/** The transfer list over a transfer written through the GodownTransfer screen. */
public class TransferReportTest {

    @Test
    public void listsOutwardVouchersAndEnterOpensTransfer() throws Exception {
        TestDb.fresh();
        long t = add(new GodownTransfer(), "W750", 3, "0");
        // The same entry also writes a TRANSFER-IN master, yet the list below holds only t.
        assertNotNull(TestDb.value("SELECT ID FROM INV_VOUCHER_MASTER WHERE VCH_TYPE = 'TRANSFER-IN'"));
        Transfer_Datewise h = new Transfer_Datewise();
        desk(h);
        assertEquals(t + "", col(h.table, 0));
        JInternalFrame f = enter(h.table, 0);
        assertEquals(GodownTransfer.class, f.getClass());
        assertEquals(t, pos(f).getMaster().getId());
        assertEquals(1, pos(f).getPosItems().getItemList().size());
    }
}
