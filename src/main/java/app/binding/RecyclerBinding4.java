/*
 * Binds a list layout made of a RecyclerView and an included item group. inflate creates it from
 * LayoutIds.recyclerList and delegates to bind. bind finds the recycler view, then finds the
 * group's root view and hands it to TextGroupBinding.bind, storing the nested binding as
 * itemBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

public final class RecyclerBinding4 {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final TextGroupBinding itemBinding;

  private RecyclerBinding4(LinearLayout rootView, RecyclerView recyclerView,
      TextGroupBinding itemBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.itemBinding = itemBinding;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recyclerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return app.binding.RecyclerBinding4.bind(root);
  }

  public static RecyclerBinding4 bind(View rootView) {

    int id;
    missingId: {
      id = ResourceIds.listRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;

      id = ResourceIds.listItemGroup;
      // Looked up as a plain View because only its presence is checked here; the typed children
      // come from the nested bind below.
      View itemBindingView = ViewBindings.findChildViewById(rootView, id);
      if (itemBindingView == null) break missingId;
      // Exceptions thrown by the nested bind are not caught here and pass straight to the caller.
      TextGroupBinding itemBinding = TextGroupBinding.bind(itemBindingView);

      return new RecyclerBinding4((LinearLayout) rootView, recyclerView, itemBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
