/*
 * Inflates or binds the refresh list screen: inflate builds the view tree from
 * LayoutIds.refresh_list and passes its root to bind. bind resolves eight children by id, wraps
 * the status bar child in its own nested ButtonRowBinding3, and reuses the root as contentLayout.
 * All the found views go to a private constructor, which also stores progressBar a second time
 * under another field name.
 */
package app.binding;

import evtevik.support.v4.widget.RefreshProgressBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final ImageButton refreshButton;

  /**
   * A nested binding rather than a view; its own fields come from ButtonRowBinding3.bind applied
   * to the status bar child.
   */
  public final ButtonRowBinding3 statusBar;

  public final RefreshProgressBar progressBar;

  /**
   * The same view as progressBar.
   */
  public final RefreshProgressBar inspectionPlannerProgressBar;

  public final RecyclerView recyclerView;

  public final ConstraintLayout emptyLayout;

  public final ConstraintLayout contentLayout;

  public final RelativeLayout overlayLayout;

  public final FontTextView messageText;

  private RefreshListBinding(ConstraintLayout rootView, ImageView imageView,
      ImageButton refreshButton, ButtonRowBinding3 statusBar, RefreshProgressBar progressBar,
      RecyclerView recyclerView, ConstraintLayout emptyLayout, ConstraintLayout contentLayout,
      RelativeLayout overlayLayout, FontTextView messageText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.refreshButton = refreshButton;
    this.statusBar = statusBar;
    this.progressBar = progressBar;
    this.inspectionPlannerProgressBar = progressBar;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
    this.contentLayout = contentLayout;
    this.overlayLayout = overlayLayout;
    this.messageText = messageText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is left detached and gets no layout params generated from a
   * parent.
   */
  public static RefreshListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent. Attaching is done by hand below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RefreshListBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = ResourceIds.refresh_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.refresh_button;
      ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = ResourceIds.refresh_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception the nested bind throws escapes ahead
      // of a missing progress bar or any later view, and does not pass through the missing-id path
      // below.
      ButtonRowBinding3 binding_statusBar = ButtonRowBinding3.bind(statusBar);

      id = ResourceIds.refresh_progress_bar;
      RefreshProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.refresh_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.refresh_empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // Root taken by cast, so contentLayout is the object getRoot() returns. A root that is not a
      // ConstraintLayout throws ClassCastException here once the first six lookups have passed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.refresh_overlay_layout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = ResourceIds.refresh_message_text;
      FontTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new RefreshListBinding((ConstraintLayout) rootView, imageView, refreshButton,
          binding_statusBar, progressBar, recyclerView, emptyLayout, contentLayout, overlayLayout,
          messageText);
    }
    // id names whichever of the eight lookups failed. For example, a layout lacking only the
    // message text reports the entry of ResourceIds.refresh_message_text after every other view
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
