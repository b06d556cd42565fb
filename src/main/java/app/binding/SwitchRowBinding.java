/*
 * Binds a ConstraintLayout row with an icon and a Material switch, both required. bind checks each
 * view right after its lookup and throws a NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding {
   private final ConstraintLayout root;

   public final ImageView iconView;

   public final SwitchMaterial toggleSwitch;

   private SwitchRowBinding(ConstraintLayout root, ImageView iconView,
       SwitchMaterial toggleSwitch) {
     this.root = root;
     this.iconView = iconView;
     this.toggleSwitch = toggleSwitch;
   }

   public ConstraintLayout getRoot() {
     return root;
   }

   /**
    * With no labeled block, the failure code is repeated inline. The icon is checked first, so if
    * both views are missing the message names the icon's id.
    */
   public static SwitchRowBinding bind(View rootView) {
     int id = ResourceIds.switchRowIcon;
     ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
     if (iconView == null) {
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }

     // The id variable is reused, so the second failure path reports the switch's resource, not
     // the icon's.
     id = ResourceIds.switchRowToggle;
     SwitchMaterial toggleSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
     if (toggleSwitch == null) {
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }

     // The root cast comes last, after both children are found.
     return new SwitchRowBinding((ConstraintLayout) rootView, iconView, toggleSwitch);
   }
}
