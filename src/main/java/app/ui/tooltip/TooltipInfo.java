/*
 * Records the on-screen rectangle and overlay layout for one tooltip, filled in by
 * TooltipFactory.createOverlay and read back by createTooltip. It closes the tooltip by clicking
 * its overlay.
 */
package app.ui.tooltip;

import analytics.LocationOrdering;

import android.view.ViewGroup;

/**
 * This class holds data and handles events which a tooltip which is shown over the screen obtains.
 */
public class TooltipInfo {
    private ViewGroup layout;
    private int left;
    private int top;
    private int width;
    private int height;

    /**
     * Takes top before left; width and height stay 0 until they are set.
     */
    public TooltipInfo(final int top, final int left, final ViewGroup layout) {
        this.left = left;
        this.top = top;
        this.layout = layout;
    }

    /**
     * Clears a tooltip from the screen.
     */
    public void dismiss() {
        if (LocationOrdering.isNotNull(layout)) {
            // FALSE is set before the click, so the overlay's listener removes the overlay and
            // reports false to the callback, whereas a user tap reports TRUE.
            layout.setTag(Boolean.FALSE);
            layout.performClick();
        }
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public ViewGroup getLayout() {
        return layout;
    }

    public int getWidth() {return width;}

    public void setHeight(final int height) {
        this.height = height;
    }

    public void setLeft(final int left) {
        this.left = left;
    }

    public void setTop(final int top) {
        this.top = top;
    }

    public void setLayout(final ViewGroup layout) {
        this.layout = layout;
    }

    public void setWidth(final int width) {this.width = width;}
}
