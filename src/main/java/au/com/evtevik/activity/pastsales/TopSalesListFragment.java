/*
 * Lists the top past sales for a suburb and forwards a tapped sale to the host activity as a
 * PastSalesItemListener. The host supplies the adapter through setSalesAdapter and the suburb
 * through setSuburb. setSuburb also appends a state-specific disclaimer as a list footer.
 */
package au.com.evtevik.activity.pastsales;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import au.com.evtevik.R;
import au.com.evtevik.model.pastsales.PastSalesDisclaimers;
import au.com.evtevik.model.pastsales.PastSalesListing;

public class TopSalesListFragment extends ListFragment {

    private String suburb;

    private void showDisclaimer() {
        String disclaimer = PastSalesDisclaimers.getTopSalesDisclaimerForState(suburb, getActivity());
        // An empty disclaimer adds no footer. Each call with a non-empty disclaimer adds another
        // footer.
        if (disclaimer.length() > 0) {
            // ListFragment's getListView throws if the content view has not been created yet, so
            // setSuburb must come after onCreateView.
            ListView listView = getListView();
            if (listView != null) {
                TextView textView = new TextView(getActivity());
                // The dimension resource is already in pixels, so the text size is set in pixel
                // units.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.disclaimer_font_size));
                textView.setText(disclaimer);
                listView.addFooterView(textView);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.top_sales_list, container, false);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The footer sits just past the adapter's items; with 5 listings the footer is position 5,
        // which is not below the count of 5, so tapping it is ignored.
        if (getListAdapter().getCount() > position) {
            PastSalesListing listing = (PastSalesListing) this.getListAdapter().getItem(position);
            // The host activity is cast here; one that does not implement PastSalesItemListener
            // causes a ClassCastException on the first tap.
            PastSalesItemListener listener = (PastSalesItemListener) getActivity();
            if (listener != null)
                listener.onListingSelected(listing);
        }
    }

    public void setSalesAdapter(PastSalesListAdapter adapter) {
        super.setListAdapter(adapter);
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
        showDisclaimer();
    }
}
