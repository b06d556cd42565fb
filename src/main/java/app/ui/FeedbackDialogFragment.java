/*
 * Runs a two-step feedback prompt. The first alert asks for a positive or a negative answer; a
 * positive answer opens a second alert that offers a store review, and a negative one opens an
 * alert that offers to email feedback. Each button in the second alerts records an analytics event
 * before it acts. Only the first alert is returned as this fragment's dialog, so the second alerts
 * are plain dialogs that the fragment does not manage.
 */
package app.ui;

import analytics.ExternalIntents;
import analytics.AnalyticsTracking;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import au.com.evtevik.StringResources;

public class FeedbackDialogFragment extends DialogFragment {


    /**
     * The dialog and its window are created by this point, so the attributes can be changed after
     * super.onStart. A dim amount of 0.9 darkens the screen behind the dialog almost fully, and
     * the flag makes the window apply that dim.
     */
    @Override
    public void onStart() {
        super.onStart();

        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.9f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;


        window.setAttributes(params);

    }

    /**
     * Only the first alert is built here. Each of its buttons builds and shows its follow-up alert
     * when pressed, and pressing any alert button also closes the alert it belongs to.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // show first alert
        AlertDialog.Builder feedbackBuilder = new AlertDialog.Builder(getActivity());
        feedbackBuilder.setTitle(StringResources.positiveTitle)
                .setMessage(StringResources.positiveMessage)
                .setPositiveButton(StringResources.positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface alertDialog, int which) {
                        // The activity is read when the first button is pressed and kept for the
                        // inner listener, which needs it to launch the store page.
                        final Activity activity = getActivity();

                        // show second alert
                        AlertDialog.Builder reviewBuilder = new AlertDialog.Builder(getActivity());
                        reviewBuilder.setTitle(StringResources.reviewTitle)
                                .setMessage(StringResources.reviewMessage)
                                .setPositiveButton(StringResources.confirmButton, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface alertDialog, int which) {

                                        // The event is logged before the store page is launched.
                                        AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", "Feedback_Positive_Review");

                                        // A VIEW intent on a market URI opens the app's store
                                        // listing in whichever app handles that scheme.
                                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                                        viewIntent.setData(Uri.parse("market://details?id=au.com.evtevik"));
                                        try {
                                            activity.startActivity(viewIntent);
                                        } catch (ActivityNotFoundException e) {
                                            // No app on this device handles the store link.
                                        }

                                    }
                                }).setNegativeButton(StringResources.declineButton, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", "Feedback_Positive_Decline");
                                        // This closes only the second alert, because the first one
                                        // already closed when its button was pressed.
                                        dialog.dismiss();
                                    }
                                });
                        reviewBuilder.show();
                    }
                })
                .setNegativeButton(StringResources.negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set up the same way as the positive path, but this follow-up alert
                        // offers to send feedback by email.
                        final Activity activity = getActivity();

                        // show second alert
                        AlertDialog.Builder reviewBuilder = new AlertDialog.Builder(getActivity());
                        reviewBuilder.setTitle(StringResources.feedbackTitle)
                                .setMessage(StringResources.feedbackMessage)
                                .setPositiveButton(StringResources.confirmButton, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface alertDialog, int which) {
                                        AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", "Feedback_Negative_Email");
                                        // The address and subject are read from string resources
                                        // through the captured activity, and sendEmail receives
                                        // both along with the flag set to true.
                                        String email = activity.getResources().getString(StringResources.feedbackEmail);
                                        String subject = activity.getResources().getString(StringResources.feedbackSubject);
                                        ExternalIntents.sendEmail(activity, email, subject, true);
                                    }
                                }).setNegativeButton(StringResources.declineButton, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", "Feedback_Negative_Decline");
                                        dialog.dismiss();
                                    }
                                });
                        reviewBuilder.show();
                    }
                });

        // Calls create instead of show, because the DialogFragment shows the returned dialog
        // itself.
        return feedbackBuilder.create();
    }

}
