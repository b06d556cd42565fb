/*
 * Binds a small panel whose ConstraintLayout root contains one FontTextView, and exposes both
 * through typed fields. bind looks up the text view and throws, naming the ID, if it is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding3 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FontTextView infoText;

  private DetailPanelBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FontTextView infoText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.infoText = infoText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentLayout is the root itself, cast rather than searched for. A root of any other type
      // fails here with ClassCastException before the text lookup runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The text view is found under the ResourceIds.subtitleText ID, so the layout must give it
      // that ID.
      id = ResourceIds.subtitleText;
      FontTextView infoText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      return new DetailPanelBinding3((ConstraintLayout) rootView, contentLayout, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
