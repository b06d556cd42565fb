/*
 * Binds a map card layout whose root is a ConstraintLayout, exposing the card, two rows, an icon
 * and a MapView. bind looks up five children by ID in a fixed nested order and constructs the
 * binding only when all are found. Otherwise it throws a NullPointerException that names the first
 * missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the map card layout.
 */
public final class MapCardBinding {

  private final ConstraintLayout rootView;

  public final MaterialCardView mapCard;

  /**
   * Same object as rootView; bind passes the one cast root for both.
   */
  public final ConstraintLayout contentLayout;

  public final LinearLayout detailsRow;

  public final ImageView iconImage;

  public final MapView mapView;

  public final LinearLayout footerRow;

  private MapCardBinding(
      ConstraintLayout rootView,
      MaterialCardView mapCard,
      ConstraintLayout contentLayout,
      LinearLayout detailsRow,
      ImageView iconImage,
      MapView mapView,
      LinearLayout footerRow) {
    this.rootView = rootView;
    this.mapCard = mapCard;
    this.contentLayout = contentLayout;
    this.detailsRow = detailsRow;
    this.iconImage = iconImage;
    this.mapView = mapView;
    this.footerRow = footerRow;
  }

  public static MapCardBinding bind(View rootView) {
    int id = ResourceIds.map_card;
    MaterialCardView mapCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
    if (mapCard != null) {
      // The cast happens right after the card is found, so a root of another type fails with
      // ClassCastException before the remaining lookups.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = ResourceIds.map_details_row;
      LinearLayout details = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (details != null) {
        id = ResourceIds.map_icon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
          id = ResourceIds.map_view;
          // The MapView is only located here; nothing in this class forwards lifecycle calls to
          // it, so whatever holds the binding has to do that.
          MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
          if (mapView != null) {
            id = ResourceIds.map_footer_row;
            LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerRow != null) {
              return new MapCardBinding(contentLayout, mapCard, contentLayout, details, iconImage, mapView,
                  footerRow);
            }
          }
        }
      }
    }
    // id holds the last ID tried, e.g. map_icon when the card and details row were found but the
    // icon was not.
    String missingView = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
