/*
 * Callback whose setData is run when data should be applied.
 */
package pos.entr.util;

public interface GlassData {
    void setData();
}
