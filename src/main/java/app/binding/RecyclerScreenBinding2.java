/*
 * Inflates or binds a screen layout built around a RecyclerView, with an app bar, toolbar, title,
 * back button, action button, coordinator layout, and header and footer ConstraintLayouts. The
 * inflate overloads create the tree from LayoutIds.recyclerScreen and pass it to bind. bind checks
 * each required child in order and builds the binding only when all of them are present. The
 * ConstraintLayout root is exposed both through getRoot and as bodyLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class RecyclerScreenBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FontButton actionButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  /**
   * Filled from the view that carries the ResourceIds.headerLayout ID.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private RecyclerScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageButton backButton, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FontButton actionButton, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout bodyLayout, @NonNull ConstraintLayout emptyLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull FontTextView titleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButton = backButton;
    this.coordinatorLayout = coordinatorLayout;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
    this.bodyLayout = bodyLayout;
    this.emptyLayout = emptyLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Attaching is left to the explicit addView, so the
    // view handed to bind is always the inflated root and not the parent.
    View root = inflater.inflate(LayoutIds.recyclerScreen, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding2 bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, and a null result breaks here with id intact. The
    // exception therefore names the first missing view in this order: app bar, back button,
    // coordinator, action button, recycler, header, footer, title, toolbar.
    missingId: {
      id = ResourceIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.backButton;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout =
          (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      FontButton actionButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast instead of searched for. This happens after the recycler lookup, so a
      // root that is not a ConstraintLayout throws ClassCastException only once the earlier five
      // views have been found.
      ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

      id = ResourceIds.headerLayout;
      // The view carrying the headerLayout ID is what callers reach through emptyLayout.
      ConstraintLayout emptyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new RecyclerScreenBinding2((ConstraintLayout) rootView, appBar, backButton,
          coordinatorLayout, actionButton, recyclerView, bodyLayout, emptyLayout, footerLayout,
          titleText, toolbar);
    }
    // Reached only through a break. The resource name of the last assigned ID goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
