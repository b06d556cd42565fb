/*
 * Lets the user choose a bedroom, bathroom or parking count as a contiguous run of five numbered
 * toggles, or an Any toggle, and stores the choice in the saved search parameters. onCreateView
 * reads the room type, setupViews titles the screen and binds a listener to every toggle, and
 * restoreSelections checks toggles from the saved list. A numbered toggle's change runs
 * onToggleChanged, then refreshToggles to restyle the run and saveRoomCount to write it back; the
 * Any handler clears the counts before the same two steps. Programmatic changes go through
 * setToggleChecked, which detaches the listener around the change so these handlers don't
 * re-enter.
 */
package app.evtevik.propertylist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import au.com.evtevik.ColorIds;
import au.com.evtevik.DrawableIds;
import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.model.BaseSearchParameters;
import au.com.evtevik.model.SavedSearchDAO;
import au.com.evtevik.model.SearchType;
import au.com.evtevik.StringResources;

import java.util.ArrayList;
import java.util.List;

public class RoomCountFragment extends Fragment {
    public enum RoomType {
        BEDROOMS,
        BATHROOMS,
        PARKING
    }

    /**
     * Stays BEDROOMS when no arguments were supplied. Each if/else chain over it treats any other
     * value than BEDROOMS or BATHROOMS, null included, as PARKING.
     */
    private RoomType roomType = RoomType.BEDROOMS;
    /**
     * Index i holds the toggle for count i + 1; the fifth toggle also stands for six when saved.
     */
    private static final int[] toggleIds = { ResourceIds.count_toggle_1, ResourceIds.count_toggle_2, ResourceIds.count_toggle_3, ResourceIds.count_toggle_4, ResourceIds.count_toggle_5 };
    private static final int anyToggleId = ResourceIds.any_toggle;

    private boolean isToggleChecked(final View rootView, int id) {
        final ToggleButton toggleButton = (ToggleButton) rootView.findViewById(id);
        return toggleButton != null && toggleButton.isChecked();
    }

    private BaseSearchParameters getSavedParameters() {
        return SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy);
    }

    /**
     * Restyles from scratch. Every numbered toggle is first reset to the unselected look, then the
     * checkedCount toggles starting at the first checked one get the joined look. With 2, 3 and 4
     * checked, firstIndex is 1, and indices 1, 2 and 3 become first, middle and last. The run is
     * styled as if the checked toggles were contiguous, which onToggleChanged works to keep.
     */
    private void refreshToggles(final View rootView) {
        if (isToggleChecked(rootView, anyToggleId)) {
            setOnlySelectedStyle(rootView, anyToggleId);
        } else {
            setUnselectedStyle(rootView, anyToggleId);
        }

        int firstIndex = -1;
        for (int i = 0; i < toggleIds.length; i++) {
            setUnselectedStyle(rootView, toggleIds[i]);

            if (firstIndex == -1 && isToggleChecked(rootView, toggleIds[i])) {
                firstIndex = i;
            }
        }

        final int checkedCount = countCheckedToggles(rootView);

        if (checkedCount > 0) {
            if (checkedCount == 1) {
                setOnlySelectedStyle(rootView, toggleIds[firstIndex]);
            } else {
                for (int i = 0; i < checkedCount; i++) {
                    int index = firstIndex + i;

                    if (i == 0) {
                        setFirstSelectedStyle(rootView, toggleIds[index]);
                    } else if (i == (checkedCount - 1)) {
                        setLastSelectedStyle(rootView, toggleIds[index]);
                    } else {
                        setMiddleStyle(rootView, toggleIds[index]);
                    }
                }
            }
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // If the bundle exists but holds no "extra_type", get returns null and roomType becomes
        // null.
        if (arguments != null) {
            roomType = (RoomType)arguments.get("extra_type");
        }
    }

    private void saveParameters(BaseSearchParameters parameters) {
        SavedSearchDAO.INSTANCE.saveParametersWithPrefString(parameters);
    }

    private void setMiddleStyle(final View rootView, int id) {
        applyToggleStyle(rootView, id, DrawableIds.toggle_middle, ColorIds.primary_text);
    }

    private void checkToggle(final View rootView, final int idToCheck) {
        final CompoundButton checkMe = (CompoundButton)rootView.findViewById(idToCheck);

        if (checkMe != null) {
            checkMe.setChecked(true);
        }
    }

    /**
     * Builds the saved list from the five toggles. None checked gives "Any"; otherwise it holds
     * each checked count as a string, with "6" added after "5". With 4 and 5 checked the list is
     * "4", "5", "6". The Any toggle's own state is not consulted.
     */
    private void saveRoomCount(View rootView) {
        ArrayList<String> numbers = new ArrayList<>();

        if (countCheckedToggles(rootView) == 0) {
            numbers.add("Any");
        } else {
            int what = 1;

            for (int toggleId : toggleIds) {
                if (isToggleChecked(rootView, toggleId)) {
                    numbers.add(Integer.toString(what));

                    // The last toggle also stands for six
                    if (what == 5) {
                        numbers.add("6");
                    }
                }

                what++;
            }
        }

        // The parameters are read fresh, the field matching roomType is replaced, and the whole
        // object is saved back.
        final BaseSearchParameters searchParameters = getSavedParameters();

        if (roomType == RoomType.BEDROOMS) {
            searchParameters.setNumBedrooms(numbers);
        } else if (roomType == RoomType.BATHROOMS) {
            searchParameters.setNumBathrooms(numbers);
        } else {
            searchParameters.setNumParking(numbers);
        }

        saveParameters(searchParameters);
    }

    private void setFirstSelectedStyle(final View rootView, int id) {
        applyToggleStyle(rootView, id, DrawableIds.toggle_first, ColorIds.selected_toggle_text);
    }

    private void setLastSelectedStyle(final View rootView, int id) {
        applyToggleStyle(rootView, id, DrawableIds.toggle_last, ColorIds.selected_toggle_text);
    }

    private void setOnlySelectedStyle(final View rootView, int id) {
        applyToggleStyle(rootView, id, DrawableIds.toggle_single, ColorIds.selected_toggle_text);
    }

    /**
     * The Any listener reacts to both checking and unchecking: it clears the five counts and then
     * forces Any back on. Tapping Any while it is checked therefore unchecks it, the forced
     * re-check fires this listener a second time, and Any ends up checked with "Any" saved.
     */
    private void bindAnyToggle(final View rootView, boolean in) {
        final CompoundButton anyToggle = (ToggleButton) rootView.findViewById(anyToggleId);

        if (anyToggle != null) {
            if (in) {
                anyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        resetToggles(rootView);
                        checkToggle(rootView, compoundButton.getId());
                        refreshToggles(rootView);
                        saveRoomCount(rootView);
                    }
                });
            } else {
                anyToggle.setOnCheckedChangeListener(null);
            }
        }
    }

    /**
     * Passing false detaches the listener so setToggleChecked can change a toggle without
     * re-entering onToggleChanged. Passing true attaches a new listener that runs the full change,
     * restyle and save sequence.
     */
    private void bindToggleListener(final View rootView, int id, boolean shouldBind) {
        final CompoundButton checkedButton = (ToggleButton) rootView.findViewById(id);

        if (checkedButton != null) {
            if (shouldBind) {
                checkedButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        onToggleChanged(compoundButton, b, rootView);
                        refreshToggles(rootView);
                        saveRoomCount(rootView);
                    }
                });
            } else {
                checkedButton.setOnCheckedChangeListener(null);
            }
        }
    }

    private void applyToggleStyle(final View rootView, int id, int drawableId, int textColourId) {
        // No null check here, so id must exist in rootView, and getContext() needs the fragment to
        // be attached.
        final CompoundButton toggleButton = (CompoundButton) rootView.findViewById(id);
        toggleButton.setBackground(ContextCompat.getDrawable(getContext(), drawableId));
        toggleButton.setTextColor(ContextCompat.getColor(getContext(), textColourId));
    }

    private void uncheckToggle(final View rootView, final int idToUncheck) {
        final CompoundButton uncheckMe = (CompoundButton)rootView.findViewById(idToUncheck);

        if (uncheckMe != null) {
            uncheckMe.setChecked(false);
        }
    }

    private void setUnselectedStyle(final View rootView, int id) {
        applyToggleStyle(rootView, id, DrawableIds.toggle_unselected, ColorIds.primary_text);
    }

    /**
     * Maps each saved count to toggle index count - 1 and skips "Any". "6" gives index 5, past the
     * last toggle, and is skipped because the fifth toggle already covers it. Every entry other
     * than "Any" must parse as an integer. Because setupViews has already bound the listeners,
     * each check here runs the same handlers as a tap, including a save.
     */
    private void restoreSelections(final View rootView) {
        final BaseSearchParameters searchParameters = getSavedParameters();
        List<String> selectedValues = null;

        if (roomType == RoomType.BEDROOMS) {
            selectedValues = searchParameters.getNumBedrooms();
        } else if (roomType == RoomType.BATHROOMS) {
            selectedValues = searchParameters.getNumBathrooms();
        } else {
            selectedValues = searchParameters.getNumParking();
        }

        for (String option : selectedValues) {
            if (option.equals("Any")) {
                continue;
            }

            int idIndex = Integer.parseInt(option) - 1;

            if (idIndex < toggleIds.length) {
                checkToggle(rootView, toggleIds[idIndex]);
            }
        }

        // With no count restored, checking Any fires its listener, which saves "Any" for this room
        // type.
        if (countCheckedToggles(rootView) == 0) {
            checkToggle(rootView, anyToggleId);
        }

        refreshToggles(rootView);
    }

    private void setupViews(final View theView) {
        final TextView titleTextView = (TextView) theView.findViewById(ResourceIds.room_count_title);

        if (titleTextView != null) {
            if (roomType == RoomType.BEDROOMS) {
                titleTextView.setText(getResources().getText(StringResources.bedrooms_title));
            } else if (roomType == RoomType.BATHROOMS) {
                titleTextView.setText(getResources().getText(StringResources.bathrooms_title));
            } else {
                titleTextView.setText(getResources().getText(StringResources.parking_title));
            }
        }

        for (int toggleId : toggleIds) {
            bindToggleListener(theView, toggleId, true);
        }

        bindAnyToggle(theView, true);
    }

    // Keeps the checked toggles a contiguous range
    private void onToggleChanged(CompoundButton button, final boolean isChecked, final View rootView) {
        final int numChecked = countCheckedToggles(rootView);

        // The first count picked turns Any off. Its listener is detached meanwhile, because
        // otherwise it would clear the count that was just chosen.
        if (numChecked == 1 && isChecked) {
            bindAnyToggle(rootView, false);
            uncheckToggle(rootView, anyToggleId);
            bindAnyToggle(rootView, true);
        }

        if (numChecked > 1) {
            // A label that is not a number leaves id at 5, so the changed toggle is treated as the
            // fifth. lowerIndex is the changed toggle's 0-based index.
            int id = 5;

            try {
                id = Integer.parseInt(button.getText().toString());
            } catch(NumberFormatException nfe) {}

            int lowerIndex = id - 1;

            // Checking fills the gap between the new toggle and the existing run. It fills upward
            // from the lowest checked toggle below the new one or, if none is below, downward from
            // the highest one above it. With 2 checked, tapping 5 checks 3 and 4; with 5 checked,
            // tapping 2 also checks 3 and 4.
            if (isChecked) {
                boolean onHit = false;

                for (int i = 0; i < lowerIndex; i++) {
                    if (isToggleChecked(rootView, toggleIds[i])) {
                        onHit = true;
                    }

                    if (onHit) {
                        setToggleChecked(rootView, toggleIds[i], true);
                    }
                }

                if (!onHit) {
                    for (int i = toggleIds.length - 1; i > lowerIndex; i--) {
                        if (isToggleChecked(rootView, toggleIds[i])) {
                            onHit = true;
                        }

                        if (onHit) {
                            setToggleChecked(rootView, toggleIds[i], true);
                        }
                    }
                }
            } else {
                // firstCheckedIndex is 0-based and id is 1-based, so equality means the unchecked
                // toggle sat just below the remaining run, and lastCheckedIndex == id - 2 means it
                // sat just above; in both cases the run stays contiguous. Otherwise a middle
                // toggle was unchecked: everything above it is cleared and it is re-checked, so
                // the run ends there. With 1 to 5 checked, unchecking 3 leaves 1 to 3.
                if (firstCheckedIndex(rootView) != id) {
                    if (lastCheckedIndex(rootView) != id - 2) {
                        int last = lastCheckedIndex(rootView);

                        while (last > lowerIndex) {
                            setToggleChecked(rootView, toggleIds[last],false);
                            last--;
                        }

                        setToggleChecked(rootView, toggleIds[lowerIndex], true);
                    }
                }
            }
        }
    }

    /**
     * Clears all five counts without firing their listeners; Any is left as it is.
     */
    private void resetToggles(final View rootView) {
        for (int toggleId : toggleIds) {
            setToggleChecked(rootView, toggleId, false);
        }
    }

    private int countCheckedToggles(final View rootView) {
        int count = 0;

        for (int toggleId : toggleIds) {
            if (isToggleChecked(rootView, toggleId)) {
                count++;
            }
        }

        return count;
    }

    /**
     * Detaching and reattaching the listener around the change keeps programmatic updates from
     * running onToggleChanged and saveRoomCount again.
     */
    private void setToggleChecked(final View rootView, int id, boolean isChecked) {
        bindToggleListener(rootView, id, false);

        if (isChecked) {
            checkToggle(rootView, id);
        } else {
            uncheckToggle(rootView, id);
        }

        bindToggleListener(rootView, id, true);
    }

    /**
     * Returns 0 when nothing is checked, the same result as when only the first toggle is checked.
     */
    private int firstCheckedIndex(final View rootView) {
        int whichOne = 0;

        for (int i = 0; i < toggleIds.length; i++) {
            if (isToggleChecked(rootView, toggleIds[i])) {
                whichOne = i;
                break;
            }
        }

        return whichOne;
    }

    /**
     * Returns the last index when nothing is checked.
     */
    private int lastCheckedIndex(final View rootView) {
        int whichOne = toggleIds.length - 1;

        for (int i = toggleIds.length - 1; i >= 0; i--) {
            if (isToggleChecked(rootView, toggleIds[i])) {
                whichOne = i;
                break;
            }
        }

        return whichOne;
    }

    /**
     * If Any was unchecked, its bound listener fires, clears the counts and saves "Any"; if it was
     * already checked, nothing fires.
     */
    public void checkAnyToggle(final View rootView) {
        checkToggle(rootView, anyToggleId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();

        final View theView = inflater.inflate(LayoutIds.fragment_room_count, container, false);

        setupViews(theView);
        restoreSelections(theView);

        return theView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("extra_type", roomType);
    }
}
