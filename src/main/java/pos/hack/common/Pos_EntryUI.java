/*
 * Contract for the item entry panel that POS_UIActions drives: it supplies the panel and its code,
 * quantity and closer widgets, receives the chosen inventory and POS_Components, and loads a table
 * row for editing.
 */
package pos.hack.common;

import inventory.model.ViewInventory;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pos.entr.util.POS_Components;
import pos.model.InvVoucher;

public interface Pos_EntryUI {

	JPanel getGlassPanel();

	JTextField getTF_Qnty();

	JTextField getTF_ItemCode();

	JLabel getL_LayerCloser();

	void setInventory(ViewInventory inventory);

	void loadItemDetails();

	void setComponent(POS_Components posComponents);

	InvVoucher getInvVoucher();

	void resetFields();

	void LoadForEdit(int row);

}
