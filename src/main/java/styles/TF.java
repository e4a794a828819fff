/*
 * Hands out a fresh text field on each call: amount and discount fields take a decimal number,
 * integer fields take digits only, and text fields take anything.
 */
package styles;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Text field factory. Number fields drop other typed characters; text set by code is not checked.
 */
public class TF {

    public JTextField AMOUNT() {
        return number(true);
    }

    public JTextField DISCOUNT() {
        return number(true);
    }

    public JTextField INTEGERONLY() {
        return number(false);
    }

    public JTextField TEXT() {
        return new JTextField();
    }

    /** Digits, and one decimal point when decimal is set. */
    public JTextField number(final boolean decimal) {
        final JTextField tf = new JTextField();
        tf.setHorizontalAlignment(JTextField.RIGHT);
        tf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                String sel = tf.getSelectedText();
                // A point passes only when the text has none yet or the selection holding it will
                // be replaced: with "12.5" and ".5" selected, typing '.' gives "12.".
                boolean dot = decimal && c == '.' && (!tf.getText().contains(".") || (sel != null && sel.contains(".")));
                // Control characters such as Backspace pass, so editing keys keep working.
                if (!Character.isDigit(c) && !dot && !Character.isISOControl(c)) {
                    e.consume();
                }
            }
        });
        return tf;
    }
}
