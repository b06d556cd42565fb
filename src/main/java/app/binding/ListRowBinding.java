/*
 * Holds typed references to the nine child views of a list row, plus its ConstraintLayout root.
 * bind resolves the title, icon, left layout, two texts, right layout, right icon, right text and
 * bottom container, one after another. The first lookup that returns null ends the labeled block,
 * and its id becomes the resource name in a NullPointerException. The root is cast only at
 * construction, after every child has been found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ListRowBinding {
   private final ConstraintLayout root;

   public final FontTextView titleText;

   public final ImageView iconView;

   public final LinearLayout leftLayout;

   public final FontTextView firstText;

   public final FontTextView secondText;

   public final LinearLayout rightLayout;

   public final ImageView rightIcon;

   public final FontTextView rightText;

   public final ConstraintLayout bottomContainer;

   private ListRowBinding(ConstraintLayout root, FontTextView titleText, ImageView iconView,
       LinearLayout leftLayout, FontTextView firstText, FontTextView secondText,
       LinearLayout rightLayout, ImageView rightIcon, FontTextView rightText,
       ConstraintLayout bottomContainer) {
     this.root = root;
     this.titleText = titleText;
     this.iconView = iconView;
     this.leftLayout = leftLayout;
     this.firstText = firstText;
     this.secondText = secondText;
     this.rightLayout = rightLayout;
     this.rightIcon = rightIcon;
     this.rightText = rightText;
     this.bottomContainer = bottomContainer;
   }

   public ConstraintLayout getRoot() {
     return root;
   }

   /**
    * Requires rootView to be a ConstraintLayout with all nine ids below it. Every child is
    * mandatory, so a layout lacking any one of them, such as bottomContainer, cannot be bound.
    */
   public static ListRowBinding bind(View rootView) {
     int id;
     // Example: if rightLayout is absent, the lookups before it each assign id and succeed, then
     // the sixth returns null. The break skips the rest, and the message names
     // listRowRightLayout's resource.
     missingId: {
       id = ResourceIds.listRowTitleText;
       FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ResourceIds.listRowIcon;
       ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (iconView == null) {
         break missingId;
       }

       id = ResourceIds.listRowLeftLayout;
       LinearLayout leftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (leftLayout == null) {
         break missingId;
       }

       id = ResourceIds.listRowFirstText;
       FontTextView firstText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (firstText == null) {
         break missingId;
       }

       id = ResourceIds.listRowSecondText;
       FontTextView secondText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (secondText == null) {
         break missingId;
       }

       id = ResourceIds.listRowRightLayout;
       LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (rightLayout == null) {
         break missingId;
       }

       id = ResourceIds.listRowRightIcon;
       ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (rightIcon == null) {
         break missingId;
       }

       id = ResourceIds.listRowRightText;
       FontTextView rightText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (rightText == null) {
         break missingId;
       }

       // Looked up by id, so bottomContainer is a descendant distinct from the root, unlike the
       // container fields that ButtonRowBinding and TwoTextBinding fill with their root.
       id = ResourceIds.listRowBottomContainer;
       ConstraintLayout bottomContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
       if (bottomContainer == null) {
         break missingId;
       }

       // A wrong root type yields ClassCastException here, only after every lookup has passed.
       return new ListRowBinding((ConstraintLayout) rootView, titleText, iconView, leftLayout,
           firstText, secondText, rightLayout, rightIcon, rightText, bottomContainer);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
