/*
 * Base fragment for open-home screens. onAttach requires the hosting context to implement
 * OpenHouseDelegate and keeps it in delegate for subclasses. Subclasses must implement the
 * loading, refresh and show-listings calls.
 */
package app.evtevik.propertylist;

import app.showcase.OpenHouseDelegate;

import android.content.Context;

import androidx.fragment.app.Fragment;

import au.com.evtevik.activity.PageSource;
import au.com.evtevik.model.Listing;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public abstract class OpenHouseFragment extends Fragment {

    /**
     * The pattern is fixed to an English locale so the formatted text does not depend on the
     * device language.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public PageSource displayMode = PageSource.OPEN_TIMES_LIST;
    protected OpenHouseDelegate delegate;

    @Override
    public void onAttach(Context activity) {

        super.onAttach(activity);

        if (activity instanceof OpenHouseDelegate) {
            delegate = (OpenHouseDelegate) activity;
        } else {
            throw new RuntimeException("Please Implement OpenHouseDelegate");
        }
    }

    public abstract void showLoading();
    public abstract void refreshList();
    public abstract void showListings(ArrayList<Listing> listings);

}
