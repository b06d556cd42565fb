/*
 * Inflates or binds a layout whose ConstraintLayout root holds one required text view, and throws
 * a NullPointerException with the view's resource name if that view is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class SingleTextBinding {
   private final ConstraintLayout root;

   public final FontTextView textView;

   private SingleTextBinding(ConstraintLayout root, FontTextView textView) {
     this.root = root;
     this.textView = textView;
   }

   public ConstraintLayout getRoot() {
     return root;
   }

   /**
    * Inflates without attaching, then adds the root itself when attachToParent is true, so parent
    * must be non-null in that case. With false, parent may be null and only shapes the layout
    * params.
    */
   public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(LayoutIds.singleText, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static SingleTextBinding bind(View rootView) {
     int id = ResourceIds.singleTextView;
     FontTextView textView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
     if (textView == null) {
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }

     // The root is cast only after the text view has been found.
     return new SingleTextBinding((ConstraintLayout) rootView, textView);
   }
}
