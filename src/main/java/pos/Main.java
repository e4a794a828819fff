/*
 * Starts the point-of-sale desktop. It runs on the Swing event thread, first checks that the
 * database opens, and exits with status 1 if it cannot. It then builds a maximised frame whose
 * content pane is a JDesktopPane. Every menu item shares one listener, which turns the item's text
 * into a new internal frame through screen and hands it to WindowOpen.openDown with the desktop.
 */
package pos;

import data.Kanexon;

import globals.WindowOpen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Calendar;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pos.db.loaders.sales.SaleLoader;
import pos.entr.ui.Brakage;
import pos.entr.ui.GodownTransfer;
import pos.entr.ui.Reconcile;
import pos.entr.ui.Sale;
import pos.entr.ui.Sale_inCounter;
import pos.report.stkJournal.ui.Transfer_Datewise;
import pos.report.stockio.ui.Breakage_By_Item;
import pos.report.stockio.ui.Breakage_By_ML;
import pos.report.stockio.ui.Breakage_Datewise;
import pos.report.stockio.ui.Purchase_Item_Summary;
import pos.report.stockio.ui.Purchase_Order_Item_Summary;
import pos.report.stockio.ui.Sale_Item_Category;
import pos.report.stockio.ui.Sale_Item_Group;
import pos.report.stockio.ui.Sale_Item_Summary;

/**
 * Main window: a desktop for the entry and report screens, opened from the menu.
 */
public class Main {

    public static void main(String[] args) {
        // Swing components must be built on the event dispatch thread, so all UI work starts from
        // invokeLater.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    /**
     * Opens the database once (creating it the first time), then the window.
     */
    private static void start() {
        try {
            // Opens a connection and closes it at once. The only point is that a failure surfaces
            // here, before any window exists.
            new Kanexon().db().close();
        } catch (SQLException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Cannot open the database:\n" + e.getMessage(), "Liquor POS",
                    JOptionPane.ERROR_MESSAGE);
            // Exits with status 1 after the error dialog, so no window opens without a database.
            System.exit(1);
        }
        JFrame frame = new JFrame("Liquor POS");
        JDesktopPane desktop = new JDesktopPane();
        // The desktop pane is the frame's whole content, and every screen opens inside it as an
        // internal frame.
        frame.setContentPane(desktop);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Every menu item opens the screen named by its text.
        ActionListener open = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // No action command is set on the items, so getActionCommand returns the item's
                // text. Each click builds a fresh screen instance.
                new WindowOpen().openDown(screen(e.getActionCommand()), desktop);
            }
        };

        JMenu entry = new JMenu("Entry");
        // Each label must match a case in screen exactly. A label with no case throws
        // IllegalArgumentException from the listener when it is clicked.
        item(entry, "Sale", open);
        item(entry, "Counter Sale", open);
        item(entry, "Breakage", open);
        item(entry, "Godown Transfer", open);
        entry.addSeparator();
        item(entry, "Reconcile Invoices", open);

        JMenu reports = new JMenu("Reports");
        item(reports, "Sale Item Summary", open);
        item(reports, "Sale By Category", open);
        item(reports, "Sale By Group", open);
        reports.addSeparator();
        item(reports, "Purchase Item Summary", open);
        item(reports, "Purchase Order Item Summary", open);
        reports.addSeparator();
        item(reports, "Breakage List", open);
        item(reports, "Breakage By Item", open);
        item(reports, "Breakage By Size", open);
        reports.addSeparator();
        item(reports, "Transfer List", open);

        JMenuBar bar = new JMenuBar();
        bar.add(entry);
        bar.add(reports);
        frame.setJMenuBar(bar);
        // setSize gives the size the window restores to; the next lines then centre and maximise
        // it.
        frame.setSize(1200, 800);
        frame.setLocationRelativeTo(null);
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        frame.setVisible(true);
    }

    private static void item(JMenu menu, String text, ActionListener open) {
        JMenuItem mi = new JMenuItem(text);
        mi.addActionListener(open);
        menu.add(mi);
    }

    /** A new screen of the menu item with that text. */
    private static JInternalFrame screen(String text) {
        switch (text) {
            case "Sale": return new Sale();
            case "Counter Sale": return new Sale_inCounter();
            case "Breakage": return new Brakage();
            case "Godown Transfer": return new GodownTransfer();
            case "Reconcile Invoices":
                // Sales from the start of this year up to the moment of the click are loaded on
                // the event thread when the screen opens, so a large year delays the window.
                return new Reconcile(new SaleLoader().loadByDate(startOfYear(), System.currentTimeMillis()).get());
            case "Sale Item Summary": return new Sale_Item_Summary();
            case "Sale By Category": return new Sale_Item_Category();
            case "Sale By Group": return new Sale_Item_Group();
            case "Purchase Item Summary": return new Purchase_Item_Summary();
            case "Purchase Order Item Summary": return new Purchase_Order_Item_Summary();
            case "Breakage List": return new Breakage_Datewise();
            case "Breakage By Item": return new Breakage_By_Item();
            case "Breakage By Size": return new Breakage_By_ML();
            case "Transfer List": return new Transfer_Datewise();
            // Reached only when a menu label and the case labels differ.
            default: throw new IllegalArgumentException(text);
        }
    }

    /** 1 January of this year, 00:00. */
    private static long startOfYear() {
        Calendar c = Calendar.getInstance();
        // Calendar.set with these fields leaves milliseconds unchanged, which is why the next line
        // clears them. For example, a clock reading 14:05:09.734 on 20 July becomes 1 January
        // 00:00:00.000 in local time.
        c.set(c.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
