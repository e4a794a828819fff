/*
 * Reads inventory voucher rows from the database into lists of InvVoucher objects for several
 * lookups: a party's item summary, a party's items, a day book over a date range, the items of one
 * voucher master, annexure items, and one item's lines in a party's vouchers. Each public method
 * opens a connection through Kanexon, binds its arguments to a prepared statement and runs it. It
 * then maps the rows inline, through the private AddToList, or through DataSetter_InvVoucher, and
 * closes the handles in a finally block. The connection, statement and result set live in instance
 * fields that every method overwrites, so calls on one instance must not overlap. On an
 * SQLException the message is printed and the method returns whatever list it holds, which may be
 * empty.
 */
package pos.db.inv_voucher;

import data.Kanexon;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pos.model.InvVoucher;

public class Inv_Voucher_Items_Loader {
    
    /**
     * Shared by every load method: each call assigns these handles fresh and closes them in its
     * own finally block, so they never carry state from one call to the next.
     */
    Connection conn     = null;
    DatabaseMetaData md = null;
    ResultSet rs        = null;
    Statement statement     = null;
    PreparedStatement stmt = null;
    
    /**
     * Loads the item summary of a party's vouchers of the given type and IO type within a date range.
     */
    
    public ArrayList<InvVoucher> byParty(String VchType, String IOType, long ledgerId, long dtFrom,  long dtTo) {
       ArrayList<InvVoucher> list = new ArrayList<>();
        try {
            // A new connection is opened per call and closed in the finally block below, so
            // nothing stays open between loads.
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(InvVoucher.QUERY_LOAD_SUMMARY_BY_PARTY);
            // Placeholder order must match the query constant: voucher type, IO type, ledger id,
            // then the from and to dates as long values.
            stmt.setString(1, VchType);
            stmt.setString(2, IOType);
            stmt.setLong(3, ledgerId);
            stmt.setLong(4, dtFrom);
            stmt.setLong(5, dtTo);
          
            rs = stmt.executeQuery();
            while (rs.next()) {
                InvVoucher vch = new InvVoucher();
               vch.setItemId(rs.getLong("ITEM_ID"));
               vch.setItemName(rs.getString("ITEM_NAME"));
                // JDBC getInt, getLong and getDouble return 0 for an SQL NULL, so missing numeric
                // values arrive as zero rather than failing.
                vch.setPacking(rs.getInt("PACKING"));
                vch.setItemUnit(rs.getString("ITEM_UNIT"));
                vch.setItemSubUnit(rs.getString("ITEM_SUB_UNIT"));
                vch.setItemUnitValue(rs.getInt("UNIT_VALUE"));
             
               // Only the summary columns of the query are read here, so the fields of this
               // InvVoucher that AddToList would set, such as id or voucher number, keep their
               // defaults.
               vch.setIoQntySubUnit(rs.getInt("IO_QNTY_SUB_UNIT"));
                vch.setQntyBl(rs.getDouble("QNTY_BL"));
                vch.setQntyLpl(rs.getDouble("QNTY_LPL"));
               
                vch.setItemTotal(rs.getDouble("ITEM_TOTAL"));
                vch.setProductValue(rs.getDouble("PRODUCT_VALUE"));
               // Column labels are read exactly as spelled here, including ADV_LAVY_AMOUNT, so
               // they must match the labels the query returns or getDouble throws.
               vch.setAdvLevyAmount(rs.getDouble("ADV_LAVY_AMOUNT"));
               vch.setFees(rs.getDouble("FEES"));
                vch.setVatAmount(rs.getDouble("VAT_AMOUNT"));
               vch.setTotalAmount(rs.getDouble("TOTAL_AMOUNT"));
                System.out.println("ITEM LOADED: "+rs.getString("ITEM_NAME"));
                // The object is added to the list only after all its columns are read, so an
                // exception part way through a row drops that row but keeps the earlier ones.
                list.add(vch);
            }
        } catch (SQLException ex) {
            // The list declared above is returned unchanged after the catch, so a failure mid-loop
            // yields the rows mapped before it.
            System.out.println("VIEW_INVENTORY BY MASTER ID CANNOT BE LOADED. cannot be loaded." + ex.toString());
        } finally {
            // Handles are closed in the reverse order of opening; any SQLException raised while
            // closing is swallowed, so the caller still gets the list.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
            }
        }
        return list;
    }
    
    
    /**
     * Loads all voucher items of a party of the given type and IO type within a date range.
     */
    
    public ArrayList<InvVoucher> byPartyAllItems(String VchType, String IOType, long ledgerId, long dtFrom,  long dtTo) {
        ArrayList<InvVoucher> aList = new ArrayList<>();
        try {
            conn = new Kanexon().db();
            // Same five parameters as byParty, but this query returns item-level rows rather than
            // the summary.
            stmt = conn.prepareStatement(InvVoucher.QUERY_LOAD_ITEMS_BY_PARTY);
            stmt.setString(1, VchType);
            stmt.setString(2, IOType);
            stmt.setLong(3, ledgerId);
            stmt.setLong(4, dtFrom);
            stmt.setLong(5, dtTo);
          
            rs = stmt.executeQuery();
            // Row mapping is handed to DataSetter_InvVoucher, and its result replaces aList; if
            // the query fails first, aList stays the empty list created above.
            aList = new DataSetter_InvVoucher(aList).getList(rs);
        } catch (SQLException ex) {
            System.out.println("VIEW_INVENTORY BY MASTER ID CANNOT BE LOADED. cannot be loaded." + ex.toString());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
            }
        }
        return aList;
    }
    
     
    
    
        
        public ArrayList<InvVoucher> load__InventoryDayBook(long dt_from, long dt_to) {
        
        
        ArrayList<InvVoucher> aList = new ArrayList<>();
        // The join with INVENTORY_CONFIG supplies the ITEM_UNIT and ITEM_SUB_UNIT aliases. Both
        // bounds are inclusive, so with dt_from 100 and dt_to 200, rows with LONGDATE 100 and 200
        // are both returned. Rows come back sorted by item name.
        String query = "SELECT VN.*, CONF.UNIT AS ITEM_UNIT, CONF.SUB_UNIT AS ITEM_SUB_UNIT, CONF.SUB_UNIT_VALUE  FROM VIEW_INV_VOUCHER VN   INNER JOIN INVENTORY_CONFIG CONF ON CONF.INV_ID = VN.ITEM_ID  WHERE VN.LONGDATE>= ? AND VN.LONGDATE<= ? ORDER BY VN.ITEM_NAME ASC ";
        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(query);
            stmt.setLong(1, dt_from);
           stmt.setLong(2, dt_to);
            rs = stmt.executeQuery();
            // AddToList reads a fixed set of columns, so each of them must come from VN.* or the
            // aliases above, or the first missing one throws and only the earlier rows are
            // returned.
            aList = AddToList(aList, rs);
         
        } catch (SQLException ex) {
            System.out.println("VIEW_INVENTORY cannot be loaded." + ex.toString());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
            }
        }
        return aList;
    }
    
    

    public ArrayList<InvVoucher> byMasterId(long masterId, String IOType) {
        ArrayList<InvVoucher> list = new ArrayList<>();
        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(InvVoucher.QUERY_LOAD_BY_MASTER_ID);
            // The master id binds to the first placeholder and the IO type to the second, in the
            // order QUERY_LOAD_BY_MASTER_ID expects.
            stmt.setLong(1, masterId);
            stmt.setString(2, IOType);
            rs = stmt.executeQuery();
            // AddToList appends to the same list object it is given, so rows mapped before an
            // exception still reach the caller.
            list = AddToList(list, rs);
        } catch (SQLException ex) {
            System.out.println("VIEW_INVENTORY BY MASTER ID CANNOT BE LOADED. cannot be loaded." + ex.toString());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
            }
        }
        return list;
    }
    
    
    public ArrayList<InvVoucher> getItemsForAnnexure(long masterId, String IOType) {
        ArrayList<InvVoucher> list = new ArrayList<>();
        try {
            conn = new Kanexon().db();
            // Same two parameters as byMasterId, but the rows are mapped by DataSetter_InvVoucher
            // instead of AddToList.
            stmt = conn.prepareStatement(InvVoucher.QUERY_LOAD_ITEMS_FOR_ANNEXURE);
            stmt.setLong(1, masterId);
            stmt.setString(2, IOType);
            rs = stmt.executeQuery();
            list = new DataSetter_InvVoucher(list).getList(rs);
        } catch (SQLException ex) {
            System.out.println("VIEW_INVENTORY BY MASTER ID CANNOT BE LOADED. cannot be loaded." + ex.toString());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
            }
        }
        return list;
    }
    
    public ArrayList<InvVoucher> ItemInVoucher(long itemId, long ledgerId, String voucherType,long dateFrom, long dateTo) {
        ArrayList<InvVoucher> list = new ArrayList<>();
        // All five filters must match. The date range includes both ends, and ORDER BY ID DESC
        // puts the highest id first.
        String QUERY_SELECT_ITEM_IN_VOUCHER = "SELECT * FROM VIEW_INV_VOUCHER WHERE ITEM_ID = ? AND LEDGER_ID = ? AND VCH_TYPE = ? AND (LONGDATE >= ? AND LONGDATE <=?) ORDER BY ID DESC ";
        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(QUERY_SELECT_ITEM_IN_VOUCHER);
            stmt.setLong(1, itemId);
            stmt.setLong(2, ledgerId);
            stmt.setString(3, voucherType);
            stmt.setLong(4, dateFrom);
            stmt.setLong(5, dateTo);
            rs = stmt.executeQuery();
            // Mapping follows the same DataSetter_InvVoucher path as byPartyAllItems and
            // getItemsForAnnexure.
            list = new DataSetter_InvVoucher(list).getList(rs);
        } catch (SQLException ex) {
            System.out.println("VIEW_INVENTORY cannot be loaded." + ex.toString());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
            }
        }
        return list;
    }
    
    
    
    /**
     * Walks the result set forward from its current position and appends one fully populated
     * InvVoucher per row, in the order the query returns them. It returns the same list it was
     * given. Because each column is read by its label, a result set that lacks any of them throws
     * SQLException on the first row, which leaves the list unchanged.
     */
    private ArrayList<InvVoucher> AddToList(ArrayList<InvVoucher> list, ResultSet r) throws SQLException {
        while (r.next()) {
            InvVoucher v = new InvVoucher();
            
            // Voucher line fields: ids, type, prices, taxes, quantities and amounts, each read as
            // stored with no conversion.
            v.setId(r.getLong("ID"));
            v.setVchType(r.getString("VCH_TYPE"));
            v.setVchNo(r.getString("VCH_NO"));
            v.setMasterId(r.getLong("MASTER_ID"));
            v.setItemId(r.getLong("ITEM_ID"));
            v.setIoType(r.getString("IO_TYPE"));
            v.setMrp(r.getDouble("MRP"));
            v.setPricePerUnit(r.getDouble("PRICE_PER_UNIT"));
            v.setVatPercentage(r.getDouble("VAT_PERCENTAGE"));
            v.setVatPerUnit(r.getDouble("VAT_PER_UNIT"));
            v.setAdvLevyPerUnit(r.getDouble("ADV_LAVY_PER_UNIT"));
            v.setFeesPerUnit(r.getDouble("FEES_PER_UNIT"));
            v.setgFeesPerUnit(r.getDouble("G_FEES_PER_UNIT"));
            v.setProductValue(r.getDouble("PRODUCT_VALUE"));
            v.setItemCurrency(r.getString("ITEM_CURRENCY"));
            v.setConversionRate(r.getDouble("CONVERSION_RATE"));
            v.setUnit(r.getString("UNIT"));
            v.setBatchNo(r.getString("BATCH_NO"));
            v.setQntyBilled(r.getInt("QNTY_BILLED"));
            v.setQntyShipped(r.getInt("QNTY_SHIPPED"));
            v.setQntyUnbilled(r.getInt("QNTY_UNBILLED"));
            v.setQntyBl(r.getDouble("QNTY_BL"));
            v.setQntyLpl(r.getDouble("QNTY_LPL"));
            v.setVatAmount(r.getDouble("VAT_AMOUNT"));
            v.setAdvLevyAmount(r.getDouble("ADV_LAVY_AMOUNT"));
            v.setFees(r.getDouble("FEES"));
            v.setgFees(r.getDouble("G_FEES"));
            v.setItemTotal(r.getDouble("ITEM_TOTAL"));
            v.setBilledAmount(r.getDouble("BILLED_AMOUNT"));
            v.setShippedAmount(r.getDouble("SHIPPED_AMOUNT"));
            v.setUnbilledAmount(r.getDouble("UNBILLED_AMOUNT"));
            v.setDiscPercentage(r.getDouble("DISC_PERCENTAGE"));
            v.setDiscAmount(r.getDouble("DISC_AMOUNT"));
            v.setAmountAfterDiscount(r.getDouble("AMOUNT_AFTER_DISCOUNT"));
            v.setTaxPercentage(r.getDouble("TAX_PERCENTAGE"));
            v.setTaxAmount(r.getDouble("TAX_AMOUNT"));
            v.setTotalAmount(r.getDouble("TOTAL_AMOUNT"));
            
            // Item master fields come from the view's join. IS_ACTIVE is read as a string, so its
            // values reach the model as stored.
            v.setCode(r.getString("CODE"));
            v.setItemName(r.getString("ITEM_NAME"));
            v.setShortName(r.getString("SHORT_NAME"));
            v.setInvType(r.getString("INV_TYPE"));
            v.setGroupName(r.getString("GROUP_NAME"));
            v.setCategoryName(r.getString("CATEGORY_NAME"));
            v.setPacking(r.getInt("PACKING"));
            v.setIsActive(r.getString("IS_ACTIVE"));
            
            // The ledger and godown ids identify the party and the storage location of the line,
            // and default to 0 when NULL.
            v.setLedgerId(r.getLong("LEDGER_ID"));
            v.setLedgerName(r.getString("LEDGER_NAME"));
            v.setGodownId(r.getLong("GODOWN_ID"));
            v.setIoQntySubUnit(r.getInt("IO_QNTY_SUB_UNIT"));
            
            // ITEM_UNIT and ITEM_SUB_UNIT must exist as labels in the result set, as the day-book
            // query provides through its aliases.
            v.setItemUnit(r.getString("ITEM_UNIT"));
            v.setItemSubUnit(r.getString("ITEM_SUB_UNIT"));
            // Reads UNIT_VALUE by that label into itemUnitValue; a NULL gives 0.
            v.setItemUnitValue(r.getInt("UNIT_VALUE"));
            
            list.add(v);
        }
        return list;
    }
    
}
