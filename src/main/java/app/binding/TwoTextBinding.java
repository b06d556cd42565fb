/*
 * Binds a ConstraintLayout holding two text views. The root itself is both returned by getRoot and
 * stored as container.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding {
   private final ConstraintLayout root;

   public final FontTextView firstText;

   public final ConstraintLayout container;

   public final FontTextView secondText;

   private TwoTextBinding(ConstraintLayout root, FontTextView firstText,
       ConstraintLayout container, FontTextView secondText) {
     this.root = root;
     this.firstText = firstText;
     this.container = container;
     this.secondText = secondText;
   }

   public ConstraintLayout getRoot() {
     return root;
   }

   public static TwoTextBinding bind(View rootView) {
     int id;
     missingId: {
       id = ResourceIds.twoTextFirstText;
       FontTextView firstText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (firstText == null) {
         break missingId;
       }

       // Cast instead of looked up, because the root lies outside the searched children. A root of
       // another type throws ClassCastException here, after the first text is found.
       ConstraintLayout container = (ConstraintLayout) rootView;

       // The second text is found by the shared titleText id, the same id ListPanelBinding uses
       // for its title.
       id = ResourceIds.titleText;
       FontTextView secondText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (secondText == null) {
         break missingId;
       }

       return new TwoTextBinding(container, firstText, container, secondText);
     }
     // Reached only through a break, naming whichever of the two ids failed.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
