/*
 * Builds per-item sums over VIEW_INV_VOUCHER and turns any such query into a list of StockIO rows.
 * getIOSummary supplies its own query, and the category and group loaders supply theirs, but all
 * of them go through the shared load helper. Every query's column aliases must match the names on
 * StockIO's @Column setters. Any column a query leaves out keeps StockIO's default of 0 or an
 * empty string.
 */
package inventory.db.stockio;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import inventory.model.StockIO;

import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Per-item sums of the active voucher lines of one voucher type.
 */
public class StockIO_Summary {

    /**
     * The sums every summary row carries. DISCOUNT_AMOUNT is what the discounts took off the item
     * total.
     */
    public static final String SUMS = "SUM(IO_QNTY_SUB_UNIT) AS IO_QNTY_SUB_UNIT, SUM(ITEM_TOTAL) AS ITEM_TOTAL,"
            + " SUM(ITEM_TOTAL - TOTAL_AMOUNT) AS DISCOUNT_AMOUNT, SUM(TOTAL_AMOUNT) AS TOTAL_AMOUNT";

    /**
     * The placeholders run VCH_TYPE, then from, then to, and getIOSummary binds them in that
     * order. The extra sums fill StockIO's advLevy, fee and vat. Example: lines with ITEM_TOTAL
     * 300 and 200 and TOTAL_AMOUNT 280 and 190 give DISCOUNT_AMOUNT 30.
     */
    String SUMMARY = "SELECT ITEM_ID, CODE, ITEM_NAME, PACKING, " + SUMS + ", SUM(ADV_LAVY_AMOUNT) AS ADV_LAVY_AMOUNT,"
            + " SUM(FEES) AS FEES, SUM(VAT_AMOUNT) AS VAT_AMOUNT FROM VIEW_INV_VOUCHER"
            + " WHERE VCH_TYPE = ? AND ( LONGDATE >= ? AND LONGDATE <= ? )"
            + " GROUP BY ITEM_ID, CODE, ITEM_NAME, PACKING ORDER BY ITEM_NAME, PACKING";

    /**
     * One row per item of that voucher type dated from..to (inclusive).
     */
    public ArrayList<StockIO> getIOSummary(long from, long to, String vchType) {
        // The argument order here must follow the placeholder order in SUMMARY, because load binds
        // purely by position.
        return load(SUMMARY, vchType, from, to);
    }

    /**
     * Runs the query with the parameters bound in order; an empty list when it fails.
     */
    public static ArrayList<StockIO> load(String query, Object... params) {
        DbLoader loader = new DbLoader().setQuery(query);
        for (int i = 0; i < params.length; i++) {
            // JDBC parameter indexes start at 1, so params[0] fills the first "?".
            loader.bindParam(i + 1, params[i]);
        }
        ArrayList<StockIO> list = new ArrayList<>();
        loader.load(new OnLoad() {
            @Override
            public void result(ResultSet rs) {
                // The list stays final for the anonymous class, so rows are added to it rather
                // than the list being replaced.
                list.addAll(new Result<>(StockIO.class, rs).build().getList());
            }
        });
        return list;
    }
}
