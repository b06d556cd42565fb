/*
 * Binds a map card layout with a CardView, a MapView and two buttons to typed fields. There is no
 * inflate method, so bind takes a view inflated elsewhere. It looks up four children by id and
 * throws at the first one missing. The root, cast to ConstraintLayout, serves as both the private
 * root and the public containerLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import com.google.android.gms.maps.MapView;

import androidx.viewbinding.ViewBindings;

public final class MapCardBinding3 {
    private final ConstraintLayout rootView;

    public final CardView cardView;

    public final Button primaryButton;

    /**
     * The binding only holds this reference. The lifecycle calls the Maps SDK expects on a MapView
     * (onCreate, onResume and the rest) must come from the code that owns the binding.
     */
    public final MapView mapView;

    public final ConstraintLayout containerLayout;

    public final Button secondaryButton;

    private MapCardBinding3(ConstraintLayout rootView, CardView cardView, Button primaryButton, MapView mapView,
            ConstraintLayout containerLayout, Button secondaryButton) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.primaryButton = primaryButton;
        this.mapView = mapView;
        this.containerLayout = containerLayout;
        this.secondaryButton = secondaryButton;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout. The cast runs after the first three lookups succeed,
     * and a wrong type throws ClassCastException rather than the missing-view error.
     */
    public static MapCardBinding3 bind(View rootView) {
        // Each lookup records its id first, so the error below names the first missing view.
        CardView cardView;
        Button primaryButton;
        MapView mapView;
        ConstraintLayout containerLayout;
        Button secondaryButton;
        int id;
        // The return at the end is the block's only normal exit. A failed lookup breaks to the
        // throw with id naming that view, and when several are absent the earliest one in this
        // order is reported.
        missingId: {
            id = ResourceIds.cardContainer;
            cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = ResourceIds.mapPrimaryButton;
            primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = ResourceIds.mapView;
            mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            // No lookup is done here, so id keeps the MapView's id.
            containerLayout = (ConstraintLayout) rootView;
            id = ResourceIds.mapSecondaryButton;
            secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            // containerLayout is the cast root, so it is passed both as the root and as
            // containerLayout.
            return new MapCardBinding3(containerLayout, cardView, primaryButton, mapView,
                    containerLayout, secondaryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
