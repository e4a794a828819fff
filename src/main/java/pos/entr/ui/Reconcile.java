/*
 * A Swing internal frame that walks a list of invoice masters when START is clicked and runs
 * AutoReconcile on each one by id. The work runs on a new thread. While it runs, the frame shows
 * "Checking n of N" text and an indeterminate progress bar. At the end it shows a count of
 * reconciled invoices. The START click handler and the worker thread share the volatile inProgress
 * flag. The "[x]" label closes the frame.
 */
package pos.entr.ui;

import conf.Application;

import java.util.ArrayList;

import pos.entr.util.AutoReconcile;
import pos.model.InvVoucherMaster;

public class Reconcile extends javax.swing.JInternalFrame {

    /**
     * Builds the frame without an invoice list, so sList keeps its default null.
     */
    public Reconcile() {
        initComponents();
        loadDefault();
    }

    /**
     * Keeps the caller's list reference rather than a copy. The list is first read when START
     * runs, so changes the caller makes before then are seen by the run.
     */
    public Reconcile(ArrayList<InvVoucherMaster> sList) {
        this.sList = sList;
        initComponents();
        loadDefault();
    }

    /**
     * Must run after initComponents, because pBar is created there. The bar stays hidden until a
     * run begins.
     */
    private void loadDefault() {
        this.setBackground(Application.FRAME_TRANSPARENT);
        pBar.setVisible(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Nesting: the content pane holds jPanel1, a 400x250 panel. jPanel1 holds jPanel2, whose
        // rows are the close label (0), the title (1), the separator (2) and jPanel3 (3). jPanel3
        // stacks the two message lines, START and the progress bar.
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel1 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        L_Message1 = new javax.swing.JLabel();
        L_Message2 = new javax.swing.JLabel();
        Btn_Start = new javax.swing.JButton();
        pBar = new javax.swing.JProgressBar();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        jPanel1.setBackground(new java.awt.Color(0, 102, 102));
        jPanel1.setMinimumSize(new java.awt.Dimension(400, 250));
        jPanel1.setPreferredSize(new java.awt.Dimension(400, 250));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 24)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(0, 102, 102));
        jLabel2.setText("RECONCILE INVOICES");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 10);
        jPanel2.add(jLabel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel2.add(jSeparator1, gridBagConstraints);

        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14)); // NOI18N
        jLabel1.setText("[x]");
        jLabel1.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // A click on the "[x]" label goes to jLabel1MouseClicked.
        jLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel2.add(jLabel1, gridBagConstraints);

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.GridBagLayout());

        L_Message1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 16)); // NOI18N
        L_Message1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        L_Message1.setText("This operation will check the runtime errors");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(L_Message1, gridBagConstraints);

        L_Message2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 16)); // NOI18N
        L_Message2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        L_Message2.setText("in invoices and fix them if necessary.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(L_Message2, gridBagConstraints);

        Btn_Start.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14)); // NOI18N
        Btn_Start.setText("START");
        // With the content area not filled, the button is drawn only as its red line border and
        // text.
        Btn_Start.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 0, 0)));
        Btn_Start.setContentAreaFilled(false);
        Btn_Start.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Btn_StartActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 40;
        gridBagConstraints.ipady = 12;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel3.add(Btn_Start, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(20, 30, 20, 30);
        jPanel3.add(pBar, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel2.add(jPanel3, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(15, 15, 15, 15);
        jPanel1.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(50, 50, 50, 50);
        getContentPane().add(jPanel1, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents
   private void jLabel1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel1MouseClicked
      // Applies the frame's configured default close operation, the same one the frame's own close
      // control would use.
      doDefaultCloseAction();
   }//GEN-LAST:event_jLabel1MouseClicked

    /**
     * START handler. The flag is set here, before the worker thread starts, so a click while a
     * run is in progress starts nothing. START is hidden for the run and never shown again, so one
     * frame reconciles its list only once.
     */
    private void Btn_StartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_Btn_StartActionPerformed
        // Holds the whole visible run: it hides the second message line and START, shows the
        // spinning bar, processes the list, then hides the bar and clears the flag. L_Message1
        // keeps its final text afterwards.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The handler has already set the flag before starting this thread; setting it
                // here again keeps it true for the whole run.
                inProgress = true;
                L_Message2.setVisible(false);
                Btn_Start.setVisible(false);
                pBar.setVisible(true);
                pBar.setIndeterminate(true);
                RunReconcile();
                pBar.setVisible(false);
                pBar.setIndeterminate(false);
                inProgress = false;
            }
        };

        // Click handlers run one at a time on the event thread, so this check-and-set cannot start
        // two threads. The volatile flag makes the worker's final false visible to a later click.
        if (!inProgress) {
            inProgress = true;
            new Thread(r).start();
        }

    }//GEN-LAST:event_Btn_StartActionPerformed

    /**
     * Processes invoices one at a time, in list order. Each AutoReconcile.run finishes before the
     * label moves on to the next invoice.
     */
    private void RunReconcile() {

        int counter = 1;

        for (InvVoucherMaster master : sList) {
            L_Message1.setText("Checking " + counter + " of " + sList.size());

            // Only the id is passed on. AutoReconcile loads its own master and items by that id,
            // so the InvVoucherMaster objects in sList are neither read further nor changed.
            new AutoReconcile(master.getId()).run();

            counter++;
        }

        // counter is one past the number of processed invoices here
        if (counter - 1 == sList.size()) {
            // For example, a list of 3 ends with counter 4 and shows "3 of 3 reconciled
            // automatically." An empty list skips the loop, leaves counter at 1 and shows "0 of 0
            // reconciled automatically."
            L_Message1.setText((counter - 1) + " of " + sList.size() + " reconciled automatically.");
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton Btn_Start;
    private javax.swing.JLabel L_Message1;
    private javax.swing.JLabel L_Message2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JProgressBar pBar;
    // End of variables declaration//GEN-END:variables

    volatile boolean inProgress = false;
    long id = 0;
    /**
     * Set only by the list constructor and read by RunReconcile.
     */
    ArrayList<InvVoucherMaster> sList;
}
