/*
 * Shows a filterable list of past-sales parameters, either streets or street numbers, and reports
 * a tapped entry to the host activity. onCreateView reads parameterType, where 100 means streets
 * and 101 means street numbers. That value sets both the filter bar's hint and which callback a
 * tap calls. The data comes from saved state if there is any, else from the fragment arguments,
 * else from the activity's intent extras. The adapter is created empty in onAttach and filled in
 * onCreateView. The initialised flag and the parameter type are saved across recreation, but the
 * list itself is reloaded from the original source.
 */
package au.com.evtevik.activity.pastsales;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import au.com.evtevik.R;
import au.com.evtevik.model.pastsales.PastSalesParameter;
import au.com.evtevik.util.FeatureToggles;

import java.util.ArrayList;

public class PastSalesParameterListFragment extends ListFragment {

    private ParameterSelectionListener callback;
    private ParameterAdapter adapter;

    private boolean initialised = false;
    private int parameterType;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreateView reads back from the restored bundle.
        outState.putBoolean("is_initialised", initialised);
        outState.putInt("past_sales_parameter_type", parameterType);
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle data = getArguments();
        // Marks the fragment initialised the first time it starts with arguments; after that the
        // check skips it.
        if (data != null && !initialised) {
            markInitialised(data);
        }
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The filter bar may still hold keyboard focus, so the keyboard is closed before the
            // selection is handled.
            FeatureToggles.hideKeyboard(activity);
        }

        // The position indexes the adapter's current filtered items, so the entry matches what is
        // on screen.
        PastSalesParameter param = (PastSalesParameter) getListAdapter().getItem(position);
        if (callback != null) {
            // 101 lists street numbers, 100 lists streets
            if (parameterType == 101) {
                callback.onStreetNumberSelected(param);
            } else if (parameterType == 100) {
                callback.onStreetSelected(param);
            }
        }
    }


    public void markInitialised(Bundle savedInstanceState) {
        // Only sets the flag and never clears it; a null bundle leaves it as it was.
        if (savedInstanceState != null) {
            initialised = true;
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement ParameterSelectionListener, or attaching throws.
            callback = (ParameterSelectionListener) getActivity();
        } catch (ClassCastException ex) {
            throw new ClassCastException("PastSalesParameterListFragment must implement PastSalesParameterCallback");
        }

        // Created here so that onCreateView, which runs after onAttach, can set and fill it.
        adapter = new ParameterAdapter(getActivity(), R.layout.past_sales_parameter_list_item, new ArrayList<PastSalesParameter>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflated = inflater.inflate(R.layout.past_sales_parameter_list, container, false);
        Bundle savedData = null;
        // Saved state wins; on a first creation the arguments come before the intent extras.
        if (savedInstanceState == null) {
            if (getArguments() != null)
                savedData = getArguments();
            else if (getActivity() != null)
                savedData = getActivity().getIntent().getExtras();
        } else {
            savedData = savedInstanceState;
        }
        if (savedData != null) {
            // The flag is overwritten only when the bundle carries it, so intent extras without
            // the key keep the current value.
            if (savedData.containsKey("is_initialised")) {
                initialised = savedData.getBoolean("is_initialised");
            }
            // getInt returns 0 when the key is missing. Zero matches neither 100 nor 101, so the
            // street hint is shown and taps report nothing.
            parameterType = savedData.getInt("past_sales_parameter_type");
            // The adapter is attached only when some data bundle was found; otherwise the list has
            // no adapter.
            super.setListAdapter(adapter);

            // Hint for the filter bar
            String hint = getResources().getString(R.string.select_street_prompt);

            if (parameterType == 101) {
                hint = getResources().getString(R.string.select_street_number_prompt);
            }

            EditText editText = (EditText) inflated.findViewById(R.id.filter_bar);
            editText.setHint(hint);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Each change to the text refilters the adapter, which narrows the visible
                    // items and shifts their positions.
                    adapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Fill the adapter with the passed parameters
            ArrayList<PastSalesParameter> params = savedData.getParcelableArrayList("past_sales_parameters");
            // A restored bundle holds only the flag and the type, so the list is fetched again
            // from the arguments or the intent extras.
            if (params == null && savedInstanceState != null) {
                Bundle source = getArguments() != null ? getArguments()
                        : (getActivity() != null ? getActivity().getIntent().getExtras() : null);
                if (source != null) {
                    params = source.getParcelableArrayList("past_sales_parameters");
                }
            }
            if (params != null) {
                // The adapter outlives a recreated view, so it is cleared first to avoid adding
                // the same entries twice.
                adapter.clear();
                adapter.addAll(params);
            }
        }
        return inflated;
    }

}
