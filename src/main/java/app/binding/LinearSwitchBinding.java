/*
 * Binds a LinearLayout row into one object of final references: a title, an icon, a nested layout,
 * a subtitle and a Material switch. bind looks the five children up in a set order and stops at
 * the first null, reporting that view's resource name in a NullPointerException. Only when all
 * five are present does it cast the root and build the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBindings;

public final class LinearSwitchBinding {
   private final LinearLayout root;

   public final FontTextView titleText;

   public final ImageView iconView;

   /**
    * A separate LinearLayout found by id below the root, not the root itself as in
    * ButtonRowBinding or TwoTextBinding.
    */
   public final LinearLayout innerLayout;

   public final FontTextView subtitleText;

   public final SwitchMaterial toggleSwitch;

   private LinearSwitchBinding(LinearLayout root, FontTextView titleText, ImageView iconView,
       LinearLayout innerLayout, FontTextView subtitleText, SwitchMaterial toggleSwitch) {
     this.root = root;
     this.titleText = titleText;
     this.iconView = iconView;
     this.innerLayout = innerLayout;
     this.subtitleText = subtitleText;
     this.toggleSwitch = toggleSwitch;
   }

   public LinearLayout getRoot() {
     return root;
   }

   public static LinearSwitchBinding bind(View rootView) {
     int id;
     // The block runs top to bottom. A break skips the constructor and lands on the exception
     // code, with id still naming the failed lookup.
     missingId: {
       id = ResourceIds.linearSwitchTitleText;
       FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ResourceIds.linearSwitchIcon;
       ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (iconView == null) {
         break missingId;
       }

       id = ResourceIds.linearSwitchInnerLayout;
       LinearLayout innerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (innerLayout == null) {
         break missingId;
       }

       id = ResourceIds.linearSwitchSubtitleText;
       FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = ResourceIds.linearSwitchToggle;
       // The found view must be a SwitchMaterial; another view type under this id throws
       // ClassCastException here instead of returning null.
       SwitchMaterial toggleSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
       if (toggleSwitch == null) {
         break missingId;
       }

       // The root cast happens last, so a root of the wrong type throws ClassCastException only
       // after all five children were found.
       return new LinearSwitchBinding((LinearLayout) rootView, titleText, iconView, innerLayout,
           subtitleText, toggleSwitch);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
