/*
 * Hosts the inspection-booking flow: it reads the listing id, address, agent name, test date and
 * hour/minute values from the saved state or, on first launch, the intent extras, and keeps them
 * across recreation. BookInspectionFragment is shown first and pulls these values back through the
 * callback getters; when it reports a date range, this activity swaps in HomePassSummaryFragment
 * with those dates as arguments. The same argument keys serve for intent extras, saved state and
 * the getters.
 */
package au.com.evtevik.activity.homepass;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.LayoutIds;
import au.com.evtevik.activity.parentactivities.BaseActivity;

import java.util.Date;

public class HomepassActivity extends BaseActivity implements BookInspectionFragment.HomepassMainFragmentCallback {

    private BookInspectionFragment mainFragment;
    private HomePassSummaryFragment bookFragment;
    private String propertyId;
    private String listingType;
    private String agencyName;
    private Date selectedDate = null;
    /**
     * Both offsets default to -1, which is also the value read back when the key is absent.
     */
    private int startOffset = -1;
    private int endOffset = -1;


    @Override
    public int getMinute() {
        // Returns the value read under TEST_MINUTE_ARG.
        return endOffset;
    }

    @Override
    public int getHour() {
        // Returns the value read under TEST_HOUR_ARG.
        return startOffset;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.activity_homepass;
    }

    @Override
    public String getListingId() {
        return propertyId;
    }

    @Override
    public String getAddress() {
        // Returns the value read under ADDRESS_ARG.
        return listingType;
    }

    @Override
    public String getPrimaryAgentName() {
        return agencyName;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
		}

		Toolbar actionToolbar = (Toolbar) findViewById(ResourceIds.toolbar);
		setSupportActionBar(actionToolbar);
		// Looked up again after setSupportActionBar so the title is hidden on the toolbar now
		// installed.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		findViewById(ResourceIds.back_button).setOnClickListener(backClickListener);

        // The status bar is drawn white by the window, and the light-status-bar flag switches its
        // icons to a dark colour so they stay visible.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // On first launch there is no saved state, so the launching intent's extras are read with
        // the same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        //====================================
        // retrieve the arguments from where started
        //
        propertyId = savedInstanceState.getString(BookInspectionFragment.LISTING_ID_ARG);
        listingType = savedInstanceState.getString(BookInspectionFragment.ADDRESS_ARG);
		agencyName = savedInstanceState.getString(BookInspectionFragment.AGENT_NAME_ARG);

		selectedDate = (Date) savedInstanceState.getSerializable(BookInspectionFragment.TEST_DATE_ARG);

		startOffset = savedInstanceState.getInt(BookInspectionFragment.TEST_HOUR_ARG, -1);
		endOffset = savedInstanceState.getInt(BookInspectionFragment.TEST_MINUTE_ARG, -1);
		//===================================

        FragmentManager fm = getSupportFragmentManager();
		// After recreation the fragment manager has already restored the tagged fragment, so it is
		// reused rather than created again.
		mainFragment = (BookInspectionFragment) fm.findFragmentByTag("HOMEPASS_MAIN_FRAGMENT");
        if (mainFragment == null) {
            mainFragment = new BookInspectionFragment();
        }
        // The transaction is committed only when the container is empty, which keeps a restored
        // fragment from being replaced by a duplicate.
        if (fm.findFragmentById(ResourceIds.fragment_container) == null) {
            fm.beginTransaction()
                    .replace(ResourceIds.fragment_container, mainFragment, "HOMEPASS_MAIN_FRAGMENT")
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The values are written under the same keys onCreate reads, so a recreated activity
        // restores them through the same path.
        outState.putString(BookInspectionFragment.LISTING_ID_ARG, propertyId);
        outState.putString(BookInspectionFragment.ADDRESS_ARG, listingType);
		outState.putString(BookInspectionFragment.AGENT_NAME_ARG, agencyName);
		outState.putSerializable(BookInspectionFragment.TEST_DATE_ARG, selectedDate);
		outState.putInt(BookInspectionFragment.TEST_HOUR_ARG, startOffset);
		outState.putInt(BookInspectionFragment.TEST_MINUTE_ARG, endOffset);
		super.onSaveInstanceState(outState);
    }

    @Override
    public void onDatesSelected(Date startDate, Date endDate) {
		// An existing summary fragment found by tag is reused, and it gets new arguments each time
		// dates are chosen.
		bookFragment = (HomePassSummaryFragment) getSupportFragmentManager().findFragmentByTag("HOMEPASS_BOOK_FRAGMENT");
        if (bookFragment == null) {
            bookFragment = HomePassSummaryFragment.newInstance();
        }
        Bundle args = new Bundle();
        args.putSerializable(HomePassSummaryFragment.ARG_START_DATE, startDate);
        args.putSerializable(HomePassSummaryFragment.ARG_END_DATE, endDate);
        bookFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.fragment_container, bookFragment, "HOMEPASS_BOOK_FRAGMENT")
                .commit();
    }

    @Override
    public Date getInspectionDate() {
        return selectedDate;
    }

    /**
     * The test getters delegate to the plain getters, so both read the same fields.
     */
    @Override
    public int getTestHour() {
        return getHour();
    }

    @Override
    public int getTestMinute() {
        return getMinute();
    }

    @Override
    public Date getTestDate() {
        return getInspectionDate();
    }

    @Override
    public String getAgentName() {
        return getPrimaryAgentName();
    }

    @Override
    public void setTestDates(Date startDate, Date endDate) {
        // Callers reach the summary screen through this method as well as through onDatesSelected.
        onDatesSelected(startDate, endDate);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is attached only to the back button, and the id check keeps other views
            // from closing the activity.
            if (v.getId() == ResourceIds.back_button) {
                finish();
            }
        }
    };
}
