/*
 * Drives the entry screens without showing them: Sale, Sale_inCounter, Brakage, GodownTransfer,
 * Reconcile and the sale preference screen. Helpers call key, focus and action listeners and bound
 * actions directly, and reach private fields by reflection. Each test starts on a fresh database
 * and checks the screen's labels and table, the rows in INV_VOUCHER_MASTER, INV_VOUCHER, INV_STOCK
 * and LEDGER_ACCOUNT, or both. Stock, ledger and master rows are written on the program's worker
 * threads, so those checks go through await. add and edit reproduce the clerk's keystrokes so the
 * screen's own recalculation runs before Save or Edit.
 */
package pos.entr.ui;

import static org.junit.Assert.*;
import static pos.TestDb.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import org.junit.Before;
import org.junit.Test;
import pos.db.loaders.sales.SaleLoader;
import pos.entr.parts.CounterSale_Receipt;
import pos.entr.parts.POS_Item_Entry;
import preference.models.Preference;
import preference.ui.Preference_Setup_Sale;

public class EntryScreensTest {

    @Before
    public void setUp() throws Exception {
        fresh();
    }

    @Test
    public void saleInvoiceStoresAndReopens() throws Exception {
        Sale s = new Sale();
        // Lower-case input still finds party 101, and picking it fills the address.
        search(s.TF_LedgerName, "raj");
        assertEquals(101, s.master.getLedgerId());
        assertEquals("MG ROAD", s.TF_Address.getText());
        add(s, "W750", 2, "0");
        assertEquals("W750", s.itemTable.getValueAt(0, 1));
        // Column 8 is the line amount: 2 bottles at 550 each.
        assertEquals("1100.00", s.itemTable.getValueAt(0, 8));
        assertEquals("1100.00", s.L_GrandTotal.getText());
        long id = s.master.getId();
        // The first SALE of the financial year is numbered year/1.
        String no = s.master.getfYear() + "/1";
        // Stock falls from 120 by 2, party 101 is debited and ledger 2 credited 1100 under the
        // voucher number, and the invoice label shows that number.
        await(() -> stock(1) == 118 && ledger(101, "SALE", no, "DEBIT") == 1100 && ledger(2, "SALES", no, "CREDIT") == 1100
                && no.equals(s.L_InvoiceNo.getText()));
        assertEquals(no, value("SELECT VOUCHER_NO FROM INV_VOUCHER_MASTER WHERE ID = ? AND VCH_TYPE = 'SALE'", id));
        assertEquals(1100, number("SELECT GRAND_TOTAL FROM INV_VOUCHER_MASTER WHERE ID = ?", id), 0);
        assertEquals(2, number("SELECT QNTY_BILLED FROM INV_VOUCHER WHERE MASTER_ID = ? AND ITEM_ID = 1 AND IO_TYPE = 'O'", id), 0);
        // A Sale built with a master id reloads party, lines, number and total from the database.
        Sale r = new Sale(id);
        assertEquals("RAJ WINES", r.TF_LedgerName.getText());
        assertEquals(1, r.itemTable.getRowCount());
        assertEquals(no, r.L_InvoiceNo.getText());
        assertEquals("1100.00", r.L_GrandTotal.getText());
    }

    @Test
    public void editAndDeleteMoveOnlyTheDifference() throws Exception {
        Sale s = new Sale();
        search(s.TF_LedgerName, "RAJ");
        add(s, "W750", 2, "0");
        // Adding R375 at quantity 1 brings the total to 1200, so its price is 100.
        add(s, "R375", 1, "0");
        String no = s.master.getfYear() + "/1";
        await(() -> stock(1) == 118 && ledger(101, "SALE", no, "DEBIT") == 1200);
        // Escape, Ctrl+F and Ctrl+Space are run through the screen's own bindings. Ctrl+F hides
        // the party panel.
        key(s.itemEntry, KeyEvent.VK_ESCAPE, 0);
        key(s, KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK);
        assertFalse(s.partyPanel.isVisible());
        key(s, KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK);
        // Row 0 goes from 2 to 5 bottles: 5 × 550 + 100 = 2850. Stock falls only by the 3 added,
        // to 115.
        edit(s, 0, 5);
        assertEquals(2, s.itemTable.getRowCount());
        assertEquals(5, s.itemTable.getValueAt(0, 6));
        assertEquals("BTL", s.itemTable.getValueAt(0, 7));
        assertEquals("2850.00", s.L_GrandTotal.getText());
        await(() -> stock(1) == 115 && ledger(101, "SALE", no, "DEBIT") == 2850);
        // Dropping R375 leaves 2750. Its stock goes back to 48, and its line stays in INV_VOUCHER
        // marked inactive.
        s.pos.deleteItem(1);
        assertEquals(1, s.itemTable.getRowCount());
        assertEquals("2750.00", s.L_GrandTotal.getText());
        await(() -> number("SELECT QNTY FROM INV_STOCK WHERE INV_ID = 2 AND GODOWN_ID = 1") == 48
                && ledger(101, "SALE", no, "DEBIT") == 2750);
        assertEquals("NO", value("SELECT IS_ACTIVE FROM INV_VOUCHER WHERE ITEM_ID = 2"));
    }

    @Test
    public void reopenedSaleKeepsDiscountAndMrpTotals() throws Exception {
        Sale s = new Sale();
        search(s.TF_LedgerName, "RAJ");
        // 10% off 2 × 550 is 110, while MRP_TOTAL is 1200.
        add(s, "W750", 2, "10");
        long id = s.master.getId();
        String mrp = "SELECT MRP_TOTAL FROM INV_VOUCHER_MASTER WHERE ID = ?";
        String disc = "SELECT ITEM_DISCOUNT FROM INV_VOUCHER_MASTER WHERE ID = ?";
        await(() -> number(mrp, id) == 1200 && number(disc, id) == 110);
        // Adding R375 to the reopened sale raises MRP_TOTAL by 110, to 1310, and keeps the earlier
        // line's discount of 110.
        add(new Sale(id), "R375", 1, "0");
        // Waits for any change and then checks the exact total, so a wrong total fails the
        // assertion instead of timing out.
        await(() -> number(mrp, id) != 1200);
        assertEquals(1310, number(mrp, id), 0);
        assertEquals(110, number(disc, id), 0);
    }

    @Test
    public void roundOffIsGrandTotalLessTotal() throws Exception {
        Sale s = new Sale();
        search(s.TF_LedgerName, "RAJ");
        // 0.1% off 1100 is 1.10, leaving 1098.90. The grand total is rounded to 1099, and
        // ROUND_OFF holds 1099 - 1098.90 = 0.10.
        add(s, "W750", 2, "0.1");
        long id = s.master.getId();
        String ro = "SELECT ROUND_OFF FROM INV_VOUCHER_MASTER WHERE ID = ?";
        await(() -> number("SELECT GRAND_TOTAL FROM INV_VOUCHER_MASTER WHERE ID = ?", id) == 1099);
        assertEquals("0.10", s.L_RoundOff.getText());
        assertEquals(0.1, number(ro, id), 1e-9);
        // AutoReconcile recomputes the stored sale and must arrive at the same round off.
        new pos.entr.util.AutoReconcile(id).run();
        assertEquals(0.1, number(ro, id), 1e-9);
    }

    @Test
    public void nextItemStartsWithoutTheSavedItemsAmounts() throws Exception {
        Sale s = new Sale();
        add(s, "W750", 2, "0");
        // After W750 is saved, the next item picked starts at quantity 1 with both amounts at 0.
        search(s.TF_ItemSearch, "R375");
        assertEquals("1", s.itemEntry.getTF_Qnty().getText());
        assertEquals("0", EntryScreensTest.<JTextField>field(s.itemEntry, "TF_TotalAmount").getText());
        assertEquals("0", EntryScreensTest.<JTextField>field(s.itemEntry, "TF_AmountShipped").getText());
    }

    @Test
    public void saveWithoutItemStoresNothing() throws Exception {
        Sale s = new Sale();
        // No item was picked, so Save stores nothing. Waiting for idle lets any worker thread
        // finish before the rows are counted.
        EntryScreensTest.<AbstractButton>field(s.itemEntry, "Btn_Save").doClick();
        assertEquals(0, s.itemTable.getRowCount());
        assertEquals(0, s.master.getId());
        await(() -> idle());
        assertEquals(0, number("SELECT COUNT(*) FROM INV_VOUCHER_MASTER"), 0);
        assertEquals(120, stock(1));
    }

    @Test
    public void partyDiscountBoxLoadsLastDiscountGivenToParty() throws Exception {
        Sale s = new Sale();
        search(s.TF_LedgerName, "RAJ");
        add(s, "W750", 2, "10");
        // 10% off 1100 is 110, leaving 990.
        assertEquals("990.00", s.L_GrandTotal.getText());
        Sale t = new Sale();
        search(t.TF_LedgerName, "RAJ");
        // With the box ticked, the second sale for the same party and item shows 10% of the 550
        // price, 55.00 a bottle. Unticked, it shows 0.00.
        t.chkPartyDiscount.setSelected(true);
        search(t.TF_ItemSearch, "W750");
        focus(field(t.itemEntry, "TF_Price"));
        assertEquals("55.00", EntryScreensTest.<JTextField>field(t.itemEntry, "TF_DiscAmount").getText());
        t.chkPartyDiscount.setSelected(false);
        focus(field(t.itemEntry, "TF_Price"));
        assertEquals("0.00", EntryScreensTest.<JTextField>field(t.itemEntry, "TF_DiscAmount").getText());
    }

    @Test
    public void dateChangeOnStoredSaleRewritesMasterAndLedger() throws Exception {
        Sale s = new Sale();
        search(s.TF_LedgerName, "RAJ");
        add(s, "W750", 1, "0");
        String no = s.master.getfYear() + "/1";
        await(() -> ledger(101, "SALE", no, "DEBIT") == 550 && no.equals(s.L_InvoiceNo.getText()));
        // An empty task run on the event thread lets anything already queued there finish before
        // the date is read.
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        long before = s.master.getLongDate();
        // Moves the date back one day and fires the commit listeners by hand, as the picker would.
        s.dt.setDateInMillis(before - 86400000L);
        for (ActionListener l : s.dt.getListeners(ActionListener.class)) l.actionPerformed(new ActionEvent(s.dt, 0, "datePickerCommit"));
        long want = s.master.getLongDate();
        // The stored date must end up more than an hour earlier, and the master row and the ledger
        // row must both hold that same value.
        assertTrue(want < before - 3600000L);
        assertEquals(want, number("SELECT LONGDATE FROM INV_VOUCHER_MASTER WHERE ID = ?", s.master.getId()), 0);
        assertEquals(want, number("SELECT LONGDATE FROM LEDGER_ACCOUNT WHERE LEDGER_ID = 101 AND VCH_NO = ?", no), 0);
    }

    @Test
    public void f12PreferenceChangeIsReadByALaterEntryScreen() throws Exception {
        JDesktopPane desk = new JDesktopPane();
        Sale s = new Sale();
        desk.add(s);
        // F12 opens the preference screen in the same desktop, where it is the first frame listed.
        key(s, KeyEvent.VK_F12, 0);
        Preference_Setup_Sale p = (Preference_Setup_Sale) desk.getAllFrames()[0];
        AbstractButton allowed = button(p, "Discount allowed");
        assertTrue(allowed.isSelected());
        allowed.setSelected(false);
        button(p, "Save").doClick();
        // Preference 15 follows the unticked box, while 16 stays at YES.
        assertEquals("NO", Preference.getValue(15));
        assertEquals("YES", Preference.getValue(16));
        assertFalse(button(new Preference_Setup_Sale(), "Discount allowed").isSelected());
        // A screen that was already open keeps the setting it was built with. Only the Sale built
        // after the save has both discount fields disabled.
        assertTrue(EntryScreensTest.<JTextField>field(s.itemEntry, "TF_DiscPercentage").isEnabled());
        Sale t = new Sale();
        assertFalse(EntryScreensTest.<JTextField>field(t.itemEntry, "TF_DiscPercentage").isEnabled());
        assertFalse(EntryScreensTest.<JTextField>field(t.itemEntry, "TF_DiscAmount").isEnabled());
    }

    @Test
    public void voucherNumbersCountPerType() throws Exception {
        Sale s = new Sale();
        search(s.TF_LedgerName, "RAJ");
        add(s, "W750", 1, "0");
        // The sale and the breakage each start at SL_NO 1, because numbering is counted per
        // voucher type.
        await(() -> number("SELECT SL_NO FROM INV_VOUCHER_MASTER WHERE ID = ?", s.master.getId()) == 1);
        Brakage b = new Brakage();
        add(b, "W750", 1, "0");
        await(() -> number("SELECT SL_NO FROM INV_VOUCHER_MASTER WHERE ID = ?", b.master.getId()) == 1);
        Sale t = new Sale();
        search(t.TF_LedgerName, "RAJ");
        add(t, "W750", 1, "0");
        // The second sale becomes year/2 while the breakage stays at year/1.
        assertEquals(t.master.getfYear() + "/2", t.master.getVoucherNo());
        assertEquals(b.master.getfYear() + "/1", b.master.getVoucherNo());
    }

    @Test
    public void counterSaleSearchScanPhoneAndReceipt() throws Exception {
        Sale_inCounter c = new Sale_inCounter();
        c.TF_PhoneNo.setText("9811");
        c.TF_Name.setText("ANIL");
        // "75" matches two items, so both are listed in invTable and neither is added yet.
        c.TF_ItemSearch.setText("75");
        c.TF_ItemSearch.postActionEvent();
        assertEquals(2, c.invTable.getRowCount());
        assertEquals(0, c.itemTable.getRowCount());
        // Row 1 is W750, and Enter adds it with quantity 1.
        c.invTable.setRowSelectionInterval(1, 1);
        key(c.invTable, KeyEvent.VK_ENTER, 0);
        assertEquals("W750", c.itemTable.getValueAt(0, 1));
        assertEquals(1, c.itemTable.getValueAt(0, 6));
        // Searching the full code again, even in lower case, raises the quantity of the existing
        // line instead of adding a row.
        c.TF_ItemSearch.setText("w750");
        c.TF_ItemSearch.postActionEvent();
        assertEquals(1, c.itemTable.getRowCount());
        assertEquals(2, c.itemTable.getValueAt(0, 6));
        // The counter sale is stored on godown 2, with a product value of 900 for the two bottles.
        await(() -> number("SELECT PRODUCT_VALUE FROM INV_VOUCHER WHERE ITEM_ID = 1") == 900
                && number("SELECT PRODUCT_TOTAL FROM INV_VOUCHER_MASTER WHERE GODOWN_ID = 2") == 900);
        c.TF_ItemSearch.setText("r375");
        c.TF_ItemSearch.postActionEvent();
        // Row 1 ends at 3, and row 0 goes down to 1 and back up to 2.
        edit(c, 1, 3);
        edit(c, 0, 1);
        edit(c, 0, 2);
        assertEquals(2, c.itemTable.getRowCount());
        assertEquals("BTL", c.itemTable.getValueAt(0, 7));
        // Godown 2 loses the 2 W750 bottles (24 - 2 = 22), and godown 1 is untouched.
        await(() -> stock(2) == 22 && number("SELECT GRAND_TOTAL FROM INV_VOUCHER_MASTER WHERE GODOWN_ID = 2") == 1370);
        assertEquals(120, stock(1));
        // F8 puts the receipt in the frame's layered pane, and Escape removes it again.
        key(c, KeyEvent.VK_F8, 0);
        CounterSale_Receipt rc = null;
        for (Component k : c.getLayeredPane().getComponents()) if (k instanceof CounterSale_Receipt) rc = (CounterSale_Receipt) k;
        assertTrue(EntryScreensTest.<JLabel>field(rc, "L_VoucherNo").getText().endsWith(c.master.getfYear() + "/1"));
        assertEquals("1370.00", EntryScreensTest.<JLabel>field(rc, "L_GrandTotal").getText());
        key(rc, KeyEvent.VK_ESCAPE, 0);
        assertNull(rc.getParent());
        JDesktopPane desk = new JDesktopPane();
        desk.add(c);
        // F2 opens a second counter screen, listed first. Entering the phone number there brings
        // back the name stored with the first sale.
        key(c.invTable, KeyEvent.VK_F2, 0);
        assertEquals(2, desk.getAllFrames().length);
        Sale_inCounter d = (Sale_inCounter) desk.getAllFrames()[0];
        assertNotSame(c, d);
        d.TF_PhoneNo.setText("9811");
        d.TF_PhoneNo.postActionEvent();
        assertEquals("ANIL", d.TF_Name.getText());
    }

    @Test
    public void breakageLosesStockOfTickedGodownAtCost() throws Exception {
        Brakage b = new Brakage();
        // Only the counter box is ticked, so the loss is taken from godown 2.
        b.chk_counter.setSelected(true);
        assertFalse(b.chk_main.isSelected());
        add(b, "W750", 1, "0");
        add(b, "R375", 1, "0");
        // W750 goes to 3 and R375 is deleted, leaving 24 - 3 = 21 in godown 2. The 3 bottles at
        // 500 each make the 1500 debited to ledger 1 and credited to ledger 3.
        edit(b, 0, 3);
        b.pos.deleteItem(1);
        long id = b.master.getId();
        String no = b.master.getfYear() + "/1";
        await(() -> stock(2) == 21 && ledger(1, "BREAKAGE/LOST", no, "DEBIT") == 1500
                && ledger(3, "BRKGE/LST", no, "CREDIT") == 1500);
        assertEquals(120, stock(1));
        assertEquals(3, number("SELECT LOST_QNTY FROM INV_STOCK WHERE INV_ID = 1 AND GODOWN_ID = 2"), 0);
        assertEquals("TL", value("SELECT IO_TYPE FROM VIEW_INV_VOUCHER WHERE MASTER_ID = ?", id));
        assertEquals(1500, number("SELECT TOTAL_AMOUNT FROM VIEW_INV_VOUCHER WHERE MASTER_ID = ?", id), 0);
        // Reopening by id ticks the same godown box and shows the single remaining line.
        Brakage r = new Brakage(id);
        assertTrue(r.chk_counter.isSelected() && !r.chk_main.isSelected());
        assertEquals(1, r.itemTable.getRowCount());
        assertEquals("1500.00", r.L_GrandTotal.getText());
    }

    @Test
    public void itemSearchFollowsTheGodownTickedLater() throws Exception {
        Brakage b = new Brakage();
        b.chk_counter.setSelected(true);
        // Ticking counter after the screen is built still makes the search show godown 2's 24
        // bottles, not godown 1's 120. Ticking chk_2_1 on a transfer behaves the same.
        search(b.TF_ItemSearch, "W750");
        assertEquals("24 BTLS", EntryScreensTest.<JLabel>field(b.itemEntry, "L_Stock").getText());
        GodownTransfer g = new GodownTransfer();
        g.chk_2_1.setSelected(true);
        search(g.TF_ItemSearch, "W750");
        assertEquals("24 BTLS", EntryScreensTest.<JLabel>field(g.itemEntry, "L_Stock").getText());
    }

    @Test
    public void ctrlSpaceEnterAndDeleteOnEmptyItemTable() throws Exception {
        // On each screen, Enter and Delete on an empty item table must not throw, and the item
        // entry must end with no parent.
        for (EntryFrame f : new EntryFrame[] { new Sale(), new Sale_inCounter(), new Brakage(), new GodownTransfer() }) {
            key(f, KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK);
            key(f.itemTable, KeyEvent.VK_ENTER, 0);
            key(f.itemTable, KeyEvent.VK_DELETE, 0);
            assertNull(f.itemEntry.getParent());
        }
    }

    @Test
    public void transferMovesStockAndBuildsInwardVoucher() throws Exception {
        // Moving 6 from godown 1 to godown 2 also stores a TRANSFER-IN master for godown 2 with an
        // inward line of 6. The TRANSFER-OUT master keeps the outward line.
        GodownTransfer g = transfer(6);
        assertEquals(2, number("SELECT GODOWN_ID FROM INV_VOUCHER_MASTER WHERE VCH_TYPE = 'TRANSFER-IN'"), 0);
        assertEquals(6, number("SELECT QNTY_BILLED FROM VIEW_INV_VOUCHER WHERE VCH_TYPE = 'TRANSFER-IN' AND IO_TYPE = 'I'"), 0);
        assertEquals("O", value("SELECT IO_TYPE FROM INV_VOUCHER WHERE MASTER_ID = ?", g.master.getId()));
        GodownTransfer r = new GodownTransfer(g.master.getId());
        assertEquals(1, r.itemTable.getRowCount());
        assertEquals("TRANSFER-OUT", r.master.getVchType());
    }

    @Test
    public void transferLineDeletedTakesInwardStockBack() throws Exception {
        GodownTransfer g = transfer(6);
        // Deleting the only line restores 120 and 24 and leaves no TRANSFER-IN line in
        // VIEW_INV_VOUCHER.
        g.pos.deleteItem(0);
        await(() -> stock(1) == 120 && stock(2) == 24);
        assertEquals(0, number("SELECT COUNT(*) FROM VIEW_INV_VOUCHER WHERE VCH_TYPE = 'TRANSFER-IN'"), 0);
    }

    @Test
    public void reconcileStartRecomputesStoredSales() throws Exception {
        Sale s = new Sale();
        search(s.TF_LedgerName, "RAJ");
        add(s, "W750", 2, "0");
        long id = s.master.getId();
        String no = s.master.getfYear() + "/1";
        await(() -> ledger(101, "SALE", no, "DEBIT") == 1100);
        // Zeroes the stored totals and every ledger amount, so only Reconcile can bring back 1100.
        try (java.sql.Connection c = new data.Kanexon().db();
                java.sql.PreparedStatement ps = c.prepareStatement("UPDATE INV_VOUCHER_MASTER SET GRAND_TOTAL = 0, TOTAL_AMOUNT_BILLED = 0 WHERE ID = ?")) {
            ps.setLong(1, id);
            ps.execute();
            c.createStatement().execute("UPDATE LEDGER_ACCOUNT SET DEBIT = 0, CREDIT = 0");
        }
        // Reconcile receives the sales stored up to now. Clicking Start runs it on its own thread,
        // so the message is awaited.
        Reconcile r = new Reconcile(new SaleLoader().loadByDate(0, System.currentTimeMillis()).get());
        EntryScreensTest.<AbstractButton>field(r, "Btn_Start").doClick();
        JLabel msg = field(r, "L_Message1");
        await(() -> msg.getText().equals("1 of 1 reconciled automatically."));
        assertEquals(1100, number("SELECT GRAND_TOTAL FROM INV_VOUCHER_MASTER WHERE ID = ?", id), 0);
        assertEquals(1100, number("SELECT TOTAL_AMOUNT_BILLED FROM INV_VOUCHER_MASTER WHERE ID = ?", id), 0);
        assertEquals(1100, ledger(2, "SALES", no, "CREDIT"), 0);
    }

    /**
     * Adds both items, sets W750 to qnty and deletes R375, so add, edit and delete all run and one
     * line is left. It then waits until godown 1 has lost qnty and godown 2 has gained it.
     */
    GodownTransfer transfer(int qnty) throws Exception {
        GodownTransfer g = new GodownTransfer();
        add(g, "W750", 1, "0");
        add(g, "R375", 1, "0");
        edit(g, 0, qnty);
        g.pos.deleteItem(1);
        await(() -> stock(1) == 120 - qnty && stock(2) == 24 + qnty);
        return g;
    }

    /**
     * col is placed into the SQL as text, so only a column name such as DEBIT or CREDIT belongs
     * there. A missing row reads as 0.
     */
    static double ledger(long ledgerId, String label, String no, String col) throws Exception {
        return number("SELECT " + col + " FROM LEDGER_ACCOUNT WHERE LEDGER_ID = ? AND VCH_TYPE = ? AND VCH_NO = ?", ledgerId, label, no);
    }

    /** Picks the item through the screen's search and saves it as the user does: quantity, price, discount, Save. */
    public static void add(JInternalFrame frame, String code, int qnty, String discPct) throws Exception {
        // Focusing TF_Price before the discount is typed, and releasing Enter on the discount
        // field, lets the screen's listeners run as they would after typing. Only then is Save
        // clicked.
        EntryFrame f = (EntryFrame) frame;
        search(f.TF_ItemSearch, code);
        POS_Item_Entry e = f.itemEntry;
        e.getTF_Qnty().setText("" + qnty);
        focus(field(e, "TF_Price"));
        JTextField disc = field(e, "TF_DiscPercentage");
        disc.setText(discPct);
        release(disc);
        EntryScreensTest.<AbstractButton>field(e, "Btn_Save").doClick();
    }

    /** Escape, Enter on the line's row, the new quantity, EDIT: as the clerk edits a line. */
    static void edit(EntryFrame f, int row, int qnty) throws Exception {
        // Escape comes first so that Enter on the table row opens that line, as the clerk does.
        // The released key on the discount field runs its listeners before Edit.
        key(f.itemEntry, KeyEvent.VK_ESCAPE, 0);
        f.itemTable.setRowSelectionInterval(row, row);
        key(f.itemTable, KeyEvent.VK_ENTER, 0);
        f.itemEntry.getTF_Qnty().setText("" + qnty);
        release(field(f.itemEntry, "TF_DiscPercentage"));
        EntryScreensTest.<AbstractButton>field(f.itemEntry, "Btn_Edit").doClick();
    }

    /** Types into a glass-search field and presses Enter. */
    static void search(JTextField tf, String text) {
        // Calls the listeners directly instead of posting events, so the search runs at once on
        // this thread with no shown window. A release reacts to the text, then Enter picks the
        // match.
        tf.setText(text);
        KeyEvent typed = new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a');
        for (KeyListener l : tf.getKeyListeners()) l.keyReleased(typed);
        KeyEvent enter = new KeyEvent(tf, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
        for (KeyListener l : tf.getKeyListeners()) l.keyPressed(enter);
    }

    static void release(JTextField tf) {
        KeyEvent e = new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n');
        for (KeyListener l : tf.getKeyListeners()) l.keyReleased(e);
    }

    static void focus(JTextField tf) {
        // Only the listeners are told. The field never actually takes focus.
        for (FocusListener l : tf.getFocusListeners()) l.focusGained(new FocusEvent(tf, FocusEvent.FOCUS_GAINED));
    }

    static void key(JComponent c, int code, int mods) {
        // Looks only in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map and runs the bound action at
        // once, with no real key event.
        Object name = c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(code, mods));
        c.getActionMap().get(name).actionPerformed(new ActionEvent(c, 0, null));
    }

    /**
     * Searches depth first through nested containers. The first button whose text matches exactly
     * is returned, or null when none does.
     */
    public static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
            AbstractButton b = k instanceof Container ? button((Container) k, text) : null;
            if (b != null) return b;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so a field declared in a
        // superclass throws NoSuchFieldException. The cast is unchecked and fails only where the
        // caller uses the value.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }
}
