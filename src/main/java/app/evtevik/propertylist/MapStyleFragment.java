/*
 * Lets the user pick the app icon and set the show-all-POI map preference. onCreateView inflates
 * the layout, then initViews builds an AppIconChanger from the application context and sets the
 * two radio buttons from its current icon. The click handlers on the two icon rows later update
 * both radios and the icon through that same changer. The POI switch is read from AppPreferences
 * and each change is written straight back. The host's support action bar is hidden, and
 * UiUtils.setSidePanelVisible is called with false.
 */
package app.evtevik.propertylist;

import analytics.AppPreferences;
import analytics.PreferenceKey;
import analytics.UiUtils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import au.com.evtevik.AppContext;
import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;
import au.com.evtevik.StringResources;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class MapStyleFragment extends Fragment {
    private Application application;
    /**
     * Created in initViews from the application context and the inflated view. Both icon-row click
     * handlers use it, which works because initViews runs in onCreateView before those handlers
     * are attached.
     */
    private AppIconChanger styleSelector;

    private RadioButton defaultIconRadio;
    private RadioButton prideRadio;

    /**
     * Sets both radios on every call, so the two always show opposite states whichever row was
     * tapped.
     */
    private void setRadioChecked(Boolean prideChecked) {
        if (prideChecked) {
            prideRadio.setChecked(true);
            defaultIconRadio.setChecked(false);
        } else {
            prideRadio.setChecked(false);
            defaultIconRadio.setChecked(true);
        }
    }

    public static MapStyleFragment newInstance() {
        return new MapStyleFragment();
    }

    private void initViews(View fragmentView) {
        application = AppContext.getInstance();
        styleSelector = new AppIconChanger(application, fragmentView);
        defaultIconRadio = (RadioButton) fragmentView.findViewById(ResourceIds.default_icon_radio);
        prideRadio = (RadioButton) fragmentView.findViewById(ResourceIds.pride_icon_radio);
        // Any icon other than EVTEVIK shows as the pride choice.
        setRadioChecked(styleSelector.getCurrentIcon() != AppIcon.EVTEVIK);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(LayoutIds.fragment_map_style, container, false);

        FontTextView titleTextView = (FontTextView) fragmentView.findViewById(ResourceIds.toolbar_title);
        titleTextView.setText(StringResources.map_style_title);
        initViews(fragmentView);

        // Captured once at view creation. The back button finishes this captured activity, while
        // the switch listener looks the activity up again when it fires.
        final Activity hostActivity = getActivity();
        if (hostActivity instanceof AppCompatActivity) {
            ((AppCompatActivity)hostActivity).getSupportActionBar().hide();
        }

        final ImageView backButton = (ImageView) fragmentView.findViewById(ResourceIds.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostActivity.finish();
            }
        });

        // Without a host activity, orientation is left unchanged and the POI switch and both icon
        // rows get no listeners.
        if (hostActivity != null) {
            UiUtils.applyPhoneOrientation(hostActivity);

            AppPreferences preferences = AppPreferences.getInstance(hostActivity);
            final boolean showAllPoiValue = preferences.getBoolean(PreferenceKey.PREF_MAP_SHOW_ALL_POI);

            SwitchMaterial showAllPoi = (SwitchMaterial)fragmentView.findViewById(ResourceIds.show_all_poi_switch);
            // The stored value is applied before the listener is attached, so this initial
            // setChecked does not write the preference back.
            showAllPoi.setChecked(showAllPoiValue);
            showAllPoi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Looked up at change time, so a toggle that arrives after the fragment has
                    // been detached writes nothing.
                    FragmentActivity thisActivity = getActivity();

                    if (thisActivity != null) {
                        AppPreferences prefs = AppPreferences.getInstance(thisActivity);
                        prefs.putBoolean(PreferenceKey.PREF_MAP_SHOW_ALL_POI, b);
                    }
                }
            });

            LinearLayout defaultIconLayout = (LinearLayout)fragmentView.findViewById(ResourceIds.default_icon_layout);
            defaultIconLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setRadioChecked(false);
                        // Tapping the default row selects the default radio and switches to
                        // EVTEVIK. The pride row below does the mirror image with EVTEVIK_PRIDE.
                        styleSelector.setAppIcon(AppIcon.EVTEVIK);
                    }
                });

            LinearLayout prideLayout = (LinearLayout)fragmentView.findViewById(ResourceIds.pride_icon_layout);
            prideLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setRadioChecked(true);
                        styleSelector.setAppIcon(AppIcon.EVTEVIK_PRIDE);
                    }
                });
        }

        UiUtils.setSidePanelVisible(getActivity(), false);

        return fragmentView;
    }
}
