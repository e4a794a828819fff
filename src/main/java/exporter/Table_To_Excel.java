/*
 * Exports a JTable to a binary .xls workbook with Apache POI. The setters set the header names,
 * the model column indexes to copy, the output name and the table; export then writes one sheet.
 * names and columns are independent: header cell i takes names[i], while data cell i takes model
 * column columns[i].
 */
package exporter;

import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Writes a table to <fileName>.xls: a header row of the column names, then the given model
 * columns of each row the table shows. Columns past the model's end are left blank.
 */
public class Table_To_Excel {
    String[] names = {};
    int[] columns = {};
    String fileName;
    JTable table;

    public Table_To_Excel setColumnNames(String[] names) {
        this.names = names;
        return this;
    }

    public Table_To_Excel setColumns(int[] columns) {
        this.columns = columns;
        return this;
    }

    public Table_To_Excel setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public Table_To_Excel setTable(JTable table) {
        this.table = table;
        return this;
    }

    public void export() {
        TableModel model = table.getModel();
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(fileName + ".xls")) {
            Sheet sheet = wb.createSheet();
            Row head = sheet.createRow(0);
            for (int i = 0; i < names.length; i++) {
                head.createCell(i).setCellValue(names[i]);
            }
            // Walks the rows the view shows and maps each to its model row, so the file follows
            // the table's current sorting and filtering. Data starts at sheet row 1 because row 0
            // holds the header.
            for (int r = 0; r < table.getRowCount(); r++) {
                Row row = sheet.createRow(r + 1);
                int m = table.convertRowIndexToModel(r);
                for (int i = 0; i < columns.length; i++) {
                    // For example, columns {0, 5} on a model with 4 columns reads column 0 and
                    // leaves cell 1 empty.
                    Object v = columns[i] < model.getColumnCount() ? model.getValueAt(m, columns[i]) : null;
                    // Numbers become numeric cells, so the spreadsheet can calculate with them; a
                    // null value creates no cell at all.
                    if (v instanceof Number) {
                        row.createCell(i).setCellValue(((Number) v).doubleValue());
                    } else if (v != null) {
                        row.createCell(i).setCellValue(v.toString());
                    }
                }
            }
            wb.write(out);
        } catch (IOException e) {
            // Errors opening or writing the file are printed and never reach the caller.
            e.printStackTrace();
        }
    }
}
