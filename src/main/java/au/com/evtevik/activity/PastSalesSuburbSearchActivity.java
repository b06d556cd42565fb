/*
 * Hosts the past-sales location search and answers with either a flag asking for the current
 * location or a chosen division. It reuses the launching intent as the result, so the caller's
 * extras come back too.
 */
package au.com.evtevik.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import au.com.evtevik.R;
import au.com.evtevik.activity.parentactivities.BaseActivity;
import au.com.evtevik.activity.pastsales.LocationPickerListener;
import au.com.evtevik.model.LocalityType;
import au.com.evtevik.model.LocationInfo;
import analytics.ActionBarUtils;

public class PastSalesSuburbSearchActivity extends BaseActivity implements LocationPickerListener {

    @Override
    public int getLayoutId() {
        return R.layout.suburb_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources resources = getResources();

        ActionBarUtils.setHomeUpEnabled(this);
        ActionBarUtils.setActionBarTitle(this, resources.getString(R.string.location_search_screen_name));

        // In landscape it backs out after the title setup above has already run.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onBackPressed();
        }
    }

    /**
     * Instead of looking up a location here, it tells the caller to use the current location by
     * setting "ps_param_current_location".
     */
    @Override
    public void onNearbySearchRequested() {
        Intent intent = getIntent();
        intent.putExtra("ps_param_current_location", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLocationSelected(LocationInfo selectedLocationInfo) {
        if (selectedLocationInfo.getLocationType() == LocalityType.DIVISION) {
            Intent intent = getIntent();
            intent.putExtra("ps_param_div", selectedLocationInfo);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public boolean allowsMultiSelect() {
        return true;
    }
}
