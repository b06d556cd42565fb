/*
 * Shows a consent dialog with close, accept and reject controls and sends the user's choice to an
 * OptInRepository. The host activity must implement GdprOptInCallback, which onAttach checks.
 * Accept and reject both call submitConsent and then notify the callback at once, without waiting
 * for the repository's answer. submitConsent reads the user, username and token from
 * AppPreferences and dismisses the dialog when the update returns or when the details are missing.
 */
package app.evtevik.propertylist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import account2.OptInRepository;

import analytics.AppPreferences;
import analytics.PreferenceKey;

import app.logging.ErrorLogger;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import util.StringUtils;

public class GdprOptInFragment extends DialogFragment {

    public interface GdprOptInCallback {
        void onOptInCompleted();
    }

    private GdprOptInCallback callback;

    /*
     * Public View Lifecycle
     * */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Failing fast here means the click handlers can call callback without a null check.
        if (getActivity() instanceof GdprOptInCallback) {
            callback = (GdprOptInCallback) getActivity();
        } else {
            throw new RuntimeException("Please implement GDPROptInFragmentCallback");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.gdprOptIn, container, false);

        // Each control is looked up and null-checked separately, so a layout that lacks one of
        // them still inflates and the other handlers still work.
        ImageView closeView = (ImageView) view.findViewById(ResourceIds.closeButton);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getDialog() != null)
                        getDialog().dismiss();
                }
            });
        }

        Button acceptButton = (Button) view.findViewById(ResourceIds.acceptButton);
        if (acceptButton != null) {
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitConsent(true);
                    // Runs right after submitConsent has started the request, so the host is told
                    // the opt-in is done before the repository result arrives.
                    callback.onOptInCompleted();
                }
            });
        }

        Button rejectButton = (Button) view.findViewById(ResourceIds.rejectButton);
        if (rejectButton != null) {
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitConsent(false);
                    callback.onOptInCompleted();
                }
            });

        }

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog's content is set, which happens later when the
        // fragment attaches the view from onCreateView.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    /*
     * Helpers
     * */

    private void submitConsent(boolean isGranted) {
        // The owner activity is taken from the dialog rather than the fragment; if it is null, the
        // method does nothing and the dialog stays open.
        FragmentActivity activity = (FragmentActivity) getDialog().getOwnerActivity();
        OptInRepository repository = new OptInRepository();

        if (activity != null) {
            AppPreferences appPreferences = AppPreferences.getInstance(activity);

            // Both a stored user and a non-empty username are required, because updateOptIn is
            // keyed by username and authenticated by the user's token.
            if (appPreferences.getUser() != null && StringUtils.isNotEmpty(appPreferences.getString(PreferenceKey.USERNAME))) {
                String authToken = appPreferences.getUser().getToken();

                if (!authToken.isEmpty()) {
                    repository.updateOptIn(appPreferences.getString(PreferenceKey.USERNAME), authToken, isGranted, new OptInRepository.OptInCallback() {
                        @Override
                        public void onResult(boolean result) {
                            if (getDialog() != null)
                                getDialog().dismiss();
                        }
                    });
                } else {
                    // With an empty token the failure is only logged and the dialog is left open.
                    ErrorLogger.log("Should not happen GDPR, Empty Token");
                }
            } else {
                ErrorLogger.log("Opt In Fragment details unavailable");
                Log.d("GDPROptInFragment", "Opt In Fragment details unavailable");
                if (getDialog() != null)
                    getDialog().dismiss();
            }
        }
    }
}
