/*
 * Lists the voucher lines a report hands in, with their count, quantity and amount totals, and for
 * sale lines binds Enter to open the selected voucher. Rows are filled once, here in the
 * constructor, from the given list, and nothing reloads them.
 */
package pos.report.stockio.ui;

import conf.Application;

import inventory.db.stock.StockFactory;
import inventory.model.StockIO;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.table.DefaultTableModel;

import pos.entr.ui.Sale;

import uiAction.table.TableKeys;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

/**
 * The voucher lines behind a report row: date, voucher no, party, quantity and amount, with
 * totals. For sale lines Enter opens the sale voucher.
 */
class Vch_Lines extends Report_Frame {

    Vch_Lines(String title, long from, long to, ArrayList<StockIO> list, boolean sale) {
        super(title);
        // from and to are epoch millis, and DateFormat.format accepts a Long as a Number of
        // millis.
        SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
        setTitle(title + "  (" + sdf.format(from) + " - " + sdf.format(to) + ")");
        table("Master ID", "Date", "Vch No", "Party", "Qnty", "Amount");
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        // Column 0 keeps the master id in the model at zero width so Enter can read it;
        // changeHeader turns reordering off, so view column 0 stays that id.
        ts.HideColumn(0);
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);

        StockFactory sf = new StockFactory();
        DecimalFormat df = new DecimalFormat("0.00");
        int qnty = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (StockIO io : list) {
            qnty += io.getQntySubUnit();
            // BigDecimal.valueOf goes through the double's shortest string, so amounts 10.10 and
            // 20.20 add to exactly 30.30 before formatting.
            amount = amount.add(BigDecimal.valueOf(io.getTotalAmount()));
            model.addRow(new Object[]{io.getMasterId(), sdf.format(io.getLongDate()), io.getVchNo(), io.getLedgerName(),
                sf.StrQntyBtl(io.getQntySubUnit()), df.format(io.getTotalAmount())});
        }
        total("Lines").setText(list.size() + "");
        total("Qnty").setText(sf.StrQntyBtl(qnty));
        // DecimalFormat rounds half-even by default, so a sum of 2.125 shows as 2.12.
        total("Amount").setText(df.format(amount));

        if (sale) {
            new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int row = table.getSelectedRow();
                    // row is -1 when nothing is selected, and then Enter does nothing.
                    if (row >= 0) {
                        long masterId = Long.parseLong(table.getValueAt(row, 0).toString());
                        new WindowOpener(Vch_Lines.this).OpenDown(new Sale(masterId));
                    }
                }
            });
        }
    }
}
