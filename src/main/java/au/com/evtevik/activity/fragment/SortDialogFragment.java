/*
 * Shows the sort choices as a single-choice list with the current order checked. Tapping a row
 * reports its sort type and position to the listener, if one is set, and then closes the dialog.
 * setSortOrder must be called before setupList runs, because the checked row is read only once
 * there; the listener is read afresh at each tap.
 */
package au.com.evtevik.activity.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.evtevik.propertylist.ListDialogFragment;

import au.com.evtevik.R;
import au.com.evtevik.StringResources;
import au.com.evtevik.View.FontTextView;
import au.com.evtevik.model.SortType;

/**
 * Sort picker of the past-sales lists. A sort order is the position of its choice in
 * R.array.past_sales_sort_options, whose sort types PAST_SALES_SORTS holds in the same order.
 */
public class SortDialogFragment extends ListDialogFragment {

    /**
     * Index i holds the sort of the i-th string in R.array.past_sales_sort_options, so reordering
     * either one needs the same change in the other.
     */
    private static final SortType[] PAST_SALES_SORTS = {
            SortType.SortTypePastSalesPriceDescending,
            SortType.SortTypePastSalesPriceAscending,
            SortType.SortTypePastSalesContractDateDescending,
            SortType.SortTypePastSalesContractDateAscending,
            SortType.SortTypePastSalesTransferDateDescending,
            SortType.SortTypePastSalesTransferDateAscending,
            SortType.SortTypePastSalesAddressAscending,
            SortType.SortTypePastSalesAddressDescending,
    };

    public interface OnSortSelectedListener {
        void onSortSelected(SortType sortType, int sortOrder);
    }

    /**
     * Stays 0, the first choice, until setSortOrder is called.
     */
    private int sortOrder;
    private OnSortSelectedListener listener;

    public static SortDialogFragment newInstance() {
        return new SortDialogFragment();
    }

    /**
     * The sort type of a sort order; an order out of range gives the first choice.
     */
    public static SortType getSortType(Context context, int sortOrder) {
        int choices = context.getResources().getStringArray(R.array.past_sales_sort_options).length;
        // For example, an order of -1, or one equal to the number of choices, gives
        // PAST_SALES_SORTS[0], SortTypePastSalesPriceDescending; an order of 2 gives
        // SortTypePastSalesContractDateDescending.
        return PAST_SALES_SORTS[sortOrder >= 0 && sortOrder < choices ? sortOrder : 0];
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setupList(ListView list) {
        // Returns at once when there is no list to fill.
        if (list == null) {
            return;
        }
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.past_sales_sort_options)));
        // Marks the row of the current order as checked, so the open dialog shows the active sort.
        list.setItemChecked(sortOrder, true);
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (listener != null) {
                // The position serves both as the sort order handed back and as the index whose
                // sort type is looked up, so the caller can keep it and pass it to setSortOrder
                // later.
                listener.onSortSelected(getSortType(requireContext(), position), position);
            }
            dismiss();
        });
    }

    @Override
    protected void setupHeader(FontTextView header) {
        if (header != null) {
            header.setText(StringResources.sortTitle);
        }
    }
}
