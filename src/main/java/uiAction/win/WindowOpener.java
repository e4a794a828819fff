/*
 * Places new internal frames on the desktop of the frame that opens them; the opener must be on a
 * desktop, because both methods take it from there.
 */
package uiAction.win;

import globals.WindowOpen;

import javax.swing.JInternalFrame;

/**
 * Opens frames on the desktop of the frame that opens them.
 */
public class WindowOpener {
    JInternalFrame opener;

    public WindowOpener(JInternalFrame opener) {
        this.opener = opener;
    }

    /** Centred on the desktop. */
    public void Open(JInternalFrame f) {
        new WindowOpen().openDown(f, opener.getDesktopPane());
    }

    /** A drill-down: placed a little below and right of the opener, in front of it. */
    public void OpenDown(JInternalFrame f) {
        // Set before show, so an opener at (100, 50) puts the frame at (130, 80).
        f.setLocation(opener.getX() + 30, opener.getY() + 30);
        WindowOpen.show(f, opener.getDesktopPane());
    }
}
