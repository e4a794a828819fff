package pos;

import static org.junit.Assert.*;

import exporter.Table_To_Excel;
import globals.DateSetter;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import uiAction.table.TableKeys;
import uiAction.table.TableKeysAction;
import uiAction.table.TableRowFilter;

public class UiRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static JTable table() {
        return new JTable(new DefaultTableModel(new Object[][] {
                { "Royal Gold", 750, 6600.5 }, { "BLUE (1+1)", 375, null }, { "royal stag", 180, 900.0 } },
                new Object[] { "Name", "ML", "Price" }));
    }

    static void type(JTextField tf, String text) {
        tf.setText(text);
        KeyEvent e = new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a');
        for (KeyListener l : tf.getKeyListeners()) l.keyReleased(e);
    }

    @Test
    public void rowFilterMatchesAnyCellIgnoringCaseAndLiterally() {
        JTable t = table();
        JTextField search = new JTextField();
        new TableRowFilter(t).filterOnKeyPress(search);
        type(search, " ROYAL ");
        assertEquals(2, t.getRowCount());
        assertEquals(2, t.convertRowIndexToModel(1));
        type(search, "(1+1");
        assertEquals(1, t.getRowCount());
        type(search, "375");
        assertEquals(1, t.convertRowIndexToModel(0));
        type(search, "");
        assertEquals(3, t.getRowCount());
        assertFalse(((javax.swing.DefaultRowSorter<?, ?>) t.getRowSorter()).isSortable(0));
    }

    @Test
    public void daySpansFirstToLastMillisecondInLocalTime() {
        JXDatePicker dt = new JXDatePicker();
        dt.setDate(new GregorianCalendar(2024, Calendar.MARCH, 15, 14, 30, 5).getTime());
        DateSetter ds = new DateSetter();
        long first = ds.getFirstMillisOfDay(dt), last = ds.getLastMillisOfDay(dt);
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 15).getTimeInMillis(), first);
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 16).getTimeInMillis() - 1, last);
        dt.setDate(null);
        Calendar today = Calendar.getInstance();
        long now = today.getTimeInMillis();
        assertTrue(ds.getFirstMillisOfDay(dt) <= now && now <= ds.getLastMillisOfDay(dt));
        ds.setFirstDateOfYear(dt);
        Calendar c = Calendar.getInstance();
        c.setTime(dt.getDate());
        assertEquals(today.get(Calendar.YEAR), c.get(Calendar.YEAR));
        assertEquals(1, c.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void exportWritesShownRowsOfChosenColumnsUnderHeader() throws Exception {
        JTable t = table();
        JTextField search = new JTextField();
        new TableRowFilter(t).filterOnKeyPress(search);
        type(search, "royal");
        String name = new File(tmp.getRoot(), "sale").getPath();
        new Table_To_Excel().setTable(t).setFileName(name).setColumnNames(new String[] { "Price", "Item", "Extra" })
                .setColumns(new int[] { 2, 0, 7 }).export();
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(name + ".xls"))) {
            Sheet s = wb.getSheetAt(0);
            assertEquals(2, s.getLastRowNum());
            Row h = s.getRow(0), r1 = s.getRow(1), r2 = s.getRow(2);
            assertEquals("Extra", h.getCell(2).getStringCellValue());
            assertEquals(CellType.NUMERIC, r1.getCell(0).getCellType());
            assertEquals(6600.5, r1.getCell(0).getNumericCellValue(), 0);
            assertEquals("Royal Gold", r1.getCell(1).getStringCellValue());
            assertEquals("royal stag", r2.getCell(1).getStringCellValue());
            assertNull(r1.getCell(2));
        }
    }

    @Test
    public void tableKeyOverridesOnlyItsKeyAndRunsTheCallback() {
        JTable t = table();
        InputMap im = t.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), down = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        Object downAction = im.get(down);
        assertNotNull(downAction);
        AbstractAction a = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        };
        new TableKeys(t).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(a);
        assertSame(a, t.getActionMap().get(im.get(enter)));
        assertEquals(downAction, im.get(down));
        assertNotNull(t.getActionMap().get(downAction));
        final int[] runs = { 0 };
        new TableKeysAction(t).runOnKey(KeyEvent.VK_F2, () -> runs[0]++);
        t.getActionMap().get(im.get(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0))).actionPerformed(null);
        assertEquals(1, runs[0]);
        assertSame(a, t.getActionMap().get(im.get(enter)));
    }

}
