/*
 * Maps one row of INV_VOUCHER_REBATE, the rebate tied to a voucher through MASTER_ID, and carries
 * the SQL to insert, update, soft-delete and load it. Setters marked with Column name the database
 * column each one fills when a row is read. The unmarked fields, such as voucher number, party
 * name, billed amount and date, are not columns of this table and are set only through their plain
 * setters.
 */
package pos.model;

import app.db.schema.Column;

//INV_VOUCHER_REBATE
public class Rebate {
    String TABLE_NAME = "INV_VOUCHER_REBATE";
    
    /**
     * Bind order is master id, rebate ledger, party ledger, amount, then the YES/NO active flag.
     */
    public static String QUERY_INSERT = "INSERT INTO INV_VOUCHER_REBATE(MASTER_ID , REBATE_LEDGER_ID , PARTY_LEDGER_ID , REBATE_AMOUNT , IS_ACTIVE) VALUES ( ? , ? , ? , ? , ?) ";
    /**
     * Unlike the insert, the master id is bound last as the WHERE key, so every rebate row of that
     * voucher is changed.
     */
    public static String QUERY_UPDATE = "UPDATE INV_VOUCHER_REBATE SET REBATE_LEDGER_ID = ?,  PARTY_LEDGER_ID = ?, REBATE_AMOUNT = ?, IS_ACTIVE = ? WHERE MASTER_ID = ? ";
    /**
     * Deletion is soft: the rows stay, but their amount drops to 0 and IS_ACTIVE becomes 'NO'.
     */
    public static String QUERY_DELETE = "UPDATE INV_VOUCHER_REBATE SET REBATE_AMOUNT = 0 , IS_ACTIVE = 'NO' WHERE MASTER_ID = ? ";
    /**
     * Returns rows whatever their IS_ACTIVE value, so soft-deleted rebates come back with amount
     * 0.
     */
    public static String QUERY_SELECT_BY_MASTER_ID = "SELECT * FROM INV_VOUCHER_REBATE WHERE MASTER_ID = ? ";
    
    
    private long id = 0;
    private long masterId = 0;
    private long rebateLedgerId = 0;
    private long partyLedgerId = 0;
    private double rebateAmount = 0;
    /**
     * New rebates start active, matching the 'YES' that QUERY_DELETE flips to 'NO'.
     */
    private String isActive = "YES";
    private long longDate = 0;
    private String vchType = "";
    private String vchNo = "";
    private String partyLedgerName = "";
    private double billedAmount = 0;

    public long getId() {
        return id;
    }

    @Column(name = "ID")
    public void setId(long id) {
        this.id = id;
    }

    public long getMasterId() {
        return masterId;
    }

    @Column(name = "MASTER_ID")
    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    public long getRebateLedgerId() {
        return rebateLedgerId;
    }

    @Column(name = "REBATE_LEDGER_ID")
    public void setRebateLedgerId(long rebateLedgerId) {
        this.rebateLedgerId = rebateLedgerId;
    }

    public long getPartyLedgerId() {
        return partyLedgerId;
    }

    @Column(name = "PARTY_LEDGER_ID")
    public void setPartyLedgerId(long partyLedgerId) {
        this.partyLedgerId = partyLedgerId;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    @Column(name = "REBATE_AMOUNT")
    public void setRebateAmount(double rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public String getIsActive() {
        return isActive;
    }

    @Column(name = "IS_ACTIVE")
    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getVchType() {
        return vchType;
    }

    public String getVchNo() {
        return vchNo;
    }

    public double getBilledAmount() {
        return billedAmount;
    }

    public void setVchType(String vchType) {
        this.vchType = vchType;
    }

    public void setVchNo(String vchNo) {
        this.vchNo = vchNo;
    }

    public void setBilledAmount(double billedAmount) {
        this.billedAmount = billedAmount;
    }

    public long getLongDate() {
        return longDate;
    }

    public void setLongDate(long longDate) {
        this.longDate = longDate;
    }

    public String getPartyLedgerName() {
        return partyLedgerName;
    }

    public void setPartyLedgerName(String partyLedgerName) {
        this.partyLedgerName = partyLedgerName;
    }
    
    
    
}
