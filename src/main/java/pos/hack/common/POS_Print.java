/*
 * Prints a stock voucher through a report format chosen by document type, either straight to the
 * printer or through a preview window. Each public print method stores a type key in fileType and
 * then calls printWithPreview or printSilent. Both paths pass a map holding the voucher master's
 * id under "ID". printWithShortcut binds Ctrl+P on the frame to a silent print that reads fileType
 * when the key is pressed, so a later call such as Sale changes what the shortcut prints.
 */
package pos.hack.common;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import pos.entr.util.POS_Components;

import print.PrintParameter;

import printDb.PrintSetup;
import printDb.PrintSetup_Loader;

import reports.preview.ui.Print_Param;

import uiAction.win.WinKeys;
import uiAction.win.WindowOpener;

public class POS_Print {

    /**
     * Type keys that PrintSetup_Loader uses to look up the default print format for each document.
     */
    public static String TAX_INVOICE = "invoice";
    public static String PURCHASE_INVOICE = "purchase_inv";
    public static String SALE_RETURN = "sale_return_inv";
    public static String PURCHASE_RETURN = "purchase_return_inv";
    public static String SALE_ORDER = "sale_order";
    public static String PURCHASE_ORDER = "purchase_order";
    public static String CHALLAN = "challan";
    public static String PROFORMA = "proforma";
    public static String QUOTATION = "quotation";

    POS_Components posComponent;
    JInternalFrame frame;
    
    String app_dir = System.getProperty("user.dir");
    String filePath = "info/print/";
    String fileType = "";
    PrintSetup_Loader setupLoader = new PrintSetup_Loader();


    public POS_Print(JInternalFrame frame, POS_Components component) {
        this.frame = frame;
        this.posComponent = component;
    }

    public void printWithShortcut(String FileType) {
        this.fileType = FileType;
        // The action runs at key press, so it uses whatever fileType holds at that moment, which
        // is not necessarily the FileType passed here.
        new WinKeys(frame).setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        printSilent();
                    }
                });
    }

    public void Sale(boolean showPreview) {
        fileType = TAX_INVOICE;
        if (showPreview) {
            printWithPreview();
        } else {
            printSilent();
        }
    }

    public void SaleOrder(boolean showPreview) {
        fileType = SALE_ORDER;
        if (showPreview) {
            printWithPreview();
        } else {
            printSilent();
        }
    }

    public void Purchase(boolean showPreview) {
        fileType = PURCHASE_INVOICE;
        if (showPreview) {
            printWithPreview();
        } else {
            printSilent();
        }
    }

    public void PurchaseOrder(boolean showPreview) {
        fileType = PURCHASE_ORDER;
        if (showPreview) {
            printWithPreview();
        } else {
            printSilent();
        }
    }

    public void PurchaseReturn(boolean showPreview) {
        fileType = PURCHASE_RETURN;
        if (showPreview) {
            printWithPreview();
        } else {
            printSilent();
        }
    }

    public void SaleReturn(boolean showPreview) {
        fileType = SALE_RETURN;
        if (showPreview) {
            printWithPreview();
        } else {
            printSilent();
        }
    }

    public void Challan(boolean showPreview) {
        fileType = CHALLAN;
        if (showPreview) {
            printWithPreview();
        } else {
            printSilent();
        }
    }

    public void Proforma(boolean showPreview) {
        fileType = PROFORMA;
        if (showPreview) {
            printWithPreview();
        } else {
            printSilent();
        }
    }

    private void printWithPreview() {
        // The preview receives the type key itself, while the silent path first resolves the key
        // to a report file name.
        new WindowOpener(frame).Open(new Print_Param(fileType, getMap()));
    }

    private void printSilent() {
        PrintParameter pp = new PrintParameter();
        pp.printSilent(getFileName(), getMap());
    }

    private String getFileName() {
        String fileName = "";
        // The setup is loaded again on every silent print, so a changed default format takes
        // effect on the next print.
        PrintSetup setup = new PrintSetup_Loader().LoadDefaultPrint(fileType);
        if (setup.getFileName().isEmpty()) {
            // With no default format the user sees a message and the method returns an empty file
            // name.
            JOptionPane.showMessageDialog(null, "No default print format found");
        } else {
            // A setup file name "inv_a4" becomes "info/print/inv_a4.jasper".
            fileName = "info/print/" + setup.getFileName() + ".jasper";
        }
        return fileName;
    }

    private HashMap<String, Long> getMap() {
        HashMap<String, Long> map = new HashMap<>();
        // The id is read when the print runs, so it reflects whichever master posComponent holds
        // at that moment.
        map.put("ID", posComponent.getMaster().getId());
        return map;
    }
    
}
