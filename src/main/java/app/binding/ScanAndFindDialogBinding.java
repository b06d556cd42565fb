/*
 * Binds the image_button_card layout, a ConstraintLayout card with an overlay, an image, a
 * caption, a footer, and an action button with its text. inflate creates the view and passes it to
 * bind, which checks each required child in turn and throws as soon as one is absent, naming it by
 * resource name. Unlike the other bindings here, it reads ids straight from R, and each check
 * reports its own id instead of sharing an id variable.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ScanAndFindDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView image;

  /**
   * Filled with the root itself, not a child, so card and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final FontTextView caption;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final FontButton actionButton;

  @NonNull
  public final FontTextView actionText;

  private ScanAndFindDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View overlay,
      @NonNull ImageView image, @NonNull ConstraintLayout card, @NonNull FontTextView caption,
      @NonNull ConstraintLayout footer, @NonNull FontButton actionButton,
      @NonNull FontTextView actionText) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.image = image;
    this.card = card;
    this.caption = caption;
    this.footer = footer;
    this.actionButton = actionButton;
    this.actionText = actionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanAndFindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanAndFindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent without adding it;
    // the addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.image_button_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanAndFindDialogBinding bind(@NonNull View rootView) {
    // Checks run in this sequence and each throws at once, so when several views are missing only
    // the first of overlay, cardImage, caption, cardFooter, actionButton and cardActionText is
    // reported.
    @Nullable
    View overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);

    if (overlay == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.overlay);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cardImage);

    if (image == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.cardImage);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Cast before the remaining checks, so a root that is not a ConstraintLayout fails with
    // ClassCastException even if later children are also missing.
    ConstraintLayout card = (ConstraintLayout) rootView;

    @Nullable
    FontTextView caption = (FontTextView) ViewBindings.findChildViewById(rootView, R.id.caption);

    if (caption == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.caption);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    ConstraintLayout footer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cardFooter);

    if (footer == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.cardFooter);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontButton actionButton = (FontButton) ViewBindings.findChildViewById(rootView, R.id.actionButton);

    if (actionButton == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.actionButton);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontTextView actionText = (FontTextView) ViewBindings.findChildViewById(rootView, R.id.cardActionText);

    if (actionText == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.cardActionText);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Every child argument has passed its null check, so each @NonNull field holds a real view.
    return new ScanAndFindDialogBinding((ConstraintLayout) rootView, overlay, image, card, caption,
        footer, actionButton, actionText);
  }
}
