// Stand-in for the Places SDK's autocomplete screen, which the served Places 6.x no longer ships and
// whose place search runs on Google's servers, which no machine here reaches. A plain screen: a search
// field and the places that match what is typed, asked of the stub server's stand-in for Google's
// place text search (on the app's service host, which this machine's hosts file points at the stub
// server), those inside the search's location restriction only, nearest its centre first. A tap on a
// place returns it, with its name, address and point, as the real screen does; a search that cannot
// reach the server returns RESULT_ERROR with a network-error status.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import org.json.JSONArray;
import org.json.JSONObject;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
    static final String SERVER = "https://www.service.example/maps/api/place/textsearch/json";

    private LinearLayout results;
    private int searches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setPadding(padding, padding, padding, padding);
        EditText field = new EditText(this);
        field.setHint("Search for a place");
        field.setSingleLine();
        results = new LinearLayout(this);
        results.setOrientation(LinearLayout.VERTICAL);
        ScrollView list = new ScrollView(this);
        list.addView(results);
        screen.addView(field);
        screen.addView(list);
        setContentView(screen);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                search(text.toString().trim());
            }
        });
    }

    /** Asks for the places matching the text on a worker thread; only the latest search's answer shows. */
    private void search(String text) {
        int search = ++searches;
        if (text.isEmpty()) {
            results.removeAllViews();
            return;
        }
        Uri.Builder url = Uri.parse(SERVER).buildUpon().appendQueryParameter("query", text);
        String near = getIntent().getStringExtra(Autocomplete.EXTRA_NEAR);
        if (near != null) {
            url.appendQueryParameter("location", near);
        }
        new Thread(() -> {
            try (InputStream in = new URL(url.build().toString()).openStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                JSONArray found = new JSONObject(body.toString("UTF-8")).optJSONArray("results");
                runOnUiThread(() -> {
                    if (search == searches) {
                        show(found == null ? new JSONArray() : found);
                    }
                });
            } catch (Exception e) {
                runOnUiThread(() -> fail(e.getMessage()));
            }
        }, "place-search").start();
    }

    private void show(JSONArray found) {
        results.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        double[] within = getIntent().getDoubleArrayExtra(Autocomplete.EXTRA_BOUNDS);
        for (int i = 0; i < found.length(); i++) {
            JSONObject result = found.optJSONObject(i);
            JSONObject location = result.optJSONObject("geometry").optJSONObject("location");
            double lat = location.optDouble("lat");
            double lng = location.optDouble("lng");
            if (within != null && (lat < within[0] || lng < within[1] || lat > within[2] || lng > within[3])) {
                continue;
            }
            Place place = Place.builder()
                    .setId(result.optString("place_id"))
                    .setDisplayName(result.optString("name"))
                    .setFormattedAddress(result.optString("formatted_address"))
                    .setLocation(new LatLng(lat, lng))
                    .build();
            TextView row = new TextView(this);
            row.setText(place.getDisplayName());
            row.setPadding(0, padding, 0, 0);
            TextView address = new TextView(this);
            address.setText(place.getFormattedAddress());
            address.setPadding(0, 0, 0, padding);
            row.setOnClickListener(v -> pick(place));
            address.setOnClickListener(v -> pick(place));
            results.addView(row);
            results.addView(address);
        }
    }

    private void pick(Place place) {
        setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place));
        finish();
    }

    private void fail(String message) {
        Status status = new Status(CommonStatusCodes.NETWORK_ERROR, "Place search is not reachable: " + message);
        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, status));
        finish();
    }
}
