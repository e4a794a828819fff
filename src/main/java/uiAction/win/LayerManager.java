/*
 * Puts one overlay component over an internal frame, takes it off again and restores keyboard
 * focus. build must run first, because showLayer adds the component that build stored. The saved
 * focus owner is the state that showLayer and hideLayer share.
 */
package uiAction.win;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.KeyStroke;

/**
 * Shows a panel over the whole frame at MODAL_LAYER. Escape inside the layer hides it and gives
 * focus back to where it was. Not a Component: isVisible tells whether the layer is on the frame.
 */
public class LayerManager {
    JInternalFrame frame;
    JComponent layer;
    Component lastFocus;

    public LayerManager(JInternalFrame frame) {
        this.frame = frame;
    }

    public void build(JComponent layer) {
        this.layer = layer;
        // The layer must be able to hold focus itself, or the Escape binding, which needs focus on
        // or inside it, would never fire.
        layer.setFocusable(true);
        layer.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        layer.getActionMap().put("ESCAPE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                hideLayer();
            }
        });
    }

    public void showLayer() {
        if (!isVisible()) {
            // Saved only on the first show, so showing again while it is up does not record the
            // layer as the place to return to.
            lastFocus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        }
        frame.getLayeredPane().add(layer, JLayeredPane.MODAL_LAYER);
        // Sized on every show, so a frame resized while the layer was hidden is fully covered next
        // time.
        layer.setBounds(0, 0, frame.getWidth(), frame.getHeight());
        layer.setVisible(true);
        frame.getLayeredPane().revalidate();
        frame.getLayeredPane().repaint();
        layer.requestFocusInWindow();
    }

    public void hideLayer() {
        frame.getLayeredPane().remove(layer);
        frame.getLayeredPane().revalidate();
        frame.repaint();
        // lastFocus is not cleared, so a later hide returns to the same component.
        if (lastFocus != null) {
            lastFocus.requestFocusInWindow();
        }
    }

    /** True while the layer is on the frame, also when something else removed it. */
    public boolean isVisible() {
        return layer != null && layer.getParent() != null;
    }
}
