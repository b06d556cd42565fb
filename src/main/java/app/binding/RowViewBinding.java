/*
 * Binds typed references to the views of the row_view layout, whose root is a ConstraintLayout,
 * and can inflate that layout itself. The inflate overloads create the view tree and hand it to
 * bind. bind looks up each required child by ID and throws, naming the first one that is missing;
 * only a complete set reaches the private constructor. The root is stored twice: as the private
 * rootView behind getRoot and as the public rootLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import com.airbnb.lottie.LottieAnimationView;

public final class RowViewBinding {
  private final ConstraintLayout rootView;

  public final FontTextView titleText;

  public final ImageButton closeButton;

  public final View dividerView;

  public final LottieAnimationView loadingAnimation;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout rootLayout;

  public final ConstraintLayout bottomLayout;

  public final FontButton actionButton;

  public final FontTextView messageText;

  private RowViewBinding(ConstraintLayout rootView, FontTextView titleText,
      ImageButton closeButton, View dividerView, LottieAnimationView loadingAnimation,
      ConstraintLayout contentLayout, ConstraintLayout rootLayout, ConstraintLayout bottomLayout,
      FontButton actionButton, FontTextView messageText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.dividerView = dividerView;
    this.loadingAnimation = loadingAnimation;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.actionButton = actionButton;
    this.messageText = messageText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes that need a parent are dropped and
    // nothing is attached; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below, so a given parent
    // only supplies layout params during inflation. parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a child is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static RowViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleText;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root view is also exposed as its own layout field.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.actionButton;
      FontButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      FontTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // rootLayout fills two parameters, the private root and the public rootLayout field, so both
      // refer to one object. The root cast runs after the first five lookups, so a
      // non-ConstraintLayout root with those children present throws ClassCastException before the
      // later lookups.
      return new RowViewBinding(rootLayout, titleText, closeButton, dividerView,
          loadingAnimation, contentLayout, rootLayout, bottomLayout, actionButton, messageText);
    }
    // Reached only through a break; id still holds the failed lookup's ID, which becomes its
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
