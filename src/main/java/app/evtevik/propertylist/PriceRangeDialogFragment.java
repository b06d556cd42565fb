/*
 * Lets the user pick a from price and a to price with two number pickers whose values run from 1
 * to the length of a price list, so picker value n shows and stands for list entry n - 1. The
 * pickers are filled either from saved state in onCreateView or, once only, from the fragment
 * arguments in onStart, both through restoreState, which also sets the initialised flag that stops
 * the arguments from being applied again. Moving either picker goes through clampPickers to keep
 * the to value above the from value. onStop reports the two chosen price strings to the host
 * activity captured in onCreateDialog.
 */
package app.evtevik.propertylist;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import analytics.FontLoader;

import app.ui.tooltip.PickerScrollListener;

import au.com.evtevik.LayoutResources;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.StringResources;
import au.com.evtevik.model.BuyPrices;

import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;

/**
 * Dialog that prompts user for a price range.
 */
public class PriceRangeDialogFragment extends DialogFragment {
    /**
     * Value 1 is the first price; the price string is read back as getMinPrices().get(value - 1).
     */
    private NumberPicker minPicker;
    private NumberPicker maxPicker;
    /**
     * True once restoreState has filled the pickers; saved under "is_initialised" so a recreated
     * dialog does not reapply its arguments over the restored prices.
     */
    private boolean initialised = false;
    /**
     * Set only when the host activity implements PriceRangeListener.
     */
    private PriceRangeListener listener;

    /**
     * Interface for a price range listener.
     */
    public interface PriceRangeListener {
        void onPriceRangeChanged(String from, String to);
    }

    /**
     * Static hop used by the picker scroll callbacks; clampPickers compares its int argument
     * against the picker view ids.
     */
    static void onPickerScrolled(PriceRangeDialogFragment activity, int pickerId) {
        activity.clampPickers(pickerId);
    }

    static void resetPickers(PriceRangeDialogFragment activity) {
        activity.resetValues();
    }

    /**
     * Value 1 on either picker leaves both alone. Otherwise, if to is at or below from, the picker
     * that did not move is pushed: to scrolled to 4 while from is 5 sets from to 3; from scrolled
     * to 6 while to is 6 sets to to 7.
     */
    private void clampPickers(final int pickerIdThatScrolled) {
        if (minPicker.getValue() > 1 && maxPicker.getValue() > 1) {
            // dont let minPicker >= maxPicker
            if (maxPicker.getValue() <= minPicker.getValue()) {
                if (pickerIdThatScrolled == maxPicker.getId()) {
                    int requiredValue = maxPicker.getValue() - 1;

                    if (requiredValue < 1) {
                        requiredValue = 1;
                    }

                    minPicker.setValue(requiredValue);
                } else if (pickerIdThatScrolled == minPicker.getId()) {
                    int requiredValue = minPicker.getValue() + 1;

                    if (requiredValue < 1) {
                        requiredValue = 1;
                    }

                    maxPicker.setValue(requiredValue);
                }
            }
        }
    }

    /**
     * The bundle holds price strings under "from_price" and "to_price", not positions, and they
     * are looked up in the lists again. Both pickers are found afresh in the given view, so this
     * works from onStart with getView() as well. A null bundle or view does nothing and leaves
     * initialised false, so onStart can try again.
     */
    private void restoreState(Bundle args, View view) {
        if (args != null && view != null) {
            String minIndex = args.getString("from_price");
            String maxIndex = args.getString("to_price");
            Typeface currentTypeface = FontLoader.loadTypeface(getActivity(), getActivity().getResources().getString(StringResources.pickerFontName));

            minPicker = view.findViewById(ResourceIds.priceFromPicker);
            if (minPicker != null) {
                setupPicker(minPicker, minIndex, currentTypeface, getMinPrices());
            }

            maxPicker = view.findViewById(ResourceIds.priceToPicker);
            if (maxPicker != null) {
                setupPicker(maxPicker, maxIndex, currentTypeface, getMaxPrices());
            }

            // Set even when a picker is missing from the layout.
            initialised = true;
        }
    }

    /**
     * Value 1 on both pickers is the first entry of each list, a state clampPickers never adjusts.
     */
    private void resetValues() {
        if (minPicker != null) {
            minPicker.setValue(1);
        }

        if (maxPicker != null) {
            maxPicker.setValue(1);
        }
    }

    /**
     * Done dismisses the dialog; the any button moves both pickers back to their first entry.
     */
    private void bindButtons(View parent) {
        Button closePriceButton = parent.findViewById(ResourceIds.doneButton);
        closePriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        // resets both pickers
        Button anyPriceButton = parent.findViewById(ResourceIds.anyButton);
        anyPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPickers(PriceRangeDialogFragment.this);
            }
        });
    }

    /**
     * Maps a list of price strings onto picker values 1..size: a list of 5 entries gives values 1
     * to 5, and a saved string at index 2 is selected as value 3. A string absent from the list
     * makes indexOf return -1, so setValue gets 0. Wrapping is off, so scrolling stops at both
     * ends instead of jumping from the last price back to the first.
     */
    private void setupPicker(NumberPicker picker, String value, Typeface currentTypeface, ArrayList<String> values) {

        //Set up a new object array containing the same strings as prices list
        final String[] arrayToReturn = new String[values.size()];

        //Populate the array
        values.toArray(arrayToReturn);

        //initialise the picker
        picker.setMinValue(1);

        picker.setMaxValue(values.size());

        //Apply the array to the numberpicker
        picker.setDisplayedValues(arrayToReturn);

        //Set the current value
        picker.setValue(values.indexOf(value) + 1);

        //Set options
        picker.setWrapSelectorWheel(false);

        //set the typeface if there is any
        if (currentTypeface != null) {
            picker.setTypeface(currentTypeface);
        }
    }

    /**
     * Each picker uses one PickerScrollListener for both scroll and value change events, so either
     * kind of movement goes through onPickerScrolled.
     */
    private void bindPickers(View parent) {
        minPicker = parent.findViewById(ResourceIds.priceFromPicker);

        if (minPicker != null) {
            PickerScrollListener scrollListener =
                    new PickerScrollListener(ResourceIds.priceFromPicker, new PickerScrollListener.PickerCallback() {
                        @Override
                        public void onValuePicked(int pickerId, int value) {
                            onPickerScrolled(PriceRangeDialogFragment.this, value);
                        }
                    });

            minPicker.setOnScrollListener(scrollListener);
            minPicker.setOnValueChangedListener(scrollListener);
        }

        maxPicker = parent.findViewById(ResourceIds.priceToPicker);

        if (maxPicker != null) {
            PickerScrollListener scrollListener =
                    new PickerScrollListener(ResourceIds.priceToPicker, new PickerScrollListener.PickerCallback() {
                        @Override
                        public void onValuePicked(int pickerId, int value) {
                            onPickerScrolled(PriceRangeDialogFragment.this, value);
                        }
                    });

            maxPicker.setOnScrollListener(scrollListener);
            maxPicker.setOnValueChangedListener(scrollListener);
        }
    }

    /**
     * Overridable so a subclass can supply other lists; every conversion between picker value and
     * price string goes through these two getters.
     */
    protected ArrayList<String> getMinPrices() {
        return BuyPrices.INSTANCE.getMinPrices();
    }

    ArrayList<String> getMaxPrices() {
        return BuyPrices.INSTANCE.getMaxPrices();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Called before the layout is inflated and returned, ahead of any dialog content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only saved state is read here; fragment arguments are applied later in onStart.
        Bundle args = savedInstanceState;
        View layout = inflater.inflate(LayoutResources.priceRangeDialog, container, false);

        if (args != null) {
            if (args.containsKey("is_initialised")) {
                initialised = args.getBoolean("is_initialised");
            }
        }

        // Binding runs on every creation; restoring from a saved bundle comes after, so the
        // pickers already have their listeners.
        bindPickers(layout);
        bindButtons(layout);

        if (args != null) {
            restoreState(args, layout);
        }

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Skipped when no view was created, since the pickers would not exist; the prices are
        // stored as strings, matching what restoreState reads.
        if (getView() != null) {
            outState.putString("from_price", getMinPrices().get(minPicker.getValue() - 1));
            outState.putString("to_price", getMaxPrices().get(maxPicker.getValue() - 1));
            outState.putBoolean("is_initialised", initialised);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        // Applies the arguments only once per fragment, and not at all when saved state has
        // already restored it.
        if (args != null && !initialised) {
            restoreState(args, getView());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports the displayed price strings rather than picker positions, using the same value -
        // 1 mapping as onSaveInstanceState.
        listener.onPriceRangeChanged(getMinPrices().get(minPicker.getValue() - 1), getMaxPrices().get(maxPicker.getValue() - 1));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // keep the dialog open on outside touches
        d.setCanceledOnTouchOutside(false);

        // Only an activity that implements PriceRangeListener is kept; otherwise listener stays
        // null.
        if (getActivity() instanceof PriceRangeListener) {
            listener = (PriceRangeListener) getActivity();
        }

        return d;
    }

}
