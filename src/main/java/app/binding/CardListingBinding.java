/*
 * Binds a card layout under a ConstraintLayout root: a card, an image, an inner content layout and
 * two FontTextView children, kept as final fields, with containerLayout being the root itself.
 * Instances come only from bind, which either returns a fully populated binding or throws, so
 * callers can use every field without null checks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

public final class CardListingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView subtitleText;

  private CardListingBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull FontTextView titleText,
      @NonNull FontTextView subtitleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups search the root's descendants only; a view carrying one of these ids as the root
   * itself does not count as found.
   */
  @NonNull
  public static CardListingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.card_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.card_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast sits between lookups. A root of the wrong type fails with ClassCastException only
      // after card_view, card_image and card_content have all been found, and a missing later
      // child is reported only once the cast succeeds.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = ResourceIds.card_title;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // RecyclerListBinding3 also looks up subtitle_text as a FontTextView. In both bindings a
      // view of another type under this id fails the assignment with ClassCastException instead of
      // the missing-view error.
      id = ResourceIds.subtitle_text;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CardListingBinding((ConstraintLayout) rootView, cardView, imageView, contentLayout,
          containerLayout, titleText, subtitleText);
    }
    // For example, if card_image is absent, id still holds card_image from its assignment, so the
    // message names that resource and card_title and subtitle_text are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
