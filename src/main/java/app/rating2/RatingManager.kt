/*
 * Decides when to ask the user for a Play in-app review after key actions, and starts that review
 * flow. Each promptAfter method reads a stored count for its action and compares it with an
 * integer threshold from the feature flags. It then applies a shared gate: the rating flag must be
 * on and at least 120 days must have passed since the last prompt date. When both checks pass, it
 * tracks an analytics event and calls showReviewDialog, which records today as the new prompt date
 * and requests the review flow asynchronously.
 */
package app.rating2

import com.google.android.gms.tasks.Task
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.DateUtils
import analytics.NotificationPrompts
import analytics.PreferenceKey
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.logging.ErrorLogger
import app.rating.RemoteConfigManager.RemoteConfigOption
import au.com.evtevik.AppContext
import java.util.Date
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class RatingManager {

    /**
     * True only when the remote rating flag is enabled and the saved prompt date is 120 or more
     * days old. A prompt recorded 119 days ago blocks; one recorded 120 days ago passes.
     * showReviewDialog writes that date, so every request restarts this window.
     */
    private fun canShowReviewPrompt(activity: FragmentActivity) : Boolean {
        return AppContext.getInstance().featureFlags.isEnabled(RemoteConfigOption.RATING_REVIEW_ENABLED_OPTION) &&
                DateUtils.daysBetween(AppPreferences.getInstance(activity).getAppReviewPromptDate(), Date()) >= 120
    }

    fun promptAfterInspectionPlannerAdd(activity: FragmentActivity) {
        // This class only reads the count and never increments it.
        val addToInspectionPlannerCount = NotificationPrompts.INSTANCE.getCount(PreferenceKey.RATING_REVIEW_INSPECTION_PLANNER_ADD_COUNT, activity)
        // The comparison is inclusive: with a threshold of 3, a count of 3 already qualifies, and
        // every higher count keeps qualifying, so only the 120-day gate limits repeat prompts.
        if (addToInspectionPlannerCount >= AppContext.getInstance().featureFlags.getInt(RemoteConfigOption.RATING_REVIEW_ADD_TO_PLANNER_COUNT_OPTION)) {
            if (canShowReviewPrompt(activity)) {
                // The event is tracked before the request, so it counts an attempt even if the
                // review flow later fails.
                AnalyticsTracking.INSTANCE.trackEvent("uiAction", "RequestReview", "AddToInspectionPlanner")
                showReviewDialog(activity)
            }
        }
    }

    fun promptAfterObdaVikCreated(activity: FragmentActivity) {
        val addToObdaVikCount = NotificationPrompts.INSTANCE.getCount(PreferenceKey.RATING_REVIEW_PROPERTY_ALERT_ADD_COUNT, activity)
        if (addToObdaVikCount >= AppContext.getInstance().featureFlags.getInt(RemoteConfigOption.RATING_REVIEW_PROPERTY_ALERTS_CREATED_COUNT_OPTION)) {
            if (canShowReviewPrompt(activity)) {
                AnalyticsTracking.INSTANCE.trackEvent("uiAction", "RequestReview", "PropertyAlertsCreated")
                showReviewDialog(activity)
            }
        }
    }

    fun promptAfterScanFindExact(activity: FragmentActivity) {
        val scanFindExactCount = NotificationPrompts.INSTANCE.getCount(PreferenceKey.RATING_REVIEW_SCANFIND_EXACT_COUNT, activity)
        if (scanFindExactCount >= AppContext.getInstance().featureFlags.getInt(RemoteConfigOption.RATING_REVIEW_SCAN_FIND_EXACT_COUNT_OPTION)) {
            if (canShowReviewPrompt(activity)) {
                AnalyticsTracking.INSTANCE.trackEvent("uiAction", "RequestReview", "ScanFindExact")
                showReviewDialog(activity)
            }
        }
    }

    fun promptAfterWatchlistAdd(activity: FragmentActivity) {
        val addToWatchListCount = NotificationPrompts.INSTANCE.getCount(PreferenceKey.RATING_REVIEW_WATCHLIST_ADD_COUNT, activity)
        if (addToWatchListCount >= AppContext.getInstance().featureFlags.getInt(RemoteConfigOption.RATING_REVIEW_ADDTO_WATCHLIST_COUNT_OPTION)) {
            if (canShowReviewPrompt(activity)) {
                AnalyticsTracking.INSTANCE.trackEvent("uiAction", "RequestReview", "AddToWatchlist")
                showReviewDialog(activity)
            }
        }
    }

    fun promptAfterAppResume(activity: FragmentActivity) {
        // Unlike the other triggers, the resume count comes from AppPreferences rather than
        // NotificationPrompts.
        val appResumeCount = AppPreferences.getInstance(activity).getInt(PreferenceKey.APP_RESUME_COUNT)
        if (appResumeCount >= AppContext.getInstance().featureFlags.getInt(RemoteConfigOption.APP_RATING_REVIEW_RESUME_COUNT_OPTION)) {
            if (canShowReviewPrompt(activity)) {
                AnalyticsTracking.INSTANCE.trackEvent("uiAction", "RequestReview", "AppResume")
                showReviewDialog(activity)
            }
        }
    }

    /**
     * Completion callback for requestReviewFlow; it runs once the ReviewInfo task finishes,
     * whether or not it succeeded.
     */
    private fun onReviewRequestResult(
        manager: ReviewManager,
        activity: FragmentActivity,
        request: Task<ReviewInfo>
    ) {
        if (request.isSuccessful) {
            val reviewInfo = request.result
            // Play decides whether the review dialog actually appears, and the returned task is
            // not observed, so the outcome is never checked.
            manager.launchReviewFlow(activity, reviewInfo)
        } else {
            // There was some problem, continue regardless of the result.
            val dialogNotShown = "Could not show review dialog"
            // A failure is only logged and not retried; the prompt date saved earlier still
            // stands, so the next chance comes after 120 days.
            ErrorLogger.logError(dialogNotShown)
        }
    }

    /**
     * Public and ungated: calling it directly skips both the count threshold and the 120-day
     * check.
     */
    fun showReviewDialog(activity: FragmentActivity) {
        val appPreference = AppPreferences.getInstance(activity)
        // The date is saved before the request, so the cooldown starts even if requesting or
        // launching the flow fails.
        appPreference.saveDate(Date(),PreferenceKey.APP_REVIEW_PROMPT_DATE)
        val manager = ReviewManagerFactory.create(activity)
        val dialogShown = "Rating Review Dialog is Requested"
        ErrorLogger.log(Log.INFO, "App Rating Manager", dialogShown)
        val request = manager.requestReviewFlow()
        // The manager and activity are captured so the callback can launch the flow on the same
        // activity.
        request.addOnCompleteListener { this.onReviewRequestResult(manager, activity, it) }
    }

    // AppContext hands this manager out as its memory cache; the key actions call it there, each
    // under its own name, and each asks for the review prompt that follows that action.

    /**
     * A listing was added to the watchlist.
     */
    fun evictFor(activity: FragmentActivity) = promptAfterWatchlistAdd(activity)

    /**
     * An inspection was added to the planner.
     */
    fun invalidate(activity: FragmentActivity) = promptAfterInspectionPlannerAdd(activity)

    /**
     * A new property alert was created.
     */
    fun trackNewAlert(activity: FragmentActivity) = promptAfterObdaVikCreated(activity)

    /**
     * Scan & Find matched a scanned code exactly.
     */
    fun registerListener(listener: FragmentActivity) = promptAfterScanFindExact(listener)

    companion object {
        private const val TAG = "RatingDialog"
    }
}
