/*
 * Shows JInternalFrames on a JDesktopPane. show adds and activates the frame; openDown calls show
 * and then centres the frame.
 */
package globals;

import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Adds internal frames to a desktop, shown, selected and in front.
 */
public class WindowOpen {

    /** Centred on the desktop. */
    public void openDown(JInternalFrame f, JDesktopPane desktop) {
        show(f, desktop);
        // The position is set after show, so a frame that pack sized is centred by its packed
        // size. Math.max pins an oversized frame to the top-left: a 1000-wide frame on an 800-wide
        // desktop gives -100, so 0.
        f.setLocation(Math.max(0, (desktop.getWidth() - f.getWidth()) / 2),
                Math.max(0, (desktop.getHeight() - f.getHeight()) / 2));
    }

    /** A frame built without a size is packed first. */
    public static void show(JInternalFrame f, JDesktopPane desktop) {
        if (f.getWidth() == 0) {
            f.pack();
        }
        desktop.add(f);
        f.setVisible(true);
        f.toFront();
        try {
            f.setSelected(true);
        } catch (PropertyVetoException e) {
            e.printStackTrace();
        }
    }
}
