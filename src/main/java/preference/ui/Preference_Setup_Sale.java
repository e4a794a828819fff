/*
 * Shows one tick box per sale setting, each loaded by its own Preference query when the frame is
 * built, and on Save writes all three back as YES or NO. IDS, NAMES and chk are parallel, so entry
 * i of each belongs together and a new setting needs an entry in both arrays.
 */
package preference.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import preference.models.Preference;

/**
 * Sale preferences read by POS_Item_Entry: 11 price inclusive of tax, 15 discount allowed, 16
 * discount in percentage. "NO" is unticked, any other value ticked. POS_Item_Entry reads them
 * when it is built, so a change applies to entry screens opened afterwards.
 */
@SuppressWarnings("serial")
public class Preference_Setup_Sale extends JInternalFrame {

    public Preference_Setup_Sale() {
        // Closable only, not resizable, maximizable or iconifiable.
        super("Sale Preferences", false, true, false, false);
        // The grid is sized for the three settings.
        JPanel boxes = new JPanel(new GridLayout(3, 1, 5, 5));
        boxes.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
        for (int i = 0; i < IDS.length; i++) {
            // A missing row or failed read gives "", so the box shows ticked.
            chk[i] = new JCheckBox(NAMES[i], !"NO".equals(Preference.getValue(IDS[i])));
            boxes.add(chk[i]);
        }
        JButton btnSave = new JButton("Save");
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < IDS.length; i++) {
                    // Every setting is written on each save, changed or not.
                    Preference.setValue(IDS[i], chk[i].isSelected() ? "YES" : "NO");
                }
                // The message is not cleared by later edits.
                L_Message.setText("Saved.");
            }
        });
        JPanel foot = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        foot.add(L_Message);
        foot.add(btnSave);
        add(boxes, BorderLayout.CENTER);
        add(foot, BorderLayout.SOUTH);
        pack();
    }

    private static final int[] IDS = { 11, 15, 16 };
    private static final String[] NAMES = { "Price inclusive of tax", "Discount allowed", "Discount in percentage" };
    /**
     * Instance fields are set before the constructor body runs, so chk and L_Message are ready
     * above though declared here.
     */
    private final JCheckBox[] chk = new JCheckBox[IDS.length];
    private final JLabel L_Message = new JLabel();
}
