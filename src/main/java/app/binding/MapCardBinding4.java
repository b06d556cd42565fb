/*
 * Binds a card rooted in a CardView that contains a MapView, a placeholder view, a font button and
 * a close button. The caller supplies an already-inflated tree to bind. bind finds the four
 * children by id, takes the card itself from the root, and returns a binding whose getRoot and
 * cardView both refer to the view passed in. If any of the four children is absent, bind throws
 * with its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontButton;

import com.google.android.gms.maps.MapView;

public final class MapCardBinding4 {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    /**
     * The binding only holds the MapView and forwards no lifecycle calls to it. Whoever owns the
     * card has to drive the map's lifecycle for it to render.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final View placeholderView;

    @NonNull
    public final FontButton actionButton;

    @NonNull
    public final ImageButton closeButton;

    private MapCardBinding4(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull MapView mapView, @NonNull View placeholderView,
            @NonNull FontButton actionButton, @NonNull ImageButton closeButton) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.mapView = mapView;
        this.placeholderView = placeholderView;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static MapCardBinding4 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // The id tracks the current lookup, so a break reports the failing one. For example, if
        // placeholder_view is absent, the map lookup succeeds and the message names
        // placeholder_view.
        missingId: {
            id = R.id.map_view;
            MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.placeholder_view;
            View placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }

            // The card is the root itself, not a looked-up child, so this step can never take the
            // missing-view path. Instead it throws ClassCastException if the root is not a
            // CardView.
            CardView cardView = (CardView) rootView;

            id = R.id.action_button;
            FontButton actionButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // rootView is passed twice, so the private rootView field and the public cardView
            // field hold the same object.
            return new MapCardBinding4((CardView) rootView, cardView, mapView, placeholderView, actionButton,
                    closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
