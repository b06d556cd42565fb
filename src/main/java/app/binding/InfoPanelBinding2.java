/*
 * Binds a panel with a ConstraintLayout root and one FontTextView message, and exposes both as
 * fields. bind casts the root, finds the message view by ID, and throws with the ID's resource
 * name if the view is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class InfoPanelBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FontTextView messageText;

  private InfoPanelBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FontTextView messageText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPanelBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as contentLayout. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.messageText;
      FontTextView messageText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same object.
      return new InfoPanelBinding2((ConstraintLayout) rootView, contentLayout, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
