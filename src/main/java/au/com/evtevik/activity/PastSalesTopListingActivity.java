/*
 * Shows the past sales listings passed in the launching intent as a list, sorted by the order
 * stored in preferences. onCreate and onNewIntent both settle the suburb name and then call
 * loadContent. loadContent sets the titles, builds a fresh adapter, hands it to the layout's
 * fragment, fills it from the intent listings, removes a leftover tagged fragment and re-sorts.
 * Picking a sort from the menu dialog saves the order and sorts the shared pastSalesListings in
 * place before the adapter is refilled. Clicking a listing with sales data asks the view model for
 * its detail and opens OffMarketActivity once the matching detail arrives; otherwise a toast is
 * shown.
 */
package au.com.evtevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

import au.com.evtevik.AppContext;
import au.com.evtevik.R;
import au.com.evtevik.activity.fragment.SortDialogFragment;
import au.com.evtevik.activity.parentactivities.BaseActivity;
import au.com.evtevik.activity.pastsales.PastSalesItemListener;
import au.com.evtevik.activity.pastsales.PastSalesListAdapter;
import au.com.evtevik.activity.pastsales.TopSalesListFragment;
import au.com.evtevik.model.PropertyDetail;
import au.com.evtevik.model.SortType;
import au.com.evtevik.model.pastsales.PastSalesListing;
import analytics.ActionBarUtils;
import au.com.evtevik.util.FeatureToggles;
import analytics.PreferenceKey;
import analytics.AppPreferences;
import au.com.evtevik.util.FontHelper;
import au.com.evtevik.viewmodel.PropertyDetailViewModel;
import au.com.evtevik.widget.PastSalesSorter;

import java.util.ArrayList;

public class PastSalesTopListingActivity extends BaseActivity implements PastSalesItemListener {

    private PropertyDetailViewModel viewModel;
    private PastSalesListAdapter listAdapter;
    /**
     * Last listings taken from an intent. sortListings sorts this list in place and the adapter is
     * refilled from it, so both always share one order. It stays null if no intent carried
     * listings, and then sorting does nothing.
     */
    private ArrayList<PastSalesListing> pastSalesListings;
    private String suburbName;
    private PastSalesSorter sorter = new PastSalesSorter();


    @Override
    public int getLayoutResId() {
        return(R.layout.past_sales_top_sales);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this, new SavedStateViewModelFactory(AppContext.getInstance(), this))
                .get(PropertyDetailViewModel.class);

        // On first creation the name comes from the launch intent's extras and stays null if that
        // key is absent. On recreation it is read from the saved bundle instead.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
            if (savedInstanceState != null && savedInstanceState.containsKey("past_sales_suburb_name")) {
                this.suburbName = savedInstanceState.getString("past_sales_suburb_name");
            }
        } else {
            this.suburbName = savedInstanceState.getString("past_sales_suburb_name");
        }
        loadContent();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort_only_menu, menu);
        return(super.onCreateOptionsMenu(menu));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // loadContent reads getIntent(), so the new intent's listings and suburb replace the old.
        setIntent(intent);
        this.suburbName = intent.getStringExtra("past_sales_suburb_name");
        loadContent();
    }


    private void loadContent() {

        if (suburbName == null) {
            ActionBarUtils.setActionBarTitle(this, getString(R.string.top_sales_title));
        } else {
            ActionBarUtils.setActionBarTitles(this, getString(R.string.top_sales_title), suburbName);
        }

        ActionBarUtils.setHomeUpEnabled(this);

        // configure adapter
        listAdapter = new PastSalesListAdapter(this, R.layout.top_sales_list_item, new ArrayList<>());


        // Looked up by id in the layout from getLayoutResId and used without a null check, so that
        // layout must contain this fragment.
        TopSalesListFragment fragment = (TopSalesListFragment) getSupportFragmentManager().findFragmentById(R.id.top_sales_fragment);

        Intent intent = getIntent();
        ArrayList<PastSalesListing> listings = intent.getParcelableArrayListExtra("past_sales_listings");
        fragment.setSuburb(intent.getStringExtra("past_sales_state_abbrev"));
        fragment.setSalesAdapter(listAdapter);

        // With no listings extra, pastSalesListings keeps the list from an earlier intent. The
        // sortListings call below then refills the new adapter with that older list.
        if (listings != null) {
            pastSalesListings = listings;
            refreshAdapter();
        }

        // Remove any past sales fragment that is still attached
        Fragment savedFragment = getSupportFragmentManager().findFragmentByTag("past_sales_fragment_tag");
        if (savedFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(savedFragment).commit();
        }

        AppPreferences manager = AppPreferences.getInstance(getApplicationContext());
        // 0 is used when no sort has been saved yet.
        int sortOrder = manager.getIntWithDefault(PreferenceKey.PREF_TOP_SALE_SORT, 0);
        // Runs after the adapter is filled, so the first display already follows the saved order.
        // sortListings also refills the adapter itself.
        sortListings(SortDialogFragment.getSortType(getApplicationContext(), sortOrder));
    }

    private void refreshAdapter() {
        // listAdapter is null until the first loadContent call.
        if (listAdapter != null) {
            listAdapter.clear();
            listAdapter.addAll(pastSalesListings);
        }
    }


    /**
     * With the toggle on, the given id is highlighted. With it off, the id is ignored and any
     * highlight is cleared. A redraw is requested only when notifyDataSetChanged is true.
     */
    private void highlightAddress(String streetAddressId, boolean notifyDataSetChanged) {
        if (FeatureToggles.isEnabled(this)) {
            if (listAdapter == null) {
                return;
            }
            listAdapter.setHighlightedId(streetAddressId);
            if (!notifyDataSetChanged) {
                return;
            }
        } else {
            if (listAdapter == null) {
                return;
            }
            listAdapter.setHighlightedId(null);
            if (!notifyDataSetChanged) {
                return;
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListingClicked(PastSalesListing listing) {
        if (!listing.hasPastSalesData()) {
            FontHelper.showToast(this, getResources().getString(R.string.no_past_sales_detail_available_for_this_address));
        } else {
            final LiveData<PropertyDetail> liveData = viewModel.loadDetail(listing.getStreetAddressId(), getSupportFragmentManager());
            liveData.observe(this, graphPropertyDetail -> {
                if (graphPropertyDetail == null) {
                    return;
                }
                // Details for other addresses from the same LiveData are ignored. The observer is
                // removed only after a match, so later emissions cannot open the screen again.
                if (graphPropertyDetail.isSameListingStreetAddressId(listing.getStreetAddressId())) {
                    Intent intent = new Intent(PastSalesTopListingActivity.this, OffMarketActivity.class);
                    intent.putExtra("GraphObject", graphPropertyDetail);
                    intent.putStringArrayListExtra("results_list_ids", new ArrayList<>());
                    PastSalesTopListingActivity.this.startActivity(intent);
                    liveData.removeObservers(PastSalesTopListingActivity.this);
                }
            });
            // The row is highlighted at once, before the detail has arrived.
            highlightAddress(listing.getStreetAddressId(), true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sort) {
            final AppPreferences manager = AppPreferences.getInstance(getApplicationContext());
            int oldSortType = manager.getInt(PreferenceKey.PREF_TOP_SALE_SORT);
            SortDialogFragment dialog = SortDialogFragment.newInstance();
            // The dialog opens on the stored order, read here without a default.
            dialog.setSortOrder(oldSortType);
            dialog.setOnSortSelectedListener((sortType, sortOrder) -> {
                // The choice is saved first, so the next loadContent also applies it.
                manager.putInt(PreferenceKey.PREF_TOP_SALE_SORT, sortOrder);
                sortListings(sortType);
            });
            dialog.show(getSupportFragmentManager(), "menu_sort");
            return false;
        } else {
            return(super.onOptionsItemSelected(item));
        }
    }


    public void sortListings(SortType sortType) {
        // Nothing to sort or show until an intent has supplied listings.
        if (pastSalesListings == null) {
            return;
        }

        sorter.sort(sortType, pastSalesListings);
        refreshAdapter();
    }
}
