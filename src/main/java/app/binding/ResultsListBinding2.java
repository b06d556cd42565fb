/*
 * Gives typed references to an image, a RecyclerView, a text view and a nested layout in the
 * results_list layout. The inflate overloads create that layout and pass its root to bind, and
 * bind also accepts a tree inflated elsewhere. bind resolves the four children in order and casts
 * the root only when building the result. It throws NullPointerException naming the first id that
 * is not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class ResultsListBinding2 {
  private final ConstraintLayout rootView;

  public final ImageView backgroundImage;

  public final RecyclerView itemList;

  public final FontTextView emptyText;

  public final ConstraintLayout bottomLayout;

  private ResultsListBinding2(ConstraintLayout rootView, ImageView backgroundImage,
      RecyclerView itemList, FontTextView emptyText, ConstraintLayout bottomLayout) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.itemList = itemList;
    this.emptyText = emptyText;
    this.bottomLayout = bottomLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ResultsListBinding2 inflate(LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static ResultsListBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches afterwards only on request. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.results_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ResultsListBinding2 bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = R.id.imageView6;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.scrollview2;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.paragraph;
      FontTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.perimeter;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Unlike the other lookups, the root cast happens only after all four children resolve. A
      // wrong root type is therefore reported as ClassCastException only when no id is missing.
      return new ResultsListBinding2((ConstraintLayout) rootView, backgroundImage, itemList,
          emptyText, bottomLayout);
    }
    // id is left at the failed lookup. For example, a tree without perimeter reports
    // R.id.perimeter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
