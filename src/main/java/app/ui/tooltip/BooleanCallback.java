/*
 * Receives one boolean result; tooltip overlays pass their tag through it.
 */
package app.ui.tooltip;

public interface BooleanCallback {
    void onResult(boolean flag);
}
