/*
 * Hosts the past-sales parameter list fragment, titles the screen by the requested parameter type,
 * and returns whichever parameter the fragment reports. Selection and confirmation both end the
 * activity with the same result.
 */
package au.com.evtevik.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import au.com.evtevik.R;
import au.com.evtevik.activity.parentactivities.BaseActivity;
import au.com.evtevik.activity.pastsales.ParameterSelectionListener;
import au.com.evtevik.activity.pastsales.PastSalesParameterListFragment;
import au.com.evtevik.model.pastsales.PastSalesParameter;
import analytics.ActionBarUtils;

public class PastSalesParameterListActivity extends BaseActivity implements ParameterSelectionListener {
    @Override
    public int getLayoutId() {
        return R.layout.past_sales_parameter_selection;
    }

    /**
     * Reuses the launching intent as the result, so the caller gets its own extras back alongside
     * "ps_param".
     */
    private void returnParameter(PastSalesParameter param) {
        Intent intent = getIntent();
        intent.putExtra("ps_param", param);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In landscape the activity backs out straight away and skips all setup below.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onBackPressed();
            return;
        }

        String title = getResources().getString(R.string.select_street_screen_name);
        // 100 is the default parameter type, 101 selects a street number
        int pastSalesParameterType = getIntent().getIntExtra("past_sales_parameter_type", 100);
        // For example, a type of 101 switches the title to the street number text, and any other
        // value keeps the street title.
        if (pastSalesParameterType == 101) {
            title = getResources().getString(R.string.select_street_number_screen_name);
        }
        ActionBarUtils.setActionBarTitle(this, title);
        ActionBarUtils.setHomeUpEnabled(this);

        // The fragment comes from the layout. It is given the launching extras, so it reads the
        // same parameter type and other inputs.
        PastSalesParameterListFragment frag = (PastSalesParameterListFragment) getSupportFragmentManager().findFragmentById(R.id.past_sales_parameter_fragment);
        if (frag != null) {
            frag.markInitialised(getIntent().getExtras());
        }
    }

    @Override
    public void onParameterSelected(PastSalesParameter param) {
        returnParameter(param);
    }

    @Override
    public void onParameterConfirmed(PastSalesParameter param) {
        returnParameter(param);
    }
}
