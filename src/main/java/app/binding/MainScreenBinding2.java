/*
 * Binds the main screen: a ConstraintLayout root holding plain views plus three included
 * sub-layouts, each wrapped by its own binding class through that class's bind. inflate inflates
 * the layout without attaching it, optionally adds it to parent, and passes the root to bind. bind
 * resolves nine ids in a fixed order and builds the binding only when all of them are found;
 * otherwise it throws, naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding object rather than a view, so the header's own views are reached through this
   * field.
   */
  @NonNull
  public final ListingPageBinding includedHeader;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout frameOne;

  /**
   * Found by the main_content id, so it is a child and not the root; the root stays private behind
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found by the main_recycler id; this binding only holds the reference and sets up no adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final ToolbarButtonsBinding includedFooter;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final AppBarBinding includedBottom;

  private MainScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ListingPageBinding includedHeader, @NonNull CoordinatorLayout coordinator,
      @NonNull FrameLayout frameOne, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout frameTwo,
      @NonNull ToolbarButtonsBinding includedFooter, @NonNull RelativeLayout relativeLayout,
      @NonNull AppBarBinding includedBottom) {
    this.rootView = rootView;
    this.includedHeader = includedHeader;
    this.coordinator = coordinator;
    this.frameOne = frameOne;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.frameTwo = frameTwo;
    this.includedFooter = includedFooter;
    this.relativeLayout = relativeLayout;
    this.includedBottom = includedBottom;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout root itself, which bind needs.
    // When attachToParent is true, the root is then added by hand, which requires a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.included_header;
      // Included layouts are first found as plain Views and then handed to
      // ListingPageBinding.bind. Any exception from that call propagates from here, before
      // coordinator and the later ids are looked up.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      ListingPageBinding binding_includedHeader = ListingPageBinding.bind(includedHeader);

      id = ResourceIds.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = ResourceIds.frame_one;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = ResourceIds.main_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.main_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.frame_two;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = ResourceIds.included_footer;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      // Same two-step pattern for the footer: an exception raised inside
      // ToolbarButtonsBinding.bind surfaces before relative_layout is checked.
      ToolbarButtonsBinding binding_includedFooter = ToolbarButtonsBinding.bind(includedFooter);

      id = ResourceIds.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = ResourceIds.included_bottom;
      View includedBottom = ViewBindings.findChildViewById(rootView, id);
      if (includedBottom == null) {
        break missingId;
      }
      AppBarBinding binding_includedBottom = AppBarBinding.bind(includedBottom);

      // Each included part is passed as its binding, not its View, so the constructor never
      // receives the raw included roots.
      return new MainScreenBinding2((ConstraintLayout) rootView, binding_includedHeader,
          coordinator, frameOne, contentLayout, recyclerView, frameTwo, binding_includedFooter,
          relativeLayout, binding_includedBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
