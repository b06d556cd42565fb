/*
 * Holds typed references to the views of the search screen's activity_nav_bar layout, each looked
 * up once so callers avoid repeated view searches. inflate builds the layout detached, optionally
 * attaches it and passes it to bind. bind checks each required view in a fixed order and either
 * builds the binding or throws, naming the first ID it could not find. The location label and map
 * control children are wrapped in their own binding classes through their bind methods, so their
 * checks run inside this one.
 */
package au.com.evtevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

/**
 * Binds the search screen: the app bar fragment on top, the location label, and the list and map
 * areas with the map's controls and draw overlay.
 */
public final class ActivityNavBarBinding {
  /**
   * Exposed only through getRoot; bind casts the root to LinearLayout, so a layout with a
   * different root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; its getRoot returns the included label view itself.
   */
  @NonNull
  public final LayoutLocationLabelBinding locationLabel;

  @NonNull
  public final FrameLayout listLayout;

  @NonNull
  public final FrameLayout mapLayout;

  @NonNull
  public final View draw;

  /**
   * Also a nested binding; its map control views are reached through its own fields.
   */
  @NonNull
  public final LayoutCurrentLocationBinding currentLocationLayout;

  @NonNull
  public final LinearLayout searchThisArea;

  @NonNull
  public final FontTextView removeBoundary;

  @NonNull
  public final RecyclerView searchMapCalloutList;

  private ActivityNavBarBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutLocationLabelBinding locationLabel, @NonNull FrameLayout listLayout,
      @NonNull FrameLayout mapLayout, @NonNull View draw,
      @NonNull LayoutCurrentLocationBinding currentLocationLayout,
      @NonNull LinearLayout searchThisArea, @NonNull FontTextView removeBoundary,
      @NonNull RecyclerView searchMapCalloutList) {
    this.rootView = rootView;
    this.locationLabel = locationLabel;
    this.listLayout = listLayout;
    this.mapLayout = mapLayout;
    this.draw = draw;
    this.currentLocationLayout = currentLocationLayout;
    this.searchThisArea = searchThisArea;
    this.removeBoundary = removeBoundary;
    this.searchMapCalloutList = searchMapCalloutList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still applies the parent's layout params, and the root
    // is then added once by hand; passing true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavBarBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it still names the view that was missing.
    int id;
    // Every successful path returns inside this block, and only a break reaches the throw below
    // it.
    missingId: {
      id = R.id.location_label;
      View locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) break missingId;
      // The nested bind can throw its own exception, for example when disclaimer_text is missing
      // inside the label.
      LayoutLocationLabelBinding binding_locationLabel = LayoutLocationLabelBinding.bind(locationLabel);

      id = R.id.search_list_layout;
      FrameLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) break missingId;

      id = R.id.search_map_layout;
      FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) break missingId;

      id = R.id.draw;
      View draw = ViewBindings.findChildViewById(rootView, id);
      if (draw == null) break missingId;

      id = R.id.current_location_layout;
      View currentLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationLayout == null) break missingId;
      LayoutCurrentLocationBinding binding_currentLocationLayout =
          LayoutCurrentLocationBinding.bind(currentLocationLayout);

      id = R.id.search_this_area;
      LinearLayout searchThisArea = ViewBindings.findChildViewById(rootView, id);
      if (searchThisArea == null) break missingId;

      id = R.id.remove_boundary;
      FontTextView removeBoundary = ViewBindings.findChildViewById(rootView, id);
      if (removeBoundary == null) break missingId;

      id = R.id.search_map_callout_list;
      RecyclerView searchMapCalloutList = ViewBindings.findChildViewById(rootView, id);
      if (searchMapCalloutList == null) break missingId;

      return new ActivityNavBarBinding((LinearLayout) rootView, binding_locationLabel, listLayout,
          mapLayout, draw, binding_currentLocationLayout, searchThisArea, removeBoundary,
          searchMapCalloutList);
    }
    // getResourceName gives the full package:type/name form, which makes the message point at the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
