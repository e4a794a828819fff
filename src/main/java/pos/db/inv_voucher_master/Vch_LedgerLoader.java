/*
 * Reads from the database the ledgers used on vouchers of one voucher type, joined with each
 * ledger's name, address and phone, and turns every row into a VchLedger. getLedgers returns all
 * of them, and getSearchResult keeps only ledger names that contain a given text. Both methods
 * open a connection from Kanexon().db(), run a prepared query with the voucher type bound first,
 * and pass the result set to getList. They then close everything in finally. The connection,
 * statement and result set are instance fields that each call overwrites.
 */
package pos.db.inv_voucher_master;

import data.Kanexon;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import pos.model.VchLedger;

public class Vch_LedgerLoader {

    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement statement = null;
    PreparedStatement stmt = null;

    /**
     * DISTINCT collapses a ledger that has many vouchers of the type into one row. Because both
     * joins are inner, a ledger with no LEDGER_MASTER or ADDRESS_BOOK row is left out. A ledger
     * with two address-book rows can appear twice, once for each address.
     */
    String QUERY_ALL = "SELECT DISTINCT MASTER.LEDGER_ID, LM.LEDGER_NAME, "
            + "AB.ADDRESS, AB.PHONE_NO "
            + "FROM INV_VOUCHER_MASTER MASTER "
            + "INNER JOIN LEDGER_MASTER LM ON LM.ID = MASTER.LEDGER_ID  "
            + "INNER JOIN ADDRESS_BOOK AB ON AB.LEDGER_ID = MASTER.LEDGER_ID  "
            + "WHERE MASTER.VCH_TYPE = ? ";

    /**
     * Returns an empty list when nothing matches. If an SQLException occurs, the exception text is
     * first shown in a dialog with no parent window, and the list is still empty.
     */
    public ArrayList<VchLedger> getLedgers(String vchType) {
        ArrayList<VchLedger> list = new ArrayList<>();

        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(QUERY_ALL);
            stmt.setString(1, vchType);

            rs = stmt.executeQuery();
            list = getList(rs);

        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "" + ex);
        } finally {
            // Any failure while closing is swallowed, so the list already read is still returned.
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException ex) {
            }
        }

        return list;
    }

    /**
     * Same joins and columns as QUERY_ALL, with an extra LIKE filter on the ledger name as the
     * second parameter.
     */
    String QUERY_SEARCH = "SELECT DISTINCT MASTER.LEDGER_ID, LM.LEDGER_NAME, "
            + "AB.ADDRESS, AB.PHONE_NO "
            + "FROM INV_VOUCHER_MASTER MASTER "
            + "INNER JOIN LEDGER_MASTER LM ON LM.ID = MASTER.LEDGER_ID  "
            + "INNER JOIN ADDRESS_BOOK AB ON AB.LEDGER_ID = MASTER.LEDGER_ID  "
            + "WHERE MASTER.VCH_TYPE = ? "
            + "AND LEDGER_NAME LIKE ? ";

    public ArrayList<VchLedger> getSearchResult(String vchType, String name) {
        ArrayList<VchLedger> list = new ArrayList<>();
        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(QUERY_SEARCH);
            stmt.setString(1, vchType);
            // The % on both sides makes this a contains-match: "ram" becomes "%ram%". A null name
            // is turned into the text "%null%" by string concatenation.
            stmt.setString(2, "%" + name + "%");
            rs = stmt.executeQuery();

            list = getList(rs);

        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "" + ex);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException ex) {
            }
        }
        return list;
    }

    /**
     * Advances the cursor from where it stands to the end and adds one VchLedger per row. The
     * column labels must match the names selected by both queries. An empty result gives an empty
     * list.
     */
    protected ArrayList<VchLedger> getList(ResultSet rs) throws SQLException {
        ArrayList<VchLedger> list = new ArrayList<>();
        while (rs.next()) {
            VchLedger ledger = new VchLedger();
            ledger.setLedgerId(rs.getLong("LEDGER_ID"));
            ledger.setLedgerName(rs.getString("LEDGER_NAME"));
            ledger.setLedgerAddress(rs.getString("ADDRESS"));
            ledger.setLedgerPhone(rs.getString("PHONE_NO"));
            list.add(ledger);
        }
        return list;
    }

    /**
     * Reads at most the next row. When there is no row, it returns a VchLedger with default field
     * values rather than null.
     */
    protected VchLedger setModel(ResultSet rs) throws SQLException {
        VchLedger ledger = new VchLedger();
        if (rs.next()) {
            ledger.setLedgerId(rs.getLong("LEDGER_ID"));
            ledger.setLedgerName(rs.getString("LEDGER_NAME"));
            ledger.setLedgerAddress(rs.getString("ADDRESS"));
            ledger.setLedgerPhone(rs.getString("PHONE_NO"));
        }
        return ledger;
    }

}
