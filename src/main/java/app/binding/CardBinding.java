/*
 * Wraps the card_view layout in typed, final view references. inflate builds the tree from
 * LayoutIds.card_view and passes it to bind. bind looks up four required children in a fixed order
 * and one optional child, then calls the private constructor. A missing required child ends bind
 * with a NullPointerException naming the first absent ID, so any returned binding has every
 * @NonNull field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

/** Holds the views of the card_view layout. */
public final class CardBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Same object as rootLayout, because bind passes the cast root view for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FontTextView headlineText;

  /** Optional view; null when the layout does not contain it. */
  @Nullable
  public final FontTextView captionText;

  private CardBinding(@NonNull final ConstraintLayout rootLayout, @NonNull final ImageView logoView,
      @NonNull final ConstraintLayout bannerLayout, @NonNull final View dividerView,
      @NonNull final FontTextView headlineText, @NonNull final ConstraintLayout bodyLayout,
      @Nullable final FontTextView captionText) {
    this.rootLayout = rootLayout;
    this.bodyLayout = bodyLayout;
    this.bannerLayout = bannerLayout;
    this.logoView = logoView;
    this.dividerView = dividerView;
    this.headlineText = headlineText;
    this.captionText = captionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the returned View is the layout root and not the parent; parent
    // only supplies layout parameters here.
    final View root = inflater.inflate(LayoutIds.card_view, parent, false);
    // Attaching happens here instead, so a true flag with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull final View rootView) {
    int id;
    id = ResourceIds.card;
    final ImageView logoView = ViewBindings.findChildViewById(rootView, id);
    if (logoView != null) {
      id = ResourceIds.content;
      final ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout != null) {
        id = ResourceIds.containerMessage;
        final View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView != null) {
          id = ResourceIds.message;
          final FontTextView headlineText = ViewBindings.findChildViewById(rootView, id);
          if (headlineText != null) {
            // The cast runs only after the four lookups succeed, so a root of the wrong type
            // throws ClassCastException rather than the missing-view message.
            final ConstraintLayout bodyLayout = (ConstraintLayout) rootView;
            // Optional lookup: id is left unchanged, and a null result is stored in captionText
            // rather than reported.
            final FontTextView captionText = ViewBindings.findChildViewById(rootView, ResourceIds.caption_text);
            return new CardBinding(bodyLayout, logoView, bannerLayout, dividerView, headlineText, bodyLayout,
                captionText);
          }
        }
      }
    }
    // id still holds the first required view that could not be found
    final String resourceName = rootView.getResources().getResourceName(id);
    // Only the first failure is reported. For example, if ResourceIds.content is absent, the
    // message names it even when later views are also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
