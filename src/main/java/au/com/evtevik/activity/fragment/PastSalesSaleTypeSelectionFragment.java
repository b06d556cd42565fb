/*
 * Shows three sale-type radio buttons, colours each one by whether it is checked, and reports the
 * chosen sale type to a listener. Every time the fragment resumes, it restyles each button named
 * in saleTypeButtonIds and binds its click handler. A click restyles all three buttons, maps the
 * clicked button's id to a SaleType, and passes that type on together with the display mode that
 * setListener stored. Until setListener has been called, a click only restyles the buttons.
 */
package au.com.evtevik.activity.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import au.com.evtevik.R;
import au.com.evtevik.activity.PastSalesSuburbDetailsActivity;

import androidx.core.content.ContextCompat;

public class PastSalesSaleTypeSelectionFragment extends Fragment {

    /**
     * Ids of the buttons that get styled and bound, in that order; an id with no matching view in
     * the layout is skipped.
     */
    private static final int[] saleTypeButtonIds = {
            R.id.past_sales_suburb_all_sales,
            R.id.past_sales_suburb_non_unit,
            R.id.past_sales_suburb_unit,
    };

    public interface SaleTypeListener {
        void onSaleTypeChanged(SaleType selectedSaleType, PastSalesSuburbDetailsActivity.DisplayMode displayMode);
    }

    public enum SaleType {
        ALL_SALES, NON_UNIT, UNIT
    }

    private PastSalesSuburbDetailsActivity.DisplayMode suburbDetails;
    private SaleTypeListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_past_sales_sale_type_selection, container, false);
    }

    /**
     * getCompoundDrawables returns the start, top, end and bottom slots, and empty slots are null,
     * so only drawables that are present get the MULTIPLY colour filter.
     */
    private void tintCompoundDrawables(RadioButton button, int color) {
        Drawable[] compoundDrawables = button.getCompoundDrawables();
        if (compoundDrawables != null && compoundDrawables.length > 0) {
            for (Drawable compoundDrawable : compoundDrawables) {
                if (compoundDrawable != null) {
                    compoundDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                }
            }
        }
    }

    /**
     * By the time a RadioButton's click listener runs, the button has already toggled itself
     * checked, so restyling here shows the new selection.
     */
    private void onSaleTypeClicked(RadioButton button, View v) {

        styleAllButtons(v);

        // Any id other than the all-sales or non-unit button maps to UNIT.
        SaleType selectedSaleType = SaleType.UNIT;
        if (button.getId() == R.id.past_sales_suburb_all_sales) {
            selectedSaleType = SaleType.ALL_SALES;
        } else if(button.getId() == R.id.past_sales_suburb_non_unit) {
            selectedSaleType = SaleType.NON_UNIT;
        }

        if(this.listener != null) {
            // suburbDetails is the display mode from setListener and is passed back unchanged so
            // the listener knows which mode the choice applies to.
            this.listener.onSaleTypeChanged(selectedSaleType, this.suburbDetails);
        }
    }

    private void styleRadioButton(int radioButtonResId, View v) {

        /* Set colour for button and icon based on whether button is checked or not */
        RadioButton button = (RadioButton) v.findViewById(radioButtonResId);
        if (button != null) {
            int buttonColor;
            // A checked button gets the background colour for its text and icon, which contrasts
            // with its checked state. An unchecked button uses the heavy colour for both.
            if (button.isChecked()) {
                buttonColor = ContextCompat.getColor(getContext(), R.color.neutral_background_default_evtevik);
                button.setTextColor(buttonColor);
            } else {
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.neutral_heavy_default_evtevik));
                buttonColor = ContextCompat.getColor(getContext(), R.color.neutral_heavy_default_evtevik);
            }
            tintCompoundDrawables(button, buttonColor);

            // Each styled button is made visible, whatever visibility the layout gave it.
            button.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListener(View v, int radioButtonResId) {
        RadioButton button = (RadioButton) v.findViewById(radioButtonResId);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fragment's root view is captured so that the click can restyle all the
                    // sibling buttons, not just this one.
                    onSaleTypeClicked(button, v);
                }
            });
        }
    }


    private void styleAllButtons(View v) {
        for (int radioButtonResId : saleTypeButtonIds) {
            this.styleRadioButton(radioButtonResId, v);
        }
    }

    private void setupButtons(View v) {
        styleAllButtons(v);

        for (int radioButtonResId : saleTypeButtonIds) {
            this.bindClickListener(v, radioButtonResId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        View view = getView();
        if (view != null) {
            // This runs on every resume. setOnClickListener replaces any earlier listener, so
            // repeated resumes do not stack handlers.
            setupButtons(view);
        }
    }

    public void setListener(SaleTypeListener listener, PastSalesSuburbDetailsActivity.DisplayMode displayMode) {
        this.listener = listener;
        this.suburbDetails = displayMode;
    }
}
