/*
 * Callback that receives the refreshed UI helper and a voucher master.
 */
package pos.entr.util;

import pos.hack.common.POS_UI;
import pos.model.InvVoucherMaster;

public interface POS_Observer {
    
    void updateUI(POS_UI posUI);
    void notifyMaster(InvVoucherMaster master);
            
    
}
