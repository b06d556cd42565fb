package analytics

import analytics.UpdateCheckState.NoUpdate
import analytics.UpdateCheckState.NotEligible
import analytics.UpdateCheckState.UpdateStarted
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.logging.ErrorLogger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date

/**
 * UpdateChecker is a class responsible for checking if an update is available for the app and handling the update process.
 *
 * @property defaultUpdateMode The default update mode value, used when the update is not forced.
 */
class UpdateChecker {

    /**
     * Used when isForceUpdate is false. A flexible update lets the user keep using the app while
     * it downloads.
     */
    private var defaultUpdateMode = AppUpdateType.FLEXIBLE

    // The date seven days from now.
    val nextPromptDate: Date
        get() {
            // The value is recomputed on every read. Each read gives the current instant plus 7 ×
            // 86,400 s = 604,800 s, with no time-zone or daylight-saving adjustment.
            val date = Instant.now().plus(7, ChronoUnit.DAYS)
            return Date.from(date)
        }

    /**
     * Checks for an update asynchronously.
     *
     * @param isForceUpdate If true, the immediate update mode is used instead of the default update mode.
     * @param appUpdateManager The app update manager used to interact with the Play Core API.
     * @param resultLauncher The launcher used for starting the update flow.
     * @param onResults The callback function that will be invoked with the result of the update check.
     */
    fun checkForUpdate(
        isForceUpdate: Boolean = false,
        appUpdateManager: AppUpdateManager,
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        onResults: (UpdateCheckState) -> Unit
    ) {

        // A forced update always uses IMMEDIATE and ignores defaultUpdateMode.
        val updateMode = when (isForceUpdate) {
            true -> AppUpdateType.IMMEDIATE
            else -> defaultUpdateMode
        }

        // Request the app update information.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Add the listeners to the appUpdateInfoTask.
        appUpdateInfoTask
            .addOnSuccessListener { appUpdateInfo ->
                handleUpdateInfo(
                    updateMode,
                    onResults,
                    appUpdateManager,
                    resultLauncher,
                    appUpdateInfo
                )
            }
            .addOnFailureListener { e ->
                reportUpdateError(onResults, e)
            }
    }

    /**
     * Helper function to handle the app update information.
     *
     * @param updateMode The update mode value.
     * @param onResults The callback function that will be invoked with the result of the update check.
     * @param appUpdateManager The app update manager used to interact with the Play Core API.
     * @param resultLauncher The launcher used for starting the update flow.
     * @param appUpdateInfo Information about the app update.
     */
    private fun handleUpdateInfo(
        updateMode: Int,
        onResults: (UpdateCheckState) -> Unit,
        appUpdateManager: AppUpdateManager,
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        appUpdateInfo: AppUpdateInfo
    ) {

        // Check if an update is available.
        val isUpdateAvailable =
            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE

        // Check if we are allowed to perform the update based on the update mode.
        val isUpdateEligible = when (updateMode) {
            // Only FLEXIBLE and IMMEDIATE are checked. Any other mode counts as not eligible.
            AppUpdateType.FLEXIBLE -> appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            AppUpdateType.IMMEDIATE -> appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            else -> false
        }

        // Check whether an update is available.
        when (isUpdateAvailable) {
            // Eligibility matters only when an update is available. Any other availability,
            // including an update already in progress, reports NoUpdate.
            true -> when (isUpdateEligible) {
                // Initiate the update process.
                true -> {
                    // The outcome of the update flow goes to resultLauncher, not onResults.
                    // UpdateStarted is sent straight after the flow is requested.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        resultLauncher,
                        AppUpdateOptions.newBuilder(updateMode).build()
                    )
                    onResults.invoke(UpdateStarted)
                }

                false -> onResults.invoke(
                    NotEligible(
                        UpdateRefusalReason.UPDATE_NOT_ALLOWED
                    )
                )
            }

            else -> onResults.invoke(NoUpdate)
        }
    }

    /**
     * Helper function to handle the failure of the app update task.
     *
     * @param onResults The callback function that will be invoked with the result of the update check.
     * @param e The exception that occurred during the update task.
     */
    private fun reportUpdateError(onResults: (UpdateCheckState) -> Unit, e: Exception) {
        // Handle the failure of the app update task.
        ErrorLogger.log(Log.ERROR, "UpdateChecker - checkForUpdate", e.message)
        // Exactly one of the success and failure listeners runs, so each check delivers a single
        // state to onResults.
        onResults.invoke(UpdateCheckState.Failed(e))
    }
}
