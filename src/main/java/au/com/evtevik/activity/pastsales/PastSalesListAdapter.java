/*
 * Binds past-sale rows from the ArrayAdapter's list. It colours any row whose street address id
 * matches the highlighted id set by the host.
 */
package au.com.evtevik.activity.pastsales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import au.com.evtevik.R;
import au.com.evtevik.model.pastsales.PastSalesListing;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rows of past sales: address, sale price and contract date. The row whose street address id is
 * highlighted gets the highlight background.
 */
public class PastSalesListAdapter extends ArrayAdapter<PastSalesListing> {

    private final int layoutResId;
    private String highlightedId;

    public PastSalesListAdapter(Context context, int layoutResId, List<PastSalesListing> listings) {
        super(context, layoutResId, listings);
        this.layoutResId = layoutResId;
    }

    /**
     * Takes effect when rows are next bound; this method does not redraw the list itself.
     */
    public void setHighlightedId(String highlightedId) {
        this.highlightedId = highlightedId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        PastSalesListing listing = getItem(position);
        // A null item returns the row as it is, without binding.
        if (listing == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.sale_address)).setText(listing.getAddress());
        // A null price shows "-". Otherwise the price gets US grouping and a dollar sign, so
        // 1250000 becomes "$1,250,000".
        Integer price = listing.getPrice();
        ((TextView) view.findViewById(R.id.sale_price)).setText(price == null ? "-" : "$" + NumberFormat.getIntegerInstance(Locale.US).format(price));
        ((TextView) view.findViewById(R.id.sale_date)).setText(listing.getContractDateString());
        // A null highlightedId matches no row.
        boolean highlighted = highlightedId != null && highlightedId.equals(listing.getStreetAddressId());
        // Colour 0 is transparent, and setting it on every bind clears a highlight left on a
        // recycled row.
        view.setBackgroundColor(highlighted ? ContextCompat.getColor(getContext(), R.color.highlightColor) : 0);
        return view;
    }
}
