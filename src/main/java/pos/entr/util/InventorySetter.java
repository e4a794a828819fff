/*
 * Callback that receives a chosen ViewInventory.
 */
package pos.entr.util;

import inventory.model.ViewInventory;

public interface InventorySetter {
    void setInventory(ViewInventory inventory);
}
