/*
 * Produces the same kind of date-range sales table as the category report, but with rows grouped
 * by item group, loaded through ItemGroups.LoadByGroup. Setup runs from the constructor through
 * setIOType, setupTable and setUpUI to shortCut. The table and pickers stored by each step are
 * used by the next. F5 reruns loadByDate, which refills the model from a fresh list and recomputes
 * the four totals shown in the labels. Enter maps the selected view row back to the list to open a
 * per-group drill-down, and exportToXL writes the visible columns to a spreadsheet.
 */
package pos.report.stockio.util;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import inventory.db.stock.StockFactory;
import inventory.model.StockIO;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.db.stockio.ItemGroups;
import pos.report.stockio.ui.Sale_By_Group;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Sale__Item__Group {

    /**
     * The frame receives the window-level F5 binding and is the parent of drill-down windows.
     */
    public Sale__Item__Group(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Passed unchanged to LoadByGroup on every load; set these before the first loadByDate.
     */
    public void setIOType(String IO_TYPE, String VCH_TYPE) {
        this.IO_TYPE = IO_TYPE;
        this.VCH_TYPE = VCH_TYPE;
    }

    /**
     * The cast needs a DefaultTableModel. Call this before setUpUI, whose row filter is attached
     * to this table.
     */
    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();

        ts = new TableStyle(table);
        ts.changeHeader();
        ts.ClearRows();

        // The group id stays in model column 0 for reference but is not shown.
        ts.HideColumn(TCOL_ID);
        ts.cellAlign(TCOL_PACKING, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(TCOL_UNIT_CONFIG, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(TCOL_OUT_QNTY, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_OUT_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_OUT_DISCOUNT, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_OUT_AMOUNT, TableStyle.CELL_ALIGN_RIGHT);

    }

    /**
     * Every label must be non-null, because setSummary writes to all of them after each load.
     */
    public void setUpUI(JXDatePicker dt_from, JXDatePicker dt_to, JTextField TF_Search,
            JLabel L_Qnty, JLabel L_Billed, JLabel L_Discount, JLabel L_Amount, JLabel L_TotalItem) {
        this.dt_from = dt_from;
        this.dt_to = dt_to;
        this.TF_Search = TF_Search;
        this.L_Qnty = L_Qnty;
        this.L_Discount = L_Discount;
        this.L_Amount = L_Amount;
        this.L_TotalItem = L_TotalItem;
        this.L_Billed = L_Billed;
        new TableRowFilter(table).filterOnKeyPress(TF_Search);

    }

    /**
     * Zeroing the totals first keeps repeated F5 loads from adding onto the previous sums.
     */
    public void loadByDate() {
        // Both pickers are widened to whole days, so a range of the 1st to the 3rd includes sales
        // made late on the 3rd.
        long from = ds.getFirstMillisOfDay(dt_from);
        long to = ds.getLastMillisOfDay(dt_to);
        billed = BigDecimal.ZERO;
        discount = BigDecimal.ZERO;
        amount = BigDecimal.ZERO;
        qnty = 0;

        // The new list replaces the old one before the table is rebuilt, keeping the two in step.
        sList = new ItemGroups().LoadByGroup(from, to, VCH_TYPE, IO_TYPE);
        populateTable();
        setSummary();

    }

    /**
     * The amounts use the two-decimal pattern, so 75 shows as 75.00; the quantity goes through
     * StockFactory's formatter instead.
     */
    private void setSummary() {
        L_TotalItem.setText(table.getRowCount() + "");
        L_Billed.setText(df.format(billed));
        L_Discount.setText(df.format(discount));
        L_Amount.setText(df.format(amount));
        L_Qnty.setText(sf.StrQntyBtl(qnty));
    }

    /**
     * The model is cleared and refilled in list order, so model row i always describes
     * sList.get(i). Each entry adds its billed, discount and total amounts and its sub-unit
     * quantity into the running sums.
     */
    private void populateTable() {
        new TableStyle(table).ClearRows();

        for (StockIO io : sList) {
            billed = billed.add(new BigDecimal(io.getItemTotal()));
            discount = discount.add(new BigDecimal(io.getDiscountAmount()));
            amount = amount.add(new BigDecimal(io.getTotalAmount()));
            qnty = qnty + io.getIoQntySubUnit();

            // The cell order must match the TCOL_ constants and the export header: id, group name,
            // packing, unit value, quantity, then the three amounts.
            model.addRow(new Object[]{
                io.getGroupId() + "", io.getGroupName(), io.getPacking()+"", io.getItemUnitValue() + "", sf.StrQntyBtl(io.getIoQntySubUnit()), df.format(io.getItemTotal()),
                df.format(io.getDiscountAmount()), df.format(io.getTotalAmount())
            });
        }

    }

    /**
     * Call only after setupTable and setUpUI, since the focus keys need the table, dt_from and
     * TF_Search.
     */
    public void shortCut() {
        WinKeysAction action = new WinKeysAction(frame);
        action.setFocusOnTable(table);
        action.setFocusDuration(dt_from);
        action.setFocusOnSearch(TF_Search);

        new WinKeys(frame).setKey(KeyEvent.VK_F5, "F5").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                loadByDate();
            }
        });

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (table.getSelectedRow() < 0) return;
                // Converts the view index to a model index so that a filtered or sorted view still
                // picks the matching sList entry.
                int row = table.convertRowIndexToModel(table.getSelectedRow());
                long id = sList.get(row).getGroupId();
                String name = sList.get(row).getGroupName();
                int size = sList.get(row).getPacking();
                int config = sList.get(row).getItemUnitValue();
                // The dates come from the pickers at key time, not from the last load, so a
                // changed but unreloaded range is what the drill-down receives.
                long from = ds.getFirstMillisOfDay(dt_from);
                long to = ds.getLastMillisOfDay(dt_to);
                new WindowOpener(frame).OpenDown(new Sale_By_Group(id, name, size, config, from, to));
            }
        });
    }

    /**
     * Nothing is written if the user cancels the directory dialog.
     */
    public void exportToXL() {

        DirectoryChooser chooser = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = chooser.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = {"GROUP NAME", "PACKING", "BTL/CASE", "QNTY", "BILLED", "DISCOUNT", "AMOUNT"};

            // Exports model columns 1 to 7 under the seven headers above, leaving out the hidden
            // id.
            int columns[] = {1, 2, 3, 4, 5, 6, 7};

            // The file goes into the chosen directory under a fixed base name, so a second export
            // there gets the same name.
            new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(chooser.getSelectedFile() + "/Inward_And_OutWard_Group")
                    .setTable(table)
                    .export();

        }
    }

    DateSetter ds = new DateSetter();
    StockFactory sf = new StockFactory();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    String IO_TYPE, VCH_TYPE;
    /**
     * Swapped for a new list on each load; the Enter handler indexes it by model row.
     */
    ArrayList<StockIO> sList = new ArrayList<>();
    List<Long> itemIdList = new ArrayList<>();

    //TOTAL
    BigDecimal billed, discount, amount;
    /**
     * Running total of sub-unit quantities, reset by loadByDate.
     */
    int qnty;

    //UI components
    JInternalFrame frame;
    JTable table;
    TableStyle ts;
    JXDatePicker dt_from, dt_to;
    JTextField TF_Search;
    JLabel L_Qnty, L_Discount, L_Amount, L_TotalItem, L_Billed;
    DefaultTableModel model;

    /**
     * Model column indexes shared by setupTable's styling and populateTable's row layout.
     */
    static final int TCOL_ID = 0;
    static final int TCOL_GROUP = 1;
    static final int TCOL_PACKING = 2;
    static final int TCOL_UNIT_CONFIG = 3;
    static final int TCOL_OUT_QNTY = 4;
    static final int TCOL_OUT_BILLED = 5;
    static final int TCOL_OUT_DISCOUNT = 6;
    static final int TCOL_OUT_AMOUNT = 7;

}
