/*
 * Hosts a locality search widget limited to divisions, streets and addresses and relays what it
 * picks to the hosting activity. The fragment passes itself to the widget as its
 * LocationPickerListener. Its onLocationSelected and clearSelection forward to the activity
 * captured in onAttach. The widget is built once the fragment's view exists and is dropped in
 * onDestroyView, so a recreated view gets a fresh widget.
 */
package au.com.evtevik.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import au.com.evtevik.R;
import au.com.evtevik.activity.pastsales.LocationPickerListener;
import au.com.evtevik.model.LocalityType;
import au.com.evtevik.model.LocationInfo;
import au.com.evtevik.util.Analytics;
import au.com.evtevik.widget.LocalitySearchWidget;

import java.util.ArrayList;

public class PastSalesSuburbSearchFragment extends Fragment implements LocationPickerListener {

    private LocalitySearchWidget searchWidget;
    private LocationPickerListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.suburb_search_content, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets onActivityCreated build and attach a new widget to the next
        // view.
        searchWidget = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Records a screen view each time the fragment starts, including on return from the
        // background.
        Analytics.Companion.trackScreen("Past Sales Data - Select Suburb");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The null check stops a second widget from being created and attached if this runs again
        // for the same view.
        if (searchWidget == null) {
            // Only these three locality types are offered by the search widget.
            ArrayList<LocalityType> typeFilter = new ArrayList<>();
            typeFilter.add(LocalityType.DIVISION);
            typeFilter.add(LocalityType.STREET);
            typeFilter.add(LocalityType.ADDRESS);
            searchWidget = new LocalitySearchWidget(this, typeFilter);
            // attach needs the view inflated in onCreateView, which is why this happens in
            // onActivityCreated and not earlier.
            searchWidget.attach(getActivity(), getView());
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement LocationPickerListener. If it does not, attaching
            // fails at once with a ClassCastException rather than later on a selection.
            callback = (LocationPickerListener) getActivity();
        } catch (ClassCastException ex) {
            throw new ClassCastException("SuburbSearchFragment must implement SearchLocationCallback");
        }
    }

    @Override
    public void onLocationSelected(LocationInfo location) {
        // If no activity has been captured, the pick is dropped.
        if (callback != null) {
            callback.onLocationSelected(location);
        }
    }

    @Override
    public void clearSelection() {
        if (callback != null) {
            callback.clearSelection();
        }
    }

    @Override
    public boolean isSearchable() {
        // Always reports that searching is allowed.
        return true;
    }
}
