// Stand-in for the Places SDK's autocomplete screen, which the served Places 6.x no longer ships.
// Place search runs on Google's servers, which no machine here reaches: the screen answers at once
// with RESULT_ERROR and a network-error status, as the real one does offline.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Status status = new Status(CommonStatusCodes.NETWORK_ERROR, "Place search is not reachable");
        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, status));
        finish();
    }
}
