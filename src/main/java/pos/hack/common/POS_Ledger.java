/*
 * Posts and removes the account entries for one stock voucher. Each posting writes two or three
 * AcUpdater entries keyed by the voucher number and a short label: one on the party ledger and the
 * opposite amount slot on the sale, purchase or TCS account. updateLedger picks the posting by the
 * voucher's type text or by an int code. deleteLedger removes the entries through Ledgers_Updater
 * using the same ledger and label pairs. setLedgerDetail separately loads the party ledger and its
 * address so that the three setters can fill text fields.
 */
package pos.hack.common;

import accounts.db.account.sav.AcUpdater;
import accounts.db.ledger.LedgerListLoader__POS;
import accounts.ledger_accounts.Ledgers_Updater;
import accounts.models.Address_Book;
import accounts.models.DefaultLedgers;
import accounts.models.Ledgers;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import java.math.BigDecimal;
import java.sql.ResultSet;

import javax.swing.JTextField;

import pos.model.InvVoucherMaster;
import pos.model.InvVoucherTaxSummary;

public class POS_Ledger {

    /**
     * Codes taken by updateLedger(int) and deleteLedger(int); breakage postings are reached only
     * through these int forms.
     */
    public static final int VCH_TYPE__SALE = 1;
    public static final int VCH_TYPE__PURCHASE = 2;
    public static final int VCH_TYPE__SALE_RETURN = 3;
    public static final int VCH_TYPE__PURCHASE_RETURN = 4;
    public static final int VCH_TYPE__LOST = 5;

    public static final int VCH_TYPE__NOT_APPLICABLE = 0;
    public static final long VAT_LEDGER = 9L;
    public static final long ADV_LEVY_LEDGER = 10L;
    public static final long FEES_LEDGER = 11L;
    /**
     * Ledger id that the purchase TCS amount is posted to and deleted from.
     */
    public static final long TCS_LEDGER = 12L;
    
    InvVoucherMaster vchMaster;
    InvVoucherTaxSummary taxSummary;
    Ledgers ledgerMaster;
    Address_Book aBook;

    public POS_Ledger(InvVoucherMaster vchMaster) {
        this.vchMaster = vchMaster;
    }

    public void updateLedger() {
        // Matching is exact and case-sensitive, and any other text, breakage included, posts
        // nothing; the four labels differ, so at most one branch runs.
        if (vchMaster.getVchType().equals("SALE")) Update_OnSale();
        if (vchMaster.getVchType().equals("PURCHASE")) Update_OnPurchase();
        if (vchMaster.getVchType().equals("SALE RETURN")) Update_OnSaleReturn();
        if (vchMaster.getVchType().equals("PURCHASE RETURN")) Update_OnPurchaseReturn();
    }

    public void updateLedger(int vchtype) {
        // Codes outside 1 to 5, such as VCH_TYPE__NOT_APPLICABLE, fall through and do nothing.
        switch (vchtype) {
            case VCH_TYPE__SALE: {
                Update_OnSale();
                break;
            }
            case VCH_TYPE__PURCHASE: {
                Update_OnPurchase();
                break;
            }
            case VCH_TYPE__SALE_RETURN: {
                Update_OnSaleReturn();
                break;
            }
            case VCH_TYPE__PURCHASE_RETURN: {
                Update_OnPurchaseReturn();
                break;
            }
            case VCH_TYPE__LOST: {
                Update_OnBreakage();
                break;
            }
        }
    }

    public void deleteLedger(int vchtype) {
        // Each branch removes the entries its update counterpart wrote, using the same ledger and
        // label pair; changing a label on only one side would leave entries behind.
        switch (vchtype) {
            case VCH_TYPE__SALE: {
                Delete_FromSale();
                break;
            }
            case VCH_TYPE__PURCHASE: {
                Delete_FromPurchase();
                break;
            }
            case VCH_TYPE__SALE_RETURN: {
                Delete_FromSaleReturn();
                break;
            }
            case VCH_TYPE__PURCHASE_RETURN: {
                Delete_FromPurchaseReturn();
                break;
            }
            case VCH_TYPE__LOST: {
                Delete_FromBreakage();
                break;
            }
        }
    }

    private void Update_OnSale() {
        AcUpdater update;

        update = new AcUpdater("SALE", vchMaster.getVoucherNo());
        // The party takes the grand total in the fifth amount argument and the sale account takes
        // the same total in the sixth, so the two entries carry equal amounts in opposite slots.
        update.Update(vchMaster.getLedgerId(), vchMaster.getLongDate(), "SALE ", "", vchMaster.getGrandTotal(), 0);

        update = new AcUpdater("SALES", vchMaster.getVoucherNo());
        update.Update(DefaultLedgers.SALE_ACCOUNT, vchMaster.getLongDate(), "SALE:" + vchMaster.getLedgerName(), "", 0,
                vchMaster.getGrandTotal());
    }

    private void Update_OnPurchase() {
        AcUpdater update;
        // The grand total is split in BigDecimal: a grand total of 1010 with TCS 10 gives a
        // purchase of 1000, so the purchase plus the TCS in the fifth slot equals the party's 1010
        // in the sixth.
        BigDecimal tcs = new BigDecimal(vchMaster.getTcs());
        BigDecimal gt = new BigDecimal(vchMaster.getGrandTotal());
        BigDecimal purchase = gt.subtract(tcs);
        StringBuilder prtclrs = new StringBuilder("PURCHASE ");
        // With order number 45 the particulars read "PURCHASE : P. No: 45/" followed by the order
        // date; an empty order number leaves just "PURCHASE ".
        if (!vchMaster.getOrderNo().isEmpty()) {
            prtclrs.append(": P. No: ").append(vchMaster.getOrderNo()).append("/")
                    .append(vchMaster.getOrderDate());
        }

        update = new AcUpdater("PURCHASES", vchMaster.getVoucherNo());
        update.Update(vchMaster.getLedgerId(), vchMaster.getLongDate(), prtclrs.toString(), "", 0,
                vchMaster.getGrandTotal());

        update = new AcUpdater("PURCHASE", vchMaster.getVoucherNo());
        update.Update(DefaultLedgers.PURCHASE_ACCOUNT, vchMaster.getLongDate(), "PURCHASE:" + vchMaster.getLedgerName(),
                "", purchase.doubleValue(), 0);

        update = new AcUpdater("TCS", vchMaster.getVoucherNo());
        update.Update(TCS_LEDGER, vchMaster.getLongDate(), "PURCHASE:" + vchMaster.getLedgerName(), "", vchMaster.getTcs(), 0);
    }

    private void Update_OnSaleReturn() {
        AcUpdater update;

        update = new AcUpdater("SALE RETURN", vchMaster.getVoucherNo());
        // A sale return swaps the sale slots: the party takes the total in the sixth argument and
        // the sale account takes it in the fifth.
        update.Update(vchMaster.getLedgerId(), vchMaster.getLongDate(), "SALE RETURN", "", 0, vchMaster.getGrandTotal());

        update = new AcUpdater("SALE RTRN", vchMaster.getVoucherNo());
        update.Update(DefaultLedgers.SALE_ACCOUNT, vchMaster.getLongDate(), "SALE RTRN:" + vchMaster.getLedgerName(), "",
                vchMaster.getGrandTotal(), 0);
    }

    private void Update_OnPurchaseReturn() {
        AcUpdater update;

        update = new AcUpdater("PURCHASE RETURN", vchMaster.getVoucherNo());
        // A purchase return swaps the purchase slots and posts no TCS entry, which matches
        // Delete_FromPurchaseReturn deleting none.
        update.Update(vchMaster.getLedgerId(), vchMaster.getLongDate(), "PURCHASE RETURN", "", vchMaster.getGrandTotal(), 0);

        update = new AcUpdater("PURCHASE RTRN", vchMaster.getVoucherNo());
        update.Update(DefaultLedgers.PURCHASE_ACCOUNT, vchMaster.getLongDate(), "PURCHASE RTRN:" + vchMaster.getLedgerName(), "",
                0, vchMaster.getGrandTotal());
    }

    private void Update_OnBreakage() {
        AcUpdater update;

        update = new AcUpdater("BREAKAGE/LOST", vchMaster.getVoucherNo());
        // Breakage follows the purchase-return slot pattern against the purchase account, under
        // its own labels "BREAKAGE/LOST" and "BRKGE/LST".
        update.Update(vchMaster.getLedgerId(), vchMaster.getLongDate(), "BREAKAGE/TRANSIT LOST", "", vchMaster.getGrandTotal(), 0);

        update = new AcUpdater("BRKGE/LST", vchMaster.getVoucherNo());
        update.Update(DefaultLedgers.PURCHASE_ACCOUNT, vchMaster.getLongDate(), "BREAKAGE/TRANSIT LOST:" + vchMaster.getLedgerName(), "",
                0, vchMaster.getGrandTotal());
    }

    /**
     * Must run before setLedgerName, setLedgerAddress and setLedgerPhone, or ledgerMaster and aBook
     * are null. aBook is the ledger's first ADDRESS_BOOK row, blank when it has none.
     */
    public POS_Ledger setLedgerDetail() {
        // Loads the party ledger by the voucher's ledger id; the address query below binds the
        // same id as its only parameter.
        ledgerMaster = new LedgerListLoader__POS().LoadDataById(vchMaster.getLedgerId());
        new DbLoader().setQuery("SELECT ADDRESS, PHONE_NO FROM ADDRESS_BOOK WHERE LEDGER_ID = ? ORDER BY ID")
                .bindParam(1, vchMaster.getLedgerId()).load(new OnLoad() {
                    @Override
                    public void result(ResultSet rs) {
                        aBook = new Result<>(Address_Book.class, rs).build().getModel();
                    }
                });
        // Returning this lets a caller chain a setter, as in setLedgerDetail().setLedgerName(tf).
        return this;
    }

    private void Delete_FromSale() {
        Ledgers_Updater update = new Ledgers_Updater();
        update.delete(vchMaster.getLedgerId(), "SALE", vchMaster.getVoucherNo());
        update.delete(DefaultLedgers.SALE_ACCOUNT, "SALES", vchMaster.getVoucherNo());
    }

    private void Delete_FromSaleReturn() {
        Ledgers_Updater update = new Ledgers_Updater();
        update.delete(vchMaster.getLedgerId(), "SALE RETURN", vchMaster.getVoucherNo());
        update.delete(DefaultLedgers.SALE_ACCOUNT, "SALE RTRN", vchMaster.getVoucherNo());
    }

    private void Delete_FromPurchase() {
        Ledgers_Updater update = new Ledgers_Updater();
        update.delete(vchMaster.getLedgerId(), "PURCHASES", vchMaster.getVoucherNo());
        update.delete(DefaultLedgers.PURCHASE_ACCOUNT, "PURCHASE", vchMaster.getVoucherNo());
        // Purchase is the only deletion with a third, TCS entry, which mirrors Update_OnPurchase.
        update.delete(TCS_LEDGER, "TCS", vchMaster.getVoucherNo());
    }

    private void Delete_FromPurchaseReturn() {
        Ledgers_Updater update = new Ledgers_Updater();
        update.delete(vchMaster.getLedgerId(), "PURCHASE RETURN", vchMaster.getVoucherNo());
        update.delete(DefaultLedgers.PURCHASE_ACCOUNT, "PURCHASE RTRN", vchMaster.getVoucherNo());
    }

    private void Delete_FromBreakage() {
        Ledgers_Updater update = new Ledgers_Updater();
        update.delete(vchMaster.getLedgerId(), "BREAKAGE/LOST", vchMaster.getVoucherNo());
        update.delete(DefaultLedgers.PURCHASE_ACCOUNT, "BRKGE/LST", vchMaster.getVoucherNo());
    }

    /**
     * These three need setLedgerDetail to have run first.
     */
    public void setLedgerName(JTextField tf) {
        tf.setText(ledgerMaster.getLedgerName());
    }

    public void setLedgerAddress(JTextField tf) {
        tf.setText(aBook.getAddress());
    }

    public void setLedgerPhone(JTextField tf) {
        tf.setText(aBook.getPhoneNo());
    }

}
