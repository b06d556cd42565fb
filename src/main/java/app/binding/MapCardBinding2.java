/*
 * Binds a ConstraintLayout root that holds a CardView and a Google Maps MapView. Both are resolved
 * by ID, and the cast root is then reused as the container field. Binding only gathers references:
 * nothing here calls the MapView lifecycle methods, which the Maps SDK expects its host to
 * forward.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;

import com.google.android.gms.maps.MapView;

import androidx.viewbinding.ViewBindings;

public final class MapCardBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final MapView map;

  @NonNull
  public final ConstraintLayout container;

  private MapCardBinding2(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull MapView map, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.card = card;
    this.map = map;
    this.container = container;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * card is looked up before map, so a layout missing both reports the card ID. The root is cast
   * only after both are found.
   */
  @NonNull
  public static MapCardBinding2 bind(@NonNull View rootView) {
    @Nullable
    CardView card = (CardView) ViewBindings.findChildViewById(rootView, R.id.card);

    if (card == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.card);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    MapView map = (MapView) ViewBindings.findChildViewById(rootView, R.id.map);

    if (map == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.map);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // container and rootView end up as one object.
    ConstraintLayout container = (ConstraintLayout) rootView;

    return new MapCardBinding2((ConstraintLayout) rootView, card, map, container);
  }
}
