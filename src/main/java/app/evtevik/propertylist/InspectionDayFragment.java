/*
 * Lists open-home inspections in sections with sticky headers and lets the user add an inspection
 * to a planner. onCreateView builds MetaListings from the delegate's listings, and bindListings
 * turns them into sections through OpenHomesSectionBuilder and a SectionedAdapter. Adding an
 * inspection first sends the user to LoginActivity with request 46, keeping the event and listing
 * in fields until onActivityResult. If the result is not cancelled and the inspection is not
 * already saved, onListingEvent asks the planner manager. When the user confirms, the inspection
 * is stored in EvteVikDao, a confirmation is shown, the event is tracked and the sections are
 * rebuilt. Request 74 opens the planner, and the list is rebuilt when it returns.
 */
package app.evtevik.propertylist;

import analytics.AnalyticsTracker;
import analytics.SectionAdapter;
import analytics.SectionedAdapter;
import analytics.UiUtils;

import analytics3.EventAttributes;
import analytics3.EventName;
import analytics3.MixPanelPage;
import analytics3.PageCategory;
import analytics3.PageType;

import app.database.EvteVikDao;
import app.dialogs.ConfirmationDialogFragment;
import app.list.sticky.ScrollStickyHeaderDecoration;
import app.showcase.ListingNavigation;
import app.showcase.OpenHomesSectionBuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.StringResources;
import au.com.evtevik.WrapContentLinearLayoutManager;
import au.com.evtevik.activity.login.LoginActivity;
import au.com.evtevik.inspectionplanner.InspectionActionListener;
import au.com.evtevik.inspectionplanner.InspectionListener;
import au.com.evtevik.inspectionplanner.InspectionPlannerActivity;
import au.com.evtevik.inspectionplanner.InspectionPlannerManager;
import au.com.evtevik.model.Inspection;
import au.com.evtevik.model.Listing;
import au.com.evtevik.model.MetaListing;
import au.com.evtevik.model.OpenHouseEvent;

import java.util.ArrayList;
import java.util.List;

public class InspectionDayFragment extends OpenHouseFragment implements InspectionActionListener {

    public static InspectionDayFragment newInstance() {
        return new InspectionDayFragment();
    }

    private SectionedAdapter adapter;
    private RecyclerView recyclerView;
    private OpenHomesSectionBuilder helper;
    private InspectionPlannerManager planner;
    private ArrayList<MetaListing> metaListings = new ArrayList<>();
    /**
     * openHouseEvent and selectedListing hold the pending add while LoginActivity runs, and a
     * cancelled result resets them to null.
     */
    private OpenHouseEvent openHouseEvent = null;
    private Listing selectedListing = null;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that onListingEvent can use it whenever a result comes back.
        planner = new InspectionPlannerManager(requireActivity());
    }

    @Override
    public void onNavigate(ListingNavigation listingNavigation, Bundle bundle) {

        if (listingNavigation.equals(ListingNavigation.INSPECTION)) {
            if (bundle != null) {
                openHouseEvent = bundle.getParcelable("GraphOpenTimeEvent");
                selectedListing = bundle.getParcelable("Listing");
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.OPEN_TIMES_ADD_TO_INSPECTION_PLANNER);
                // Request code 46 marks the login round trip for adding an inspection;
                // onActivityResult matches on the same number.
                startActivityForResult(intent, 46);
            }
        } else if (listingNavigation.equals(ListingNavigation.VIEW_MY_PLANNER)) {
            if (getContext() != null)
                startActivityForResult(new Intent(getContext(), InspectionPlannerActivity.class), 74);
        }
    }

    @Override
    public void showLoading() {
        if (adapter != null) adapter.clear();
    }

    @Override
    public void refreshList() {
        // Expects onCreateView to have created the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showListings(ArrayList<Listing> listings) {

        // Before onCreateView the adapter does not exist, so listings that arrive that early are
        // dropped and the view uses the delegate's listings when it is built.
        if (adapter == null) return;

        metaListings.clear();
        ArrayList<MetaListing> items = null;
        items = MetaListing.newMetaList(listings, false);
        metaListings = items;
        bindListings(metaListings);
        // Setting the adapter again, together with scrolling to 0, puts the freshly bound sections
        // back at the top.
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
    }

    private void applyPadding() {
        if (contentView != null) {
            // Pads each side by a tenth of the screen width; for example, a width of 1200 px gives
            // 120 px on the left and 120 px on the right.
            int size = (int) (UiUtils.getScreenWidth(requireActivity()) * 0.10);
            contentView.setPadding(size, 0, size, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This check comes before the request-code checks, so a cancelled return from the planner
        // (74) also skips rebinding.
        if (resultCode == Activity.RESULT_CANCELED) {
            openHouseEvent = null;
            selectedListing = null;
            return;
        }

        if (requestCode == 46) {
            refreshList();
            if (data != null) {
                LoginActivity.ScreenName comingFromScreenName = (LoginActivity.ScreenName) data.getSerializableExtra("ARG_COMING_FROM");
                // Continues the pending add only if the user came back from this login flow, both
                // pending values are still set, and the DAO has no inspection with the same start
                // time and listing id. This keeps an inspection from being added twice.
                if (comingFromScreenName == LoginActivity.ScreenName.OPEN_TIMES_ADD_TO_INSPECTION_PLANNER
                        && selectedListing != null
                        && selectedListing.getListingId() != null
                        && openHouseEvent != null && getContext() != null
                        && !EvteVikDao.getInstance(getContext()).hasInspection(openHouseEvent.getStartInspectionTime(), selectedListing.getListingId())) {
                    onListingEvent(openHouseEvent, selectedListing);
                }
            }
        } else if (requestCode == 74) {
            bindListings(metaListings);
            refreshList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        recyclerView = view.findViewById(android.R.id.list);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);

        // delegate is set in OpenHouseFragment.onAttach, which runs before onCreateView.
        metaListings = createMetaListings(delegate.getListings());
        helper = new OpenHomesSectionBuilder(requireActivity(), this);
        adapter = new SectionedAdapter(recyclerView);

        bindListings(metaListings);

        recyclerView.setAdapter(adapter);
        // The decoration reads the section headers from the same adapter, so it is added after the
        // adapter is set.
        recyclerView.addItemDecoration(new ScrollStickyHeaderDecoration(recyclerView, adapter));

        contentView = view.findViewById(ResourceIds.ipContentFrame);
        if (UiUtils.isTabletPortrait()) {
            applyPadding();
        }

        return view;
    }

    /**
     * Hook that subclasses can override; the false flag is passed unchanged to
     * MetaListing.newMetaList.
     */
    protected ArrayList<MetaListing> createMetaListings(List<Listing> listings) {
        return MetaListing.newMetaList(listings, false);
    }

    private void bindListings(ArrayList<MetaListing> listings) {
        // Everything is cleared first so repeated binds do not stack sections; the header section
        // is added before the others so it stays at the top.
        adapter.clearAll();
        adapter.addAdapter(helper.buildHeaderSection(listings), true);

        List<SectionAdapter> sections = helper.buildSections(listings, adapter);
        for (SectionAdapter section : sections) {
            adapter.addAdapter(section, true);
        }
    }

    public int getLayoutId() {
        return LayoutIds.inspectionDay;
    }

    @Override
    public void onListingEvent(OpenHouseEvent event, final Listing listing) {
        planner.addOpenHouseInspection(event, listing.getListingId(), new InspectionListener() {
            @Override
            public void onAddInspectionClicked() {

                Inspection inspection = new Inspection();
                // The saved Inspection holds the listing id and the event's start time, which are
                // the same two values the duplicate check in onActivityResult looks up.
                inspection.setListingId(listing.getListingId());
                inspection.setStartTime(event.getStartInspectionTime());
                EvteVikDao.getInstance(getContext()).insertInspection(inspection);

                ConfirmationDialogFragment.Companion.show("Done", getString(StringResources.addedToPlanner),
                        requireActivity().getSupportFragmentManager());

                MixPanelPage page = new MixPanelPage(PageType.INDEX, PageCategory.PLANNER, "Inspections Day page", "Inspections");
                java.util.ArrayList<analytics.EventPropertiesSource> properties = new java.util.ArrayList<>();
                properties.add(listing);
                properties.add(new EventAttributes("Add to my inspection Planner"));
                if (getContext() != null) {
                    AnalyticsTracker.instance.trackEvent(EventName.ADD_TO_PLANNER, page, properties, getContext());
                }

                // Rebuilds the sections from the current metaListings so the newly added
                // inspection is reflected before the list is refreshed.
                updateMetaListings(InspectionDayFragment.this, getMetaListings(InspectionDayFragment.this));
                refreshList();
            }

            @Override
            public void onDismissed() {
                refreshList();
            }
        });
    }

    static void updateMetaListings(InspectionDayFragment fragment, ArrayList<MetaListing> metaListings) {
        fragment.bindListings(metaListings);
    }

    static ArrayList<MetaListing> getMetaListings(InspectionDayFragment fragment) {
        return fragment.metaListings;
    }
}
