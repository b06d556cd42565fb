/*
 * Drives a refine-search screen that loads the stored search parameters from SavedSearchDAO, shows
 * them as summary rows, and opens a dialog or child screen for each filter. Dialogs report back
 * through the listener interfaces implemented here. Each handler reloads the parameters from the
 * DAO, changes one field, rebuilds the views through bindViews and saves again, so the DAO, not
 * the searchParameters field, carries state between steps. Child screens return through
 * onActivityResult, keyed by request code. The screen ends through applySearch, which saves and
 * returns RESULT_OK, or through cancelSearch, also used for back, which returns RESULT_CANCELED.
 */
package au.com.evtevik.activity;

import analytics.ActionBarUtils;
import analytics.AnalyticsTracking;
import analytics.AppPreferences;
import analytics.LocationOrdering;
import analytics.PreferenceKey;
import analytics.SnackbarHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.data.FeatureFlags;
import app.evtevik.propertylist.BlockSizeDialogFragment;
import app.evtevik.propertylist.FloorAreaDialogFragment;
import app.evtevik.propertylist.NetLettableAreaDialogFragment;
import app.evtevik.propertylist.PriceRangeDialogFragment;
import app.evtevik.propertylist.PropertyTypeDialogFragment;
import app.evtevik.propertylist.RentPriceRangeDialogFragment;
import app.evtevik.propertylist.RoomCountFragment;
import app.evtevik.propertylist.SearchTypeTabsFragment;
import app.ui.LocationTagView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.PluralIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.StringIds;
import au.com.evtevik.StringResources;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;
import au.com.evtevik.activity.morefilters.MoreFiltersActivity;
import au.com.evtevik.activity.parentactivities.BaseActivity;
import au.com.evtevik.activity.selectlocations.SearchSelectLocationActivity;
import au.com.evtevik.model.BaseSearchParameters;
import au.com.evtevik.model.LocationInfo;
import au.com.evtevik.model.PriceRange;
import au.com.evtevik.model.PropertyType;
import au.com.evtevik.model.PropertyTypes;
import au.com.evtevik.model.RangeSingleValue;
import au.com.evtevik.model.SavedSearchDAO;
import au.com.evtevik.model.SearchType;
import au.com.evtevik.model.SortType;

import java.util.ArrayList;

/**
 * Implements the listeners of the filter dialogs, the location tag view and the search type tabs,
 * so each of them can call straight back into this activity.
 */
public class RefineSearchActivity extends BaseActivity implements PriceRangeDialogFragment.PriceRangeListener, PropertyTypeDialogFragment.PropertyTypeListener,
        LocationTagView.LocationTagListener, LocationTagView.TouchListener, BlockSizeDialogFragment.BlockSizeChangeListener, FloorAreaDialogFragment.FloorAreaChangeListener, SearchTypeTabsFragment.SearchTypeListener {

    private static final int TITLE_RES = StringResources.refine_search_title;

	/**
	 * Intent extra key read in bindViews. When the launching intent carries a string under it,
	 * that text replaces the default label of the complete button.
	 */
	public static String EXTRA_COMPLETE_BUTTON_NAME = "COMPLETE_BUTTON_NAME";

	/**
	 * Snapshot taken by openLocationPicker before the picker opens. The request code 43 branch of
	 * onActivityResult puts it back when the picker returns RESULT_CANCELED. It stays null until
	 * the picker has been opened once.
	 */
	private BaseSearchParameters previousParameters = null;
	/**
	 * blockSizeRow is looked up from the available date layout and soldSeparatelyRow from the sold
	 * separately layout. updateDateSummary switches the visibility of both per search type, so
	 * bindViews must assign them before that runs.
	 */
	private View contentView, blockSizeRow, soldSeparatelyRow;
	/**
	 * Added in onCreate. clearFilters calls checkAnyToggle on each one with its container view,
	 * because clearing the parameters and rebinding does not reset their toggles.
	 */
	private RoomCountFragment bedroomsFragment, bathroomsFragment, parkingFragment;
	/**
	 * Working copy of the search. Most handlers replace it with a fresh load from the DAO before
	 * changing it, then write it back through saveSearchParameters.
	 */
	private BaseSearchParameters searchParameters;
	/**
	 * Rebuilt by setupLocationFilter on every bindViews call. It is still null during the first
	 * bindViews, so updateLocationViews skips repopulating on that pass.
	 */
	private LocationTagView locationView;
	/**
	 * The filter dialog opened most recently. Every opener dismisses it before showing a new one
	 * under the tag filterDialog, so dialogs opened here do not stack on top of each other.
	 */
	private DialogFragment currentDialog;
	
	//convenience functions
	private void saveSearchParameters(){
		// Writes the working copy to the DAO, which is the source every later loadSearchParameters
		// call reads.
		SavedSearchDAO.INSTANCE.saveParametersWithPrefString(searchParameters);
	}
	
	/**
	 * Reloads from the DAO instead of using the field, so the values already saved by dialogs and
	 * child screens are the ones applied.
	 */
	private void applySearch() {
		searchParameters = loadSearchParameters();

		// Show snackbar for empty search but accept (other than bounding box search)
		if (!searchParameters.isBoundingBoxSearch() && searchParameters.getSelectedLocations().isEmpty()) {
			// An empty location list is still accepted; the snackbar only informs the user.
			// Bounding box searches are exempt because they use an area instead of a location
			// list.
			SnackbarHelper.showSnackbar(getApplicationContext(), findViewById(android.R.id.content), getResources().getString(StringResources.no_location_selected_message));
		}

		// Saved before the tracking calls and finish, so the stored parameters match what was
		// applied and tracked.
		saveSearchParameters();

		//tracking
		trackSearchFilters();

		// flag to notify user clicked 'apply'
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Finishes with RESULT_CANCELED and saves nothing. Values that dialog handlers already wrote
	 * to the DAO stay there.
	 */
	private void cancelSearch(){
		setResult(RESULT_CANCELED);
		AnalyticsTracking.Tracker.trackEvent("Search Filters", "Cancel", "Refine search");
		finish();
	}

	/**
	 * Clones the parameters first so that a cancelled pick can be undone in onActivityResult. The
	 * bounding box flag is then cleared on the working copy only and is not saved here. The picker
	 * gets its search type and starting selection from the clone.
	 */
	private void openLocationPicker(){
		this.previousParameters = BaseSearchParameters.clone(searchParameters);

		// Reset bounding box search before picking locations
		if (searchParameters.isBoundingBoxSearch()) {
			searchParameters.setBoundingBoxSearch(false);
		}

		//show location picker
		getSupportFragmentManager().findFragmentByTag("CATEGORY_FRAGMENT");

		SearchType currentSearchType = previousParameters.getSearchType();

		AnalyticsTracking.Tracker.trackEvent("uiAction", "buttonPress", "Search Location - Filter");

		// The picker starts from the current selection. The branch of onActivityResult marked for
		// the Select Location screen handles both its cancel and its done results.
		SearchSelectLocationActivity.Companion.startWithSelection(RefineSearchActivity.this, currentSearchType, previousParameters.getSelectedLocations(), false, "Done");
	}

	/**
	 * Counts the selected filter features for the current search type. For 0 it shows the
	 * no-filters string. For 3 it shows "3 " followed by the plural title resolved for the
	 * quantity 3.
	 */
	private void updateFilterCount() {
		TextView filterCountTextView = (FontTextView) findViewById(ResourceIds.filter_count_text);
		int selectedFilters = searchParameters.getFilterOptions().countSelectedFeatures(searchParameters.getSearchType());
		if (selectedFilters == 0) {
			filterCountTextView.setText(getResources().getString(StringResources.no_filters_selected));
		} else {
			filterCountTextView.setText(String.valueOf(selectedFilters) + " " + getResources().getQuantityString(PluralIds.filters_title, selectedFilters));
		}
	}
	
	/**
	 * Creates a RoomCountFragment, passes the room type under the argument key extra_type, and
	 * puts it into container resId, replacing any fragment already there. The commit is
	 * asynchronous, so the fragment's views may not exist yet when this returns. The back stack
	 * entry is why onBackPressed is overridden.
	 */
	private RoomCountFragment addRoomFragment(RoomCountFragment.RoomType roomType, int resId) {
		FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
		
		Bundle fragmentAgs = new Bundle();
		fragmentAgs.putSerializable("extra_type",roomType);
		
		RoomCountFragment frag = new RoomCountFragment();
		frag.setArguments(fragmentAgs);
		
		tr.replace(resId, frag);
		tr.addToBackStack(null);
		tr.commit();
		
		return frag;
	}

	/**
	 * Builds a new tag view inside the location wrapper. bindViews calls this on every rebind, so
	 * the locationView field always points at the latest instance.
	 */
	private void setupLocationFilter()
	{
		// Get the layout holder
		final LinearLayout locationWrapper = (LinearLayout) contentView.findViewById(ResourceIds.location_wrapper);

		// Set up tag view
		locationView = new LocationTagView(locationWrapper, searchParameters.getSelectedLocations(), true, this, new LocationTagView.TouchListener() {

			@Override
			public void onTouchDown() {
				// The pressed background is shown while a finger is down. A move restores it
				// without opening anything, and only a release opens the picker.
				locationWrapper.setBackgroundResource(StringIds.location_wrapper_pressed);
			}

			@Override
			public void onTouchUp() {
				locationWrapper.setBackgroundResource(StringIds.location_wrapper_background);
				openLocationPicker();
			}

			@Override
			public void onTouchMove() {
				locationWrapper.setBackgroundResource(StringIds.location_wrapper_background);
			}
		});

		locationView.populate(true, searchParameters.getSelectedLocations());
	}

	/**
	 * Adds the search type tabs under the tag CATEGORY_FRAGMENT. onActivityResult looks the
	 * fragment up by that tag to push the reloaded search type back into the tabs.
	 */
	private void addCategoryFragment() {
		FragmentTransaction tr = getSupportFragmentManager().beginTransaction();

		Fragment frag = new SearchTypeTabsFragment();
		frag.setArguments(new Bundle());
		tr.replace(ResourceIds.category_fragment_container, frag, "CATEGORY_FRAGMENT");
		
		tr.addToBackStack(null);
		tr.commit();
	}
	
	/**
	 * Wires each row to its dialog or child screen and refreshes every summary from
	 * searchParameters. Handlers call it again after each change, so click listeners and the
	 * location tag view are rebuilt each time. contentView must be set first, because some rows
	 * are read from that field rather than from view.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void bindViews(View view){

		//special scrollview components
		ScrollView mainScrollView = (ScrollView) view.findViewById(ResourceIds.main_scroll_view);
		// Any touch on the outer scroll view lets the parent of the ranges scroll view intercept
		// again, which undoes the block set by the inner listener below. Returning false keeps
		// normal scrolling.
		mainScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				findViewById(ResourceIds.ranges_scroll_view).getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});

		ScrollView rangesScrollView = (ScrollView) view.findViewById(ResourceIds.ranges_scroll_view);
		// Touching the inner ranges scroll view stops its parent from intercepting, so the inner
		// view scrolls itself instead of the outer view taking the gesture.
		rangesScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		FontButton completeButton = (FontButton) view.findViewById(ResourceIds.complete_button);
		// The button is null-checked because the layout may not have it. Its text falls back to
		// the search button string when the intent has no extra.
		if(completeButton != null) {
			String buttonText = getIntent().getStringExtra(EXTRA_COMPLETE_BUTTON_NAME);
			completeButton.setText(buttonText == null ? getString(StringResources.search_button_text) : buttonText);
			completeButton.setEnabled(true);
			completeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					applySearch();
				}
			});
		}

		Button clearButton = (Button) view.findViewById(ResourceIds.clear_button);
		if (clearButton != null) {
			clearButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearFilters();
				}
			});
		}

		//interaction with search cancel
		View cancelView = view.findViewById(ResourceIds.cancel_button);
		if(cancelView != null) {
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelSearch();
				}
			});
		}

		// These must be assigned here because bindSummaryViews, called at the end of this method,
		// reaches updateDateSummary, which changes their visibility.
		blockSizeRow = contentView.findViewById(ResourceIds.available_date_layout);
		soldSeparatelyRow = contentView.findViewById(ResourceIds.sold_separately_layout);

		//update locations
		updateLocationViews(view);

		//tapping on location row
		View locationRow = view.findViewById(ResourceIds.location_layout);
		if(locationRow != null) {
			locationRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openLocationPicker();
				}
			});
		}
		
		// Unlike the rows above, these rows are not null-checked, so the layout must contain each
		// of them.
		view.findViewById(ResourceIds.price_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openPriceDialog();
			}
		});
		
		view.findViewById(ResourceIds.property_type_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openPropertyTypeDialog();
			}
		});

		CheckBox soldSeparatelyCheckbox = (CheckBox) soldSeparatelyRow.findViewById(ResourceIds.sold_separately_checkbox);
		// The checkbox reflects a stored preference that defaults to true. It does not come from
		// searchParameters, so clearFilters and rebinds leave that preference as it is.
		soldSeparatelyCheckbox.setChecked(AppPreferences.getInstance(view.getContext()).getBooleanWithDefault(PreferenceKey.SEARCH_INCLUDE_SOLD_SEPARATELY_DEFAULT, true));

		// Tapping anywhere on the row flips both the preference and the checkbox.
		soldSeparatelyRow.setOnClickListener(v -> toggleSoldSeparately(view, soldSeparatelyCheckbox, v));
		
		view.findViewById(ResourceIds.block_size_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openBlockSizeDialog();
			}
		});
		
		view.findViewById(ResourceIds.floor_area_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openFloorAreaDialog();
			}
		});
		
		view.findViewById(ResourceIds.features_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openFeaturesScreen();
			}
		});
		
		// Uses the same request code, 50, as the features screen. onActivityResult refreshes both
		// the feature summary and the date summary for either screen.
		view.findViewById(ResourceIds.available_date_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openAvailableDates();
			}
		});

		view.findViewById(ResourceIds.more_filters_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				openMoreFilters();
			}
		});

		//views
		bindSummaryViews(searchParameters.getSearchType(), searchParameters);


		//location view
		setupLocationFilter();
	}
	
	/**
	 * Repopulates the tag view and brings the bounding box state in line with the selected
	 * locations, then saves. A null view returns at once and saves nothing.
	 */
	private void updateLocationViews(View view)
	{
		//cancel if view null
		if (view == null)
		{
			return;
		}
		
		//repopulate the location tags once the tag view exists
		if (locationView != null) {
			locationView.populate(true, searchParameters.getSelectedLocations());

			// This can call back into updateLocationViews once, when the bounding box is switched
			// off. On that second pass the flag already matches the list, so the recursion stops
			// there.
			updateBoundingBoxSearch(searchParameters.getSelectedLocations());
		}
		
		//save whatever we pulled into the dao
		saveSearchParameters();
	}

	/**
	 * Switches between bounding box search and location search depending on whether any locations are selected.
	 * @param list currently selected locations
	 */
	private void updateBoundingBoxSearch(ArrayList<LocationInfo> list) {
		// When the activity has no content view, the only thing done is saving the parameters.
		if (findViewById(android.R.id.content) == null) {
			saveSearchParameters();
			return;
		}

		// Only act when the selected locations and the bounding box setting disagree
		if ((list.isEmpty() && !searchParameters.isBoundingBoxSearch()) || (!list.isEmpty() && searchParameters.isBoundingBoxSearch())) {
			if (list.isEmpty() && !searchParameters.isBoundingBoxSearch()) {
				// Use "bounding box" instead of list and sort results by distance
				searchParameters.setSortOption(SortType.SortTypeDistance);
				searchParameters.setBoundingBoxSearch(true);
			} else {
				// Use list instead of "bounding box" and sort results by the default order
				searchParameters.setSortOption(SortType.getDefaultSortOption());
				searchParameters.setBoundingBoxSearch(false);
				// Refreshing the tags here reruns updateBoundingBoxSearch, which now finds the
				// flag matching the list and only saves.
				updateLocationViews(findViewById(android.R.id.content));
			}
		}
		saveSearchParameters();
	}

	/**
	 * Reloads so the field is current while the child screen is open. The onActivityResult branch
	 * for the more filters screen refreshes the filter count when that screen returns RESULT_OK.
	 */
	private void openMoreFilters(){
		searchParameters = loadSearchParameters();
		MoreFiltersActivity.Companion.launch(RefineSearchActivity.this);
	}

	/**
	 * Reads the stored flag, default true, then writes its inverse and shows the inverse on the
	 * checkbox. For example, a stored true becomes false and the box unchecks. The preference, not
	 * the checkbox, is the source of truth. The method is static and reaches preferences through
	 * the context of view.
	 */
	private static void toggleSoldSeparately(View view, CheckBox checkbox, View v) {
		final AppPreferences instance = AppPreferences.getInstance(view.getContext());
		boolean isIncludeSoldSeparatelyDefaultOn = instance.getBooleanWithDefault(PreferenceKey.SEARCH_INCLUDE_SOLD_SEPARATELY_DEFAULT, true);
		checkbox.setChecked(!isIncludeSoldSeparatelyDefaultOn);
		AppPreferences.getInstance(view.getContext()).putBoolean(PreferenceKey.SEARCH_INCLUDE_SOLD_SEPARATELY_DEFAULT, !isIncludeSoldSeparatelyDefaultOn);
	}

	private BaseSearchParameters loadSearchParameters(){
		// Every reload in this activity goes through this single DAO call, which always passes
		// SearchType.ToBuy.
		return SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy);
	}
	
	//popups
	private void openAvailableDates(){
		// Request code 50 is shared with the features screen.
		startActivityForResult(new Intent(this.getApplicationContext(), AvailableDateActivity.class), 50);
	}

	/**
	 * Opens the block size range dialog
	 */
	private void openBlockSizeDialog(){
		// Reloads first so the dialog opens on the stored min and max labels, sent as from_range
		// and to_range. The selection comes back through onBlockSizeChanged.
		Bundle fragmentAgs = new Bundle();
		searchParameters = loadSearchParameters();
		fragmentAgs.putString("from_range",searchParameters.getMinBlockSize().getLabel());
		fragmentAgs.putString("to_range",searchParameters.getMaxBlockSize().getLabel());

		if (currentDialog != null) {
			currentDialog.dismiss();
		}

		currentDialog = new BlockSizeDialogFragment();
		currentDialog.setArguments(fragmentAgs);
		currentDialog.show(this.getSupportFragmentManager(),"filterDialog");

		String gaEvent = "Search - Select Block Size";

		AnalyticsTracking.Tracker.trackScreen(gaEvent);
	}
	
	private void openFeaturesScreen(){
		startActivityForResult(new Intent(this.getApplicationContext(), SearchFeaturesActivity.class), 50);
	}
	
	/**
	 * Sends the stored min and max floor area labels as from_range and to_range. A
	 * FloorAreaDialogFragment reports back through onFloorAreaChanged.
	 */
	private void openFloorAreaDialog(){
		Bundle fragmentAgs = new Bundle();
		searchParameters = loadSearchParameters();
		fragmentAgs.putString("from_range",searchParameters.getMinFloorArea().getLabel());
		fragmentAgs.putString("to_range",searchParameters.getMaxFloorArea().getLabel());
		String gaEvent = "Search - Select Floor Area";

		if (currentDialog != null) {
			currentDialog.dismiss();
		}

		// Both commercial types get the net lettable area dialog and their own analytics screen
		// name. bindSummaryViews changes the row title for the same two types.
		if(searchParameters.getSearchType() == SearchType.ToBuyCommercial || searchParameters.getSearchType() == SearchType.ToRentCommercial){
			currentDialog = new NetLettableAreaDialogFragment();
			gaEvent = "Search - Select Net Lettable Area";
		}else{
			currentDialog = new FloorAreaDialogFragment();
		}

		currentDialog.setArguments(fragmentAgs);
		currentDialog.show(this.getSupportFragmentManager(),"filterDialog");

		AnalyticsTracking.Tracker.trackScreen(gaEvent);
	}
	
	//tracker for search filters
	private void trackSearchFilters(){
		String category = "Search Filters";
		
		SearchType currentSearchType = searchParameters.getSearchType();
		AnalyticsTracking.Tracker tracker = AnalyticsTracking.Tracker;
		tracker.trackEvent(category, "Search button", "");
		tracker.trackEvent(category, "Listing Type", SearchType.getSearchTypeString(this, searchParameters.getSearchType()));
		tracker.trackEvent(category, "Price from", searchParameters.getMinPriceForSearchType().getGaFormattedPriceValue());
		tracker.trackEvent(category, "Price to", searchParameters.getMaxPriceForSearchType().getGaFormattedPriceValue());
		// Business searches get no property type event; bindSummaryViews also hides that row for
		// them.
		if(currentSearchType != SearchType.ToBuyBusiness) {
			tracker.trackEvent(category, "Property Type", searchParameters.getPrettyPropertyTypeString());
		}
		
		//extra filters
		if(currentSearchType != SearchType.ToShare && currentSearchType != SearchType.ToBuyCommercial && currentSearchType != SearchType.ToRentCommercial
				&& currentSearchType != SearchType.ToBuyBusiness) {
			tracker.trackEvent(category, "Beds", searchParameters.getFormattedStringBedrooms());
			tracker.trackEvent(category, "Bath", searchParameters.getFormattedStringBathrooms());
			tracker.trackEvent(category, "Parking", searchParameters.getFormattedStringParking());
		}

		// More filters
		tracker.trackEvent(category, "More Filters", (searchParameters.isNewListings() ? "New Listing Only - On" : "New Listing Only - Off"));
		if (SearchType.isOpenHouseFilterApplicable(currentSearchType)) {
			tracker.trackEvent(category, "More Filters", (searchParameters.isOpenHouse() ? "Open House Only - On" : "Open House Only - Off"));
		}
		if (SearchType.isExcludeAuctionOfferNegotiationFilterApplicable(currentSearchType)) {
			tracker.trackEvent(category, "More Filters", (searchParameters.isExcludeAuction() ? "Exclude auctions - On" : "Exclude auctions - Off"));
			tracker.trackEvent(category, "More Filters", (searchParameters.isExcludeUnderOffer() ? "Exclude under offer - On" : "Exclude under offer - Off"));
		}
		if (SearchType.isUnderApplicationFilterVisible(currentSearchType)) {
			tracker.trackEvent(category, "More Filters", (searchParameters.isExcludeUnderOffer() ? "Exclude under offer - On" : "Exclude under offer - Off"));
		}
	}

	//popup openers
	private void openPriceDialog(){
		// Reloads and sends the stored min and max price display labels as from_price and
		// to_price. ToBuy, Sold, ToBuyCommercial, ToBuyBusiness and NewHomes get
		// PriceRangeDialogFragment and the buy price screen name. ToRentCommercial and every other
		// type fall through to RentPriceRangeDialogFragment and the rent share screen name.
		Bundle fragmentAgs = new Bundle();
		searchParameters = loadSearchParameters();
		fragmentAgs.putString("from_price", searchParameters.getMinPriceForSearchType().getDisplayLabel());
		fragmentAgs.putString("to_price", searchParameters.getMaxPriceForSearchType().getDisplayLabel());
		String gaText = "Search - Select Buy Price";

		if (currentDialog != null) {
			currentDialog.dismiss();
		}

		if(searchParameters.getSearchType() == SearchType.ToBuy || searchParameters.getSearchType() == SearchType.Sold){
			currentDialog = new PriceRangeDialogFragment();
		}else{
			if(searchParameters.getSearchType() == SearchType.ToBuyCommercial){
				currentDialog = new PriceRangeDialogFragment();
			}else{
				if(searchParameters.getSearchType() == SearchType.ToBuyBusiness){
					currentDialog = new PriceRangeDialogFragment();
				}else{
					if(searchParameters.getSearchType() == SearchType.ToRentCommercial){
						currentDialog = new RentPriceRangeDialogFragment();
						gaText = "Search - Select Rent Share Price";
					}else {
						if(searchParameters.getSearchType() == SearchType.NewHomes) {
							currentDialog = new PriceRangeDialogFragment();
						} else {
							currentDialog = new RentPriceRangeDialogFragment();
							gaText = "Search - Select Rent Share Price";
						}
					}
				}
			}
		}

		// The screen is tracked before the dialog is shown, so it is logged even if showing fails.
		AnalyticsTracking.Tracker.trackScreen(gaText);

		currentDialog.setArguments(fragmentAgs);
		currentDialog.show(this.getSupportFragmentManager(),"filterDialog");
	}
	
	/**
	 * Sends the current selection and the type list that matches the search type. ToBuy and Sold
	 * use the buy list, both commercial types use the commercial list, NewHomes uses the new homes
	 * list, ToRent uses the rental list, and every other type uses the share list. The choice
	 * comes back through onTypesSelected.
	 */
	private void openPropertyTypeDialog(){
		Bundle fragmentAgs = new Bundle();
		searchParameters = loadSearchParameters();
		fragmentAgs.putParcelableArrayList("selected_types", searchParameters.getSelectedPropertyTypesArrayForType());
		if(searchParameters.getSearchType() ==SearchType.ToBuy || searchParameters.getSearchType() ==SearchType.Sold){
			fragmentAgs.putParcelableArrayList("type_list", PropertyTypes.INSTANCE.getBuyTypeArray());
		}else{
			if(searchParameters.getSearchType() ==SearchType.ToBuyCommercial){
				fragmentAgs.putParcelableArrayList("type_list", PropertyTypes.INSTANCE.getCommercialTypeArray());
			}else{
				if(searchParameters.getSearchType() == SearchType.ToRentCommercial){
					fragmentAgs.putParcelableArrayList("type_list", PropertyTypes.INSTANCE.getCommercialTypeArray());
				}else{
					if(searchParameters.getSearchType() ==SearchType.NewHomes){
						fragmentAgs.putParcelableArrayList("type_list", PropertyTypes.INSTANCE.getNewHomesTypeArray());
					}else{
						if(searchParameters.getSearchType() == SearchType.ToRent){
							fragmentAgs.putParcelableArrayList("type_list", PropertyTypes.INSTANCE.getRentalTypeArray());

						}else{
							// This fallback covers ToShare and any type not tested above.
							fragmentAgs.putParcelableArrayList("type_list", PropertyTypes.INSTANCE.getShareTypeArray());
						}
					}
				}
			}
		}

		if (currentDialog != null) {
			currentDialog.dismiss();
		}

		// The previous dialog is dismissed only after the arguments are built, just before the new
		// one is shown.
		currentDialog = new PropertyTypeDialogFragment();
		currentDialog.setArguments(fragmentAgs);
		currentDialog.show(this.getSupportFragmentManager(),"filterDialog");
	}
	
	//clear the filters
	private void clearFilters(){
		//clear the data
		searchParameters = loadSearchParameters();
		// Saved before rebinding so that bindViews and the summaries show the cleared values.
		searchParameters.clearSearchSettings(false);
		saveSearchParameters();

		//bind the data
		bindViews(contentView);
		
		//bedrooms
		if (bedroomsFragment != null) {
			// The room count fragments keep their own toggle state, which bindViews never touches,
			// so each one is reset separately through its container view.
			View actualFragment = contentView.findViewById(ResourceIds.bedrooms_layout);
			bedroomsFragment.checkAnyToggle(actualFragment);
		}
		if(bathroomsFragment != null){
			View actualFragment = contentView.findViewById(ResourceIds.bathrooms_layout);
			bathroomsFragment.checkAnyToggle(actualFragment);
		}
		if(parkingFragment != null){
			View actualFragment = contentView.findViewById(ResourceIds.parking_layout);
			parkingFragment.checkAnyToggle(actualFragment);
		}
		
		// Passing null makes both summaries use the search type now stored in searchParameters.
		updateFilterCount();
		updateFeatureSummary(null);
		updateDateSummary(null);
	}
	
	//updates from popups
	@Override
	public void onTypesSelected(ArrayList<PropertyType> types) {
		// Reloads, applies the chosen types and rebinds from the field, so the summary shows the
		// new types even before the save.
		searchParameters = loadSearchParameters();
		searchParameters.setSelectedPropertyTypesArrayForType(types);
		bindViews(contentView);
		saveSearchParameters();
	}
	@Override
	public void onPriceRangeChanged(String priceFrom, String priceTo) {
		// Wraps each label string in a PriceRange and stores the pair as the min and max for the
		// current search type.
		searchParameters = loadSearchParameters();
		searchParameters.setMinPriceForSearchType(new PriceRange(priceFrom));
		searchParameters.setMaxPriceForSearchType(new PriceRange(priceTo));
		bindViews(contentView);
		saveSearchParameters();
	}
	@Override
	public void onLayoutChanged(ArrayList<LocationInfo> list) {
		
	}
	@Override
	public void onLocationsChanged(ArrayList<LocationInfo> list) {
		// Stores the list coming from the tag view and refreshes the tags. When the tag view
		// exists, that refresh already runs updateBoundingBoxSearch, so the explicit call after it
		// finds the flag matching and only saves.
		searchParameters = loadSearchParameters();
		searchParameters.setSelectedLocations(list);
		updateLocationViews(findViewById(android.R.id.content));

		// When locationView is still null, this is the call that aligns the bounding box flag with
		// the list.
		updateBoundingBoxSearch(list);
		saveSearchParameters();
	}
	
	//features summary
	public void updateFeatureSummary(SearchType searchType) {
		// Null means use the search type stored in searchParameters. onSearchTypeSelected passes
		// the newly picked type instead.
		if (searchType == null) {
			searchType = searchParameters.getSearchType();
		}
		
		TextView tv = (TextView) contentView.findViewById(ResourceIds.features_summary_text);
		int totalFeatureCount = searchParameters.getFeatureOptions().getFeaturedCount(searchType);
		String keywords = searchParameters.getFeatureOptions().getKeywordsForSearchType(searchType);
		String keywordString = "";
		if (totalFeatureCount != 0) {
			if (!keywords.isEmpty()) {
				keywordString = keywords + " + ";
			}
			
			keywordString += String.valueOf(totalFeatureCount) + " ";
			keywordString += getResources().getQuantityString(PluralIds.features_title, totalFeatureCount);
			tv.setText(keywordString);
		} else {
			// The any-features text is set first and replaced when keywords exist, so keywords
			// appear without a count.
			tv.setText(StringResources.any_features);
			if (!keywords.isEmpty()) {
				tv.setText(keywords);
			}
		}
	}
	
	/**
	 * Sets the available-date text and the visibility of two rows for the given search type, or
	 * the stored type when the argument is null.
	 */
	public void updateDateSummary(SearchType searchType) {
		if (searchType == null) {
			searchType = searchParameters.getSearchType();
		}
		
		//special case visibility
		if(searchType == SearchType.ToBuy || searchType == SearchType.ToBuyCommercial || searchType == SearchType.Sold || searchType == SearchType.ToBuyBusiness || searchType == SearchType.NewHomes){
			blockSizeRow.setVisibility(View.GONE);
		}else {
			blockSizeRow.setVisibility(View.VISIBLE);
		}
		
		//get the views
		TextView timeSummmaryTextView = (TextView) contentView.findViewById(ResourceIds.available_date_summary_text);
		
		//availability
		if (searchParameters.isAvailableDateSelected()) {
			timeSummmaryTextView.setText(searchParameters.getAvailableDateSearchString(this, true));
		} else {
			timeSummmaryTextView.setText(StringResources.any_available_date);
		}

		//sold separately option is only shown for buy searches when the feature is on
		final boolean includeSoldSeparatelyFeatureOn = FeatureFlags.Companion.isIncludeSoldSeparatelyOn();
		this.soldSeparatelyRow.setVisibility(View.GONE);
		// The sold separately row appears only when the feature flag is on and the type is ToBuy.
		// In every other case it stays hidden.
		if (includeSoldSeparatelyFeatureOn && searchType == SearchType.ToBuy) {
				this.soldSeparatelyRow.setVisibility(View.VISIBLE);
		} else {
			this.soldSeparatelyRow.setVisibility(View.GONE);
		}
	}
	
	//locationView
	@Override
	public void onTouchDown() {
		// Mirrors the touch state on the location row so that it draws as pressed.
		RelativeLayout layout = (RelativeLayout) findViewById(ResourceIds.location_layout);
		layout.setPressed(true);
		layout.invalidate();
	}
	@Override
	public void onTouchUp() {
		RelativeLayout layout = (RelativeLayout) findViewById(ResourceIds.location_layout);
		layout.setPressed(false);
		layout.invalidate();
		// performClick runs the click listener that bindViews put on the same row, which opens the
		// location picker.
		layout.performClick();
	}
	@Override
	public void onTouchMove() {
		RelativeLayout layout = (RelativeLayout) findViewById(ResourceIds.location_layout);
		layout.setPressed(false);
		layout.invalidate();
	}
	@Override
	public int getLayoutResource() {
		return LayoutIds.activity_refine_search;
	}

	/**
	 * Refreshes only the feature and date summaries for the newly picked type. It does not reload,
	 * change or save searchParameters.
	 */
	@Override
	public void onSearchTypeSelected(SearchType type) {
		updateFeatureSummary(type);
		updateDateSummary(type);
	}

	@Override
	public void onBlockSizeChanged(RangeSingleValue from, RangeSingleValue to) {
		// Uses reference comparison against the field's current min and max. On a change it
		// reloads, stores both values, rebinds, saves and logs both values.
		if(from != searchParameters.getMinBlockSize() || to != searchParameters.getMaxBlockSize()) {
			searchParameters = loadSearchParameters();
			searchParameters.setMinBlockSize(from);
			searchParameters.setMaxBlockSize(to);
			bindViews(contentView);
			saveSearchParameters();

			//analytics
			AnalyticsTracking.Tracker tracker = AnalyticsTracking.Tracker;
			tracker.trackEvent("Search Filters", "Block size from", searchParameters.getMinBlockSize().getValue());
			tracker.trackEvent("Search Filters", "Block size to", searchParameters.getMaxBlockSize().getValue());
		}
	}

	@Override
	public void onFloorAreaChanged(RangeSingleValue from, RangeSingleValue to) {
		// Follows the same reference check and the same reload, rebind, save and log steps as
		// onBlockSizeChanged, but for floor area.
		if(from != searchParameters.getMinFloorArea() || to != searchParameters.getMaxFloorArea()) {
			searchParameters = loadSearchParameters();
			searchParameters.setMinFloorArea(from);
			searchParameters.setMaxFloorArea(to);
			bindViews(contentView);
			saveSearchParameters();

			//analytics
			AnalyticsTracking.Tracker tracker = AnalyticsTracking.Tracker;
			tracker.trackEvent("Search Filters", "Floor area from", searchParameters.getMinFloorArea().getValue());
			tracker.trackEvent("Search Filters", "Floor area to", searchParameters.getMaxFloorArea().getValue());
		}
	}

	@Override
	public void onBackPressed() {
		// Without this override, back would first pop the fragment transactions that
		// addRoomFragment and addCategoryFragment put on the back stack, instead of leaving the
		// screen.
		cancelSearch();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarUtils.clearActionBar(this);
		setTitle(getResources().getString(TITLE_RES));

		// The field is null on a fresh instance. onStart and onResume reload it again anyway.
		if(searchParameters == null){
			searchParameters = loadSearchParameters();
		}

		// Must be set before bindViews, which reads several rows from this field.
		contentView = findViewById(android.R.id.content);

		bindViews(contentView);

		//create bedroom / bathrooms / parking fragments
		bedroomsFragment = addRoomFragment(RoomCountFragment.RoomType.BEDROOMS, ResourceIds.bedrooms_layout);
		bathroomsFragment = addRoomFragment(RoomCountFragment.RoomType.BATHROOMS, ResourceIds.bathrooms_layout);
		parkingFragment = addRoomFragment(RoomCountFragment.RoomType.PARKING, ResourceIds.parking_layout);
		addCategoryFragment();
		updateFilterCount();
		//initialise features summary
		updateFeatureSummary(null);
		updateDateSummary(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Android delivers onActivityResult before onResume, so this reload and rebind also pick
		// up whatever a returning child screen saved.
		searchParameters = loadSearchParameters();
		bindViews(contentView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//check whether we are returning from "Select Location" screen
		if (requestCode == 43) {
			// User backtracked from Select Location screen
			if(resultCode == RESULT_CANCELED) {
				// Restore locations if user backtracked from Select Location screen
				searchParameters = previousParameters;
				// Saving the snapshot returns the DAO to the state from before the picker opened,
				// including the original bounding box flag.
				saveSearchParameters();

			} else {
				//update locations from picker results
				searchParameters = loadSearchParameters();

				if(data != null) {
					// A null intent or a missing BrowseLocation extra leaves the stored locations
					// unchanged.
					ArrayList<LocationInfo> selectedLocations = data.getParcelableArrayListExtra("BrowseLocation");
					if (selectedLocations != null) {
						//add new locations
						searchParameters.clearSelectedLocations();
						searchParameters.setSelectedLocations(selectedLocations);
						saveSearchParameters();
					}
				}

				//try and set the cached search type
				Fragment frag = getSupportFragmentManager().findFragmentByTag("CATEGORY_FRAGMENT");
				// The tabs fragment is looked up by its tag and may be absent. When it exists, its
				// selection follows the reloaded search type.
				if (frag != null) {
					SearchTypeTabsFragment catFrag = (SearchTypeTabsFragment) frag;
					catFrag.setSelectedSearchType(searchParameters.getSearchType());
				}
			}
		} else if(requestCode == 49) {
			// returning from the more filters screen
			if(resultCode == RESULT_OK) {
				//update more filter data
				searchParameters = loadSearchParameters();

				//update count of filters
				updateFilterCount();
			}
		} else if (requestCode == 50 && resultCode == RESULT_OK) {
			// Reloads because the features and available date screens save their results to the
			// DAO rather than returning them in the intent.
			searchParameters = loadSearchParameters();

			//now update the features summary and date summary
			updateFeatureSummary(null);
			updateDateSummary(null);
		}
	}
	
	@Override
	public void onStart(){
		super.onStart();
		// Logs the screen each time it becomes visible, then reloads the parameters.
		AnalyticsTracking.Tracker.trackScreen("Refine Search");
		searchParameters = loadSearchParameters();
	}

	/**
	 * Fills the property type, price, block size and floor area summaries from the
	 * searchParameters argument, which shadows the field. The feature and date summaries still
	 * read the field. Row visibility and the floor area title then follow searchType.
	 */
	public void bindSummaryViews(SearchType searchType, BaseSearchParameters searchParameters){
		//property type summary
		TextView typeSummmaryTextView = (TextView) contentView.findViewById(ResourceIds.property_type_summary_text);
		if (typeSummmaryTextView != null) {
			typeSummmaryTextView.setText(searchParameters.getPrettyPropertyTypeString());
		}

		//price summary
		TextView priceSummmaryTextView = (TextView) contentView.findViewById(ResourceIds.price_summary_text);
		if (priceSummmaryTextView != null) {
			priceSummmaryTextView.setText(searchParameters.getPrettyPriceString());
		}
		
		//get the views
		View bedroomsLayout = contentView.findViewById(ResourceIds.bedrooms_layout);
		View bathroomsLayout = contentView.findViewById(ResourceIds.bathrooms_layout);
		View parkingLayout = contentView.findViewById(ResourceIds.parking_layout);
		View floorAreaLayout = contentView.findViewById(ResourceIds.floor_area_layout);
		View blockSizeLayout = contentView.findViewById(ResourceIds.block_size_layout);
		View featuresLayout = contentView.findViewById(ResourceIds.features_layout);
		
		//block size summary
		TextView blockSizeTextView = (TextView) contentView.findViewById(ResourceIds.block_size_summary_text);
		if (blockSizeTextView != null) {
			// Picks one of four formats. For example, a min of any with a max labelled X gives
			// range_max_only formatted with X, and neither being any gives range_min_max with both
			// labels.
			if (searchParameters.getMinBlockSize().isAny() && searchParameters.getMaxBlockSize().isAny()) {
				blockSizeTextView.setText(getResources().getString(StringResources.range_any));
			} else if (searchParameters.getMinBlockSize().isAny()) {
				blockSizeTextView.setText(getResources().getString(StringResources.range_max_only, searchParameters.getMaxBlockSize().getLabel()));
			} else if (searchParameters.getMaxBlockSize().isAny()) {
				blockSizeTextView.setText(getResources().getString(StringResources.range_min_only, searchParameters.getMinBlockSize().getLabel()));
			} else {
				blockSizeTextView.setText(getResources().getString(StringResources.range_min_max, searchParameters.getMinBlockSize().getLabel(), searchParameters.getMaxBlockSize().getLabel()));
			}
		}
		
		//floor area 
		TextView floorAreaTextView = (TextView) contentView.findViewById(ResourceIds.floor_area_summary_text);
		if (floorAreaTextView != null) {
			if (searchParameters.getMinFloorArea().isAny() && searchParameters.getMaxFloorArea().isAny()) {
				floorAreaTextView.setText(getResources().getString(StringResources.range_any));
			} else if (searchParameters.getMinFloorArea().isAny()) {
				floorAreaTextView.setText(getResources().getString(StringResources.range_max_only, searchParameters.getMaxFloorArea().getLabel()));
			} else if (searchParameters.getMaxFloorArea().isAny()) {
				floorAreaTextView.setText(getResources().getString(StringResources.range_min_only, searchParameters.getMinFloorArea().getLabel()));
			} else {
				floorAreaTextView.setText(getResources().getString(StringResources.range_min_max,searchParameters.getMinFloorArea().getLabel(),searchParameters.getMaxFloorArea().getLabel()));
			}
		}
		
		//feature updater
		updateFeatureSummary(null);
		
		//property type layout
		View typeLayout = contentView.findViewById(ResourceIds.property_type_layout);
		
		//set visibility defaults
		bedroomsLayout.setVisibility(View.VISIBLE);
		bathroomsLayout.setVisibility(View.VISIBLE);
		parkingLayout.setVisibility(View.VISIBLE);
		typeLayout.setVisibility(View.VISIBLE);
		floorAreaLayout.setVisibility(View.VISIBLE);
		blockSizeLayout.setVisibility(View.VISIBLE);
		featuresLayout.setVisibility(View.VISIBLE);
		
		//specialised visibility
		if (searchType == SearchType.ToShare || searchType == SearchType.ToBuyCommercial || searchType == SearchType.ToRentCommercial) {
			bedroomsLayout.setVisibility(View.GONE);
			bathroomsLayout.setVisibility(View.GONE);
			parkingLayout.setVisibility(View.GONE);
		} else if (searchType == SearchType.ToBuyBusiness) {
			bedroomsLayout.setVisibility(View.GONE);
			bathroomsLayout.setVisibility(View.GONE);
			parkingLayout.setVisibility(View.GONE);
			typeLayout.setVisibility(View.GONE);
			floorAreaLayout.setVisibility(View.GONE);
			featuresLayout.setVisibility(View.GONE);
		}
		
		//update summary
		updateDateSummary(searchType);
		
		//get the title textView
		TextView titleTextView = (FontTextView) contentView.findViewById(ResourceIds.floor_area_title_text);
		// The title switches to net lettable area for the same two types that get the net lettable
		// area dialog in openFloorAreaDialog.
		if (searchType == SearchType.ToBuyCommercial || searchType == SearchType.ToRentCommercial) {
			titleTextView.setText(getResources().getString(StringResources.net_lettable_area_title));
		} else {
			titleTextView.setText(getResources().getString(StringResources.floor_area_title));
		}

		if(!LocationOrdering.isNullOrEmpty(BaseSearchParameters.getPrettyFilterString(searchParameters))){
			getApplicationContext().getString(StringResources.default_filter_summary);
		}
	}
}
