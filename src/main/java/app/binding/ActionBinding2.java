/*
 * Holds typed references to the views of one inflated layout. bind looks up a button and a message
 * text under a given root by resource id, then returns an instance whose root and contentRoot are
 * both that root cast to ConstraintLayout. A missing child makes bind throw instead of returning a
 * partial binding.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

public final class ActionBinding2 {
  private final ConstraintLayout rootView;

  public final FontButton actionButton;

  public final FontTextView messageText;

  public final ConstraintLayout contentRoot;

  private ActionBinding2(ConstraintLayout rootView, FontButton actionButton,
      FontTextView messageText, ConstraintLayout contentRoot) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.messageText = messageText;
    this.contentRoot = contentRoot;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActionBinding2 bind(View rootView) {

    int id;
    // id is set before each lookup, so when a null result breaks out of this block it still holds
    // the id that failed, and the message below names that resource.
    missingId: {
      id = ResourceIds.actionButton;
      FontButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) break missingId;

      id = ResourceIds.actionMessageText;
      FontTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) break missingId;

      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      return new ActionBinding2((ConstraintLayout) rootView, actionButton, messageText, contentRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
