/*
 * Binds a card-style layout with a ConstraintLayout root, gathering its heading, message, divider,
 * button and bottom views into public final fields. bind looks up eight children by resource id in
 * a fixed order within one labeled block. It breaks out at the first null, so id names the missing
 * view in the thrown error. The root is cast rather than looked up, and it is exposed both through
 * getRoot and the rootLayout field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontButton;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class ButtonCardBinding {
  /**
   * Returned by getRoot; holds the same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton actionButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final MaterialCardView messageCard;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView messageText;

  /**
   * The cast root, not a child found by id, so it can never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View bottomView;

  /**
   * Private; only bind builds instances, and only once every lookup has returned a view.
   */
  private ButtonCardBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton actionButton,
      @NonNull LinearLayout buttonLayout, @NonNull MaterialCardView messageCard, @NonNull View dividerView,
      @NonNull TextView headingText, @NonNull LinearLayout messageLayout, @NonNull TextView messageText,
      @NonNull ConstraintLayout rootLayout, @NonNull View bottomView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.buttonLayout = buttonLayout;
    this.messageCard = messageCard;
    this.dividerView = dividerView;
    this.headingText = headingText;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.rootLayout = rootLayout;
    this.bottomView = bottomView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull View rootView) {
    // Declared before the block so the id of a failed lookup survives the break and can be named
    // afterwards.
    int id;
    missingId: {
      id = au.com.evtevik.ResourceIds.actionButton;
      FontButton actionButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.buttonLayout;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.messageCard;
      MaterialCardView messageCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (messageCard == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.dividerView;
      // Kept as a plain View with no cast, so any view type at this id is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.headingText;
      TextView headingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.messageLayout;
      LinearLayout messageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.messageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // This line sits among the lookups but leaves id unchanged. A non-ConstraintLayout root
      // throws ClassCastException here, and only after the first seven children were found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = au.com.evtevik.ResourceIds.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // The root is cast again for the first argument, so it is the same object as rootLayout.
      return new ButtonCardBinding((ConstraintLayout) rootView, actionButton, buttonLayout, messageCard,
          dividerView, headingText, messageLayout, messageText, rootLayout, bottomView);
    }
    // id holds the first required view that was not found
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
