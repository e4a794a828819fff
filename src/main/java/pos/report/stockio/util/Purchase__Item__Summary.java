/*
 * Builds a purchase summary for a date range, one row per item. loadByDate asks the summary loader
 * for entries marked "PURCHASE", populateTable fills the table and adds each entry into running
 * totals, and setSummary writes those totals into the labels. Both setUI methods must run before
 * any load, the table one first, because the second attaches the search filter to the stored table
 * and loading uses the style helper, model and labels they store. shortCut binds F5 to reload and
 * ENTER to open the purchase detail window for the selected item.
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

import pos.report.stockio.ui.Purchase_By_Item;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Purchase__Item__Summary
{
    DecimalFormat df    = new DecimalFormat("0.00");
    DecimalFormat dff   = new DecimalFormat("0.000");
    
    /**
     * Replaced by each load's result; the table is rebuilt from it every time.
     */
    ArrayList<StockIO> sList = new ArrayList<>();
    List<Long> itemIdList = new ArrayList<>();
    
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;

    DateSetter ds = new DateSetter();
    
    TableStyle ts;
           
    /**
     * Running totals for the labels. loadByDate zeroes them before populateTable adds to them, so
     * calling populateTable on its own would add onto the previous load's sums.
     */
    BigDecimal billed;
    BigDecimal totalTax;
    BigDecimal amount;
    int qnty;
    
    JTextField TF_Search;
    JXDatePicker dt_from, dt_to;
    JLabel L_TotalQnty, L_ItemTotal, L_TotalTax, L_GrandTotal, L_TotalItem;
             
    public Purchase__Item__Summary(JInternalFrame frame)
    {        
        this.frame = frame;
    }
    
    public void setUI(JTable table)
    {        
        this.table = table;
        // The cast needs a DefaultTableModel behind the table, since rows are added straight to
        // the model.
        this.model = (DefaultTableModel) table.getModel();
        
        ts = new TableStyle(table);
        ts.changeHeader();
        // The item id stays in the model so ENTER can read it back, but it is not shown.
        ts.HideColumn(INV_ID);
        ts.cellAlign(PACKING, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(QNTY, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(PRODUCT_VALUE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TAX, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(AMOUNT, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(AMOUNT, TableStyle.CELL_ALIGN_RIGHT);
        ts.autoResize();
    }
    
    public void setUI(
            JXDatePicker dt_from, 
            JXDatePicker dt_to, 
            JTextField TF_Search,
            JLabel L_TotalQnty,
            JLabel L_ItemTotal,
            JLabel L_TotalTax,
            JLabel L_GrandTotal,
            JLabel L_TotalItem
    ){
        this.dt_from = dt_from;
        this.dt_to = dt_to;
        this.TF_Search = TF_Search;
        
        this.L_TotalQnty = L_TotalQnty;
        this.L_ItemTotal = L_ItemTotal;
        this.L_TotalTax = L_TotalTax;
        this.L_GrandTotal = L_GrandTotal;
        this.L_TotalItem = L_TotalItem;
        
        //Search filter
        new TableRowFilter(table).filterOnKeyPress(TF_Search);
    }
    
    // Load stock list by date
    public void loadByDate()
    { 
        // The range runs from the first millisecond of the from day to the last millisecond of the
        // to day, so both end days are counted in full.
        long f = ds.getFirstMillisOfDay(dt_from);
        long t = ds.getLastMillisOfDay(dt_to);
        
        qnty    = 0;
        billed  = BigDecimal.ZERO;
        totalTax= BigDecimal.ZERO;
        amount  = BigDecimal.ZERO;
        
        sList = new StockIO_Summary().getIOSummary(f, t, "PURCHASE");
        populateTable();
        setSummary();
    }
    
    private void setSummary()
    {
        // The item count is the table's row count after the rebuild, not the list size.
        this.L_TotalItem.setText(table.getRowCount()+"");
        this.L_ItemTotal.setText(df.format(billed));
        this.L_TotalTax.setText(df.format(totalTax));
        this.L_GrandTotal.setText(df.format(amount));
        // Quantity is kept in sub units and turned into display text by the stock factory.
        this.L_TotalQnty.setText(sf.StrQntyBtl(qnty));
    }

    private void populateTable() 
    {
        ts.ClearRows();
        
        for(StockIO io : sList)
        {   
            qnty   += io.getIoQntySubUnit();
            // Each double is turned into a BigDecimal and summed; rounding to two places happens
            // only when df formats the totals.
            amount  = amount.add(new BigDecimal(io.getTotalAmount()));
            // Tax is advance levy plus fee plus VAT, and product value is item total less that
            // tax. For example, levy 5, fee 2 and VAT 13 give tax 20, and an item total of 220
            // gives a product value of 200.
            double total_tax= (io.getAdvLevy() + io.getFee() + io.getVat());
            totalTax= totalTax.add(new BigDecimal(total_tax));
            double productValue = io.getItemTotal() - total_tax;
            billed  = billed.add(new BigDecimal(productValue));
            
            // Values must follow the column constants below. Id and packing are stored as text and
            // parsed back into numbers when ENTER is pressed.
            model.addRow(new Object[]{
              io.getItemId()+"", //INV_ID
              io.getCode(), //ITEM CODE
              io.getItemName(), //ITEM NAME
              io.getPacking()+"", //PACKING 
              sf.StrQntyBtl(io.getIoQntySubUnit()), //QNTY SUB UNIT
              df.format(productValue),
              df.format(total_tax),
              df.format(io.getTotalAmount()),
            }); 
        }
        model.fireTableDataChanged();
    }
        
    // Shortcut keys
    public void shortCut()
    { 
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dt_from);
        actions.setFocusOnSearch(TF_Search);
        //Load By Date
        new WinKeys(frame).setKey(KeyEvent.VK_F5, "F5").setAction(new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {
                // Reloads with whatever dates the pickers show now.
                loadByDate(); 
            }
        });
        
        //SHOW DETAILS
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) 
            {
                // GET SELECTED ROW
                int row         = table.getSelectedRow();
                // With no selection the row is -1, so the key does nothing.
                if (row < 0) return;
               
                // GET DATA
                long id         = Long.parseLong(table.getValueAt(row, INV_ID).toString());
                String name     = table.getValueAt(row, ITEM_NAME).toString();
                int packing     = Integer.parseInt(table.getValueAt(row, PACKING).toString());
                // The range is read from the pickers at key press, so it can differ from the range
                // last loaded if the dates changed without F5.
                long from       = ds.getFirstMillisOfDay(dt_from);
                long to         = ds.getLastMillisOfDay(dt_to);
                //Open purchase details of the item
                new WindowOpener(frame).OpenDown(
                    new Purchase_By_Item(id, 1L, name, packing, from, to)
                );
            }
        });
    }
    
    //Table Columns
    private final static int INV_ID             = 0;
    /**
     * Model column positions, in the same order as the values passed to addRow.
     */
    private final static int ITEM_CODE          = 1;
    private final static int ITEM_NAME          = 2;    
    private final static int PACKING            = 3;   
    private final static int QNTY               = 4;
    private final static int PRODUCT_VALUE      = 5;
    private final static int TAX                = 6;
    private final static int AMOUNT             = 7;
    
    StockFactory sf   = new StockFactory();
}
