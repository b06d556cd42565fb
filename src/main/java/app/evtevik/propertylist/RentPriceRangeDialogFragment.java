/*
 * Reuses the price range dialog with the rent and share price lists. The base class reads prices
 * only through getMinPrices and getMaxPrices, so picker setup, saved state and the reported prices
 * all use these lists.
 */
package app.evtevik.propertylist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.evtevik.model.RentSharePrices;

import java.util.ArrayList;

/**
 * Dialog that prompts user for a price range.
 */
public class RentPriceRangeDialogFragment extends PriceRangeDialogFragment {

    @Override
    protected ArrayList<String> getMinPrices()
    {
        return RentSharePrices.INSTANCE.getMinPrices();
    }

    @Override
    protected ArrayList<String> getMaxPrices()
    {
        return RentSharePrices.INSTANCE.getMaxPrices();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Adds nothing to the base layout, binding or restore steps.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
