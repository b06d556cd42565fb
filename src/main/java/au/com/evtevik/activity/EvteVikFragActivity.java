/*
 * Shows a single fragment, either the map style screen or the contact screen, picked by a
 * serialized destination enum that arrives in the launch extras and is written back into saved
 * state. onCreate finds or builds the fragment before the base onCreate runs. It then titles the
 * action bar from the destination and places the fragment in the container under the destination's
 * tag. When UiUtils.isTabletLandscape() is true, it also shows or hides a side panel.
 */
package au.com.evtevik.activity;

import analytics.ActionBarUtils;
import analytics.UiUtils;
import analytics.LocationOrdering;
import analytics.ParcelMapUtils;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import au.com.evtevik.EvtevikResourceIdsA;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.StringResources;
import au.com.evtevik.activity.parentactivities.BaseActivity;

import contact.ContactUsFragment;

import app.logging.ErrorLogger;

import app.evtevik.propertylist.MapStyleFragment;

/**
 * Hosts one fragment chosen by a FragmentDestination read from the "EvteVikFrag" extra or the
 * saved state.
 */
public class EvteVikFragActivity extends BaseActivity {

    private static final String TAG = "EvteVikFragActivity";
    private Fragment fragment;
    private FragmentDestination destination;

    /**
     * Defaults to SETTINGS when the bundle or the key is absent, so a plain launch intent yields a
     * new MapStyleFragment tagged "SettingsFragTag". If there is no fragment manager, it finishes
     * the activity and returns null.
     */
    private Fragment createFragment(Bundle bundle) {
        this.destination = bundle == null ? null : (FragmentDestination) bundle.getSerializable("EvteVikFrag");
        FragmentManager fm = this.getSupportFragmentManager();
        if (fm == null) {
            this.finish();
            return null;
        } else {
            if (this.destination == null) {
                this.destination = FragmentDestination.SETTINGS;
            }

            // Reuses a fragment the manager already holds under this tag; a new one is created per
            // destination only when none is found.
            Fragment fragment = fm.findFragmentByTag(this.destination.getFragTag());
            if (fragment == null) {
                switch (this.destination) {
                    case SETTINGS:
                        fragment = MapStyleFragment.newInstance();
                        break;
                    case CONTACT_US:
                        fragment = ContactUsFragment.newInstance();
                        break;
                }
            }

            // The whole source bundle, extras or saved state, becomes the arguments of whichever
            // fragment was found or made.
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public int getLayoutId() {
        return EvtevikResourceIdsA.evteVikFragActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state wins over the intent extras. Running this before super.onCreate means the
        // fragment and destination are set before the base class and the title code below run.
        this.fragment = this.createFragment(savedInstanceState == null ? this.getIntent().getExtras() : savedInstanceState);
        super.onCreate(savedInstanceState);
        ActionBarUtils.setActionBarTitle(this, this.getResources().getString(this.destination.getTitleResource()));
        if (this.destination == null) {
            this.destination = FragmentDestination.SETTINGS;
        }

        if (LocationOrdering.allNotNull(this.fragment)) {
            // Replace keeps a single fragment in the container, and the tag is what createFragment
            // looks up later.
            this.getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, this.fragment, this.destination.getFragTag()).commit();
            // The contact screen hides the side panel; every other destination shows it.
            if (UiUtils.isTabletLandscape()) {
                if (this.destination == EvteVikFragActivity.FragmentDestination.CONTACT_US) {
                    findViewById(ResourceIds.sidePanel).setVisibility(View.GONE);
                } else {
                    findViewById(ResourceIds.sidePanel).setVisibility(View.VISIBLE);
                }
            }
        }

        // Logs the intent size, or the saved state size when there is no intent, at level 4.
        if (this.getIntent() != null) {
            ErrorLogger.log(4, TAG + "onCreateIntent", String.valueOf(ParcelMapUtils.intentSize(this.getIntent())));
        } else if (savedInstanceState != null) {
            ErrorLogger.log(4, TAG + "onCreateSavedInstanceState", String.valueOf(ParcelMapUtils.bundleSize(savedInstanceState)));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button closes the activity.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the same key that createFragment reads, so a recreated activity shows the
        // same destination.
        outState.putSerializable("EvteVikFrag", this.destination);
        ErrorLogger.log(4, TAG + "At OnSavedInstanceState ", String.valueOf(ParcelMapUtils.bundleSize(outState)));
        super.onSaveInstanceState(outState);
    }

    /**
     * Each destination pairs a fragment class, the tag used for lookup and replacement, and the
     * string resource for the action bar title.
     */
    public enum FragmentDestination {
        SETTINGS(MapStyleFragment.class, "SettingsFragTag", StringResources.settings),
        CONTACT_US(ContactUsFragment.class, "ContactUsFragTag", StringResources.contactUs);

        private Class<? extends Fragment> fragmentClass;
        private String fragTag;
        private final int title;

        FragmentDestination(Class<? extends Fragment> fragmentClass, String fragTag, int titleResId) {
            this.fragmentClass = fragmentClass;
            this.fragTag = fragTag;
            this.title = titleResId;
        }

        public String getFragTag() {
            return this.fragTag;
        }

        public int getTitleResource() {
            return this.title;
        }
    }
}
