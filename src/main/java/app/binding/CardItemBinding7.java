/*
 * Holds typed references to the views of a card layout whose root is a ConstraintLayout, so
 * callers can reach the title, subtitle, details container, photo and card view without repeated
 * lookups. The static bind method is the only way to build an instance. It looks up each required
 * child by resource ID, casts it to the expected widget type and passes them all to the private
 * constructor. If any lookup comes back empty, it throws instead of returning a partial binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class CardItemBinding7 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FontTextView subtitleText;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private CardItemBinding7(@NonNull ConstraintLayout rootView, @NonNull FontTextView titleText,
      @NonNull LinearLayout detailsContainer, @NonNull ImageView photoView,
      @NonNull MaterialCardView cardView, @NonNull FontTextView subtitleText,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.detailsContainer = detailsContainer;
    this.photoView = photoView;
    this.cardView = cardView;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout. Otherwise the casts before the constructor call throw
   * ClassCastException, and only after all five lookups have succeeded.
   */
  @NonNull
  public static CardItemBinding7 bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so when a null check breaks out of this
    // block, id still names the view that was not found. For example, if the title and details
    // container exist but the photo view does not, the exception reports the photo view's resource
    // name.
    missingId: {
      id = ResourceIds.cardTitleText;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.detailsContainer;
      LinearLayout detailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = ResourceIds.photoView;
      ImageView photoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = ResourceIds.cardView;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.cardSubtitleText;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new CardItemBinding7((ConstraintLayout) rootView, titleText, detailsContainer,
          photoView, cardView, subtitleText, contentLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
