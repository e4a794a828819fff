/*
 * Assembles an entry screen around one InvVoucherMaster. The constructor loads or creates the
 * master, hands it to POS_Components together with the IO type, the ledger voucher type and the
 * godown, and lays out the party panel, the item search, the item table and the totals row.
 * POS_Components then receives the screen's widgets through updateUI and asks for a redraw through
 * notifyMaster. master, pos and itemEntry are package-private so that subclasses and their
 * controllers share them.
 */
package pos.entr.ui;

import conf.Application;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Calendar;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.db.loaders.vchMaster.MasterLoader;
import pos.entr.parts.POS_Item_Entry;
import pos.entr.util.POS_Components;
import pos.entr.util.POS_Observer;
import pos.hack.common.POS_UI;
import pos.model.InvVoucherMaster;

import styles.ComboBoxItem;

/**
 * Body shared by the entry screens: master, POS_Components, entry layer, item table, date and
 * totals. A subclass puts its party fields in with fields(), calls its controller in the order
 * the controller's comment gives, then calls finish().
 */
abstract class EntryFrame extends JInternalFrame implements POS_Observer {

    /**
     * Loads the master when masterId > 0, else starts a new one of vchType in godown.
     */
    EntryFrame(String title, long masterId, String vchType, long godown, String ioType, int ledgerVchType) {
        super(title, true, true, true, true);
        // pos.setGodown below reads the godown from the master, so for a stored voucher the godown
        // argument is ignored.
        master = masterId > 0 ? new MasterLoader().byId(masterId).get() : newMaster(vchType, godown);
        pos = new POS_Components(this, this);
        pos.setMaster(master);
        pos.setupUI(itemTable);
        pos.setIOType(ioType);
        pos.setLedgerVchType(ledgerVchType);
        pos.setGodown(master.getGodownId());
        itemEntry = new POS_Item_Entry(pos);

        dt.setFormats(Application.DATE_FORMAT);
        itemTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column 2 is Item Name.
        itemTable.getColumnModel().getColumn(2).setPreferredWidth(300);
        L_GrandTotal.setFont(L_GrandTotal.getFont().deriveFont(Font.BOLD, 18f));

        partyPanel.add(row("Date", dt, "No.", L_InvoiceNo), BorderLayout.EAST);
        center.add(row("Item", TF_ItemSearch), BorderLayout.NORTH);
        center.add(new JScrollPane(itemTable), BorderLayout.CENTER);
        getContentPane().add(partyPanel, BorderLayout.NORTH);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(row("Items", L_Items, "  Qnty", L_Qnty, "  Item Total", L_ItemTotal, "  Billed", L_Billed,
                "  Tax", L_Tax, "  Round Off", L_RoundOff, "  Grand Total", L_GrandTotal), BorderLayout.SOUTH);
        setSize(1000, 620);
    }

    /**
     * A new voucher dated now. fYear is the April-March financial year of today, e.g. "2026-27"
     * from 1 April 2026 to 31 March 2027.
     */
    static InvVoucherMaster newMaster(String vchType, long godown) {
        Calendar c = Calendar.getInstance();
        // Months before April belong to the previous financial year: February 2027 gives y 2026.
        int y = c.get(Calendar.YEAR) - (c.get(Calendar.MONTH) < Calendar.APRIL ? 1 : 0);
        InvVoucherMaster m = new InvVoucherMaster();
        // Only the last two digits of the next year are kept, zero-padded: y 2099 gives "2099-00".
        m.setfYear(y + "-" + String.format("%02d", (y + 1) % 100));
        m.setLongDate(c.getTimeInMillis());
        m.setVchType(vchType);
        m.setCategory(vchType);
        m.setGodownId(godown);
        return m;
    }

    /** Labels (strings) and widgets in a left-aligned row. */
    static JPanel row(Object... parts) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Anything that is not a String must be a Component, or the cast throws
        // ClassCastException.
        for (Object o : parts) p.add(o instanceof String ? new JLabel((String) o) : (Component) o);
        return p;
    }

    /** A non-editable table over a DefaultTableModel. */
    static JTable table(String... columns) {
        return new JTable(new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
    }

    /** The screen's party fields, left of the date. */
    void fields(Object... parts) {
        // The party row fills the centre of partyPanel; the date row already holds its east side.
        partyPanel.add(row(parts), BorderLayout.CENTER);
    }

    /**
     * A stored master shows its ledger in the box (filled by pos.setupCBoxLedger); a new one takes
     * the box's first ledger.
     */
    void ledgerBox(JComboBox box) {
        // Only a new master (id 0) is changed, and only when the box has items; with an empty box
        // the ledger id stays as it was.
        if (master.getId() == 0 && box.getItemCount() > 0) master.setLedgerId(((ComboBoxItem) box.getItemAt(0)).getId());
        for (int i = 0; i < box.getItemCount(); i++) {
            // If no item matches, the box keeps its previous selection; with duplicate ids the
            // last match wins.
            if (((ComboBoxItem) box.getItemAt(i)).getId() == master.getLedgerId()) box.setSelectedIndex(i);
        }
    }

    /** Shows the master; a stored one with its lines. */
    void finish() {
        // Each subclass calls this last, after its controller is fully set up.
        if (master.getId() > 0) pos.reloadItems();
        else pos.reloadMasterUI();
    }

    @Override
    public void updateUI(POS_UI p) {
        // Hands p the widgets themselves rather than their text, so later writes through p show
        // directly on this screen.
        p.setInvoiceNo(L_InvoiceNo);
        p.setDate(dt);
        p.setItemCount(L_Items);
        p.setTotalQnty(L_Qnty);
        p.setItemTotal(L_ItemTotal);
        p.setTotalBilled(L_Billed);
        p.setTaxAmount(L_Tax);
        p.setRoundOff(L_RoundOff);
        p.setGrandTotal(L_GrandTotal);
    }

    /** Called by POSEntry from a worker thread after the master was stored. */
    @Override
    public void notifyMaster(InvVoucherMaster m) {
        // Swing widgets may be touched only on the event thread, so the reload is queued there
        // instead of running on the worker.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                pos.reloadMasterUI();
            }
        });
    }

    /**
     * A stored master comes from MasterLoader and a new one from newMaster; the subclasses and
     * their controllers read and change this same object.
     */
    InvVoucherMaster master;
    POS_Components pos;
    POS_Item_Entry itemEntry;

    JPanel partyPanel = new JPanel(new BorderLayout());
    JPanel center = new JPanel(new BorderLayout());
    JXDatePicker dt = new JXDatePicker();
    JTextField TF_ItemSearch = new JTextField(30);
    /**
     * The item table starts empty and cannot be edited in place; column 2 is widened in the
     * constructor.
     */
    JTable itemTable = table("Sl", "Code", "Item Name", "Packing", "Price", "Disc %", "Qnty", "Unit", "Amount");
    JLabel L_InvoiceNo = new JLabel(), L_Items = new JLabel("0"), L_Qnty = new JLabel(), L_ItemTotal = new JLabel("0.00");
    JLabel L_Billed = new JLabel("0.00"), L_Tax = new JLabel("0.00"), L_RoundOff = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
}
