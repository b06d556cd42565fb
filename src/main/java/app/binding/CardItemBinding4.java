/*
 * Looks up four fixed child views under an already inflated card root and keeps them as final
 * fields, so callers reach them without repeated id searches. The static bind method is the only
 * way to build an instance. It checks each id in turn and either returns a complete binding or
 * throws, never a partial one. There is no inflate method here, so the root view has to come from
 * elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class CardItemBinding4 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FontTextView firstText;

  @NonNull
  public final FontTextView secondText;

  @NonNull
  public final LinearLayout contentLayout;

  private CardItemBinding4(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull FontTextView firstText, @NonNull FontTextView secondText,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order icon_view, first_text, second_text, card_content. If both first_text
   * and card_content are absent, the message names first_text, because the break happens at the
   * first null.
   */
  @NonNull
  public static CardItemBinding4 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.first_text;
      FontTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.second_text;
      FontTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.card_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException, not earlier.
      return new CardItemBinding4((ConstraintLayout) rootView, iconView, firstText, secondText,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
