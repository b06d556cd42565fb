/*
 * Holds typed references to the nine map control views under the layout_current_location root:
 * location, map type, draw and insights. bind looks them up in a fixed order, stops at the first
 * one that is missing and throws with its resource name. inflate only inflates the layout
 * detached, optionally attaches it, then binds it. ActivityNavBarBinding calls bind on the
 * included view, so a missing control here surfaces while the whole search screen is being bound.
 */
package au.com.evtevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

/**
 * Binds the map controls of the search screen: current location, map type, draw and insights.
 */
public final class LayoutCurrentLocationBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's root must be a FrameLayout or binding
   * fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout mapControls;

  @NonNull
  public final ImageView icLocation;

  @NonNull
  public final FrameLayout mapTypeButtonView;

  @NonNull
  public final ImageView mapTypeButton;

  @NonNull
  public final LinearLayout drawButton;

  @NonNull
  public final ImageView drawIcon;

  /**
   * Bound to draw_button_text; the field name does not follow that ID.
   */
  @NonNull
  public final FontTextView button;

  @NonNull
  public final ImageView mapFrameDrawLayout;

  @NonNull
  public final FontTextView insightsButton;

  private LayoutCurrentLocationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout mapControls, @NonNull ImageView icLocation,
      @NonNull FrameLayout mapTypeButtonView, @NonNull ImageView mapTypeButton,
      @NonNull LinearLayout drawButton, @NonNull ImageView drawIcon, @NonNull FontTextView button,
      @NonNull ImageView mapFrameDrawLayout, @NonNull FontTextView insightsButton) {
    this.rootView = rootView;
    this.mapControls = mapControls;
    this.icLocation = icLocation;
    this.mapTypeButtonView = mapTypeButtonView;
    this.mapTypeButton = mapTypeButton;
    this.drawButton = drawButton;
    this.drawIcon = drawIcon;
    this.button = button;
    this.mapFrameDrawLayout = mapFrameDrawLayout;
    this.insightsButton = insightsButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCurrentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only when attachToParent is true, and then the parent must
    // not be null.
    View root = inflater.inflate(R.layout.layout_current_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCurrentLocationBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so after a break it names the missing view.
    int id;
    // Only a break leaves this block without returning, and it goes straight to the exception
    // below.
    missingId: {
      id = R.id.map_controls;
      LinearLayout mapControls = ViewBindings.findChildViewById(rootView, id);
      if (mapControls == null) break missingId;

      id = R.id.ic_location;
      ImageView icLocation = ViewBindings.findChildViewById(rootView, id);
      if (icLocation == null) break missingId;

      id = R.id.map_type_button_view;
      FrameLayout mapTypeButtonView = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeButtonView == null) break missingId;

      id = R.id.map_type_button;
      ImageView mapTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeButton == null) break missingId;

      id = R.id.draw_button;
      LinearLayout drawButton = ViewBindings.findChildViewById(rootView, id);
      if (drawButton == null) break missingId;

      id = R.id.draw_icon;
      ImageView drawIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawIcon == null) break missingId;

      // This lookup fills the field named button.
      id = R.id.draw_button_text;
      FontTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) break missingId;

      id = R.id.map_frame_draw_layout;
      ImageView mapFrameDrawLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapFrameDrawLayout == null) break missingId;

      id = R.id.insights_button;
      FontTextView insightsButton = ViewBindings.findChildViewById(rootView, id);
      if (insightsButton == null) break missingId;

      // Reached only when all nine lookups succeeded, so each @NonNull field holds a real view.
      return new LayoutCurrentLocationBinding((FrameLayout) rootView, mapControls, icLocation,
          mapTypeButtonView, mapTypeButton, drawButton, drawIcon, button, mapFrameDrawLayout,
          insightsButton);
    }
    // The resource name, in package:type/name form, tells which control the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
