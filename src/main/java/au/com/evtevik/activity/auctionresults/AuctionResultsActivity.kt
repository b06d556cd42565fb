/*
 * Shows an auction results summary in an indexed, scrollable list and lets the user subscribe to
 * or unsubscribe from auction result notifications. Data is fetched through
 * AuctionResultsRepository on resume while no summary is held, and each successful fetch replaces
 * the list adapter. The activity doubles as the adapter's filter state and as the notification
 * callback, so changes to locations, options or panel state come back here and trigger an adapter
 * refresh. The subscribe icon is re-derived on every resume from the stored subscription flag, the
 * auction results channel status and the app-wide notification status.
 */
package au.com.evtevik.activity.auctionresults

import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.Availability
import analytics.ChannelStatus
import analytics.LoadingDialog
import analytics.NotificationHelper
import analytics.NotificationType
import analytics.ParcelMapUtils
import analytics.PreferenceKey
import analytics.SimpleAlertDialog
import analytics.UiUtils
import analytics3.MixPanelPage
import analytics3.PageType
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding.IndexedListBinding
import app.dialogs.ConfirmationDialogFragment
import app.logging.ErrorLogger
import au.com.evtevik.AppContext
import au.com.evtevik.DrawableIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.auctionresults.AuctionResultsSummary
import auction.results.AuctionFilterState
import auction.results.AuctionResultFilter
import auction.results.AuctionResultsRepository
import auction.results.PanelState

/**
 * Implements AuctionFilterState so the adapter can read locations, options and panel state. It
 * also implements the notification callback so NotificationHelper can report subscribe and
 * unsubscribe outcomes.
 */
class AuctionResultsActivity : AppCompatActivity(),
        NotificationOnboardingDialog.AuctionResultsNotificationCallback, AuctionFilterState {
    private val logTag = AuctionResultsActivity::class.java.simpleName
    private val ignoreIntentKey = "ignoreIntent"
    lateinit var binding: IndexedListBinding
    private var summary: AuctionResultsSummary? = null
    private var adapter: AuctionResultsAdapter? = null

    /**
     * Holds one default location until replaced. Assigning a list refreshes the adapter; before
     * the first load completes the adapter is null, so the value is only stored.
     */
    override var locations: ArrayList<LocationInfo> = arrayListOf(DistrictSelectionSheet.defaultLocation())
        set(locations) {
            field = locations
            adapter?.refresh()
        }
    /**
     * Starts as VIEW_ALL only; like locations, assigning a new list refreshes the adapter when one
     * exists.
     */
    override var options: ArrayList<AuctionResultFilter> = arrayListOf(AuctionResultFilter.VIEW_ALL)
        set(options) {
            field = options
            adapter?.refresh()
        }
    /**
     * SHOW only when both preferences are false, which they default to, so a fresh install starts
     * with SHOW; being subscribed or having seen the card gives HIDE.
     */
    private var status: PanelState = if (!AppPreferences.getInstance(this).getBooleanWithDefault(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS, false)
            && !AppPreferences.getInstance(this).getBooleanWithDefault(PreferenceKey.AUCTION_RESULTS_CARD_SHOWN, false)) PanelState.SHOW else PanelState.HIDE

    override fun getLoadingState(): PanelState {
        return status
    }

    override fun onAnimationComplete() {
        adapter?.refresh()
    }


    /**
     * Reached through the notification callback. It switches the icon to the subscribed drawable
     * and confirms with the subscribed texts. It then moves the panel to ANIMATE, and
     * onAnimationComplete refreshes once more when the animation ends.
     */
    override fun onCancelled() {
        findViewById<ImageView>(ResourceIds.subscribeIcon).setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.subscribedIcon))
        val body = getString(StringResources.subscribedMessage)
        val title = getString(StringResources.subscribedTitle)
        ConfirmationDialogFragment.show(title, body, supportFragmentManager)
        setLoadingState(PanelState.ANIMATE)
        adapter?.refresh()
    }

    fun buildScreenInfo(): MixPanelPage {
        return MixPanelPage(PageType.AUCTION_RESULTS, "Canberra", "Auction Results - Canberra", "Auction Results")
    }

    /**
     * The adapter reads the new value back through getLoadingState during the refresh.
     */
    override fun setLoadingState(newStatus: PanelState) {
        status = newStatus
        adapter?.refresh()
    }

    /**
     * Shows the unsubscribed icon and texts but leaves the panel state as it is.
     */
    override fun onAllowed() {
        findViewById<ImageView>(ResourceIds.subscribeIcon).setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.unsubscribedIcon))
        val body = getString(StringResources.unsubscribedMessage)
        val title = getString(StringResources.unsubscribedTitle)
        ConfirmationDialogFragment.show(title, body, supportFragmentManager)
        adapter?.refresh()
    }

    /**
     * Handed to each adapter as a function reference; loading for a new end date discards the
     * current adapter and builds another.
     */
    private fun performAction(endDate: String){
        loadSummary(endDate)
    }

    /**
     * Both the success and the failure handler dismiss the loading dialog. On failure summary
     * stays null, so the next onResume fetches again. On success the activity is passed three
     * times to the adapter, which ties its callbacks to this instance.
     */
    private fun loadSummary(date: Any?) {
        LoadingDialog.showLoading(this)
        AuctionResultsRepository.fetchAuctionResults(date,
            { data ->
                LoadingDialog.dismissLoading(this)
                summary = data
                adapter = AuctionResultsAdapter(this, data, this, this,
                    ::performAction,
                    binding.indexedList
                )
                binding.indexedList.adapter = adapter
                adapter?.refresh()
            },
            {
                LoadingDialog.dismissLoading(this)
                SimpleAlertDialog(this).showServerError()
            })
    }

    private fun configureIndexBar() {
        // Installs the layout manager before the index bar is styled.
        val layoutManager = AnimationRecyclerLinearLayoutManager(applicationContext)
        binding.indexedList.layoutManager = layoutManager
        binding.indexedList.setIndexTextSize(10)
        binding.indexedList.setIndexBarColor(StringIds.indexBarColor)
        binding.indexedList.setIndexBarCornerRadius(0)
        binding.indexedList.setIndexBarTransparentValue(0.8.toFloat())
        binding.indexedList.setIndexbarMargin(0f)
        binding.indexedList.setIndexbarWidth(45f)
        binding.indexedList.setPreviewPadding(0)
        binding.indexedList.setIndexBarTextColor(StringIds.indexBarTextColor)
        binding.indexedList.setIndexBarVisibility(true)
        binding.indexedList.setIndexbarHighLateTextColor(StringIds.indexBarHighlightTextColor)
        binding.indexedList.setIndexBarHighLateTextVisibility(true)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IndexedListBinding.inflate(layoutInflater)
        val v = binding.root
        setContentView(v)
        UiUtils.applyPhoneOrientation(this)
        title = getResources().getString(StringResources.auctionResultsTitle)
        configureIndexBar()

        // Only one size is logged: the intent's when present, otherwise the saved bundle's.
        if (intent != null) {
            val sizeBytes = ParcelMapUtils.intentSize(intent)
            ErrorLogger.log(Log.INFO, logTag + "onCreateIntent", sizeBytes.toString())
        } else if (savedInstanceState != null) {
            val sizeBytes = ParcelMapUtils.bundleSize(savedInstanceState)
            ErrorLogger.log(Log.INFO, logTag + "onCreateSavedInstanceState", sizeBytes.toString())
        }
        findViewById<ImageButton>(ResourceIds.backButton).setOnClickListener { finish() }
    }


    /**
     * Dismissed here and in onPause so the loading dialog does not stay up after the activity
     * leaves the screen.
     */
    override fun onDestroy() {
        LoadingDialog.dismissLoading(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        LoadingDialog.dismissLoading(this)
        super.onPause()
    }

    override fun onResume(){
        super.onResume()
        // The first resume loads the default results; later resumes reuse the held summary unless
        // the last fetch failed.
        if (summary == null) {
            loadSummary(null)
        }
        // Subscribed with notifications enabled shows the subscribed icon
        if (AppPreferences.getInstance(this@AuctionResultsActivity).getBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS) && NotificationHelper.getChannelStatus(NotificationType.AUCTION_RESULTS) != ChannelStatus.CHANNEL_DISABLED && NotificationHelper.getNotificationStatus() != Availability.DISABLED) {
            binding.logoImage.setImageDrawable(ContextCompat.getDrawable(this@AuctionResultsActivity, DrawableIds.subscribedIcon))
            // The tag records which drawable is shown.
            binding.logoImage.tag = DrawableIds.subscribedIcon
        } else {
            binding.logoImage.setImageDrawable(ContextCompat.getDrawable(this@AuctionResultsActivity, DrawableIds.unsubscribedIcon))
            binding.logoImage.tag = DrawableIds.unsubscribedIcon
        }
        // Tapping subscribes when there is no stored subscription, or when one is stored but the
        // channel or app notifications are off. It unsubscribes only when subscribed with both
        // enabled. The preference is read at tap time, so it reflects changes made after resume.
        binding.logoImage.setOnClickListener(View.OnClickListener {
            if (AppPreferences.getInstance(AppContext.getInstance()).getBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS)) {
                // if the channel or the app's notifications are disabled, subscribe again
                if (NotificationHelper.getChannelStatus(NotificationType.AUCTION_RESULTS) == ChannelStatus.CHANNEL_DISABLED || NotificationHelper.getNotificationStatus() == Availability.DISABLED) {
                    AnalyticsTracking.trackAction("Auction Results Subscribe")
                    NotificationHelper.subscribeAuctionResults(this@AuctionResultsActivity, this)
                } else {
                    AnalyticsTracking.trackAction("Auction Results UnSubscribe")
                    NotificationHelper.unsubscribeAuctionResults(this, this)
                }
            } else {
                AnalyticsTracking.trackAction("Auction Results Subscribe")
                NotificationHelper.subscribeAuctionResults(this@AuctionResultsActivity, this)
            }
        })
        // Redraws existing rows so they pick up state changed while the screen was away.
        adapter?.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ignoreIntentKey, true)
        // The size is measured after the flag is added but before super stores the view state, so
        // it excludes those entries.
        val sizeBytes = ParcelMapUtils.bundleSize(outState)
        ErrorLogger.log(Log.INFO, logTag + "At OnSavedInstanceState ", sizeBytes.toString())
        super.onSaveInstanceState(outState)
    }
}
