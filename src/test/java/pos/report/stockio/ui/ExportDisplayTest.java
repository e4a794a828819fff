/*
 * Writes a breakage voucher, shows the by-item report for the picked item, and clicks Export,
 * answering the folder chooser from a timer. It then reads the produced workbook with POI and
 * checks that its header names and its single data row match the table. A display is needed
 * because the chooser is a real modal dialog.
 */
package pos.report.stockio.ui;

import static org.junit.Assert.assertEquals;
import static pos.report.stockio.ui.ReportKit.*;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.Timer;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import pos.TestDb;
import pos.entr.ui.Brakage;
import pos.entr.ui.EntryScreensTest;

/** Export of a report to a spreadsheet; its folder chooser needs a display. */
public class ExportDisplayTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void breakageByItemExportsTheTableColumnsUnderTheirNames() throws Exception {
        TestDb.fresh();
        add(new Brakage(), "W750", 2, "0");
        Breakage_By_Item h = new Breakage_By_Item();
        desk(h);
        type(h.TF_Item, "royal");
        enter(h.TF_Item);
        // The clerk picks the temporary folder in the chooser that Export opens.
        Timer pick = new Timer(100, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog) {
                        // Takes the first component of the dialog's content pane as the chooser,
                        // so any other showing dialog would fail this cast.
                        JFileChooser fc = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                        fc.setSelectedFile(tmp.getRoot());
                        fc.approveSelection();
                    }
                }
            }
        });
        pick.start();
        EntryScreensTest.button(h, "Export").doClick();
        // Stopped once doClick returns so that it cannot act on later dialogs.
        pick.stop();
        JTable t = h.table;
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(new File(tmp.getRoot(), "Stock_Details_By_Item.xls")))) {
            // getLastRowNum is zero-based: 1 means the header row plus one data row for the single
            // voucher.
            assertEquals(1, wb.getSheetAt(0).getLastRowNum());
            Row head = wb.getSheetAt(0).getRow(0), row = wb.getSheetAt(0).getRow(1);
            // getLastCellNum is one past the last cell index, so 5 means cells 0 to 4.
            assertEquals(5, head.getLastCellNum());
            String[] names = {"DATE", "VCH NO", "PARTY NAME", "QNTY", "AMOUNT"};
            for (int c = 0; c < 5; c++) {
                assertEquals(names[c], head.getCell(c).getStringCellValue());
                // Sheet column c holds table column c + 2, so the table's first two columns are
                // not exported.
                assertEquals(t.getValueAt(0, c + 2).toString(), row.getCell(c).toString());
            }
        }
    }
}
