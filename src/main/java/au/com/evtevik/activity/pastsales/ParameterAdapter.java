/*
 * Shows street or street-number parameters as text rows and narrows them as the user types. The
 * constructor copies the starting list into allParameters, and the clear and addAll overrides keep
 * that copy in step with the shown rows. Each filter pass searches the full copy and then replaces
 * only the shown rows, so deleting typed letters brings earlier matches back.
 */
package au.com.evtevik.activity.pastsales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import au.com.evtevik.R;
import au.com.evtevik.model.pastsales.PastSalesParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of street or street-number parameters, each showing its display name. The filter keeps the
 * parameters whose display name contains the typed text, ignoring case.
 */
public class ParameterAdapter extends ArrayAdapter<PastSalesParameter> {

    private final int layoutResId;
    /**
     * The unfiltered copy, kept separate from the shown list that filtering empties and refills.
     */
    private final List<PastSalesParameter> allParameters = new ArrayList<>();

    public ParameterAdapter(Context context, int layoutResId, List<PastSalesParameter> parameters) {
        super(context, layoutResId, parameters);
        this.layoutResId = layoutResId;
        allParameters.addAll(parameters);
    }

    @Override
    public void clear() {
        allParameters.clear();
        super.clear();
    }

    @Override
    public void addAll(java.util.Collection<? extends PastSalesParameter> parameters) {
        allParameters.addAll(parameters);
        super.addAll(parameters);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; otherwise a new one is inflated from layoutResId without being
        // attached to the parent.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        PastSalesParameter param = getItem(position);
        ((TextView) view.findViewById(R.id.parameter_name)).setText(param != null ? param.getDisplayName() : "");
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case is folded with Locale.ROOT on both sides, so "GEO" matches "George St". A
                // null or empty query matches every parameter whose display name is non-null.
                String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<PastSalesParameter> matches = new ArrayList<>();
                for (PastSalesParameter param : allParameters) {
                    String name = param.getDisplayName();
                    if (name != null && name.toLowerCase(Locale.ROOT).contains(query)) {
                        matches.add(param);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Calling super here skips the overrides, which would also wipe allParameters and
                // lose the unfiltered set.
                ParameterAdapter.super.clear();
                ParameterAdapter.super.addAll((List<PastSalesParameter>) results.values);
            }
        };
    }
}
