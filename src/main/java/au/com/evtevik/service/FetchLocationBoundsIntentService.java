/*
 * Turns a list of place records into one map bounding box, on the IntentService worker thread. For
 * each record it geocodes the name, the state abbreviation and a country suffix, adds each
 * coordinate found to a LatLngBounds builder, and counts the hits. The caller passes the records
 * and a ResultReceiver as intent extras. The receiver gets the hit count as the result code and
 * the built bounds in a bundle; nothing is sent when no record geocoded or no receiver was given.
 */
package au.com.evtevik.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import au.com.evtevik.model.LocationInfo;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FetchLocationBoundsIntentService extends IntentService {

    public FetchLocationBoundsIntentService() {
        super("FetchAddressBoundsIntentService");
    }


    /**
     * Asks the platform Geocoder for at most one match and returns its coordinates; no match or an
     * IOException gives null, and the caller then skips that record.
     */
    private LatLng geocodeAddress(String addressString) {
        Geocoder geocoder = new Geocoder(this);
        try {
            List<Address> addresses = geocoder.getFromLocationName(addressString, 1);
            if (addresses != null && addresses.size() != 0) {
                Address address = addresses.get(0);
                address.getLatitude();
                address.getLongitude();
                return new LatLng(address.getLatitude(), address.getLongitude());
            }

        } catch (IOException e) {
            e.printStackTrace();

        }
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final ResultReceiver receiver = intent.getParcelableExtra("au.com.evtevik.dev.extra.RECEIVER");
            ArrayList<LocationInfo> locations = intent.getParcelableArrayListExtra("au.com.evtevik.dev.extra.LOCATIONS");
            // Without the list extra the request is dropped and the receiver is never called.
            if (locations == null) {
                return;
            }

            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            int locationCount = 0;
            for (LocationInfo locationInfo : locations) {
                Log.d("", locationInfo.getName());
                // A record with name N and state S is looked up as "N S AUSTRALIA".
                LatLng coordinates = geocodeAddress(locationInfo.getName() + " " + locationInfo.getStateAbbreviation() + " AUSTRALIA");
                if (coordinates != null) {
                    bounds.include(coordinates);
                    locationCount++;
                }
            }
            if (receiver != null) {
                // build() throws when no point was included, so the count check must come first; a
                // zero count means no reply at all.
                if (locationCount > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("au.com.evtevik.dev.extra.BOUNDS", bounds.build());
                    receiver.send(locationCount, bundle);
                }
            }
        }

    }


}
