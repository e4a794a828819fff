/*
 * Builds a godown transfer list and hands its table and date pickers to a Transfer__Datewise
 * controller. The controller loads rows when the screen opens and again on every Load click.
 */
package pos.report.stkJournal.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pos.report.stkJournal.util.Transfer__Datewise;
import pos.report.stockio.ui.Report_Frame;

/**
 * TRANSFER-OUT vouchers of a date range (first of the month to today); Enter opens the transfer.
 */
public class Transfer_Datewise extends Report_Frame {

    public Transfer_Datewise() {
        super("Godown Transfers");
        dates();
        table("ID", "Date", "Voucher No", "Category", "Qnty");

        Transfer__Datewise c = new Transfer__Datewise(this);
        c.setUI(table);
        c.setUI(dt_from, dt_to, 0, 0);
        // The first load follows both setUI calls, so the controller already holds the table it
        // fills.
        c.Load_ByDate();
        c.shortCut();
        reload(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The same controller and table are reused on every click.
                c.Load_ByDate();
            }
        });
    }
}
