/*
 * Wraps the location label layout, whose root is itself the clickable container, together with its
 * disclaimer text view. bind finds one child and throws, naming its ID, when that child is
 * missing.
 */
package au.com.evtevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

/**
 * Binds the location label shown over the search results: the root is the clickable container.
 */
public final class LayoutLocationLabelBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, as bind passes the root for both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FontTextView disclaimerText;

  private LayoutLocationLabelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull FontTextView disclaimerText) {
    this.rootView = rootView;
    this.container = container;
    this.disclaimerText = disclaimerText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_location_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocationLabelBinding bind(@NonNull View rootView) {
    // Only disclaimer_text is looked up, because the container needs no search.
    int id = R.id.disclaimer_text;
    FontTextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
    if (disclaimerText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView fills both rootView and container; its cast requires a LinearLayout root.
    return new LayoutLocationLabelBinding((LinearLayout) rootView, (LinearLayout) rootView, disclaimerText);
  }
}
