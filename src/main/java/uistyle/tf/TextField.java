/*
 * Builds preset fields. setText skips the key filter, so integerOnly(-5) shows "-5" though '-'
 * cannot be typed.
 */
package uistyle.tf;

import javax.swing.JTextField;

import styles.TF;

/**
 * Text field factory.
 */
public class TextField {

    /** A digits-only field holding value to start with. */
    public JTextField integerOnly(int value) {
        JTextField tf = new TF().number(false);
        tf.setText(String.valueOf(value));
        return tf;
    }
}
