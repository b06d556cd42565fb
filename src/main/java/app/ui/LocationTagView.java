/*
 * Draws a list of locations as tag views that wrap into horizontal rows inside a given
 * LinearLayout. The container's width decides where rows break; until the container is laid out, a
 * default of 300 pixels is used, and a global layout listener repopulates once the real width is
 * known. populate filters the locations, builds one view per tag and caps an enclosing ScrollView
 * at two rows. Tapping an editable tag removes its location from the shared list, redraws the view
 * and tells the listener.
 */
package app.ui;

import analytics.UiUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.model.LocalityType;
import au.com.evtevik.model.LocationInfo;
import au.com.evtevik.model.LocationTaggable;

import tags.LocationPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class LocationTagView {

    private static final String TAG = "c";
    private final LinearLayout container;
    private final LocationTagListener listener;
    private final TouchListener touchListener;
    /**
     * Holds the list last passed to populate. removeLocation changes this same object, so callers
     * that hold the list see the removal.
     */
    private ArrayList<LocationInfo> locations;
    // max size in pixels
    private int maxWidth = 300;
    /**
     * Set once a positive container width has been read; it stops populate from measuring again
     * and lets the layout listener detach itself.
     */
    private boolean widthKnown = false;
    private boolean showPlaceholder = true;
    /**
     * False leaves the tags as they are: no remove icon, and a tap removes nothing.
     */
    private boolean editable = true;


    /**
     * The touch listener may be null, and in that case no touch handler is installed on the
     * container.
     */
    @SuppressLint("ClickableViewAccessibility")
    public LocationTagView(LinearLayout view,
                           ArrayList<LocationInfo> showLocations,
                           final boolean includeSchools,
                           LocationTagListener locationTagListener,
                           TouchListener touchListener) {

        container = view;
        locations = showLocations;
        listener = locationTagListener;
        this.touchListener = touchListener;

        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass until a width above zero is seen, because the early
                // passes may report a width of zero.
                measureWidth(includeSchools);

                if (widthKnown) {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }


        });


        if (touchListener != null) {
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Any action other than down or up, such as a move or a cancel, is reported as
                    // a move.
                    if (LocationTagView.this.touchListener != null) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            LocationTagView.this.touchListener.onTouchDown();
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            LocationTagView.this.touchListener.onTouchUp();
                        } else {
                            LocationTagView.this.touchListener.onTouchMove();
                        }
                    }
                    // Returning true consumes each event that reaches the container, which keeps
                    // the following move and up events coming to this handler.
                    return true;
                }
            });

        }
    }


    /**
     * Each row fills the container's width and takes the height of its content, with tags placed
     * side by side.
     */
    private LinearLayout createRow(Context context) {
        LinearLayout floatLayout = new LinearLayout(context);
        floatLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        floatLayout.setOrientation(LinearLayout.HORIZONTAL);
        return floatLayout;

    }

    /**
     * Only a change of width triggers a redraw; for example, a container 300 pixels wide, equal to
     * the default, marks the width as known without repopulating.
     */
    private void measureWidth(boolean includeSchools) {
        int containerWidth = container.getWidth();

        // the view may not have been laid out yet
        if (containerWidth > 0) {
            if (containerWidth != maxWidth) {
                maxWidth = containerWidth;
                // The width is marked known before populate runs, so populate does not call back
                // into this method.
                widthKnown = true;
                // refresh the view with the new width
                populate(includeSchools, locations);
            }
            widthKnown = true;
        } else {
            Log.w(TAG, "LocationTagView width could not be determined");
        }
    }

    /**
     * The list holds LocationInfo objects, so the removal matches the first element that equals
     * the given tag.
     */
    private void removeLocation(LocationTaggable locationTaggable) {
        // This is the list last shown, changed in place and then passed to the
        // listener.
        locations.remove(locationTaggable);
        if (listener != null) {
            listener.onLocationRemoved(locationTaggable);
            listener.onLocationsChanged(locations);
        }
        // The redraw passes false for includeSchools, so any school tags drop out after a removal.
        populate(false, locations);
    }

    /**
     * fill out our location tag view with locations. if we receive locations to display, show them; otherwise, show a
     * placeholder if enabled. address and development locations are never shown.
     *
     * @param includeSchools whether school locations are shown
     * @param showLocations  the locations to display
     */
    @SuppressLint("SetTextI18n")
    public void populate(boolean includeSchools, ArrayList<LocationInfo> showLocations) {
        locations = showLocations;
        if (!widthKnown) {
            measureWidth(includeSchools);
        }
        // Cleared after measuring so repeated calls do not stack rows.
        container.removeAllViews();

        List<LocationTaggable> tags = new ArrayList<>();
        // The placeholder is used only when the list itself is empty; a non-empty list whose
        // entries are all filtered out produces no tags and a single empty row.
        if (showLocations.isEmpty()) {
            if (showPlaceholder) {
                // show placeholder tag
                tags.add(new LocationPlaceholder(container.getContext()));
            }
        } else {
            for (LocationInfo location : showLocations) {
                // skip schools unless included, as well as addresses and developments
                if (location.getLocationType() == LocalityType.SCHOOL && !includeSchools
                        || location.getLocationType() == LocalityType.ADDRESS
                        || location.getLocationType() == LocalityType.DEVELOPMENT) {
                    continue;
                }
                tags.add(location);
            }
        }

        Context context = container.getContext();
        LinearLayout row = createRow(context);
        int maxRows = 0;
        int maxHeight = 0;
        int rowWidth = 0;

        for (LocationTaggable tag : tags) {

            LinearLayout tagItemView;
            // The layout for every tag depends on whether the list is empty, so the placeholder is
            // the only tag drawn with the placeholder layout.
            LayoutInflater linflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (showLocations.isEmpty()) {
                tagItemView = (LinearLayout) linflater.inflate(LayoutIds.placeholderRowLayout, null);
            } else {
                // fill up search tag
                tagItemView = (LinearLayout) linflater.inflate(LayoutIds.tagRowLayout, null);
            }
            TextView tagName = (TextView) tagItemView.findViewById(ResourceIds.tagName);
            ImageView removeIcon = (ImageView) tagItemView.findViewById(ResourceIds.removeIcon);
            if (tag.isRemovable() && editable) {
                removeIcon.setVisibility(View.VISIBLE);
            } else {
                removeIcon.setVisibility(View.GONE);
            }
            tagName.setText(tag.getTagName());


            // The tag object is stored on its view, so the click handler reads the tag to remove
            // from the view it receives.
            tagItemView.setTag(tag);
            // Click handlers are set only when populate runs, so a later call to setEditable takes
            // effect on the next redraw.
            if (!showLocations.isEmpty() && editable) {
                tagItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null) {
                            LocationTaggable tag = (LocationTaggable) view.getTag();
                            removeLocation(tag);
                        }
                    }
                });
            }
            // Set LayoutParams to know the view size
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = UiUtils.dpToPx(container.getContext(), 8);
            params.setMargins(0, 0, margin, margin);
            tagItemView.setLayoutParams(params);

            // A measure spec of 0 means unspecified with no size, so the tag reports its natural
            // size before it is placed.
            tagItemView.measure(0, 0);
            // With maxWidth 300 and a margin of 16, tags 100, 120 and 90 wide give running widths
            // of 116, 252 and then 358. The third tag therefore starts a new row, whose running
            // width restarts at 90 without its margin.
            rowWidth += tagItemView.getMeasuredWidth() + margin;
            // Holds the height of the last measured tag plus its margin, and this value sizes the
            // scroll view below.
            maxHeight = tagItemView.getMeasuredHeight() + margin;
            if (rowWidth >= maxWidth) {
                container.addView(row);
                // The listener is told each time a row is added, so it is called once per row.
                if (listener != null) listener.onLayoutChanged(locations);
                maxRows++;
                row = createRow(context);
                row.addView(tagItemView);
                rowWidth = tagItemView.getMeasuredWidth();

            } else {
                row.addView(tagItemView);
            }
        }

        container.addView(row);
        if (listener != null) listener.onLayoutChanged(locations);
        maxRows++;

        // the container may not be inside a scroll view
        ScrollView scrollView = (ScrollView) container.getParent();
        if (scrollView == null) {
            return;
        }
        // For example, three rows each 56 pixels high are capped at two, which gives a scroll view
        // 112 pixels high with its scrollbar kept visible.
        if (maxRows > 2) {
            maxRows = 2;
            //Show scroll view
            scrollView.setScrollbarFadingEnabled(false);
        }

        ViewGroup.LayoutParams scrollParams = scrollView.getLayoutParams();
        scrollParams.height = maxHeight * maxRows;
        scrollView.setLayoutParams(scrollParams);
    }

    /**
     * Takes effect on the next populate; tags already drawn keep their icons and click handlers.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setReadOnly(boolean readOnly) {
        setEditable(!readOnly);
    }

    /**
     * Does the same as populate, and so does updateTags below.
     */
    public void refresh(boolean includeSchools, ArrayList<LocationInfo> showLocations) {
        populate(includeSchools, showLocations);
    }

    /**
     * Shows the given locations in place of the ones shown.
     */
    public void updateTags(boolean includeSchools, ArrayList<LocationInfo> showLocations) {
        populate(includeSchools, showLocations);
    }

    public void setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
    }

    /**
     * Every method has an empty default, so an implementer overrides only the events it needs.
     */
    public interface LocationTagListener {
        default void onLocationsChanged(ArrayList<LocationInfo> remainingLocations) {
        }

        default void onLocationRemoved(LocationTaggable locationTaggable) {
        }

        default void onLayoutChanged(ArrayList<LocationInfo> locationInfo) {
        }
    }

    /**
     * Unlike LocationTagListener, this interface has no defaults, so every method must be
     * implemented.
     */
    public interface TouchListener {
        void onTouchDown();

        void onTouchUp();

        void onTouchMove();
    }

}
