/*
 * Binds a small layout made of a CardView and a MapView under a ConstraintLayout root. bind looks
 * up the two children by id, throws with the resource name of the first one missing, and casts the
 * root only once both are found. There is no inflate method, so the view must be inflated by the
 * caller.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import com.google.android.gms.maps.MapView;

import androidx.viewbinding.ViewBindings;

public final class MapPreviewBinding {
    private final ConstraintLayout rootView;

    public final CardView cardView;

    public final MapView mapView;

    private MapPreviewBinding(ConstraintLayout rootView, CardView cardView, MapView mapView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.mapView = mapView;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    public static MapPreviewBinding bind(View rootView) {
        int id;
        // The return at the end is the only normal exit from this labeled block. A failed lookup
        // breaks out to the throw with id still holding the missing view's id.
        missingId: {
            // Each lookup records its id first, so the error below names the first missing view.
            CardView cardView;
            MapView mapView;
            id = ResourceIds.cardContainer;
            cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = ResourceIds.mapView;
            mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            // Only here is rootView cast to ConstraintLayout, so a root of another type throws
            // ClassCastException only after both children have been found.
            return new MapPreviewBinding((ConstraintLayout) rootView, cardView, mapView);
        }
        // getResourceName expands the int id to its package:type/entry form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
