/*
 * Gives typed access to the views of the LayoutIds.t1 layout, either by inflating it or by binding
 * a view tree that is already inflated. Both inflate overloads end in bind, which looks up each
 * required child by id in a fixed order and keeps the results in final fields of one holder
 * object. The first child that is not found stops the lookups and raises a NullPointerException
 * naming its id, so a returned binding has every field set. The root must be a ConstraintLayout,
 * since bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

public final class ContactBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FontTextView emailText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FontTextView nameText;

  @NonNull
  public final FontTextView phoneText;

  @NonNull
  public final FontButton callButton;

  /**
   * Arguments follow the lookup order in bind, not the field order. Three FontTextView parameters
   * sit together, so swapping nameText, phoneText or emailText at the call would still compile but
   * wire the wrong views.
   */
  private ContactBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout actionContainer,
      @NonNull ImageView avatarImage, @NonNull FontButton callButton, @NonNull FontTextView nameText,
      @NonNull FontTextView phoneText, @NonNull ConstraintLayout footerLayout,
      @NonNull FontTextView emailText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.avatarImage = avatarImage;
    this.actionContainer = actionContainer;
    this.contentLayout = contentLayout;
    this.emailText = emailText;
    this.footerLayout = footerLayout;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.callButton = callButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root itself rather than the
    // parent; parent still supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(LayoutIds.t1, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException, so
    // callers must pass a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id first, so a break leaves id naming the view that was absent.
    // For example, if dividerView is found but the ResourceIds.t5 view is not, the message names
    // ResourceIds.t5 and no later view is searched.
    missingId: {
      id = ResourceIds.b;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.t5;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.J6;
      LinearLayout actionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = ResourceIds.Da;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.gc;
      FontButton callButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = ResourceIds.de;
      FontTextView nameText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.ql;
      FontTextView phoneText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = ResourceIds.in;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.Io;
      FontTextView emailText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast throws ClassCastException if
      // the root is not a ConstraintLayout, and so does each child cast when the id matches a view
      // of another class.
      return new ContactBinding((ConstraintLayout) rootView, dividerView, contentLayout,
          actionContainer, avatarImage, callButton, nameText, phoneText, footerLayout, emailText);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
