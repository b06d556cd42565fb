/*
 * Shows a contact screen with call, email and location buttons. onCreateView inflates the layout,
 * sets the activity title, binds the buttons, applies phone orientation and hides the side panel.
 * Each button tap first logs a button-press analytics event with its own label. It then passes a
 * string resource to an external intent helper to dial, email or navigate.
 */
package contact;

import analytics.AnalyticsTracking;
import analytics.ExternalIntents;
import analytics.UiUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.StringResources;

/**
 * Provides the user with several ways to get in contact.
 */
public class ContactUsFragment extends Fragment {

    /**
     * Creates a new fragment not needing any input parameters.
     * @return The new fragment
     */
    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(au.com.evtevik.LayoutIds.fragmentContactUs, container, false);

        // getActivity() is used without a null check, so this relies on the fragment being
        // attached while its view is created.
        getActivity().setTitle(getResources().getString(au.com.evtevik.StringResources.contactUsTitle));

        bindButtons(fragmentView);

        UiUtils.applyPhoneOrientation(getActivity());
        UiUtils.setSidePanelVisible(getActivity(), false);

        return fragmentView;
    }

    /**
     * Each button id must exist in the inflated layout, or the cast and setOnClickListener fail.
     * The listeners resolve the activity and string resources at tap time, not at bind time.
     */
    private void bindButtons(View fragmentView) {
        Button mobileButton = (Button) fragmentView.findViewById(ResourceIds.callButton);

        mobileButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", "ContactUs_Call");
                ExternalIntents.dialPhone(getActivity(),
                        getResources().getString(au.com.evtevik.StringResources.contactPhone));
            }
        });

        Button emailButton = (Button) fragmentView.findViewById(ResourceIds.emailButton);

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", "ContactUs_EmailSent");
                ExternalIntents.sendEmail(getActivity(),
                        getResources().getString(au.com.evtevik.StringResources.contactEmail),
                        "", true);
            }
        });

        Button locationButton = (Button) fragmentView.findViewById(ResourceIds.locationButton);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", "ContactUs_Location");
                // The helper receives the address text from resources, with null as its last
                // argument.
                ExternalIntents.navigateToAddress(getActivity(),
                        getResources().getString(au.com.evtevik.StringResources.contactAddress), null);
            }
        });
    }

    /**
     * onResume and onPause only call through to the superclass and add no behaviour.
     */
    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }
}
