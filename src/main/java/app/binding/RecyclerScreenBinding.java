/*
 * Binds a screen layout that holds a back button, a RecyclerView, a title and an inner
 * ConstraintLayout. inflate and inflateWithParent inflate the layout, optionally add it to a
 * parent, and pass the root to bind. bind looks up the four children in order and throws a
 * NullPointerException naming the first missing id. Unlike in ListRowBinding2, contentLayout here
 * is a child found by id, so it is a different object from the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class RecyclerScreenBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final RecyclerView recyclerView;

  public final ConstraintLayout contentLayout;

  public final FontTextView titleText;

  private RecyclerScreenBinding(ConstraintLayout rootView, ImageButton backButton,
      RecyclerView recyclerView, ConstraintLayout contentLayout, FontTextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  public static RecyclerScreenBinding inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the inflated root that bind expects. attachToRoot
   * true requires a non-null parent, because addView is then called on it.
   */
  public static RecyclerScreenBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    View root = inflater.inflate(LayoutIds.recyclerScreen, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup stores its id first, so after a break the message names the first view that is
   * missing.
   */
  public static RecyclerScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.backButton;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.recyclerContentLayout;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.recyclerTitle;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all four lookups have passed.
      return new RecyclerScreenBinding((ConstraintLayout) rootView, backButton, recyclerView,
          contentLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
