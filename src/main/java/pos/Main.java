package pos;

import data.Kanexon;

import globals.WindowOpen;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.function.Supplier;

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
        SwingUtilities.invokeLater(Main::start);
    }

    /**
     * Opens the database once (creating it the first time), then the window.
     */
    private static void start() {
        try {
            new Kanexon().db().close();
        } catch (SQLException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Cannot open the database:\n" + e.getMessage(), "Liquor POS",
                    JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        JFrame frame = new JFrame("Liquor POS");
        JDesktopPane desktop = new JDesktopPane();
        frame.setContentPane(desktop);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JMenu entry = new JMenu("Entry");
        item(entry, desktop, "Sale", Sale::new);
        item(entry, desktop, "Counter Sale", Sale_inCounter::new);
        item(entry, desktop, "Breakage", Brakage::new);
        item(entry, desktop, "Godown Transfer", GodownTransfer::new);
        entry.addSeparator();
        item(entry, desktop, "Reconcile Invoices",
                () -> new Reconcile(new SaleLoader().loadByDate(startOfYear(), System.currentTimeMillis()).get()));

        JMenu reports = new JMenu("Reports");
        item(reports, desktop, "Sale Item Summary", Sale_Item_Summary::new);
        item(reports, desktop, "Sale By Category", Sale_Item_Category::new);
        item(reports, desktop, "Sale By Group", Sale_Item_Group::new);
        reports.addSeparator();
        item(reports, desktop, "Purchase Item Summary", Purchase_Item_Summary::new);
        item(reports, desktop, "Purchase Order Item Summary", Purchase_Order_Item_Summary::new);
        reports.addSeparator();
        item(reports, desktop, "Breakage List", Breakage_Datewise::new);
        item(reports, desktop, "Breakage By Item", Breakage_By_Item::new);
        item(reports, desktop, "Breakage By Size", Breakage_By_ML::new);
        reports.addSeparator();
        item(reports, desktop, "Transfer List", Transfer_Datewise::new);

        JMenuBar bar = new JMenuBar();
        bar.add(entry);
        bar.add(reports);
        frame.setJMenuBar(bar);
        frame.setSize(1200, 800);
        frame.setLocationRelativeTo(null);
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        frame.setVisible(true);
    }

    private static void item(JMenu menu, JDesktopPane desktop, String text, Supplier<JInternalFrame> screen) {
        JMenuItem mi = new JMenuItem(text);
        mi.addActionListener(e -> new WindowOpen().openDown(screen.get(), desktop));
        menu.add(mi);
    }

    /** 1 January of this year, 00:00. */
    private static long startOfYear() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
