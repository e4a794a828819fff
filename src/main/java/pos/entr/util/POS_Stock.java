/*
 * Pushes the stock effect of one inventory voucher to Stock_Updater_POS, starting a new background
 * thread on every call. The constructor's voucher supplies item, godown, batch, sub-unit quantity,
 * total amount and IO type. The IO type selects inward, outward or lost. onAdd applies the
 * voucher, onDelete passes the opposite boolean to undo it, and onUpdate sends only the difference
 * from an earlier copy. The synchronized methods only guard starting the thread, so stock updates
 * from successive calls can run in any order.
 */
package pos.entr.util;

import inventory.db.stock.Stock_Updater_POS;

import pos.model.InvVoucher;

public class POS_Stock {
	
	InvVoucher voucher;
	InvVoucher oldVoucher;
	
	/**
	 * IO type codes compared with voucher.getIoType(); a voucher whose type matches none of the
	 * three leads to no stock call at all.
	 */
	private static final String INWARD = "I";
	private static final String OUTWARD = "O";
	private static final String LOST = "TL";
	private static final String NOT_APPLICABLE = "N/A";
	
	public POS_Stock(InvVoucher voucher){
		this.voucher = voucher;
	}
	
	
	public synchronized void onAdd(){
		
		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				
				// On add the flag is true for inward and false for outward and lost; onDelete
				// passes the reverse of each, which is what makes it undo an add.
				if (voucher.getIoType().equals(INWARD)) {
					Stock_Updater_POS st = new Stock_Updater_POS(voucher.getItemId(), voucher.getGodownId(), voucher.getBatchNo());
					st.updateInward(voucher.getIoQntySubUnit(),voucher.getTotalAmount(), true);
					
				}
				
				if (voucher.getIoType().equals(OUTWARD)) {
					Stock_Updater_POS st = new Stock_Updater_POS(voucher.getItemId(), voucher.getGodownId(), voucher.getBatchNo());
					st.updateOutward(voucher.getIoQntySubUnit(), voucher.getTotalAmount(), false);
					
				}
				
				if (voucher.getIoType().equals(LOST)) {
					
					Stock_Updater_POS st = new Stock_Updater_POS(voucher.getItemId(), voucher.getGodownId(), voucher.getBatchNo());
					st.updateLost(voucher.getIoQntySubUnit(), voucher.getTotalAmount(), false);
				}

				
			}
		};
		
		
		new Thread(r).start();
		
	}
	
	
	/**
	 * eVch holds the earlier figures and the constructor's voucher the current ones; both must be
	 * non-null with a non-null IO type.
	 */
	public synchronized void onUpdate(final InvVoucher eVch){
		
		// Locals are final so the anonymous Runnable below can capture them.
		final int nStock = voucher.getIoQntySubUnit();
		final double nValue = voucher.getTotalAmount();
		
		int oStock = eVch.getIoQntySubUnit(); 
		final double oValue = eVch.getTotalAmount();
		
		// q is old minus new, and only its size is sent, with the direction carried by the
		// boolean: old 10, new 7 gives q = 3, qnty = 3, so inward passes false and outward and
		// lost pass true; old 7, new 10 flips all three. The amount difference is also made
		// positive, but its direction always follows q, not the amounts. Equal quantities give q =
		// 0, so only the amount change is sent, with every flag false.
		final int q = oStock - nStock;

		final int qnty = q < 0 ? q * -1 : q;
		
		double d = oValue - nValue;

		final double value = d < 0 ? d * -1 : d;
		
		System.out.println("Old Qnty: " + eVch.getIoQntySubUnit());
		System.out.println("New Qnty: " + voucher.getIoQntySubUnit());
		
		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				
				if (voucher.getIoType().equals(INWARD)) {
					Stock_Updater_POS st = new Stock_Updater_POS(voucher.getItemId(), voucher.getGodownId(), voucher.getBatchNo());
					st.updateInward(qnty, value, (q < 0) );
				}
				
				if (voucher.getIoType().equals(OUTWARD)) {
	
					Stock_Updater_POS st = new Stock_Updater_POS(voucher.getItemId(), voucher.getGodownId(), voucher.getBatchNo());
					st.updateOutward(qnty, value, (q > 0) );
				}
				
				if (voucher.getIoType().equals(LOST)) {
					
					Stock_Updater_POS st = new Stock_Updater_POS(voucher.getItemId(), voucher.getGodownId(), voucher.getBatchNo());
					st.updateLost(qnty, value, (q > 0) );
				}
				
			}
		};
		
		new Thread(r).start();
	}
	
	
	
	public synchronized void onDelete(){
	
		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				
				if (voucher.getIoType().equals(INWARD)) {
					Stock_Updater_POS st = new Stock_Updater_POS(voucher.getItemId(), voucher.getGodownId(), voucher.getBatchNo());
					st.updateInward(voucher.getIoQntySubUnit(), voucher.getTotalAmount(), false);
					
				}
				
				if (voucher.getIoType().equals(OUTWARD)) {
					Stock_Updater_POS st = new Stock_Updater_POS(voucher.getItemId(), voucher.getGodownId(), voucher.getBatchNo());
					st.updateOutward(voucher.getIoQntySubUnit(), voucher.getTotalAmount(), true);
					
				}
				
				if (voucher.getIoType().equals(LOST)) {
					Stock_Updater_POS st = new Stock_Updater_POS(voucher.getItemId(), voucher.getGodownId(), voucher.getBatchNo());
					st.updateLost(voucher.getIoQntySubUnit(), voucher.getTotalAmount(), true);
				}

				
			}
		};
		
		new Thread(r).start();
		
	}
	
}
