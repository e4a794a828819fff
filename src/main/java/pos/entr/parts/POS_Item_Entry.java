/*
 * A Swing panel for entering or editing one line of a point-of-sale voucher. It shows an item's
 * code, name, batch, MRP and sale price, takes quantity, unit, price and a discount, and builds an
 * InvVoucher from them. The POS_Components given at construction supplies the voucher type, party
 * ledger, category, godown and IO type, and receives each finished line through addItem or
 * updateItem. Item data comes from a ViewInventory, set through setInventory or fetched in
 * LoadForEdit, and passes through a shared Pos_EntryUI_Util; that helper fills the fields and
 * keeps the per-unit VAT, Adv and fee values that getInvVoucher reads later. The enabled state of
 * the Save and Edit buttons is the mode switch, and key listeners keep the discount percentage,
 * discount amount and totals in step as the user types.
 */
package pos.entr.parts;

import inventory.db.master.InventoryLoader;
import inventory.model.ViewInventory;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import pos.entr.util.POS_Components;
import pos.hack.common.Pos_EntryUI;
import pos.hack.common.Pos_EntryUI_Util;
import pos.model.InvVoucher;

import preference.models.Preference;

import styles.TF;

import uiAction.focus.CBox;
import uiAction.focus.TField;

import uistyle.tf.TextField;

/**
 * Implements Pos_EntryUI so the owner can reach the quantity and code fields, the closer label,
 * the panel itself and the voucher builder without knowing this class. The POS_Components passed
 * in must not be null, because LoadDefault reads its master during construction.
 */
public class POS_Item_Entry extends JPanel implements Pos_EntryUI {
    
    /**
     * initComponents must run before LoadDefault, because LoadDefault sets text on components and
     * adds listeners to components that only exist once initComponents has created them.
     */
    public POS_Item_Entry(POS_Components posComponent) { 
        this.posComponent = posComponent;
        initComponents();  
        LoadDefault();
    }
    
    // to load for editing
    long id = 0;
    /**
     * Position in getPosItems().getItemList() of the line being edited. It stays -1 until
     * LoadForEdit sets it, and Btn_Edit passes it to updateItem as the slot to replace.
     */
    int editIndex = -1;

    /**
     * Source of voucher-level settings, which the listeners read fresh on each event, and the sink
     * for finished lines. setComponent can swap it after construction.
     */
    POS_Components posComponent;
    /**
     * Shared helper that every load goes through. setConfig must be called on it before any Load
     * call, and it keeps the per-unit figures from its last LoadPriceNStock, which getInvVoucher
     * multiplies by quantity.
     */
    Pos_EntryUI_Util util;
    /**
     * Item being entered. setInventory or LoadForEdit sets it, and both setItem and getInvVoucher
     * dereference it, so it must be set before either runs.
     */
    ViewInventory inventory;
    
    /**
     * Two-decimal format the discount listeners use to display amounts and percentages.
     * DecimalFormat rounds half-even by default, so 7.49925 shows as "7.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");
    
    /**
     * Starts true and is cleared only when preference 11 reads "NO".
     */
    boolean priceInclusiveOfTax = true;
    /**
     * Together with discountInPercentage, decides in LoadDefault which discount field stays
     * enabled and where Enter on the price field sends focus.
     */
    boolean discountAllowed = true;
    boolean discountInPercentage = true;
    
    /**
     * Runs once from the constructor. It sets the headline from the voucher type, reads the
     * discount preferences, builds the Enter-key focus chain and attaches the live discount
     * calculators.
     */
    private void LoadDefault(){        
        // The panel is not opaque, so only the painted jPanel1 block covers whatever lies behind
        // this panel.
        setOpaque(false);
        
        util = new Pos_EntryUI_Util();
        
        // The headline shows the master's voucher type and replaces the placeholder "SALE" set in
        // initComponents.
        L_Headline.setText(posComponent.getMaster().getVchType());
        
        if(Preference.getValue(11).equals("NO")) {priceInclusiveOfTax = false;}
        
        // Both flags are reset to true before the preference checks, so only a stored "NO" turns
        // either off.
        discountAllowed = true;
        discountInPercentage = true;
        if(Preference.getValue(15).equals("NO")) {discountAllowed = false;}
        if(Preference.getValue(16).equals("NO")) {discountInPercentage = false;}
        
        // Builds the Enter-key chain for the first fields: quantity moves to the unit box, and the
        // unit box moves to price.
        new TField(TF_Qnty).moveTo(Box_Unit);
        new CBox(Box_Unit).moveTo(TF_Price);
        
        // Enter on the last editable field goes to whichever of Save or Edit is enabled. In add
        // mode that is Save, and after LoadForEdit it is Edit, so the same key commits the current
        // mode.
        ActionListener moveBtn = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(Btn_Save.isEnabled()){Btn_Save.grabFocus();}
                else {Btn_Edit.grabFocus();}
            }
        };
        TF_DiscAmount.addActionListener(moveBtn);
        TF_DiscPercentage.addActionListener(moveBtn);
        
        // Price and stock are reloaded each time price gains focus, not only when the item loads.
        // The voucher settings are re-read from posComponent at that moment, and Box_Unit is
        // handed to the helper, so a unit picked just before reaching price is taken into account.
        TF_Price.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                
                // The match is a substring test on the upper-cased type, so any voucher type
                // containing "SALE" counts: "Sale Return" gives true, "Purchase" gives false.
                boolean isSale = posComponent.getMaster().getVchType().toUpperCase().contains("SALE");
                boolean byParty = posComponent.getDiscountByParty();
                long ledgerId = posComponent.getMaster().getLedgerId();
                String category = posComponent.getMaster().getCategory();
                
                util.setConfig(isSale,byParty,ledgerId,category);
                util.LoadPriceNStock(Box_Unit,TF_Price,TF_DiscAmount,L_ProductVal,L_Stock);
            }
        });
        
        // focus board
        if(!discountAllowed) {
            // With discounts off, both discount fields are disabled and Enter on price goes
            // straight to Save or Edit. Otherwise only the field that matches the percentage
            // preference stays enabled, and price chains into that field.
            TF_DiscPercentage.setEnabled(false);
            TF_DiscAmount.setEnabled(false);
            
            TF_Price.addActionListener(moveBtn);
        }
        else if(discountInPercentage) { TF_DiscAmount.setEnabled(false);   new TField(TF_Price).moveTo(TF_DiscPercentage);}
        else {TF_DiscPercentage.setEnabled(false); new TField(TF_Price).moveTo(TF_DiscAmount);}
        
        // Uses the same Save-or-Edit routing as moveBtn. The field itself is disabled in
        // initComponents.
        TF_TotalAmount.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(Btn_Save.isEnabled()){Btn_Save.grabFocus();}
                else {Btn_Edit.grabFocus();}
            }
        });
        
        // calculate discount amount
        TF_DiscPercentage.addKeyListener(new DiscPercentage());
        // DiscRate listens on both the discount amount and the price. Typing a new price therefore
        // keeps the discount amount fixed and recomputes the percentage and totals from it, even
        // when the percentage field is the one the user edits.
        TF_DiscAmount.addKeyListener(new DiscRate());
        TF_Price.addKeyListener(new DiscRate());
    }
    
    /**
     * Call after setInventory to fill the form for a new line. It leaves the form in add mode,
     * with Save enabled and Edit disabled.
     */
    public void loadItemDetails() {
        setItem();
        
        Btn_Save.setEnabled(true);
        Btn_Edit.setEnabled(false);
    }
    
    /**
     * Pushes the current voucher settings into util, then loads the item, the display fields, the
     * price and stock, and the unit list, in that order. The config call comes first because each
     * later load works from it.
     */
    private void setItem(){
        boolean isSale = posComponent.getMaster().getVchType().toUpperCase().contains("SALE");
        boolean byParty = posComponent.getDiscountByParty();
        long ledgerId = posComponent.getMaster().getLedgerId();
        String category = posComponent.getMaster().getCategory();
        util.setConfig(isSale,byParty,ledgerId,category);
        util.LoadItem(inventory);
        util.LoadUI(TF_ItemCode,TF_ItemName,TF_Mrp,TF_SalePrice,Box_Batch);
        util.LoadPriceNStock(Box_Unit,TF_Price,TF_DiscAmount,L_ProductVal,L_Stock);
        util.LoadUnits(Box_Unit);
    }
        
    /**
     * Puts the line at index into edit mode. editIndex is kept for Btn_Edit, which replaces that
     * same position in the list. The index must be valid for getPosItems().getItemList(), or the
     * get throws.
     */
    public void LoadForEdit(int index) {
        editIndex = index;
        // List lookup; an index outside the list throws IndexOutOfBoundsException before any field
        // changes.
        InvVoucher vch = posComponent.getPosItems().getItemList().get(editIndex); 
        id = vch.getId();
        long itemId = vch.getItemId();
        String BatchNo = vch.getBatchNo();
        System.out.println("Loaded id is: "+id);
        
      
        // Focus moves to quantity first, so editing starts there once the saved values are in
        // place.
        TF_Qnty.grabFocus();
        TF_Qnty.setText(""+vch.getQntyBilled());
        
        // Fetches the inventory row for the saved item and batch, then setItem refills the code,
        // name, MRP, batch, price and units from it.
        inventory = new InventoryLoader().getInventory(itemId,1L,BatchNo);
        setItem();
        
        // The saved unit, price, discounts and totals are written after setItem, so they overwrite
        // the current prices setItem just loaded. The line reopens with the values it was saved
        // with. Both the billed and shipped fields take the saved total amount.
        Box_Unit.setSelectedItem(vch.getUnit());
        TF_Price.setText(""+vch.getPricePerUnit());
        TF_DiscPercentage.setText(""+vch.getDiscPercentage());
        TF_DiscAmount.setText(""+vch.getDiscAmount());
        TF_TotalAmount.setText(""+vch.getTotalAmount());
        TF_AmountShipped.setText(""+vch.getTotalAmount());
        
        Btn_Save.setEnabled(false);
        Btn_Edit.setEnabled(true);
    }
    
    /**
     * Returns the form to add mode and puts focus on the item code for the next entry. Numeric
     * fields are set back to their first values (quantity 1, the amounts "0") rather than
     * cleared, so later parsing of them does not fail.
     */
    public void resetFields() {
        TF_ItemCode.setText("");
        TF_ItemName.setText("");
        TF_DiscAmount.setText("0");
        TF_DiscPercentage.setText("0");
        TF_Qnty.setText("1");
        TF_Mrp.setText("0");
        TF_SalePrice.setText("0");
        TF_Price.setText("0");
        TF_TotalAmount.setText("0");
        TF_AmountShipped.setText("0");
        TF_ItemCode.grabFocus();
        
        // Switching the buttons here ends edit mode after an edit is committed. editIndex keeps
        // its old value, but Btn_Edit stays disabled until the next LoadForEdit.
        Btn_Save.setEnabled(true);
        Btn_Edit.setEnabled(false);
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jSeparator1 = new JSeparator();
        L_Headline = new JLabel();
        L_LayerCloser = new JLabel();
        jPanel3 = new JPanel();
        jLabel13 = new JLabel();
        // The TF and TextField factories build the numeric and text fields; quantity starts from
        // integerOnly(1).
        TF_Price = new TF().AMOUNT();
        jLabel14 = new JLabel();
        TF_Qnty = new TextField().integerOnly(1);
        Box_Unit = new JComboBox<String>();
        TF_DiscPercentage = new TF().DISCOUNT();
        L_DiscPercentage = new JLabel();
        TF_DiscAmount = new TF().AMOUNT();
        jLabel17 = new JLabel();
        TF_TotalAmount = new TF().AMOUNT();
        jLabel18 = new JLabel();
        Box_Batch = new JComboBox<String>();
        jLabel19 = new JLabel();
        TF_SalePrice = new TF().INTEGERONLY();
        jLabel20 = new JLabel();
        TF_AmountShipped = new TF().AMOUNT();
        L_CodeName = new JLabel();
        TF_ItemCode = new TF().TEXT();
        jLabel15 = new JLabel();
        TF_ItemName = new TF().TEXT();
        Btn_AddItem = new JButton();
        jLabel21 = new JLabel();
        TF_Mrp = new TF().AMOUNT();
        jPanel5 = new JPanel();
        L_Message = new JLabel();
        Btn_Edit = new JButton();
        Btn_Save = new JButton();
        jPanel4 = new JPanel();
        jLabel52 = new JLabel();
        L_Stock = new JLabel();
        jLabel56 = new JLabel();
        L_ProductVal = new JLabel();

        // Whenever the panel is added into a displayed hierarchy, formAncestorAdded puts focus on
        // quantity. The other two ancestor events do nothing.
        addAncestorListener(new AncestorListener() {
            public void ancestorRemoved(AncestorEvent evt) {
            }
            public void ancestorMoved(AncestorEvent evt) {
            }
            public void ancestorAdded(AncestorEvent evt) {
                formAncestorAdded(evt);
            }
        });
        setLayout(new GridBagLayout());

        // jPanel1 is a fixed 720x450 block, anchored south-east inside this panel with a 50-pixel
        // margin. jPanel2 sits inside it and holds the headline, the closer label, the entry grid
        // and the stock row.
        jPanel1.setBackground(new Color(0, 102, 102));
        jPanel1.setMinimumSize(new Dimension(720, 450));
        jPanel1.setPreferredSize(new Dimension(720, 450));
        jPanel1.setLayout(new GridBagLayout());

        jPanel2.setMinimumSize(new Dimension(420, 300));
        jPanel2.setPreferredSize(new Dimension(420, 300));
        jPanel2.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jSeparator1, gridBagConstraints);

        L_Headline.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        L_Headline.setForeground(new Color(0, 102, 102));
        L_Headline.setText("SALE");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(30, 10, 10, 10);
        jPanel2.add(L_Headline, gridBagConstraints);

        L_LayerCloser.setFont(new Font("Tahoma", Font.PLAIN, 14));
        // The "[x]" label gets a hand cursor but no listener in this class; getL_LayerCloser hands
        // it to the owner.
        L_LayerCloser.setText("[x]");
        L_LayerCloser.setCursor(new Cursor(Cursor.HAND_CURSOR));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel2.add(L_LayerCloser, gridBagConstraints);

        // Grid of jPanel3 by row: 0 is code/name and the add button, 1 the item name, 2 batch and
        // MRP, 3 quantity, unit and sale price, 4 price and the two discount fields, 5 the billed
        // and shipped amounts, 6 the message and the Save/Edit buttons.
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new GridBagLayout());

        jLabel13.setBackground(new Color(204, 204, 204));
        jLabel13.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        jLabel13.setText(" Price");
        jLabel13.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel3.add(jLabel13, gridBagConstraints);

        TF_Price.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        TF_Price.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel3.add(TF_Price, gridBagConstraints);

        jLabel14.setBackground(new Color(204, 204, 204));
        jLabel14.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        jLabel14.setText(" Qnty.");
        jLabel14.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel3.add(jLabel14, gridBagConstraints);

        TF_Qnty.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        TF_Qnty.setText("1");
        TF_Qnty.setMinimumSize(new Dimension(100, 26));
        TF_Qnty.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel3.add(TF_Qnty, gridBagConstraints);

        Box_Unit.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        Box_Unit.setMinimumSize(new Dimension(60, 26));
        Box_Unit.setPreferredSize(new Dimension(60, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel3.add(Box_Unit, gridBagConstraints);

        TF_DiscPercentage.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        TF_DiscPercentage.setText("0");
        TF_DiscPercentage.setMinimumSize(new Dimension(60, 26));
        TF_DiscPercentage.setPreferredSize(new Dimension(60, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel3.add(TF_DiscPercentage, gridBagConstraints);

        L_DiscPercentage.setBackground(new Color(204, 204, 204));
        L_DiscPercentage.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        L_DiscPercentage.setText(" Disc (%)");
        L_DiscPercentage.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel3.add(L_DiscPercentage, gridBagConstraints);

        TF_DiscAmount.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        TF_DiscAmount.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel3.add(TF_DiscAmount, gridBagConstraints);

        jLabel17.setBackground(new Color(204, 204, 204));
        jLabel17.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        jLabel17.setText(" Billed Amount");
        jLabel17.setEnabled(false);
        jLabel17.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel3.add(jLabel17, gridBagConstraints);

        TF_TotalAmount.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        TF_TotalAmount.setText("0");
        // The billed, shipped, sale-price and MRP fields and the batch box are disabled, so the
        // user cannot type into them. Their values come from the discount listeners, util or
        // LoadForEdit.
        TF_TotalAmount.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel3.add(TF_TotalAmount, gridBagConstraints);

        jLabel18.setBackground(new Color(204, 204, 204));
        jLabel18.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        jLabel18.setText(" Batch");
        jLabel18.setEnabled(false);
        jLabel18.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel3.add(jLabel18, gridBagConstraints);

        Box_Batch.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        Box_Batch.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel3.add(Box_Batch, gridBagConstraints);

        jLabel19.setBackground(new Color(204, 204, 204));
        jLabel19.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        jLabel19.setText(" Sale Price");
        jLabel19.setEnabled(false);
        jLabel19.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel3.add(jLabel19, gridBagConstraints);

        TF_SalePrice.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        TF_SalePrice.setText("0");
        TF_SalePrice.setEnabled(false);
        TF_SalePrice.setMinimumSize(new Dimension(100, 26));
        TF_SalePrice.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel3.add(TF_SalePrice, gridBagConstraints);

        jLabel20.setBackground(new Color(204, 204, 204));
        jLabel20.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        jLabel20.setText(" Shipped Amount");
        jLabel20.setEnabled(false);
        jLabel20.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel3.add(jLabel20, gridBagConstraints);

        TF_AmountShipped.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        TF_AmountShipped.setText("0");
        TF_AmountShipped.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel3.add(TF_AmountShipped, gridBagConstraints);

        L_CodeName.setBackground(new Color(204, 204, 204));
        L_CodeName.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        L_CodeName.setText(" Code/Name");
        L_CodeName.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        jPanel3.add(L_CodeName, gridBagConstraints);

        TF_ItemCode.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        TF_ItemCode.setMinimumSize(new Dimension(60, 26));
        TF_ItemCode.setPreferredSize(new Dimension(60, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(10, 1, 1, 1);
        jPanel3.add(TF_ItemCode, gridBagConstraints);

        jLabel15.setBackground(new Color(204, 204, 204));
        jLabel15.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        jLabel15.setText(" Item Name");
        jLabel15.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel3.add(jLabel15, gridBagConstraints);

        TF_ItemName.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel3.add(TF_ItemName, gridBagConstraints);

        // Btn_AddItem is public and gets no listener here.
        Btn_AddItem.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        Btn_AddItem.setText("ADD ITEM");
        Btn_AddItem.setBorder(BorderFactory.createEtchedBorder());
        Btn_AddItem.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.ipady = 15;
        gridBagConstraints.insets = new Insets(10, 1, 1, 10);
        jPanel3.add(Btn_AddItem, gridBagConstraints);

        jLabel21.setBackground(new Color(204, 204, 204));
        jLabel21.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        jLabel21.setText(" MRP");
        jLabel21.setEnabled(false);
        jLabel21.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel3.add(jLabel21, gridBagConstraints);

        TF_Mrp.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        TF_Mrp.setEnabled(false);
        TF_Mrp.setMinimumSize(new Dimension(60, 26));
        TF_Mrp.setPreferredSize(new Dimension(60, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel3.add(TF_Mrp, gridBagConstraints);

        jPanel5.setLayout(new GridBagLayout());

        L_Message.setBackground(new Color(204, 204, 204));
        L_Message.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        L_Message.setHorizontalAlignment(SwingConstants.LEFT);
        // The hint tells the user to use Enter because the moveTo chains and action listeners are
        // tied to Enter, so the form's focus order follows that key.
        L_Message.setText("Always use ENTER to move from field to field.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        jPanel5.add(L_Message, gridBagConstraints);

        Btn_Edit.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        Btn_Edit.setText("EDIT");
        Btn_Edit.setBorder(BorderFactory.createEtchedBorder());
        Btn_Edit.setContentAreaFilled(false);
        // Edit starts disabled, so a freshly built panel is in add mode.
        Btn_Edit.setEnabled(false);
        Btn_Edit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Btn_EditActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 40;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        jPanel5.add(Btn_Edit, gridBagConstraints);

        Btn_Save.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        Btn_Save.setText("SAVE");
        Btn_Save.setBorder(BorderFactory.createEtchedBorder());
        Btn_Save.setContentAreaFilled(false);
        Btn_Save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Btn_SaveActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 40;
        gridBagConstraints.ipady = 10;
        jPanel5.add(Btn_Save, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel3.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        jPanel2.add(jPanel3, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());

        jLabel52.setBackground(new Color(204, 204, 204));
        jLabel52.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jLabel52.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel52.setText("Stock:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel4.add(jLabel52, gridBagConstraints);

        L_Stock.setBackground(new Color(204, 204, 204));
        L_Stock.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        L_Stock.setHorizontalAlignment(SwingConstants.LEFT);
        // Placeholder texts for stock and product value. LoadPriceNStock overwrites these labels.
        L_Stock.setText("0 BTLS");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel4.add(L_Stock, gridBagConstraints);

        jLabel56.setBackground(new Color(204, 204, 204));
        jLabel56.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jLabel56.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel56.setText("Product Val: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel4.add(jLabel56, gridBagConstraints);

        L_ProductVal.setBackground(new Color(204, 204, 204));
        L_ProductVal.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        L_ProductVal.setHorizontalAlignment(SwingConstants.LEFT);
        L_ProductVal.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel4.add(L_ProductVal, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(15, 15, 15, 15);
        jPanel1.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(50, 50, 50, 50);
        add(jPanel1, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sends focus to quantity whenever the panel is shown, so entry can begin without a click.
     */
    private void formAncestorAdded(AncestorEvent evt) {//GEN-FIRST:event_formAncestorAdded
        TF_Qnty.grabFocus();
    }//GEN-LAST:event_formAncestorAdded

    /**
     * Appends a new line built from the fields, then clears the form for the next item.
     */
    private void Btn_SaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_Btn_SaveActionPerformed
        posComponent.addItem(getInvVoucher());
        resetFields();
    }//GEN-LAST:event_Btn_SaveActionPerformed

    /**
     * Replaces the line at editIndex, which LoadForEdit set, then returns the form to add mode.
     */
    private void Btn_EditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_Btn_EditActionPerformed
        posComponent.updateItem(getInvVoucher(),editIndex);
        resetFields();
    }//GEN-LAST:event_Btn_EditActionPerformed
    
    @Override
    public InvVoucher getInvVoucher() {
        InvVoucher vch = new InvVoucher();
        
        // When savable fails, the voucher comes back with none of its fields set, and savable has
        // already shown the message and moved focus.
        if(!savable()) {return vch;}
        
        vch.setGodownId(posComponent.getGodown());
        vch.setIoType(posComponent.getIOType());
        
        vch.setItemId(inventory.getItemId());
        vch.setItemName(TF_ItemName.getText().toUpperCase());
        vch.setShortName(inventory.getItemShortName());
        vch.setCode(inventory.getItemCode());
        vch.setInvType(inventory.getInvType());
        vch.setGroupName(inventory.getGroupName());
        vch.setCategoryName(inventory.getCategoryName());
        vch.setPacking(inventory.getPacking());
        // MRP is parsed from the disabled MRP field, so util.LoadUI must have filled it with a
        // number.
        vch.setMrp(Double.parseDouble(TF_Mrp.getText()));
        
        vch.setPricePerUnit(Double.parseDouble(TF_Price.getText()));
        vch.setVatPercentage(inventory.getVatPercentage());
        vch.setVatPerUnit(util.getVatPerUnit().doubleValue());
        vch.setAdvLevyPerUnit(util.getAdvPerUnit().doubleValue());
        vch.setFeesPerUnit(util.getFeePerUnit().doubleValue());
        vch.setgFeesPerUnit(0.0);
        // Product value is util's per-unit figure times the quantity typed, whichever unit is
        // selected.
        vch.setProductValue(util.getProductVal().doubleValue() * Double.parseDouble(TF_Qnty.getText()));
        
        // Both boxes need a selection: getSelectedItem returns null on an empty box, and toString
        // on it would throw NullPointerException.
        vch.setUnit(Box_Unit.getSelectedItem().toString());
        vch.setBatchNo(Box_Batch.getSelectedItem().toString());
        vch.setQntyBilled(Integer.parseInt(TF_Qnty.getText()));
        vch.setQntyShipped(Integer.parseInt(TF_Qnty.getText()));
        
        // Quantity in sub-units. Unit index 0 counts as the base unit and keeps the typed
        // quantity; any other index multiplies it by the item's sub-unit value. For example,
        // quantity 2 with a sub-unit value of 12 gives 24.
        int ioQnty = Box_Unit.getSelectedIndex() == 0? Integer.parseInt(TF_Qnty.getText()) : Integer.parseInt(TF_Qnty.getText())*inventory.getSubUnitValue();
        vch.setIoQntySubUnit(ioQnty);
        vch.setQntyBl(util.getBlPerUnit().doubleValue()*Double.parseDouble(TF_Qnty.getText()));
        vch.setQntyLpl(util.getLPLPerUnit().doubleValue()*Double.parseDouble(TF_Qnty.getText()));
        vch.setVatAmount(util.getVatPerUnit().doubleValue()*Double.parseDouble(TF_Qnty.getText()));
        vch.setAdvLevyAmount(util.getAdvPerUnit().doubleValue()*Double.parseDouble(TF_Qnty.getText()));
        vch.setFees(util.getFeePerUnit().doubleValue()*Double.parseDouble(TF_Qnty.getText()));
        vch.setgFees(0.0);
        
        // discount 
        vch.setDiscPercentage(Double.parseDouble(TF_DiscPercentage.getText()));
        vch.setDiscAmount(Double.parseDouble(TF_DiscAmount.getText()));
        // The discount field holds a per-unit amount, so the trade discount for the line is that
        // amount times quantity; 20 per unit at quantity 3 gives 60.
        vch.setTradeDiscount(Double.parseDouble(TF_DiscAmount.getText())*Double.parseDouble(TF_Qnty.getText()));
        
        // total amount
        vch.setItemTotal(Double.parseDouble(TF_Price.getText())*Double.parseDouble(TF_Qnty.getText()));
        // MRP total uses the sub-unit quantity, not the billed quantity; MRP 50 with ioQnty 24
        // gives 1200.
        vch.setMrpTotal(Double.parseDouble(TF_Mrp.getText())*ioQnty);
        
        // Billed, shipped and total amounts all take the value the discount listeners last wrote
        // to the total field; they are not recomputed here.
        vch.setBilledAmount(Double.parseDouble(TF_TotalAmount.getText()));
        vch.setShippedAmount(Double.parseDouble(TF_TotalAmount.getText()));
        vch.setTotalAmount(Double.parseDouble(TF_TotalAmount.getText()));
        
        return vch;
    }
    
    private boolean savable() {
        // The message colour is set to red before either check runs. Only emptiness of code and
        // name is checked; the first empty field gets the message and the focus.
        L_Message.setForeground(Color.red);
        if(TF_ItemCode.getText().isEmpty()){
            L_Message.setText("Item code is empty.");
            TF_ItemCode.grabFocus();
            return false;
        }
        if(TF_ItemName.getText().isEmpty()){
            L_Message.setText("Item name is empty.");
            TF_ItemName.grabFocus();
            return false;
        }
        
        return true;
    }
    
    @Override
    public JTextField getTF_Qnty() {
        return TF_Qnty;
    }
    
    @Override
    public JTextField getTF_ItemCode() {
        return TF_ItemCode;
    }
    
    @Override
    public JLabel getL_LayerCloser() {
        return L_LayerCloser;
    }
    
    /**
     * Must be called before loadItemDetails or a save. LoadForEdit replaces the value with a row
     * it fetches itself.
     */
    @Override
    public void setInventory(ViewInventory view) {
        this.inventory = view;
    }

    /**
     * Swaps the component used by later events and saves. The headline and discount preferences
     * read in LoadDefault from the first component are not refreshed.
     */
    @Override
    public void setComponent(POS_Components pos) {
        this.posComponent = pos;
    }

    @Override
    public JPanel getGlassPanel() {
        // Returns this panel itself. Because it is non-opaque, only jPanel1's painted block hides
        // what lies behind it.
        return this;
    }
    
    
    // <editor-fold defaultstate="collapsed" desc="Variables Declaration">//GEN-BEGIN:variables
    private JComboBox Box_Batch;
    /**
     * A raw JComboBox of unit names; getInvVoucher treats index 0 as the base unit.
     */
    private JComboBox Box_Unit;
    public JButton Btn_AddItem;
    private JButton Btn_Edit;
    private JButton Btn_Save;
    private JLabel L_DiscPercentage;
    private JLabel L_CodeName;
    private JLabel L_Headline;
    private JLabel L_LayerCloser;
    private JLabel L_Message;
    private JLabel L_ProductVal;
    private JLabel L_Stock;
    private JTextField TF_AmountShipped;
    private JTextField TF_DiscAmount;
    private JTextField TF_DiscPercentage;
    private JTextField TF_ItemCode;
    private JTextField TF_ItemName;
    private JTextField TF_Mrp;
    private JTextField TF_Price;
    private JTextField TF_Qnty;
    private JTextField TF_SalePrice;
    private JTextField TF_TotalAmount;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel52;
    private JLabel jLabel56;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JSeparator jSeparator1;
    // End of variables declaration//GEN-END:variables
    
    String Unit = "CASE";
    String SubUnit = "BTL";
    int UnitValue = 1;
    
    /**
     * Runs on every key release in the percentage field. The percentage is turned into a per-unit
     * discount amount, and the totals are price times quantity minus that amount times quantity.
     * An empty field counts as 0, or as 1 for quantity. Text that cannot be parsed makes the parse
     * throw before any field is written. Example: price 200, discount 10 and quantity 3 give an
     * amount of 20.00 and totals of 540.00.
     */
    class DiscPercentage extends KeyAdapter {
        @Override
        public void keyReleased(KeyEvent e) {
            int Qnty = TF_Qnty.getText().isEmpty() ? 1 : Integer.parseInt(TF_Qnty.getText());
            BigDecimal Price = TF_Price.getText().isEmpty() ? BigDecimal.ZERO : new BigDecimal(TF_Price.getText());
            BigDecimal Disc = TF_DiscPercentage.getText().isEmpty() ? BigDecimal.ZERO : new BigDecimal(TF_DiscPercentage.getText());           
            // The percentage is divided by 100 at scale 6, rounding half-even, before it is
            // applied to price. Price 99.99 at 7.5% gives 0.075000 times 99.99, which is 7.49925.
            BigDecimal DiscAmount = (Disc.divide(new BigDecimal(100),6, RoundingMode.HALF_EVEN)).multiply(Price);
            BigDecimal billed_price = Price.multiply(new BigDecimal(Qnty));
            // discount amount is per unit
            BigDecimal billed_amount = billed_price.subtract(DiscAmount.multiply(new BigDecimal(Qnty)));

            // Only the display is rounded to two places, and the total uses the unrounded amount.
            // In the example above, 7.49925 shows as 7.50, and the quantity-1 total 92.49075 shows
            // as 92.49.
            TF_DiscAmount.setText(df.format(DiscAmount));
            TF_TotalAmount.setText(df.format(billed_amount));
            TF_AmountShipped.setText(df.format(billed_amount));
        }         
    }
    
    /**
     * Runs on key release in the price or discount-amount field. It derives the percentage from
     * the per-unit amount and computes the totals as price minus discount, times quantity.
     * Example: price 200, amount 30 and quantity 2 give 30/200 = 0.150000, so the percentage shows
     * 15.00, and 170 times 2 gives totals of 340.00.
     */
    class DiscRate extends KeyAdapter {
        @Override
        public void keyReleased(KeyEvent e) {
            int Qnty = TF_Qnty.getText().isEmpty() ? 1 : Integer.parseInt(TF_Qnty.getText());
            BigDecimal Price = TF_Price.getText().isEmpty() ? BigDecimal.ZERO : new BigDecimal(TF_Price.getText());
            BigDecimal DiscAmount = TF_DiscAmount.getText().isEmpty() ? BigDecimal.ZERO : new BigDecimal(TF_DiscAmount.getText());           
            // A zero price would make the division throw ArithmeticException, so the percentage is
            // set to 0 in that case instead of being divided.
            BigDecimal DiscRate = Price.signum() == 0 ? BigDecimal.ZERO : (DiscAmount.divide(Price, 6,  RoundingMode.HALF_EVEN)).multiply(new BigDecimal(100));           
            BigDecimal billed_price = Price.subtract(DiscAmount);
            BigDecimal billed_amount = billed_price.multiply(new BigDecimal(Qnty));
            
            // The percentage and both totals are written back together, so the billed and shipped
            // fields always show the same value after any key.
            TF_DiscPercentage.setText(df.format(DiscRate));
            TF_TotalAmount.setText(df.format(billed_amount));
            TF_AmountShipped.setText(df.format(billed_amount));
        }        
    }
}
