/*
 * Inflates or binds a layout whose single required child is a RecyclerView under a
 * ConstraintLayout root. The inflate overloads build the tree from the recycler layout and
 * delegate to bind. bind throws a NullPointerException naming the list's resource when the list is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class RecyclerBinding {
   private final ConstraintLayout root;

   public final RecyclerView recyclerView;

   private RecyclerBinding(ConstraintLayout root, RecyclerView recyclerView) {
     this.root = root;
     this.recyclerView = recyclerView;
   }

   public ConstraintLayout getRoot() {
     return root;
   }

   public static RecyclerBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * parent may be null only when attachToParent is false; otherwise addView is called on it. It
    * is passed to inflate with attach false, so it only shapes layout params.
    */
   public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(LayoutIds.recycler, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * With a single lookup there is no labeled block; the failure path is written inline.
    */
   public static RecyclerBinding bind(View rootView) {
     int id = ResourceIds.recyclerList;
     RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
     if (recyclerView == null) {
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }

     // Cast after the lookup, so a root of the wrong type fails with ClassCastException only once
     // the list is found.
     return new RecyclerBinding((ConstraintLayout) rootView, recyclerView);
   }
}
