/*
 * Each change builds a fresh POSEntry for the line and then a fresh POS_Stock. The stock therefore
 * moves only after the line and master are written. The components and observer given at
 * construction go to every POSEntry.
 */
package pos.entr.util;

import pos.model.InvVoucher;

/**
 * Stores a line change made through POS_Components: POSEntry writes the line and the master
 * first (it copies the master's godown onto the line), then POS_Stock moves the stock. Lines with
 * item id 0 (a failed entry) are ignored.
 */
public class POS_to_Db {

    POS_Components components;
    POS_Observer observer;

    public POS_to_Db(POS_Components components, POS_Observer observer) {
        this.components = components;
        this.observer = observer;
    }

    /**
     * The order matters: the godown that POSEntry copies from the master must be on the line
     * before POS_Stock reads it.
     */
    public void insert(InvVoucher vch) {
        if (vch.getItemId() == 0) {
            return;
        }
        new POSEntry(components, observer).setVoucher(vch).addItem();
        new POS_Stock(vch).onAdd();
    }

    /**
     * Only the difference between the two lines reaches the stock.
     */
    public void update(InvVoucher vch, InvVoucher oldVch) {
        if (vch.getItemId() == 0) {
            return;
        }
        new POSEntry(components, observer).setVoucher(vch).updateItem();
        // oldVch goes to POS_Stock alone; POSEntry writes only the new line.
        new POS_Stock(vch).onUpdate(oldVch);
    }

    public void delete(InvVoucher vch) {
        if (vch.getItemId() == 0) {
            return;
        }
        new POSEntry(components, observer).setVoucher(vch).deleteItem();
        // The stock is reversed only after the line's deletion has been written.
        new POS_Stock(vch).onDelete();
    }
}
