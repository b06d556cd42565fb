/*
 * Wraps a button-row view tree in typed references. bind looks up four required children in a
 * fixed order inside a labeled block. The first child that is missing ends the block, and its id
 * names the NullPointerException. The root view itself serves both as getRoot's result and as
 * actionContainer.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding {
   /**
    * Same object as actionContainer, since bind passes the cast rootView into both slots.
    */
   private final ConstraintLayout root;

   public final FontButton primaryButton;

   public final ImageButton iconButton;

   public final FontTextView captionText;

   public final ConstraintLayout actionContainer;

   public final FontTextView actionText;

   private ButtonRowBinding(ConstraintLayout root, FontButton primaryButton, ImageButton iconButton,
       FontTextView captionText, ConstraintLayout actionContainer, FontTextView actionText) {
     this.root = root;
     this.primaryButton = primaryButton;
     this.iconButton = iconButton;
     this.captionText = captionText;
     this.actionContainer = actionContainer;
     this.actionText = actionText;
   }

   public ConstraintLayout getRoot() {
     return root;
   }

   /**
    * rootView must be a ConstraintLayout with the four ids below it. A root of any other type
    * throws ClassCastException at the actionContainer cast, after the first three lookups have
    * passed.
    */
   public static ButtonRowBinding bind(View rootView) {
     // Holds the id currently being looked up, so that a break out of the block leaves the failed
     // id here for the message.
     int id;
     missingId: {
       id = ResourceIds.buttonRowPrimaryButton;
       FontButton primaryButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
       if (primaryButton == null) {
         break missingId;
       }

       id = ResourceIds.buttonRowIconButton;
       ImageButton iconButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
       if (iconButton == null) {
         break missingId;
       }

       id = ResourceIds.buttonRowCaptionText;
       FontTextView captionText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (captionText == null) {
         break missingId;
       }

       // The lookup helper searches only the children of rootView, not rootView itself, so this
       // container is cast rather than found by id.
       ConstraintLayout actionContainer = (ConstraintLayout) rootView;

       id = ResourceIds.buttonRowActionText;
       FontTextView actionText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (actionText == null) {
         break missingId;
       }

       return new ButtonRowBinding(actionContainer, primaryButton, iconButton, captionText,
           actionContainer, actionText);
     }
     // getResourceName turns the failed id into its full package:type/entry name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
