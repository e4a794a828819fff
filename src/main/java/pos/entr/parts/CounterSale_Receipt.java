/*
 * Builds the receipt panel once and shares it across shows. Each setData call rereads the master
 * and line items from POS_Components, so the panel shows whatever state the voucher is in at that
 * moment.
 */
package pos.entr.parts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import pos.entr.util.GlassData;
import pos.entr.util.POS_Components;
import pos.entr.util.POS_Items;
import pos.model.InvVoucher;
import pos.model.InvVoucherMaster;

/**
 * Receipt layer of the counter sale: voucher number, the lines (name, quantity, amount), total
 * quantity and grand total. Counter_UIActions shows it through LayerManager at MODAL_LAYER and
 * calls setData after each show. Escape is LayerManager's; "[x]" takes the panel off the frame,
 * which LayerManager.isVisible sees.
 */
@SuppressWarnings("serial")
public class CounterSale_Receipt extends JPanel implements GlassData {

    public CounterSale_Receipt(JInternalFrame frame, POS_Components pos) {
        this.frame = frame;
        this.pos = pos;
        // Transparent like POS_Item_Entry: only the inner box covers the frame.
        setOpaque(false);
        // GridBagLayout with one child and no constraints keeps the box at its preferred size in
        // the centre of the frame.
        setLayout(new GridBagLayout());

        JPanel box = new JPanel(new BorderLayout(10, 10));
        box.setBackground(Color.WHITE);
        box.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0, 102, 102), 15),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        box.setPreferredSize(new Dimension(480, 420));

        JPanel head = new JPanel(new BorderLayout());
        head.setOpaque(false);
        L_VoucherNo.setFont(new Font("Tahoma", Font.PLAIN, 20));
        L_VoucherNo.setForeground(new Color(0, 102, 102));
        head.add(L_VoucherNo, BorderLayout.CENTER);
        JLabel closer = new JLabel("[x]");
        closer.setFont(new Font("Tahoma", Font.PLAIN, 14));
        closer.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Clicking "[x]" calls close, which detaches the panel; the panel itself is kept, so a
        // later show can add it again.
        closer.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                close();
            }
        });
        head.add(closer, BorderLayout.EAST);
        box.add(head, BorderLayout.NORTH);

        JTable table = new JTable(model);
        // Not focusable, so the table never takes keyboard focus.
        table.setFocusable(false);
        // Only column 0 is widened. The quantity and amount columns take the remaining width and
        // are right-aligned.
        table.getColumnModel().getColumn(0).setPreferredWidth(260);
        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);
        table.getColumnModel().getColumn(1).setCellRenderer(right);
        table.getColumnModel().getColumn(2).setCellRenderer(right);
        box.add(new JScrollPane(table), BorderLayout.CENTER);

        JPanel foot = new JPanel(new GridLayout(2, 2, 5, 5));
        foot.setOpaque(false);
        foot.add(new JLabel("Total Qnty"));
        foot.add(L_TotalQnty);
        foot.add(new JLabel("Grand Total"));
        foot.add(L_GrandTotal);
        L_TotalQnty.setHorizontalAlignment(SwingConstants.RIGHT);
        L_GrandTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        L_GrandTotal.setFont(new Font("Tahoma", Font.BOLD, 20));
        box.add(foot, BorderLayout.SOUTH);
        add(box);
    }

    /**
     * Reloads everything from the master and lines; an unsaved master (id 0) shows "not saved".
     */
    @Override
    public void setData() {
        InvVoucherMaster m = pos.getMaster();
        POS_Items items = pos.getPosItems();
        String no = m.getVoucherNo();
        // The voucher number is shown only when the master has an id other than 0 and a non-null
        // number. Otherwise the label reads "Receipt  (not saved)".
        L_VoucherNo.setText("Receipt  " + (m.getId() == 0 || no == null ? "(not saved)" : no));
        // The rows are cleared first so that repeated calls do not append the same lines again.
        model.setRowCount(0);
        for (InvVoucher v : items.getItemList()) {
            // The quantity text is the billed quantity and the unit joined by a space. The amount
            // is formatted with df.
            model.addRow(new Object[] { v.getItemName(), v.getQntyBilled() + " " + v.getUnit(), df.format(v.getTotalAmount()) });
        }
        // With no items the label shows "0" without calling getTotalQnty. Otherwise that call's
        // text is trimmed.
        L_TotalQnty.setText(items.getItemCount() == 0 ? "0" : items.getTotalQnty().trim());
        L_GrandTotal.setText(df.format(m.getGrandTotal()));
    }

    private void close() {
        // After removal getParent is null, so a second click only repaints the frame.
        Container parent = getParent();
        if (parent != null) {
            parent.remove(this);
            parent.repaint();
        }
        // The frame is repainted too, so the area the panel covered is redrawn.
        frame.repaint();
    }

    private final JInternalFrame frame;
    private final POS_Components pos;
    /**
     * isCellEditable returns false for every cell, so the receipt cannot be edited.
     */
    private final DefaultTableModel model = new DefaultTableModel(new Object[] { "Item", "Qnty", "Amount" }, 0) {
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };
    private final JLabel L_VoucherNo = new JLabel();
    private final JLabel L_TotalQnty = new JLabel("0");
    private final JLabel L_GrandTotal = new JLabel("0.00");
    /**
     * No grouping and exactly two decimals: 1234.5 shows as "1234.50" and 0 as "0.00".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");
}
