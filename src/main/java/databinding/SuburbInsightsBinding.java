/*
 * View binding for the suburb insights sheet: inflate creates the layout and passes its root to
 * bind, which finds each required child by id, in order, and fails on the first one missing. The
 * loading overlay include is handed to LoadingOverlayBinding.bind, so its inner views are reached
 * through that nested binding rather than through fields here. Every public field is final and set
 * once in the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.LoadingOverlayBinding;
import au.com.evtevik.R;

/**
 * Binds suburb_insights: a close button and titles over the insights list, with the loading
 * overlay included on top.
 */
public final class SuburbInsightsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id among the root's descendants, so it is a separate view from rootView even though
   * both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView propertyDetailsRecyclerView;

  /**
   * Nested binding built from the included overlay's top view.
   */
  @NonNull
  public final LoadingOverlayBinding loadingLayout;

  private SuburbInsightsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutParent,
      @NonNull ImageButton closeButton, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView propertyDetailsRecyclerView,
      @NonNull LoadingOverlayBinding loadingLayout) {
    this.rootView = rootView;
    this.layoutParent = layoutParent;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.propertyDetailsRecyclerView = propertyDetailsRecyclerView;
    this.loadingLayout = loadingLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuburbInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuburbInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached here; attaching, when asked,
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.suburb_insights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuburbInsightsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the view that was not found; the success path
    // returns from inside it.
    missingId: {
      id = R.id.layoutParent;
      LinearLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.propertyDetailsRecyclerView;
      RecyclerView propertyDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (propertyDetailsRecyclerView == null) {
        break missingId;
      }
      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The cast needs the layout's root element to be a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new SuburbInsightsBinding((LinearLayout) rootView, layoutParent, closeButton, titleText,
          subtitleText, contentLayout, propertyDetailsRecyclerView,
          LoadingOverlayBinding.bind(loadingLayout));
    }
    // The message carries the missing view's resource name in package:type/name form, which points
    // at the layout that lacks it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
