/*
 * Shows a full-screen panel whose texts and action button depend on whether it was opened from the
 * detail screen or the more screen. The opener is read from the ARG_FROM extra, or from saved
 * state after recreation. From the detail screen the button subscribes to auction results, then
 * returns RESULT_OK a second after the confirmation. From the more screen it opens the system
 * notification settings. A later resume with notifications enabled forwards to
 * NotificationSettingsActivity. A one-shot animation starts one second after creation on a
 * background thread.
 */
package au.com.evtevik.activity.auctionresults

import analytics.AppPreferences
import analytics.Availability
import analytics.NotificationHelper
import analytics.NotificationPrompts
import analytics.PreferenceKey
import app.binding.AnimatedPanelBinding
import app.dialogs.ConfirmationDialogFragment
import app.logging.ErrorLogger
import android.app.Activity
import android.os.Bundle
import android.view.View
import au.com.evtevik.AttrIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.more.NotificationSettingsActivity
import au.com.evtevik.activity.parentactivities.BaseActivity

class AuctionResultsAndNotificationBottomFullScreenActivity: BaseActivity() {
    /**
     * Identifies the opener; it travels as a serializable extra under ARG_FROM and is copied into
     * saved state.
     */
    enum class FULL_SCREEN_CALLED_FROM {
        DETAIL_SCREEN,
        MORE_SCREEN
    }

    private lateinit var binding: AnimatedPanelBinding

    override fun getNavigationIconRes(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnimatedPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A repeat count of zero plays the animation once.
        binding.animationView.setRepeatCount(0)

        var calledFrom: FULL_SCREEN_CALLED_FROM? = null
        // onSaveInstanceState copies the intent extra into the bundle, so a recreated activity
        // reads the same value the first launch did.
        if (savedInstanceState != null) {
            calledFrom = savedInstanceState.getSerializable(ARG_FROM) as FULL_SCREEN_CALLED_FROM
            if (calledFrom == null) {
                calledFrom = intent.getSerializableExtra(ARG_FROM) as FULL_SCREEN_CALLED_FROM
            }
        } else {
            calledFrom = intent.getSerializableExtra(ARG_FROM) as FULL_SCREEN_CALLED_FROM
        }

        binding.closeButton.setOnClickListener { v -> finish() }

        // The worker sleeps one second off the UI thread and then posts playback to it. An
        // interruption is logged and playback still happens.
        val runnable =
                Runnable {
                    // Animate
                    try {
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                        ErrorLogger.logException(e)
                    }
                    runOnUiThread { binding.animationView.playAnimation() }
                }
        Thread(runnable).start()

        // Both openers share this layout: the divider is hidden and the empty layout shown.
        binding.dividerView.setVisibility(View.GONE)
        binding.emptyLayout.setVisibility(View.VISIBLE)

        // With no opener recognised, the texts and button keep their layout defaults and the
        // button has no listener.
        when (calledFrom) {
            FULL_SCREEN_CALLED_FROM.DETAIL_SCREEN -> {
                // An existing subscription hides the button, leaving only the close button.
                if (AppPreferences.getInstance(this).getBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS)) {
                    binding.actionButton.setVisibility(View.GONE)
                }

                val callback = object :
                    NotificationOnboardingDialog.AuctionResultsNotificationCallback {
                    override fun onCancelled() {
                        val content = getString(StringResources.subscribedMessage)
                        val title = getString(StringResources.subscribedTitle)
                        ConfirmationDialogFragment.show(title, content, supportFragmentManager)

                        // The one-second wait keeps the confirmation dialog visible before the
                        // result is set and the activity finishes.
                        val runnable =
                                Runnable {
                                    try {
                                        Thread.sleep(1000)
                                    } catch (e: InterruptedException) {
                                        ErrorLogger.logException(e)
                                    }
                                    runOnUiThread {
                                        setResult(Activity.RESULT_OK)
                                        finish()
                                    }
                                }
                        Thread(runnable).start()
                    }
                }

                binding.actionButton.setOnClickListener { v ->
                    NotificationHelper.subscribeAuctionResults(this, callback)
                }
            }
            FULL_SCREEN_CALLED_FROM.MORE_SCREEN -> {
                binding.titleText.setText(getString(StringResources.moreScreenTitle))
                binding.messageText.setText(getString(StringResources.moreScreenMessage))
                binding.actionButton.setOnClickListener { v ->
                    NotificationPrompts.openNotificationSettings(this)
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from system settings. If notifications were
        // enabled there, the user is forwarded with a custom transition and this panel closes.
        if (intent.hasExtra(ARG_FROM)) {
            val calledFrom =
                    intent.getSerializableExtra(ARG_FROM) as FULL_SCREEN_CALLED_FROM
            if (calledFrom === FULL_SCREEN_CALLED_FROM.MORE_SCREEN && NotificationHelper.getNotificationStatus() === Availability.ENABLED) {
                NotificationSettingsActivity.start(this)
                overridePendingTransition(AttrIds.enterAnimation, AttrIds.exitAnimation)
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(ARG_FROM, intent.getSerializableExtra(ARG_FROM))
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val ARG_FROM = "ArgFrom"
    }
}
