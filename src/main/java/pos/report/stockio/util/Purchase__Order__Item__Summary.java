/*
 * Builds a purchase order summary for a date range, one row per item. loadByDate fetches entries
 * marked "PURCHASE ORDER", populateTable turns them into rows while adding into the running
 * totals, and setSummary shows those totals in the labels. The table setUI must run before the one
 * taking pickers and labels, since the latter hooks the search filter onto the stored table; both
 * must precede loading. shortCut makes F5 reload and ENTER open the Purchase_By_Item window for
 * the chosen row.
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

public class Purchase__Order__Item__Summary
{
    DecimalFormat df    = new DecimalFormat("0.00");
    DecimalFormat dff   = new DecimalFormat("0.000");
    
    /**
     * Holds the latest load's entries and is swapped out on each reload.
     */
    ArrayList<StockIO> sList = new ArrayList<>();
    List<Long> itemIdList = new ArrayList<>();
    
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;

    DateSetter ds = new DateSetter();
    
    TableStyle ts;
           
    /**
     * Totals are zeroed in loadByDate and only added to in populateTable, so populateTable relies
     * on that reset to avoid summing a previous load twice.
     */
    BigDecimal billed;
    BigDecimal totalTax;
    BigDecimal amount;
    int qnty;
    
    JTextField TF_Search;
    JXDatePicker dt_from, dt_to;
    JLabel L_TotalQnty, L_ItemTotal, L_TotalTax, L_GrandTotal, L_TotalItem;
             
    public Purchase__Order__Item__Summary(JInternalFrame frame)
    {        
        this.frame = frame;
    }
    
    public void setUI(JTable table)
    {        
        this.table = table;
        // Rows go directly into this model, so the table must be backed by a DefaultTableModel.
        this.model = (DefaultTableModel) table.getModel();
        
        ts = new TableStyle(table);
        ts.changeHeader();
        // The hidden item id column is still read on ENTER to identify the item.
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
        // Both pickers are widened to whole days: from the start of the from day to the end of the
        // to day.
        long f = ds.getFirstMillisOfDay(dt_from);
        long t = ds.getLastMillisOfDay(dt_to);
        
        qnty    = 0;
        billed  = BigDecimal.ZERO;
        totalTax= BigDecimal.ZERO;
        amount  = BigDecimal.ZERO;
        
        sList = new StockIO_Summary().getIOSummary(f, t, "PURCHASE ORDER");
        populateTable();
        setSummary();
    }
    
    private void setSummary()
    {
        // The count comes from the table rows after the rebuild.
        this.L_TotalItem.setText(table.getRowCount()+"");
        this.L_ItemTotal.setText(df.format(billed));
        this.L_TotalTax.setText(df.format(totalTax));
        this.L_GrandTotal.setText(df.format(amount));
        // The sub unit quantity total is shown through the stock factory's quantity text.
        this.L_TotalQnty.setText(sf.StrQntyBtl(qnty));
    }

    private void populateTable() 
    {
        ts.ClearRows();
        
        for(StockIO io : sList)
        {   
            qnty   += io.getIoQntySubUnit();
            // Amounts are summed as BigDecimal built from doubles, and df rounds them to two
            // decimals only for display.
            amount  = amount.add(new BigDecimal(io.getTotalAmount()));
            // Tax adds advance levy, fee and VAT, and product value subtracts that tax from the
            // item total. For example, 4 + 1 + 10 gives tax 15, and an item total of 115 leaves
            // 100.
            double total_tax= (io.getAdvLevy() + io.getFee() + io.getVat());
            totalTax= totalTax.add(new BigDecimal(total_tax));
            double productValue = io.getItemTotal() - total_tax;
            billed  = billed.add(new BigDecimal(productValue));
            
            // Order must match the column constants. The id and packing cells hold text, which
            // ENTER parses back into long and int.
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
                // Reloads using the dates currently in the pickers.
                loadByDate(); 
            }
        });
        
        //SHOW DETAILS
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) 
            {
                // GET SELECTED ROW
                int row         = table.getSelectedRow();
                // A selected row of -1 means nothing is selected, so nothing opens.
                if (row < 0) return;
               
                // GET DATA
                long id         = Long.parseLong(table.getValueAt(row, INV_ID).toString());
                String name     = table.getValueAt(row, ITEM_NAME).toString();
                int packing     = Integer.parseInt(table.getValueAt(row, PACKING).toString());
                // Dates are read again from the pickers when the key is pressed, not taken from
                // the last load.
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
     * Positions in the model, matching the value order in addRow.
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
