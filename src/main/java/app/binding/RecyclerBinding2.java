/*
 * Creates or binds a ConstraintLayout root that holds a single RecyclerView. inflate builds
 * R.layout.recycler_2 and passes it to bind. bind finds the list by R.id.recycler, throws if it is
 * absent, and then casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.R;

import androidx.viewbinding.ViewBindings;

public final class RecyclerBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  private RecyclerBinding2(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists, so callers must state parent and attachment. A true
   * attachToParent needs a non-null parent for the addView call below.
   */
  @NonNull
  public static RecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerBinding2 bind(@NonNull View rootView) {
    @Nullable
    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler);

    if (list == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.recycler);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The root cast comes after the lookup.
    return new RecyclerBinding2((ConstraintLayout) rootView, list);
  }
}
