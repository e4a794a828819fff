/*
 * Rebuilds one invoice master's totals from its voucher lines and saves the result, given the
 * master's id. run calls three steps in a fixed order. loadData reads the master and its lines and
 * sums the lines with VchListSum. calculateMaster copies those sums onto the master and derives
 * the discount, TCS for purchases, round-off and grand total. saveMaster writes the master row
 * and, after a successful update, refreshes its ledger. The steps pass data through the instance
 * fields, so each later step depends on the earlier ones.
 */
package pos.entr.util;

import app.db.query.DbQuery;
import app.db.query.DbUpdater;
import app.db.query.OnUpdate;

import inventory.db.stock.Stock_AutoReconcile;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Map;

import pos.db.loaders.vchMaster.MasterLoader;
import pos.db.loaders.voucher.VoucherLoader;
import pos.db.pos.Map__VoucherMaster;
import pos.hack.common.POS_Ledger;
import pos.model.InvVoucher;
import pos.model.InvVoucherMaster;
import pos.utils.VchListSum;

public class AutoReconcile {

    /**
     * Only records the id; nothing is loaded until run is called.
     */
    public AutoReconcile(long id) {
        this.id = id;
    }

    /**
     * The order is required: calculateMaster reads the master and sum that loadData sets, and
     * saveMaster maps the master after it has been recalculated.
     */
    public void run() {
        loadData();
        calculateMaster();
        saveMaster();
    }

    private void loadData() {
        master = new MasterLoader().byId(id).get();

        // Lines are selected by master id, the same id used to load the master, so the sums cover
        // exactly this invoice's lines.
        itemList = new VoucherLoader().byMasterId(id).getList();

        // The sum is computed once here; calculateMaster only reads its getters.
        sum = new VchListSum(itemList);
        sum.calculate();
    }

    private void calculateVch() {
        // Runs one stock reconcile per line, keyed by that line's item, batch and godown. Lines
        // that share a key trigger one reconcile each.
        for (InvVoucher vch : itemList) {
            reconcileStock(vch);
        }
    }

    private void calculateMaster() {

        master.setMRPTotal(sum.getMrpTotal().doubleValue());
        master.setProductTotal(sum.getProductValue().doubleValue());

        master.setItemTotal(sum.getItemTotal().doubleValue());
        master.setItemDiscount(sum.getTradeDiscount().doubleValue());

        master.setTotalAmountBilled(sum.getBilledAmount().doubleValue());
        master.setTotalAmountShipped(sum.getShippedAmount().doubleValue());
        master.setTotalAmountUnbilled(sum.getUnbilledAmount().doubleValue());

        master.setTaxAmount(sum.getTotalTax().doubleValue());
        master.setVat(sum.getVat().doubleValue());
        master.setAdvLevy(sum.getAdv().doubleValue());
        master.setFees(sum.getFees().doubleValue());

        // Quantity followed by " BTLS"; for example, 24 gives "24 BTLS".
        master.setWeight(sum.getIOQnty() + " BTLS");
        master.setItemQnty(sum.getIOQnty());

        // Starts from the summed item tax. TCS is added to it further down, so the stored total
        // tax includes TCS while TaxAmount above does not.
        BigDecimal totalItemTax = sum.getTotalTax();

        // Reads back the billed total set above, so those setters must stay before this.
        // BigDecimal.valueOf takes the double's shortest decimal form (1234.3, not its binary value).
        BigDecimal discP = BigDecimal.valueOf(master.getDiscountPercentage());
        BigDecimal billedAmount = BigDecimal.valueOf(master.getTotalAmountBilled());

        // The percentage is divided by 100 to 6 places, multiplied by the billed amount and
        // rounded to 2 places. For example, 10% of 1234.3 gives 0.100000 × 1234.3 = 123.4300000,
        // which becomes 123.43.
        BigDecimal disc = discP.divide(new BigDecimal("100"), 6, RoundingMode.HALF_EVEN).multiply(billedAmount).setScale(2, RoundingMode.HALF_EVEN);

        master.setDiscountAmount(disc.doubleValue());

        // Continuing the example: 1234.3 − 123.43 = 1110.87.
        master.setAmountAfterDiscount(billedAmount.subtract(disc).doubleValue());

        // The total is billed + charged − discount − adjustment, with the discount read back from
        // the master. For example, with a charge of 50 and no adjustment: 1234.3 + 50 − 123.43 =
        // 1160.87.
        BigDecimal total = billedAmount.add(BigDecimal.valueOf(master.getChargedAmount())).subtract(BigDecimal.valueOf(master.getDiscountAmount())).subtract(BigDecimal.valueOf(master.getAdjustment()));

        BigDecimal tcs = BigDecimal.ZERO;

        if (master.getVchType().equals("PURCHASE")) {
            // TCS is 1% of the total, to 6 places, and applies only to PURCHASE vouchers. For
            // example, 1160.87 gives 11.608700, so the total becomes 1172.478700, which later
            // rounds to 1172 with a round-off of −0.478700.
            tcs = total.divide(new BigDecimal("100"), 6, RoundingMode.HALF_EVEN);

            total = total.add(tcs);
        }

        // For other voucher types, tcs stays ZERO, so the tax is unchanged.
        totalItemTax = totalItemTax.add(tcs);
        
        // E.g. total 1234.56 gives roundOff 0.44 and grandTotal 1235; HALF_EVEN sends 1234.50 to
        // 1234.
        BigDecimal roundOff = total.setScale(0, RoundingMode.HALF_EVEN).subtract(total);
        BigDecimal grandTotal = total.setScale(0, RoundingMode.HALF_EVEN);

        master.setTotalTax(totalItemTax.doubleValue());
        master.setTcs(tcs.doubleValue());
        master.setRoundOff(roundOff.doubleValue());
        master.setGrandTotal(grandTotal.doubleValue());
    }

    private void saveMaster() {
        Map__VoucherMaster vchMaster = new Map__VoucherMaster(master);

        Map[] maps = vchMaster.getUpdate();

        DbQuery dbQuery = new DbQuery("INV_VOUCHER_MASTER")
                .build(maps[0], maps[1]);

        DbUpdater updater = new DbUpdater()
                .setQuery(dbQuery.getQuery())
                .bindParam(dbQuery.getColumnValues())
                .bindParam(dbQuery.getParamValues());

        updater.execute(new OnUpdate.OnExecuteOK() {
            @Override
            public void success(boolean ok) {
                // On failure, nothing is logged and the ledger is not touched.
                if(!ok) {
                    return;
                }
                
                System.out.println("Master Updated : " + master.getId());

                // The ledger update works from the same master object that carries the new grand
                // total.
                new POS_Ledger(master).updateLedger();
            }
        });
    }

    private void reconcileStock(InvVoucher inv) {
        new Stock_AutoReconcile().reconcile(inv.getItemId(), inv.getBatchNo(), inv.getGodownId());
    }
    
    long id;
    ArrayList<InvVoucher> itemList;
    InvVoucher voucher;
    InvVoucherMaster master;
    
    VchListSum sum;
}
