/*
 * Shows per-item sales totals for a date range in a Swing table, loaded with the fixed type "SALE"
 * through StockIO_Summary.getIOSummary. setUI(JTable) must be called before the picker overload of
 * setUI, which attaches the search filter to that table and defaults the range to the year's first
 * date through today. Each load refills the model and sums quantity and the three amounts for the
 * labels. Enter reads the selected row's cells to open a per-item drill-down, and F5 reloads.
 */
package pos.report.stockio.util;

import globals.DateSetter;

import inventory.db.stock.StockFactory;
import inventory.db.stockio.StockIO_Summary;
import inventory.model.StockIO;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.report.stockio.ui.Sale_By_Item;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Sale__Item__Summary {

    /**
     * The frame hosts the F5 binding and is the parent of the drill-down window.
     */
    public Sale__Item__Summary(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Must precede the other setUI, which builds its row filter on this table; the model must be a
     * DefaultTableModel.
     */
    public void setUI(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();

        // The item id and code stay in the model, and the Enter handler reads the id, but neither
        // is shown.
        ts.HideColumn(INV_ID);
        ts.HideColumn(ITEM_CODE);
        ts.cellAlign(PACKING, TableStyle.CELL_ALIGN_CENTER);

        ts.cellAlign(QNTY, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(ITEM_TOTAL, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(DISCOUNT, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(AMOUNT, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(AMOUNT, TableStyle.CELL_ALIGN_RIGHT);
        ts.autoResize();

    }

    /**
     * Besides storing the controls, this sets the default range. With today as the end, the start
     * is the first date of the current year.
     */
    public void setUI(JXDatePicker dt_from, JXDatePicker dt_to, JTextField TF_Search,
            JLabel L_TotalItem, JLabel L_Billed, JLabel L_Discount, JLabel L_Total_Amount, JLabel L_Qnty) {
        this.dt_from = dt_from;
        this.dt_to = dt_to;
        this.TF_Search = TF_Search;

        this.L_TotalItem = L_TotalItem;
        this.L_Billed = L_Billed;
        this.L_Discount = L_Discount;
        this.L_Amount = L_Total_Amount;
        this.L_Qnty = L_Qnty;

        new TableRowFilter(table).filterOnKeyPress(TF_Search);
        ds.setFirstDateOfYear(dt_from);
        ds.setDateToday(dt_to);

    }

    /**
     * Totals are zeroed before each load so F5 does not add onto the last sums; the range spans
     * whole days from the start of dt_from to the end of dt_to.
     */
    public void loadByDate() {
        long from = ds.getFirstMillisOfDay(dt_from);
        long to = ds.getLastMillisOfDay(dt_to);
        qnty = 0; billed = BigDecimal.ZERO; discount = BigDecimal.ZERO; amount = BigDecimal.ZERO;

        sList = new StockIO_Summary().getIOSummary(from, to, "SALE");
        populateTable();
        setSummary();
    }

    private void setSummary() {

        L_TotalItem.setText(table.getRowCount() + "");
        L_Billed.setText(df.format(billed));
        L_Discount.setText(df.format(discount));
        L_Amount.setText(df.format(amount));
        L_Qnty.setText(sf.StrQntyBtl(qnty));
    }

    /**
     * Uses the TableStyle built in setUI, so it needs that call first. Every list entry becomes
     * one row and adds into the running totals, e.g. amounts of 40.00 and 60.50 leave amount at
     * 100.50.
     */
    private void populateTable() {
        ts.ClearRows();

        for (StockIO io : sList) {

            qnty += io.getIoQntySubUnit();
            billed = billed.add(new BigDecimal(io.getItemTotal()));
            discount = discount.add(new BigDecimal(io.getDiscountAmount()));
            amount = amount.add(new BigDecimal(io.getTotalAmount()));

            model.addRow(new Object[]{
                io.getItemId() + "",
                io.getCode(),
                io.getItemName(),
                io.getPacking() + "",
                sf.StrQntyBtl(io.getIoQntySubUnit()),
                df.format(io.getItemTotal()),
                df.format(io.getDiscountAmount()),
                df.format(io.getTotalAmount())
            });
        }

        // Tells listeners the whole model changed after the bulk of row additions.
        model.fireTableDataChanged();

    }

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
                // Unlike the group and category reports, this reads the selected row's cell values
                // instead of the loaded list. The id and packing were stored as text, so they are
                // parsed back into numbers.
                int row = table.getSelectedRow();
                if (row < 0) return;
                long id = Long.parseLong(table.getValueAt(row, INV_ID).toString());
                String name = table.getValueAt(row, ITEM_NAME).toString();
                int size = Integer.parseInt(table.getValueAt(row, PACKING).toString());
                // The pickers are read at key time, so dates changed without F5 reach the
                // drill-down even though the table still shows the old range.
                long from = ds.getFirstMillisOfDay(dt_from);
                long to = ds.getLastMillisOfDay(dt_to);
                new WindowOpener(frame).OpenDown(new Sale_By_Item(id, 1L, name, size, from, to));
            }
        });

    }

    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");
    /**
     * Replaced on each loadByDate with the summary rows just loaded.
     */
    ArrayList<StockIO> sList = new ArrayList<>();
    List<Long> itemIdList = new ArrayList<>();
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    DateSetter ds = new DateSetter();
    TableStyle ts;
    BigDecimal billed, discount, amount;
    /**
     * Sum of sub-unit quantities; StrQntyBtl formats it for the label.
     */
    int qnty;
    JTextField TF_Search;
    JXDatePicker dt_from, dt_to;
    JLabel L_Qnty, L_Discount, L_Amount, L_TotalItem, L_Billed;
    StockFactory sf = new StockFactory();

    /**
     * Model column indexes that must match the cell order in populateTable and the columns read in
     * the Enter handler.
     */
    private static final int INV_ID = 0;
    private static final int ITEM_CODE = 1;
    private static final int ITEM_NAME = 2;
    private static final int PACKING = 3;
    private static final int QNTY = 4;
    private static final int ITEM_TOTAL = 5;
    private static final int DISCOUNT = 6;
    private static final int AMOUNT = 7;

}
