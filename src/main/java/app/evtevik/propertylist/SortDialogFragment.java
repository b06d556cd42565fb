/*
 * Sort-order picker built on ListDialogFragment. The list shows the labels of the sort types for
 * the listener's search type and marks the current selection. In onAttach the listener is taken
 * from the activity, or from a child fragment found through the tag and id in the arguments. The
 * listener must be set before onCreateDialog calls setupList. A tapped row is turned back into a
 * SortType by matching its label, passed to the listener, and the dialog is dismissed.
 */
package app.evtevik.propertylist;

import analytics.AnalyticsTracking;
import analytics.LocationOrdering;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import au.com.evtevik.View.FontTextView;
import au.com.evtevik.StringResources;
import au.com.evtevik.model.SearchType;
import au.com.evtevik.model.SortType;

import java.util.ArrayList;
import java.util.List;

public class SortDialogFragment extends ListDialogFragment {

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The row is handled only when LocationOrdering.hasAdapter accepts the list and its
            // adapter, and the adapter is used as a SortSelectionAdapter.
            if (LocationOrdering.hasAdapter(listView, listView.getAdapter())) {
                SortSelectionAdapter adapter = (SortSelectionAdapter) listView.getAdapter();
                // Only positions from 0 to count - 1 are handled; anything else leaves the dialog
                // open.
                if (position < adapter.getCount() && position > -1) {
                    SortType sortType = sortTypeForLabel(getActivity(), position, listener.getSearchType2());
                    adapter.selectSortType(sortType);

                    listener.onSortSelected(sortType);
                    dismiss();
                }
            }
        }
    };

    /**
     * Static Methods
     */
    private static List<String> sortLabels(SearchType searchType2, Activity activity) {

        // Labels follow the order of SortType.getSortTypeArrayForSearchType, so row i of the list
        // is the label of the i-th sort type for that search type.
        List<SortType> sortArray = SortType.getSortTypeArrayForSearchType(searchType2);
        List<String> sortValues = new ArrayList<>();
        for (SortType sortType : sortArray) {
            sortValues.add(activity.getString(sortType.getShortAliasNameResource()));
        }
        return sortValues;
    }

    /**
     * Rebuilds the label list for the search type and compares the label at position, ignoring
     * case, with each sort string resource in turn; the first match decides the result. For
     * example, if row 1 reads the same as sortPriceAscending, the method returns
     * SortTypePriceAscending. If no resource text matches, it returns null.
     */
    public static SortType sortTypeForLabel(Activity activity, int position, SearchType searchType2) {

        Resources res = activity.getResources();
        List<String> array = sortLabels(searchType2, activity);
        SortType returnSortType = null;

        // Positions below -1 or above the label count return SortTypePriceAscending without any
        // label lookup.
        if (position < -1 || position > array.size() ) {
            return SortType.SortTypePriceAscending;
        }

        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortSuburbAscending))) {
            returnSortType = SortType.SortTypeSuburbAscending;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortSuburbDescending))) {
            returnSortType = SortType.SortTypeSuburbDescending;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortListingDateDescending))) {
            returnSortType = SortType.SortTypeListingDateDescending;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortListingDateAscending))) {
            returnSortType = SortType.SortTypeListingDateAscending;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortPriceDescending))) {
            returnSortType = SortType.SortTypePriceDescending;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortPriceAscending))) {
            returnSortType = SortType.SortTypePriceAscending;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortUpcomingInspections))) {
            returnSortType = SortType.SortTypeUpcomingInspections;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortUpcomingAuctions))) {
            returnSortType = SortType.SortTypeUpcomingAuctions;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortPropertyTypeAtoZ))) {
            returnSortType = SortType.SortTypePropertyTypeAtoZ;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortPropertyTypeZtoA))) {
            returnSortType = SortType.SortTypePropertyTypeZtoA;
        }

        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortBedroomsMinToMax))) {
            returnSortType = SortType.SortTypePropertyBedroomsMinToMax;
        }

        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortBedroomsMaxToMin))) {
            returnSortType = SortType.SortTypePropertyBedroomsMaxToMin;
        }

        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortPeopleWantedMinToMax))) {
            returnSortType = SortType.SortTypePropertyPeopleWantedMinToMax;
        }

        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortPeopleWantedMaxToMin))) {
            returnSortType = SortType.SortTypePropertyPeopleWantedMaxToMin;
        }

        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortRoomsAvailableMinToMax))) {
            returnSortType = SortType.SortTypePropertyRoomsAvailableMinToMax;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortRoomsAvailableMaxToMin))) {
            returnSortType = SortType.SortTypePropertyRoomsAvailableMaxToMin;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortPeopleWantedMinToMax))) {
            returnSortType = SortType.SortTypePropertyPeopleWantedMinToMax;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortPeopleWantedMinToMax))) {
            returnSortType = SortType.SortTypePropertyPeopleWantedMinToMax;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortPeopleWantedMinToMax))) {
            returnSortType = SortType.SortTypePropertyPeopleWantedMinToMax;
        }
        else if (array.get(position).equalsIgnoreCase(res.getString(StringResources.sortDistance))) {
            returnSortType = SortType.SortTypeDistance;
        }

        return returnSortType;
    }

    private static String FRAGMENT_TAG_KEY = "FragmentTag";
    private static String CHILD_FRAGMENT_TAG_KEY = "ChildFragmentTag";

    /**
     * The tag and child id let onAttach find a listener inside another fragment's child fragment
     * manager when the activity is not the listener.
     */
    public static SortDialogFragment newInstance(String tag, int childId) {

        SortDialogFragment dialogFragment = new SortDialogFragment();
        Bundle args = new Bundle();
        args.putString(FRAGMENT_TAG_KEY, tag);
        args.putInt(CHILD_FRAGMENT_TAG_KEY, childId);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public interface SortSelectionListener {

        void onSortSelected(SortType sortType);
        SortType getSelectedSort();
        SearchType getSearchType2();
    }

    /*
     * Instance Variables
     */

    private ListView listView;
    /**
     * Set in onAttach and used by setupList and the click handler; onAttach throws if it cannot be
     * set, so later code relies on it being set.
     */
    private SortSelectionListener listener;

    /*
     * Fragment life cycle
     */

    @Override
    protected void setupList(ListView list) {

        if (list != null) {

            listView = list;
            // The labels and the selected sort both come from the listener, so the highlighted row
            // matches its current state.
            List<String> arr = sortLabels(listener.getSearchType2(), getActivity());
            final SortType type = listener.getSelectedSort();
            final SortSelectionAdapter adapter = new SortSelectionAdapter(getActivity(), arr);
            final int pos = adapter.indexOfSortType(type);
            // The scroll is posted so it runs after the list has an adapter and layout; calling it
            // directly would run before setAdapter below.
            listView.post(new Runnable() {

                @Override
                public void run() {

                    list.smoothScrollToPosition(pos);
                }
            });

            adapter.selectSortType(type);
            list.setAdapter(adapter);
            list.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    protected void setupHeader(FontTextView header) {

        if (header != null) {

            header.setText(StringResources.sortTitle);
        }
    }

    public void onAttach(Context activity) {

        super.onAttach(activity);

        if (activity instanceof SortSelectionListener) {
            listener = (SortSelectionListener) activity;
        } else if (getArguments() != null && getArguments().containsKey(FRAGMENT_TAG_KEY)) {
            String tag = getArguments().getString(FRAGMENT_TAG_KEY);
            int childId = getArguments().getInt(CHILD_FRAGMENT_TAG_KEY);
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                Fragment childFragment = fragment.getChildFragmentManager().findFragmentById(childId);
                if (childFragment instanceof SortSelectionListener) {
                    listener = (SortSelectionListener) childFragment;
                }
            }
        }
        if (listener == null) {
            throw new RuntimeException("Throw runtime exception because OnSortSelectedListener not implemented");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sort title is recorded as a screen view each time the dialog is created.
        AnalyticsTracking.tracker.trackScreen(getResources().getString(StringResources.sortTitle));
        return dialog;
    }
}
