/*
 * Gives typed references to eight views of the contact_actions layout, either by inflating that
 * layout or by binding a tree that is already inflated. Both inflate overloads end in bind. bind
 * resolves the required children by id in a fixed order, casts the root to ConstraintLayout, and
 * throws NullPointerException naming the first id it cannot find. The root is held twice, as
 * rootView and as rightLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class ContactActionsBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final FontButton primaryButton;

  public final View dividerView;

  public final FontTextView messageText;

  public final ConstraintLayout leftLayout;

  public final ConstraintLayout rightLayout;

  public final FontTextView phoneText;

  public final ConstraintLayout actionLayout;

  private ContactActionsBinding(ConstraintLayout rootView, ImageButton backButton,
      FontButton primaryButton, View dividerView, FontTextView messageText,
      ConstraintLayout leftLayout, ConstraintLayout rightLayout, FontTextView phoneText,
      ConstraintLayout actionLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.primaryButton = primaryButton;
    this.dividerView = dividerView;
    this.messageText = messageText;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.phoneText = phoneText;
    this.actionLayout = actionLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContactActionsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  public static ContactActionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, even when given a parent, and adds the root by hand only when
    // attachToParent is true. A non-null parent still supplies layout params during inflation.
    // With attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.contact_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContactActionsBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = R.id.imageView6;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttonpressed;
      FontButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.PlaceText4;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.notetext;
      FontTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.fullyautofillformlayout;
      ConstraintLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      // Cast before the rightlayout and slim1_row lookups, so a root of another type raises
      // ClassCastException ahead of any missing-id error for those two views.
      ConstraintLayout rightLayout = (ConstraintLayout) rootView;

      id = R.id.rightlayout;
      // Whatever view carries the rightlayout id must be a FontTextView, because the result is
      // assigned to that type.
      FontTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.slim1_row;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      return new ContactActionsBinding(rightLayout, backButton, primaryButton, dividerView,
          messageText, leftLayout, rightLayout, phoneText, actionLayout);
    }
    // id is the last id tried, so the message names the first missing view. For example, if only
    // notetext is absent, the message names R.id.notetext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
