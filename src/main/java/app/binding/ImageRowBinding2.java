/*
 * Wraps the small_image_row layout and exposes its two icons, divider, button row and overlay as
 * public fields. Callers can use inflate, which creates the layout, optionally adds it to a parent
 * and then binds it. They can also pass an existing root straight to bind. bind fetches the five
 * required children in a fixed order and throws on the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding2 {
  private final ConstraintLayout rootView;

  public final LinearLayout buttonRow;

  public final View dividerView;

  public final ImageView leftIcon;

  public final View overlayView;

  public final ImageView rightIcon;

  private ImageRowBinding2(ConstraintLayout rootView, ImageView leftIcon, View dividerView,
      ImageView rightIcon, LinearLayout buttonRow, View overlayView) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.dividerView = dividerView;
    this.leftIcon = leftIcon;
    this.overlayView = overlayView;
    this.rightIcon = rightIcon;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageRowBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the root gets layout parameters from parent without
    // being added to it; it is added explicitly below only when asked. With attachToParent true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.small_image_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageRowBinding2 bind(View rootView) {
    int id;
    // Breaking out of this block means the view with the current id is missing.
    missingId: {
      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new ImageRowBinding2((ConstraintLayout) rootView, leftIcon, dividerView, rightIcon,
          buttonRow, overlayView);
    }
    // id still holds the id whose lookup failed. For example, if leftIcon and dividerView are
    // found but rightIcon is not, the message names rightIcon's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
