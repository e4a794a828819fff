/*
 * Lists sale lines between two dates, filtered by category, size, config and godown, and totals
 * quantity, item total, discount and amount into labels. setupTable must run before setUI, because
 * setUI attaches the search filter to the stored table, and both must run before LoadByDate, which
 * clears and refills the model and then writes the totals. The filters are passed to LoadByDate as
 * arguments and are not stored, so reloading is up to the caller. exportToXL writes the non-id
 * columns of the table to a spreadsheet file in a chosen folder.
 */
package pos.report.stockio.util;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import inventory.db.stock.StockFactory;
import inventory.db.stock.Stock_IO_Loader;
import inventory.model.StockIO;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.entr.ui.Sale;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

/**
 * Sale lines for one category, size, config and godown over a date range. ENTER opens the sale voucher
 * of the selected line.
 */
public class Sale__By__Category
{
    DateSetter ds   = new DateSetter();
    StockFactory sf = new StockFactory();
    /**
     * DateFormat.format accepts a Number as epoch milliseconds, which is how each line's long date
     * is formatted.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    
    String IO_TYPE = "O";
    String VCH_TYPE = "SALE";
    
    ArrayList<StockIO> sList = new ArrayList<>();
    /**
     * Running totals: LoadByDate zeroes them and PopulateTable adds to them. PopulateTable is
     * public, so calling it again without LoadByDate counts the same lines twice.
     */
    BigDecimal billed;
    BigDecimal discount;
    BigDecimal amount;
    int qnty;
    
    JInternalFrame frame;
    JTable table;
    TableStyle ts;

    JXDatePicker dt_from, dt_to;
    JTextField TF_Search;
    JLabel L_Qnty, L_Discount, L_Amount, L_TotalItem, L_Billed;
    DefaultTableModel model;

    public Sale__By__Category(JInternalFrame frame)
    {        
        this.frame = frame;  
    }
    
    public void setupTable(JTable table)
    {        
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        
        ts = new TableStyle(table);
        ts.changeHeader();
        //Hide id columns
        ts.HideColumn(STOCK_ID);
        ts.HideColumn(MASTER_ID);
        //Alignment
        ts.cellAlign(QNTY_SUB_UNIT, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(ITEM_TOTAL, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(DISCOUNT, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TOTAL_AMOUNT, TableStyle.CELL_ALIGN_RIGHT);
    }
    
    public void setUI(
            JXDatePicker dt_from, 
            JXDatePicker dt_to, 
            JTextField TF_Search,
            JLabel L_TotalItem,
            JLabel L_Billed,
            JLabel L_Discount,
            JLabel L_Total_Amount,
            JLabel L_Qnty
    ){                
        this.dt_from = dt_from;
        this.dt_to = dt_to;
        this.TF_Search = TF_Search;
        
        this.L_TotalItem = L_TotalItem;
        this.L_Billed = L_Billed;
        this.L_Discount = L_Discount;
        this.L_Amount = L_Total_Amount;
        this.L_Qnty = L_Qnty;
                
        //Set date range: first date of year to today
        ds.setFirstDateOfYear(dt_from);
        ds.setDateToday(dt_to);
        
        //Search filter
        new TableRowFilter(table).filterOnKeyPress(TF_Search);
    }
    
    // LOAD STOCK LIST BY DATE
    public void LoadByDate(long categoryId, long godown, int size, int config)
    { 
        // Both end days count in full, from the first millisecond of the from day to the last of
        // the to day.
        long from = ds.getFirstMillisOfDay(dt_from);
        long to = ds.getLastMillisOfDay(dt_to);
        
        qnty = 0;
        billed = BigDecimal.ZERO;
        discount = BigDecimal.ZERO;
        amount  = BigDecimal.ZERO;
        
        // The loader takes size, config and godown in that order, unlike this method's parameters,
        // so the arguments are reordered here.
        sList = new Stock_IO_Loader().loadItem_IO_By_Category(from, to, categoryId, size, config, godown, "SALE");
        PopulateTable();
        setSummary();
    }
    
    // SHORTCUT KEYS
    public void shortCut()
    { 
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dt_from);
        actions.setFocusOnSearch(TF_Search);
        
        //F5 does nothing here
        new WinKeys(frame).setKey(KeyEvent.VK_F5, "F5").setAction(new AbstractAction() {
            // F5 is bound to an empty action. A reload from here would need the category, godown,
            // size and config that LoadByDate takes as arguments, and this class does not keep
            // them.
            @Override public void actionPerformed(ActionEvent e) { }
        });
        
        //ENTER OPEN SALE VOUCHER
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e)
            {   
                //VCH master Id
                if (table.getSelectedRow() < 0) return;
                // The voucher master id is read from the hidden second column of the selected row.
                long masterId = Long.parseLong(
                    table.getValueAt(table.getSelectedRow(), MASTER_ID).toString()
                );                
                new WindowOpener(frame).OpenDown(new Sale(masterId));
            }
        });
    }
    
    // SHOW SUMMARY
    private void setSummary()
    {
        // The line count is the table's row count. With an empty result, the totals stay at the
        // zeros set by LoadByDate.
        L_TotalItem.setText(table.getRowCount()+"");
        L_Billed.setText(df.format(billed));
        L_Discount.setText(df.format(discount));
        L_Amount.setText(df.format(amount));
        L_Qnty.setText(sf.StrQntyBtl(qnty));
    }
    
    public void PopulateTable()
    {
        ts.ClearRows();
        // An empty list leaves the table cleared and the totals untouched.
        if(sList.size() == 0) return;
        
        for (StockIO item : sList)
        {
            
            // Each line adds its sub unit quantity, item total, discount and amount to the totals.
            // For example, two lines with item total 100.00 and discount 5.00 each show billed
            // 200.00 and discount 10.00.
            qnty += item.getQntySubUnit();
            billed = billed.add(new BigDecimal(item.getItemTotal()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));
            amount = amount.add(new BigDecimal(item.getTotalAmount()));
            
            // Row order is stock id, master id, date, voucher number, item name, quantity text,
            // item total, discount, amount; the constants below index into it.
            model.addRow(new Object[]{
                item.getId(), 
                item.getMasterId(),
                sdf.format(item.getLongDate()),
                item.getVchNo(),
                item.getItemName(),
                sf.StrQntyBtl(item.getQntySubUnit()),
                df.format(item.getItemTotal()),
                df.format(item.getDiscountAmount()),
                df.format(item.getTotalAmount())
            });   
        } 
    }
    
    //**************************************************************
    //    EXPORT TO EXCEL
    //**************************************************************
    public void exportToXL()
    {
        // The folder chooser opens at the user's home directory, and cancelling it exports
        // nothing.
        DirectoryChooser dc = new DirectoryChooser(
                FileSystemView.getFileSystemView().getHomeDirectory()
        );
        int retValue = dc.showSaveDialog(null);
        
        if(retValue == JFileChooser.APPROVE_OPTION)
        {
            // The seven headers pair in order with model columns 2 to 8, leaving out the two id
            // columns.
            String header[] = new String[]{
                "DATE", "VCH NO", "ITEM NAME", "QNTY", "ITEM TOTAL", "DISCOUNT", "AMOUNT"
            };
            int columns[] = new int[]{2, 3, 4, 5, 6, 7, 8};
            new Table_To_Excel().setColumnNames(header)
                        .setColumns(columns)
                        .setFileName(dc.getSelectedFile()+ "/Stock_Details_By_Item")
                        .setTable(table)
                        .export();
        }    
    }
    
    //Table Columns
    private final static int STOCK_ID = 0;
    private final static int MASTER_ID = 1;
    private final static int QNTY_SUB_UNIT = 5;
    private final static int ITEM_TOTAL = 6;
    private final static int DISCOUNT = 7;
    private final static int TOTAL_AMOUNT = 8;
           
}
