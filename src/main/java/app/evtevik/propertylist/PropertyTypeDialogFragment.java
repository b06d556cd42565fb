/*
 * Shows the property types from the "type_list" bundle entry as a multiple-choice list in which
 * row 0 acts as an all entry: choosing it clears the others, and choosing another row clears it.
 * onCreateView only reads the type list and flags, while the list view is wired up later in
 * restoreState, run from onStart with the saved bundle first or else once with the fragment
 * arguments. Each list click and the any button send the checked types to the host activity.
 * onSaveInstanceState stores the selection and type list so restoreState can re-check them by
 * name.
 */
package app.evtevik.propertylist;

import analytics.AnalyticsTracking;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import au.com.evtevik.LayoutResources;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.model.PropertyType;
import au.com.evtevik.model.PropertyTypes;

import java.util.ArrayList;

/**
 * Dialog that prompts user for property type.
 */
public class PropertyTypeDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    /**
     * Built from the names of propertyTypes in the same order, so adapter position n is
     * propertyTypes.get(n).
     */
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private boolean initialised = false;
    /**
     * Saved bundle kept from onCreateView until onStart, where the view exists and restoreState
     * can use it; cleared after use so later starts do not reapply it.
     */
    private Bundle savedState;
    private PropertyTypeListener listener;
    private ArrayList<PropertyType> propertyTypes;

    /**
     * Static accessors used by the any button's anonymous listener.
     */
    static ListView getListView(PropertyTypeDialogFragment activity) {
        return activity.listView;
    }

    static void applyAllSelection(PropertyTypeDialogFragment fragment, ListView listView) {
        fragment.checkAllTypes(listView);
    }

    static void notifySelection(PropertyTypeDialogFragment fragment) {
        fragment.notifyListener();
    }

    /**
     * Returns a list of all items that have been checked off.
     *
     * @return list of property types.
     */
    private ArrayList<PropertyType> getSelectedTypes() {
        // Checked positions are turned back into types by index, relying on the adapter order. The
        // sparse array can keep entries for rows that were unchecked, so only true values count:
        // entries {0:false, 2:true, 3:true} give types 2 and 3.
        ArrayList<PropertyType> selectedList = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();

        if (checked != null) {
            for (int i = 0; i < checked.size(); i++) {
                // Item position in adapter
                int keyAt = checked.keyAt(i);

                // boolean check
                if (checked.valueAt(i)) {
                    PropertyType type = getPropertyTypes().get(keyAt);
                    selectedList.add(type);
                }
            }
        }

        return selectedList;
    }

    private ArrayList<PropertyType> getPropertyTypes() {
        return propertyTypes;
    }

    /**
     * Needs the fragment view, which is why it runs from onStart; without a view, listView keeps
     * any earlier value. A saved type whose name is not found gives a negative index and is
     * skipped. initialised is set whenever the bundle is non-null, even if no list was found.
     */
    private void restoreState(Bundle args) {
        if (args != null) {
            if (getView() != null) {
                listView = getView().findViewById(android.R.id.list);
            }

            if (getPropertyTypes() != null) {
                adapter = new ArrayAdapter<>(getActivity(), LayoutResources.propertyTypeItem,
                        PropertyTypes.INSTANCE.getNameList(getPropertyTypes()));
            }

            if (listView != null) {
                listView.setOnItemClickListener(this);
                listView.setItemsCanFocus(false);
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listView.setAdapter(adapter);

                ArrayList<PropertyType> selectedItems = args.getParcelableArrayList("selected_types");

                if (selectedItems != null) {
                    for (PropertyType type : selectedItems) {
                        int index = PropertyTypes.INSTANCE.getIndexOfTypeName(getPropertyTypes(), type.getName());
                        if (index >= 0) {
                            listView.setItemChecked(index, true);
                        }
                    }
                }
            }

            initialised = true;
        }
    }

    /**
     * Counts true entries only, for the same reason as getSelectedTypes; row 0 is included in the
     * count.
     */
    private int countChecked() {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        int counter = 0;

        for (int i = 0; i < checked.size(); i++) {
            // Item position in adapter
            if (checked.valueAt(i)) {
                counter++;
            }
        }

        return counter;
    }

    /**
     * Unchecks rows 1 to size - 1, then checks row 0; with 4 types, rows 1, 2 and 3 are cleared
     * and row 0 is checked.
     */
    private void checkAllTypes(ListView listView) {
        for (int i = 1; i < getPropertyTypes().size(); i++) {
            listView.setItemChecked(i, false);
        }

        listView.setItemChecked(0, true);
    }

    /**
     * Builds a fresh list each time; nothing is sent when the host activity does not implement
     * PropertyTypeListener.
     */
    private void notifyListener() {
        if (listener != null) {
            ArrayList<PropertyType> selectedTypes = getSelectedTypes();
            listener.onTypesSelected(selectedTypes);
        }
    }

    private void setPropertyTypes(ArrayList<PropertyType> types) {
        propertyTypes = types;
    }

    @Override
    public void onClick(View payload) {
        // Only the done button is routed here; the any button has its own listener.
        if (payload.getId() == ResourceIds.doneButton) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(LayoutResources.propertyTypeDialog, container, false);
        Bundle args = savedInstanceState;
        savedState = savedInstanceState;

        // Falls back from saved state to the fragment arguments and then to the host activity's
        // intent extras.
        if (args == null) {
            if (getArguments() != null) {
                args = getArguments();
            } else {
                args = getActivity().getIntent().getExtras();
            }
        }

        if (args != null) {
            ArrayList<PropertyType> propertyList = args.getParcelableArrayList("type_list");

            // Restored so onStart does not reapply the arguments after a recreation.
            if (args.containsKey("is_initialised")) {
                initialised = args.getBoolean("is_initialised");
            }

            setPropertyTypes(propertyList);
        }

        if (getDialog() != null) {
            Button doneButton = layout.findViewById(ResourceIds.doneButton);
            if (doneButton != null) {
                doneButton.setOnClickListener(this);
            }

            Button anyButton = layout.findViewById(ResourceIds.anyButton);
            if (anyButton != null) {
                anyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View payload) {
                        applyAllSelection(PropertyTypeDialogFragment.this, getListView(PropertyTypeDialogFragment.this));
                        notifySelection(PropertyTypeDialogFragment.this);
                    }
                });
            }
        }

        return layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // In multiple choice mode the list has already toggled the clicked row. Row 0 resets to
        // all; another row clears row 0 while anything stays checked; unchecking the last row
        // leaves nothing checked, so row 0 is checked again. Example: rows 2 and 3 checked,
        // clicking 3 unchecks it, the count is 1, and row 0 stays off.
        if (position == 0) {
            checkAllTypes(listView);
        } else if (countChecked() > 0) {
            listView.setItemChecked(0, false);
        } else {
            listView.setItemChecked(0, true);
        }

        notifyListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is saved as type objects and matched back by name in restoreState.
        ArrayList<PropertyType> selectedTypes = getSelectedTypes();
        outState.putParcelableArrayList("selected_types", selectedTypes);
        outState.putParcelableArrayList("type_list", getPropertyTypes());
        outState.putBoolean("is_initialised", initialised);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracked on every start, including after a recreation.
        AnalyticsTracking.Tracker.trackScreen("Search - Select Property Type");
        Bundle args = getArguments();
        // After a restore from saved state the saved bundle is used, so the arguments do not
        // replace the restored selection.
        if (savedState != null) {
            restoreState(savedState);
            savedState = null;
        } else if (args != null && !initialised) {
            restoreState(args);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);

        // Only an activity that implements PropertyTypeListener is kept; otherwise listener stays
        // null.
        if (getActivity() instanceof PropertyTypeListener) {
            listener = (PropertyTypeListener) getActivity();
        }

        return d;
    }

    /**
     * Interface for a property type listener.
     */
    public interface PropertyTypeListener {
        void onTypesSelected(ArrayList<PropertyType> list);
    }
}
