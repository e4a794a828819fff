/*
 * Builds a list of breakage vouchers and wires it to a Datewise controller, which fills the table,
 * the voucher count and the amount total. The search field goes both to the controller and to a
 * TableRowFilter on the same table. Export and Load both work on that one table.
 */
package pos.report.stockio.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import pos.hack.Brakage.Datewise;

import uiAction.table.TableRowFilter;

/**
 * Breakage vouchers of a date range with their count and total; Enter opens the voucher.
 */
public class Breakage_Datewise extends Report_Frame {

    public Breakage_Datewise() {
        super("Breakage Vouchers");
        dates();
        TF_Search = field("Search", 14);
        table("ID", "Date", "Vch No", "Prefix", "Ledger ID", "Ledger Name", "Qnty", "Grand Total");
        L_Invoice = total("Vouchers");
        L_Amount = total("Amount");

        Datewise c = new Datewise(this);
        c.setUI(table);
        c.setUI(dt_from, dt_to, L_Invoice, L_Amount, TF_Search);
        // Datewise takes the search field but attaches no filter to it.
        new TableRowFilter(table).filterOnKeyPress(TF_Search);
        // The first load runs only after both setUI calls have handed over the table, the pickers
        // and the labels.
        c.LoadDatewise();
        c.addShortCuts();
        button("Export", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Export is given the table itself rather than reading it from the controller.
                c.exportToXL(table);
            }
        });
        reload(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                c.LoadDatewise();
            }
        });
    }

    JLabel L_Invoice, L_Amount;
}
