package app.ui.tooltip;

import au.com.evtevik.DrawableIds;

public enum TooltipPosition {
    LEFT(DrawableIds.tooltipLeft),
    RIGHT(DrawableIds.tooltipRight),
    BOTTOM_CENTRE(DrawableIds.tooltipBottomCentre),
    BOTTOM_LEFT(DrawableIds.tooltipBottomLeft),
    BOTTOM_RIGHT(DrawableIds.tooltipBottomRight),
    TOP_CENTRE(DrawableIds.tooltipTopCentre),
    TOP_LEFT(DrawableIds.tooltipTopLeft),
    TOP_RIGHT(DrawableIds.tooltipTopRight),
    /**
     * PROPERTY_ALERT_ONBOARDING and SOLD_LISTING reuse the top-right arrow drawable, and both are
     * placed as top positions.
     */
    PROPERTY_ALERT_ONBOARDING(DrawableIds.tooltipTopRight),
    SCHOOL_SEARCH(DrawableIds.tooltipSchoolSearch),
    SOLD_LISTING(DrawableIds.tooltipTopRight)
            ;

    private final int mLayoutDrawable;

    /**
     * Constructor, requires being passed a resource id for a drawable of the tooltip arrow.
     */
    TooltipPosition(final int layoutDrawable) {
        this.mLayoutDrawable = layoutDrawable;
    }

    /** Gets the drawable resource id of the tooltip arrow for this position. */
    public int getLayoutDrawable() {
        return mLayoutDrawable;
    }

    /**
     * @return Returns true if the tooltip arrow is expected to animate from the bottom
     */
    public boolean shouldAnimateBottom() {
        return (this == BOTTOM_CENTRE || this == BOTTOM_LEFT || this == BOTTOM_RIGHT);
    }

    /**
     * LEFT is placed to the right of the target and slides in from the right.
     */
    public boolean shouldAnimateLeft() {
        return this == LEFT;
    }

    /**
     * RIGHT is placed to the left of the target and slides in from the left.
     */
    public boolean shouldAnimateRight() {
        return this == RIGHT;
    }

    /**
     * Every constant must match one of these predicates, or createTooltip places and animates its
     * arrow in no branch.
     */
    public boolean shouldAnimateTop() {
        return this == TOP_CENTRE || this == TOP_LEFT || this == TOP_RIGHT
                || this == PROPERTY_ALERT_ONBOARDING || this == SCHOOL_SEARCH
                || this == SOLD_LISTING;
    }
}
