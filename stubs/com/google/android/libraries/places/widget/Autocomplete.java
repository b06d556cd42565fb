// Stand-in for the Places SDK's autocomplete widget (com.google.android.libraries.places.widget),
// which the served Places 6.x no longer ships: builds the intent that opens AutocompleteActivity, with
// the location restriction that its search keeps to (nearest its centre first), and reads the place or the status
// that it returns.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.LocationRestriction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    static final String EXTRA_PLACE = "places/place";
    static final String EXTRA_STATUS = "places/status";
    static final String EXTRA_NEAR = "places/near";
    static final String EXTRA_BOUNDS = "places/bounds";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private List<String> countries = new ArrayList<>();
        private String near;
        private double[] within;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setCountries(List<String> countries) {
            this.countries = countries;
            return this;
        }

        /**
         * Only a RectangularBounds is read here, so any other kind of restriction leaves the
         * search unbounded in this stub.
         */
        public IntentBuilder setLocationRestriction(LocationRestriction restriction) {
            if (restriction instanceof RectangularBounds) {
                RectangularBounds bounds = (RectangularBounds) restriction;
                near = (bounds.getSouthwest().latitude + bounds.getNortheast().latitude) / 2 + ","
                        + (bounds.getSouthwest().longitude + bounds.getNortheast().longitude) / 2;
                within = new double[] {bounds.getSouthwest().latitude, bounds.getSouthwest().longitude,
                        bounds.getNortheast().latitude, bounds.getNortheast().longitude};
            }
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra("mode", mode.name())
                    .putStringArrayListExtra("countries", new ArrayList<>(countries))
                    .putExtra("fields", fields.size())
                    .putExtra(EXTRA_NEAR, near)
                    .putExtra(EXTRA_BOUNDS, within);
        }
    }
}
