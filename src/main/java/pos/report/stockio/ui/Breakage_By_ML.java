/*
 * Builds a breakage-by-size report. The ML and Btl/Case fields, a godown box and a search field
 * feed a Breakage__By__ML controller. One listener is shared by the Load button and by Enter in
 * either number field. Each load re-parses both fields and reads the godown again.
 */
package pos.report.stockio.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import pos.report.stockio.util.Breakage__By__ML;

/**
 * Breakage lines of one size (ML) and bottles per case in one godown over a date range; Enter on
 * a line opens the breakage voucher.
 */
public class Breakage_By_ML extends Report_Frame {

    public Breakage_By_ML() {
        super("Breakage By Size");
        dates();
        TF_Size = field("ML", 5);
        TF_Config = field("Btl/Case", 4);
        boxGodown = godownBox();
        TF_Search = field("Search", 10);
        table("ID", "Master ID", "Date", "Vch No", "Party", "Qnty", "Amount");
        L_TotalItem = total("Lines");
        L_Qnty = total("Qnty");
        L_Total_Amount = total("Amount");

        c.setupTable(table);
        c.setUI(dt_from, dt_to, TF_Search, L_TotalItem, L_Total_Amount, L_Qnty);
        // Both number fields start empty, so the first load sends size 0 and bottles 0.
        load();
        c.shortCut();
        button("Export", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                c.exportToXL();
            }
        });
        ActionListener onLoad = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                load();
            }
        };
        reload(onLoad);
        // A JTextField fires its action listeners on Enter, so typing a size and pressing Enter
        // reloads without the button.
        TF_Size.addActionListener(onLoad);
        TF_Config.addActionListener(onLoad);
    }

    private void load() {
        // Example: ML "750 " and Btl/Case "x" send 750 and 0.
        c.LoadByDate(godown(boxGodown), number(TF_Size), number(TF_Config));
    }

    /** The field's whole number, 0 when it holds none. */
    private static int number(JTextField tf) {
        try {
            // trim allows surrounding spaces and a sign is accepted, so "-5" gives -5. Text like
            // "7.5", an empty field, or a number beyond the int range throws and yields 0.
            return Integer.parseInt(tf.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Built before the constructor body runs, so the body can use c although its declaration sits
     * below.
     */
    Breakage__By__ML c = new Breakage__By__ML(this);
    JTextField TF_Size, TF_Config;
    JComboBox boxGodown;
    JLabel L_TotalItem, L_Qnty, L_Total_Amount;
}
