/*
 * Gives typed access to a view tree holding one text view and two images. bind finds the text, the
 * leading image and the trailing image below the root, in that order, and passes the root itself
 * in as both root and innerContainer. A missing child stops the labeled block, and the stored id
 * names it in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding {
   private final ConstraintLayout root;

   public final FontTextView textView;

   public final ImageView leadingImage;

   public final ConstraintLayout innerContainer;

   public final ImageView trailingImage;

   private ImageTextBinding(ConstraintLayout root, FontTextView textView, ImageView leadingImage,
       ConstraintLayout innerContainer, ImageView trailingImage) {
     this.root = root;
     this.textView = textView;
     this.leadingImage = leadingImage;
     this.innerContainer = innerContainer;
     this.trailingImage = trailingImage;
   }

   public ConstraintLayout getRoot() {
     return root;
   }

   public static ImageTextBinding bind(View rootView) {
     int id;
     // Each null lookup breaks out here with id still set to the view that failed. For example, a
     // missing leading image leaves id at imageTextLeadingImage, so the message names that
     // resource.
     missingId: {
       id = ResourceIds.imageTextView;
       FontTextView textView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (textView == null) {
         break missingId;
       }

       id = ResourceIds.imageTextLeadingImage;
       ImageView leadingImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (leadingImage == null) {
         break missingId;
       }

       // Cast rather than looked up, because the root is not among its own searched children. A
       // root that is not a ConstraintLayout throws ClassCastException here, before the trailing
       // image is checked.
       ConstraintLayout innerContainer = (ConstraintLayout) rootView;

       id = ResourceIds.imageTextTrailingImage;
       ImageView trailingImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (trailingImage == null) {
         break missingId;
       }

       return new ImageTextBinding(innerContainer, textView, leadingImage, innerContainer, trailingImage);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
