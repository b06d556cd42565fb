/*
 * View binding for the off-market property screen: the inflate overloads create the layout's views
 * and pass the root to bind, which looks up each required child by id in a fixed order and builds
 * the binding from them. The first child it cannot find stops the lookup, and its resource name
 * goes into a NullPointerException. The binding only holds references to views that stay in the
 * view tree. The toolbar include is exposed as a single view through the nested Included holder.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;

/**
 * Binds activity_off_market: the header row (back, address lines, share), the details list, the
 * bottom call-to-action bar and the collapsing toolbar include.
 */
public final class ActivityOffMarketBinding {
  /**
   * The layout's root, returned by getRoot; bind casts it to ConstraintLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView addressLine1;

  @NonNull
  public final TextView addressLine2;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final RecyclerView propertyDetailsRecyclerView;

  @NonNull
  public final ComposeView bottomComposeView;

  /**
   * The include is not bound view by view: only its top view is kept, wrapped in Included.
   */
  @NonNull
  public final Included toolbarLayout;

  private ActivityOffMarketBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextView addressLine1, @NonNull TextView addressLine2, @NonNull ImageButton shareButton,
      @NonNull RecyclerView propertyDetailsRecyclerView, @NonNull ComposeView bottomComposeView,
      @NonNull Included toolbarLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.shareButton = shareButton;
    this.propertyDetailsRecyclerView = propertyDetailsRecyclerView;
    this.bottomComposeView = bottomComposeView;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOffMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOffMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is left to the
    // addView below; when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_off_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOffMarketBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a break leaves the block, id holds the
    // first missing view; a full match returns inside the block and never reaches the code after
    // it.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.addressLine1;
      TextView addressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (addressLine1 == null) {
        break missingId;
      }
      id = R.id.addressLine2;
      TextView addressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (addressLine2 == null) {
        break missingId;
      }
      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.propertyDetailsRecyclerView;
      RecyclerView propertyDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (propertyDetailsRecyclerView == null) {
        break missingId;
      }
      id = R.id.bottomComposeView;
      ComposeView bottomComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bottomComposeView == null) {
        break missingId;
      }
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      return new ActivityOffMarketBinding((ConstraintLayout) rootView, backButton, addressLine1,
          addressLine2, shareButton, propertyDetailsRecyclerView, bottomComposeView,
          new Included(toolbarLayout));
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** An included layout that is only shown or hidden as a whole. */
  public static final class Included {
    @NonNull
    public final View root;

    Included(@NonNull View root) {
      this.root = root;
    }
  }
}
