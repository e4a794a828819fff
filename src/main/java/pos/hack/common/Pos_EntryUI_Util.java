/*
 * Fills an item entry form from one ViewInventory record and keeps the price, product value and
 * per-unit tax amounts worked out for the selected unit, which the form then reads back through
 * the getters. LoadItem must run first, since every other method reads the stored record.
 * setConfig chooses sale or cost prices, the discount source and the discount column. LoadUnits
 * should fill the unit box before LoadPriceNStock runs, because LoadPriceNStock treats index 0 as
 * the sub-unit, which is the entry LoadUnits adds first.
 */
package pos.hack.common;

import inventory.db.pricing.DiscountLoader;
import inventory.model.InvCategory;
import inventory.model.ViewInventory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import pos.db.inv_voucher.InvVoucher_DiscountLoader;

public class Pos_EntryUI_Util {
    
    DecimalFormat df = new DecimalFormat("0.00");
    long inventoryId = 0;
    String batchNo = "";
    ViewInventory inv = new ViewInventory();
    InvCategory invCategory = new InvCategory();
    boolean isSale = true;
    boolean discByParty = true;
    long ledgerId = 1;
    String category = "SALE";
    
    /**
     * These hold the results of the last LoadPriceNStock call; they stay zero until it runs, and
     * the getters return them as they stand.
     */
    BigDecimal price = BigDecimal.ZERO;
    BigDecimal productVal = BigDecimal.ZERO;    
    BigDecimal vatPerUnit = BigDecimal.ZERO;
    BigDecimal advPerUnit = BigDecimal.ZERO;
    BigDecimal feesPerUnit = BigDecimal.ZERO;
    BigDecimal blPerUnit = BigDecimal.ZERO;
    BigDecimal lplPerUnit = BigDecimal.ZERO;
       
    /**
    * Load an item inventory
    * LOAD BEFORE ANY OPERATION
    */
    public void LoadItem(ViewInventory inv){
   
       // Replaces the record that every later call reads; nothing is recomputed here, so
       // LoadPriceNStock must run again to get new amounts.
       this.inv = inv;
    }
    /**
     * LOAD UI FIELDS WITH INVENTORY ITEM    
     */
    public void LoadUI(JTextField tf_code, JTextField tf_name, JTextField tf_mrp, JTextField TF_StandardPrice, JComboBox Box_Batch){
    
       tf_code.setText(inv.getItemCode());
       // A packing of 750 shows as "name | 750 ML".
       tf_name.setText(inv.getItemName()+" | "+inv.getPacking()+" ML");
       tf_mrp.setText(df.format(inv.getMRP()));
       double standardPrice=isSale?inv.getPriceWithTax():inv.getCostWithTax();
       TF_StandardPrice.setText(df.format(standardPrice));
       
       // Clearing first leaves the record's batch as the only entry, so index 0 is that batch.
       if(Box_Batch.getItemCount()>0){ Box_Batch.removeAllItems(); }
       Box_Batch.addItem(inv.getBatchNo());
       Box_Batch.setSelectedIndex(0);
       
    }
    
    /**
    * Load Price and Stock into UI Fields
    */
    public void LoadPriceNStock(JComboBox Box_Unit, JTextField tf_price, JTextField tf_discAmount, JLabel L_ProductVal, JLabel L_Stock){
        
        // The main-unit tax amounts are the default; the sub-unit branches below overwrite them
        // when index 0 is selected.
        vatPerUnit = new BigDecimal(inv.getVatInUnit());
        advPerUnit = new BigDecimal(inv.getAdvLevyInUnit());
        feesPerUnit = new BigDecimal(inv.getFeesInUnit());
        lplPerUnit = new BigDecimal(inv.getLPLInUnit());
        blPerUnit = new BigDecimal(inv.getBLInUnit());
                
        double[] disc={0,0};
        
        if(isSale){
            
            price = new BigDecimal(inv.getPriceWithTax());
            productVal = new BigDecimal(inv.getPriceWithoutTax());
            
            // Index 0 is the sub-unit, since LoadUnits adds it first. Prices are divided by the
            // sub-units per unit at scale 6, so a price of 120 with 12 sub-units gives 10.000000.
            // A sub-unit value of zero makes divide throw ArithmeticException.
            if(Box_Unit.getSelectedIndex()==0){
                price = price.divide(new BigDecimal(inv.getSubUnitValue()), 6, RoundingMode.HALF_EVEN);
                productVal = productVal.divide(new BigDecimal(inv.getSubUnitValue()), 6, RoundingMode.HALF_EVEN);
                
                vatPerUnit = new BigDecimal(inv.getVatInSubUnit());
                advPerUnit = new BigDecimal(inv.getAdvLevyInSubUnit());
                feesPerUnit = new BigDecimal(inv.getFeesInSubUnit());
                lplPerUnit = new BigDecimal(inv.getLPLInSubUnit());
                blPerUnit = new BigDecimal(inv.getBLInSubUnit());
            }
           
            // The discount is either the last one given to this ledger for the item or the
            // item-and-batch discount. Either way it is read as a pair: the first value for
            // category SALE, the second for any other category.
            if(discByParty)
                disc = new InvVoucher_DiscountLoader().getLastDiscount(ledgerId, inv.getItemId());
            else
                disc = new DiscountLoader().getDiscount(inv.getItemId(), inv.getBatchNo(), 1L);
            
                        
        }else{
            
            // The cost path loads no discount, so disc stays {0,0} and the discount field shows
            // 0.00.
            price = new BigDecimal(inv.getCostWithTax());
            productVal = new BigDecimal(inv.getCostWithoutTax());
            
             if(Box_Unit.getSelectedIndex()==0){
                price = price.divide(new BigDecimal(inv.getSubUnitValue()), 6, RoundingMode.HALF_EVEN);
                productVal = productVal.divide(new BigDecimal(inv.getSubUnitValue()), 6, RoundingMode.HALF_EVEN);
                
                vatPerUnit = new BigDecimal(inv.getVatInSubUnit());
                advPerUnit = new BigDecimal(inv.getAdvLevyInSubUnit());
                feesPerUnit = new BigDecimal(inv.getFeesInSubUnit());
                lplPerUnit = new BigDecimal(inv.getLPLInSubUnit());
                blPerUnit = new BigDecimal(inv.getBLInSubUnit());
            }
           
                        
        }
        
        tf_price.setText(df.format(price.doubleValue()));
        L_ProductVal.setText(df.format(productVal));
        L_Stock.setText(inv.getStrStock());
               
        // The loaded discount is shown unchanged for the sub-unit and multiplied by the sub-units
        // per unit for the main unit, so 0.50 with 12 sub-units shows 6.00.
        if(Box_Unit.getSelectedIndex()==0){
        
            double fixedDisc=category.equals("SALE")?disc[0]:disc[1];
            tf_discAmount.setText(df.format(fixedDisc));
        }
        else{
            double fixedDisc=category.equals("SALE")?disc[0]*inv.getSubUnitValue():disc[1]*inv.getSubUnitValue();
            tf_discAmount.setText(df.format(fixedDisc));            
        }
    }
    
    /**
    * Load Units (Main AND SubUnit) into JCombo
    */
    public void LoadUnits(JComboBox Box_Unit){
    
       if(Box_Unit.getItemCount()>0)
            Box_Unit.removeAllItems();
        
        Box_Unit.addItem(inv.getSubUnit());
        // The main unit is added only when it differs from the sub-unit, so a single-unit item
        // yields one entry.
        if(!inv.getUnit().equals(inv.getSubUnit()))
            Box_Unit.addItem(inv.getUnit());
        
        Box_Unit.setSelectedIndex(0);
        // Decorated once: decorate makes the box editable, and a second decoration breaks removeAllItems.
        if(!Box_Unit.isEditable()) AutoCompleteDecorator.decorate(Box_Unit);
        
    }
    
    /**
     * Takes effect on the next LoadUI or LoadPriceNStock; the defaults are sale prices, discount
     * by party, ledger 1 and category SALE.
     */
    public void setConfig(boolean isSale, boolean discByParty, long ledgerId, String category){
    
       this.isSale = isSale;
       this.discByParty = discByParty;
       this.ledgerId = ledgerId;
       this.category = category;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getProductVal() {
        return productVal;
    }

    public BigDecimal getVatPerUnit() {
        return vatPerUnit;
    }

    public BigDecimal getAdvPerUnit() {
        return advPerUnit;
    }

    public BigDecimal getFeePerUnit() {
        return feesPerUnit;
    }

    public BigDecimal getBlPerUnit() {
        return blPerUnit;
    }

    public BigDecimal getLPLPerUnit() {
        return lplPerUnit;
    }
    
    
    
}
