package analytics;

import au.com.evtevik.R;

/**
 * Picks the art of the listing markers on the search map: the pin of a single listing and the
 * badge of a cluster, by state. Pins are bitmaps, so BitmapDescriptorFactory.fromResource can
 * read them.
 */
public final class MarkerIconStyles {

    private MarkerIconStyles() {
    }

    /**
     * A selected pin wins over a saved one, a saved one over a featured one, and a featured one
     * over an already viewed one.
     */
    public static int pinBackground(boolean favourite, boolean featured, boolean selected, boolean viewed) {
        if (selected) {
            return R.drawable.selected_property_marker;
        } else if (favourite) {
            return R.drawable.marker_favourite;
        } else if (featured) {
            return R.drawable.marker_featured;
        } else if (viewed) {
            return R.drawable.marker_viewed;
        }
        return R.drawable.map_marker;
    }

    /** The marker of the property itself, among the pins of the listings around it. */
    public static int propertyIcon(boolean favourite, boolean featured, boolean selected, boolean viewed) {
        return pinBackground(favourite, featured, selected, viewed);
    }

    /** The pin of an office or a place on the location map. */
    public static int createMarkerBitmap(boolean favourite, boolean featured, boolean selected, boolean viewed) {
        return pinBackground(favourite, featured, selected, viewed);
    }

    /** A single listing or a pinned cluster gets a pin; a group of listings gets a round badge. */
    public static int clusterBackground(int count, boolean selected, boolean viewed, boolean hasFeatured, boolean isPin, boolean singleItem) {
        if (isPin || singleItem || count <= 1) {
            return pinBackground(false, hasFeatured, selected, viewed);
        }
        return selected ? R.drawable.cluster_marker_selected : R.drawable.cluster_marker;
    }

    /** Text size in sp of the count on a marker: smaller on pins and for counts of three digits. */
    public static float textSize(int count, boolean selected, boolean isPin) {
        if (isPin || count > 99) {
            return 10f;
        }
        return selected ? 14f : 12f;
    }

    /**
     * The layout holding the marker's background and count text: a pin, or a listing's count of
     * inspections on its pin, has the count in the pin's head; a selected badge is larger.
     */
    public static int iconLayout(boolean selected, boolean isPin, boolean inspection) {
        if (isPin || inspection) {
            return R.layout.marker_pin_icon;
        }
        return selected ? R.layout.marker_cluster_icon_selected : R.layout.marker_cluster_icon;
    }

    /** A listing's pin on the nearby-sales map: selected, saved, viewed or plain. */
    /** A listing's pin on the search map. */
    public static int pinIcon(boolean favourite, boolean selected, boolean viewed) {
        return listingIcon(favourite, selected, viewed);
    }

    public static int listingIcon(boolean favourite, boolean selected, boolean viewed) {
        return pinBackground(favourite, false, selected, viewed);
    }

    /** The price bubble of a single listing, or of a cluster, highlighted when selected. */
    public static int bubbleBackground(boolean highlighted) {
        return highlighted ? R.drawable.bubble_selected : R.drawable.bubble_neutral;
    }

    /** A cluster's count is sized as a cluster's; a single listing's bubble as a pin's. */
    public static float bubbleTextSize(int count, boolean clustered, boolean highlighted) {
        return textSize(count, highlighted, !clustered);
    }

    /** The layout holding a bubble's background and count text. */
    public static int bubbleLayout(boolean clustered, boolean highlighted, boolean inspection) {
        return R.layout.marker_cluster_icon;
    }

    /** A cluster's badge or a listing's pin, by state. */
    public static int backgroundDrawable(boolean cluster, boolean selected, boolean viewed) {
        if (cluster) {
            return selected ? R.drawable.cluster_marker_selected : R.drawable.cluster_marker;
        }
        return pinBackground(false, false, selected, viewed);
    }

    /** The layout holding a cluster's background and text, under their cluster ids. */
    public static int layoutResource(boolean isPin, boolean selected, boolean inspection) {
        return R.layout.marker_bubble_icon;
    }
}
