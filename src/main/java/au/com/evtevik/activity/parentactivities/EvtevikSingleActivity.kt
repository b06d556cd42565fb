/*
 * Hosts the app's bottom navigation bar, swapping one fragment per tab into a single content
 * frame, and runs a Play in-app update flow beside it. onCreate inflates the binding and registers
 * the update result launcher, then attaches this activity as the selection listener. It then
 * titles the menu per feature flags, restores the selected tab and starts coroutine collectors for
 * notification counts and More-screen events. Every tab change passes through
 * onNavigationItemSelected, which first asks handleTabReselect whether the tab is already showing,
 * then rebuilds the frame by fragment tag. checkForAppUpdate assigns appUpdateManager, which the
 * install listener, onResume and onDestroy all use, so it must run inside onCreate.
 */
package au.com.evtevik.activity.parentactivities

import app.more.MoreEvent as MoreUiEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding.MainNavigationBinding
import app.data.FeatureFlags
import app.dialogs.MoreFragment
import app.dialogs.MoreViewModel
import app.logging.ErrorLogger
import app.notifications.NotificationFragment
import app.notifications.NotificationViewModel
import app.showcase.NewListingsFragment
import app.theme.FontToken.StandardTokens
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.PreferenceKey
import analytics.SpannableTextBuilder
import analytics.UiUtils
import analytics.UpdateCheckState
import analytics.UpdateChecker
import analytics.createInputDialog
import au.com.evtevik.R
import au.com.evtevik.activity.SearchFragment
import au.com.evtevik.inspectionplanner.InspectionPlannerFragment2
import watchlist.ListingTab
import watchlist.ShortlistFragment
import watchlist.WatchlistFragment
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EvtevikSingleActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned first thing in onCreate; every method that touches the navigation bar or content
     * frame depends on that having happened.
     */
    private lateinit var binding: MainNavigationBinding
    /**
     * Stays null until onCreate registers it; checkForAppUpdate logs an error and skips the check
     * if it is still null.
     */
    private var resultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /** Whether the download-started snackbar has already been shown. */
    private var updateDialogShown = false
    /**
     * checkForAppUpdate registers the install listener and onDestroy unregisters it only when this
     * is FLEXIBLE, so both checks must see the same value to keep registration paired.
     */
    private var updateType: Int = AppUpdateType.FLEXIBLE

    private val logTag = "EvtevikSingleActivity"
    /**
     * Created lazily on the first update check; the same instance later supplies nextPromptDate
     * when an update starts.
     */
    private val updateChecker: UpdateChecker by lazy { UpdateChecker() }
    /**
     * lateinit, assigned in checkForAppUpdate; onResume and onDestroy throw
     * UninitializedPropertyAccessException if they run before it is set.
     */
    private lateinit var appUpdateManager: AppUpdateManager

    /**
     * A DOWNLOADED status opens the restart dialog every time it arrives. DOWNLOADING shows the
     * snackbar once, until the dialog's Restart action clears updateDialogShown. Other statuses
     * are ignored.
     */
    private val installStateListener = InstallStateUpdatedListener { state ->
        when {
            state.installStatus() == InstallStatus.DOWNLOADED -> showUpdateDownloadedDialog()
            state.installStatus() == InstallStatus.DOWNLOADING && !updateDialogShown -> {
                showSnackbar("An update has just started downloading...")
                updateDialogShown = true
            }
        }
    }

    /**
     * Both view models are scoped to this activity, created on first access and kept across
     * configuration changes.
     */
    private val navViewModel: NotificationViewModel by viewModels()
    private val moreViewModel: MoreViewModel by viewModels()

    companion object

    /**
     * Builds a dialog that cannot be cancelled, with a styled title, a message and a Restart
     * action. Restart dismisses it, clears updateDialogShown so a later download is announced
     * again, and calls completeUpdate to install the downloaded update. The negative action does
     * nothing.
     */
    private fun showUpdateDownloadedDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
        val alignment = Layout.Alignment.ALIGN_NORMAL

        val title = SpannableTextBuilder.createSpannable(
            text = "Evtevik",
            token = StandardTokens.titleMediumAlt,
            alignment = alignment
        )

        val message = SpannableTextBuilder.createSpannable(
            text = "An update has just been downloaded. Please restart the app to apply the latest updates.",
            token = StandardTokens.bodyMedium,
            alignment = alignment
        )

        val restart = SpannableTextBuilder.createSpannable(
            text = "Restart",
            token = StandardTokens.bodyMediumAlt,
            color = R.color.dialog_action
        )

        builder.createInputDialog(
            context = this,
            title = title,
            message = message,
            positiveText = restart,
            positiveAction = { dialogInterface, _ ->
                dialogInterface.dismiss()
                updateDialogShown = false
                appUpdateManager.completeUpdate()
            },
            negativeAction = { _, _ -> },
            isDialogCancelable = false
        )
    }

    /**
     * A zero count hides the badge and clears its number instead of removing it, so the same badge
     * object is reused for later counts.
     */
    private fun updateBadge(menuItemId: Int, count: Int) {
        val badge = binding.navigationBar.getOrCreateBadge(menuItemId)
        if (count == 0) {
            badge.isVisible = false
            badge.clearNumber()
        } else {
            badge.backgroundColor = ContextCompat.getColor(this, R.color.badge_background)
            badge.badgeTextColor = ContextCompat.getColor(this, R.color.text_inverse)
            // With three characters the badge caps its text, so a count of 150 is shown as 99+.
            badge.maxCharacterCount = 3
            badge.number = count
            badge.isVisible = true
        }
    }

    /**
     * Runs in onCreate and again on every onResume, so the save and alert tabs follow the current
     * feature flags and login state.
     */
    private fun updateMenuItems() {
        val saveMenuItem = binding.navigationBar.menu.findItem(R.id.save)
        saveMenuItem.title = if (FeatureFlags.isShortlistTabEnabled()) {
            getString(R.string.shortlist)
        } else {
            getString(R.string.watchlist)
        }

        val alertMenuItem = binding.navigationBar.menu.findItem(R.id.alert)
        // With the flag on, the alert tab shows notifications and, for a logged-in user, requests
        // a count. That count comes back through observeNotificationCount rather than being set
        // here. With the flag off, the same tab becomes the inspection planner and loses its
        // badge.
        if (FeatureFlags.isNotificationTabEnabled()) {
            alertMenuItem.title = getString(R.string.notifications)
            alertMenuItem.icon = ContextCompat.getDrawable(this, R.drawable.ic_notifications)

            // If isLoggedIn is true but no user is stored, nothing is requested and the badge is
            // left as it was.
            if (AppPreferences.getInstance(this).isLoggedIn()) {
                AppPreferences.getInstance(this).getUser()?.let { user ->
                    navViewModel.loadNotificationCount(user.token)
                }
            } else {
                binding.navigationBar.removeBadge(alertMenuItem.itemId)
            }
        } else {
            binding.navigationBar.removeBadge(alertMenuItem.itemId)
            alertMenuItem.title = getString(R.string.inspection_planner)
            alertMenuItem.icon = ContextCompat.getDrawable(this, R.drawable.ic_inspection_planner)
        }
    }

    /**
     * Replaces the icon at menu position 0, whichever item sits there.
     */
    private fun setFirstTabIcon() {
        val icon = ContextCompat.getDrawable(this, R.drawable.ic_nav_first_tab)
        val bottomNavigationMenuView = binding.navigationBar.menu
        val menuItem = bottomNavigationMenuView.getItem(0)
        menuItem?.icon = icon
    }

    /**
     * repeatOnLifecycle(STARTED) stops collecting when the activity stops and restarts on start,
     * so badge updates only happen while it is visible. collectLatest abandons handling of an
     * older count when a newer one arrives.
     */
    private fun observeNotificationCount() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                navViewModel.notificationCount.collectLatest { count ->
                    val menuItem = binding.navigationBar.menu.findItem(R.id.alert)
                    if (FeatureFlags.isNotificationTabEnabled()) {
                        updateBadge(menuItem.itemId, count)
                    } else {
                        // With the notification tab off, every emitted count is forced to zero,
                        // which keeps the badge hidden.
                        updateBadge(menuItem.itemId, 0)
                    }
                }
            }
        }
    }

    /**
     * Each event is turned into a navigation action. Setting selectedItemId makes the bar call
     * back into onNavigationItemSelected, which builds the chosen tab, because no separate
     * reselect listener is installed. Events not matched here are ignored.
     */
    private fun observeMoreUiEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                moreViewModel.events.collectLatest { event ->
                    when (event) {
                        MoreUiEvent.Refresh           -> selectSearchTab()
                        // Logout only removes the badge when the notification tab is active;
                        // otherwise the alert item has no count badge to clear.
                        MoreUiEvent.Logout -> {
                            if (FeatureFlags.isNotificationTabEnabled()) {
                                val menuItem = binding.navigationBar.menu.findItem(R.id.alert)
                                binding.navigationBar.removeBadge(menuItem.itemId)
                            }
                        }
                        MoreUiEvent.OpenNotifications -> binding.navigationBar.selectedItemId = R.id.alert
                        is MoreUiEvent.OpenShortlist     -> {
                            // The selected tab reaches the shortlist fragment through the navigation view's tag.
                            binding.navigationBar.tag = event.tag
                            // Must follow the tag assignment, because the save branch reads the
                            // tag while building the shortlist and then clears it.
                            binding.navigationBar.selectedItemId = R.id.save
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Only an UpdateStarted result stores the next prompt date. NotEligible, Failed and NoUpdate
     * leave the stored date as it was, so the next launch checks again. For example, a stored date
     * of yesterday is at or before now, so the check runs.
     */
    private fun checkForAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        if (updateType == AppUpdateType.FLEXIBLE) {
            // Paired with the unregister call in onDestroy under the same updateType condition.
            appUpdateManager.registerListener(installStateListener)
        }

        // Check only once the scheduled date has passed, unless the feature flag forces it.
        if (FeatureFlags.isUpdateCheckerEnabled() || getNextUpdateCheckDate() <= Date()) {
            // Copies the mutable property into a local so it can be smart-cast to non-null for the
            // call below.
            val launcher = resultLauncher
            if (launcher == null) {
                ErrorLogger.log(Log.ERROR, logTag, "Update check skipped - result launcher not initialized")
                return
            }
            updateChecker.checkForUpdate(
                isForceUpdate = false,
                appUpdateManager = appUpdateManager,
                resultLauncher = launcher
            ) { result ->
                when (result) {
                    is UpdateCheckState.NotEligible  -> Log.d(logTag, "Update Check Not Eligible: ${result.reason.name}")
                    is UpdateCheckState.Failed       -> Log.d(logTag, "Update Check Failed: ${result.error.localizedMessage}")
                    UpdateCheckState.NoUpdate        -> Log.d(logTag, "No Update Available")
                    UpdateCheckState.UpdateStarted   -> {
                        AppPreferences.getInstance(this)
                            .saveDate(updateChecker.nextPromptDate, PreferenceKey.UPDATE_CHECKER_NEXT_DATE_CHECK_KEY)
                    }
                }
            }
        }
    }

    /**
     * When no date has been stored yet, the fallback is a day in the past, so a first launch
     * always passes the date test in checkForAppUpdate.
     */
    private fun getNextUpdateCheckDate(): Date {
        return AppPreferences.getInstance(this)
            .getDate(PreferenceKey.UPDATE_CHECKER_NEXT_DATE_CHECK_KEY) ?: getYesterday()
    }

    fun getYesterday(): Date {
        // Exactly 24 hours before the current instant, converted to a Date.
        return Date.from(Instant.now().minus(1, ChronoUnit.DAYS))
    }

    /**
     * Returns true when the tab's fragment is already showing; otherwise removes the visible tab fragment.
     */
    private fun handleTabReselect(item: MenuItem): Boolean {
        // Tab fragments are checked in a fixed order, and the first visible one decides the
        // result. Its removal is committed in its own transaction, separate from the one
        // onNavigationItemSelected then builds. For example, with More visible and Search tapped,
        // the search check fails, More is removed, and false lets the search branch run.
        val searchFragment = supportFragmentManager.findFragmentByTag("SearchFragment")
        if (searchFragment != null) {
            if (searchFragment.isVisible && item.itemId == R.id.search) return true
            if (searchFragment.isVisible) {
                supportFragmentManager.beginTransaction().remove(searchFragment).commit()
                return false
            }
        }

        val moreFragment = supportFragmentManager.findFragmentByTag("MoreFragment")
        if (moreFragment != null) {
            if (moreFragment.isVisible && item.itemId == R.id.more) return true
            if (moreFragment.isVisible) {
                supportFragmentManager.beginTransaction().remove(moreFragment).commit()
                return false
            }
        }

        // The alert tab's fragment tag depends on the flag, so only the fragment matching the
        // current flag is checked; the same applies to the save tab below.
        if (FeatureFlags.isNotificationTabEnabled()) {
            val notificationFragment = supportFragmentManager.findFragmentByTag("NotificationFragment")
            if (notificationFragment != null) {
                if (notificationFragment.isVisible && item.itemId == R.id.alert) return true
                if (notificationFragment.isVisible) {
                    supportFragmentManager.beginTransaction().remove(notificationFragment).commit()
                    return false
                }
            }
        } else {
            val inspectionPlanner = supportFragmentManager.findFragmentByTag("InspectionPlannerFragment")
            if (inspectionPlanner != null) {
                if (inspectionPlanner.isVisible && item.itemId == R.id.alert) return true
                if (inspectionPlanner.isVisible) {
                    supportFragmentManager.beginTransaction().remove(inspectionPlanner).commit()
                    return false
                }
            }
        }

        if (FeatureFlags.isShortlistTabEnabled()) {
            val shortlistFragment = supportFragmentManager.findFragmentByTag("ShortlistFragment")
            if (shortlistFragment != null) {
                if (shortlistFragment.isVisible && item.itemId == R.id.save) return true
                if (shortlistFragment.isVisible) {
                    supportFragmentManager.beginTransaction().remove(shortlistFragment).commit()
                    return false
                }
            }
        } else {
            val watchlistFragment = supportFragmentManager.findFragmentByTag("WatchlistFragment")
            if (watchlistFragment != null) {
                if (watchlistFragment.isVisible && item.itemId == R.id.save) return true
                if (watchlistFragment.isVisible) {
                    supportFragmentManager.beginTransaction().remove(watchlistFragment).commit()
                    return false
                }
            }
        }

        // This tag must match the one used in the heart branch. Unlike the cases above, this one
        // falls through to the final false after removing.
        val newListingsFragment = supportFragmentManager.findFragmentByTag("NewlistingFragment")
        if (newListingsFragment != null) {
            if (newListingsFragment.isVisible && item.itemId == R.id.heart) return true
            if (newListingsFragment.isVisible) {
                supportFragmentManager.beginTransaction().remove(newListingsFragment).commit()
            }
        }

        return false
    }

    /**
     * Setting the selected id highlights the search item and dispatches through the listener. The
     * direct call then runs onNavigationItemSelected for search as well.
     */
    fun selectSearchTab() {
        val itemId = R.id.search
        binding.navigationBar.selectedItemId = itemId
        val item = binding.navigationBar.menu.findItem(itemId)
        onNavigationItemSelected(item)
    }

    fun showSnackbar(message: String) {
        // Long-duration snackbar attached to the root view, using the app's snackbar background
        // and inverse text colours.
        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
        snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.snackbar_background))
        snackbar.setTextColor(ContextCompat.getColor(this, R.color.text_inverse))
        snackbar.show()
    }

    override fun getNavigationLayoutId(): Int = -1

    /**
     * Returning true lets the bar mark the item selected; unknown ids return false and leave the
     * selection unchanged. Each branch logs an analytics event and queues removal of every
     * fragment the manager holds. It then reuses the tab's fragment found by tag or creates a new
     * one, adding it to the content frame under that tag. Those tags must match the ones in
     * handleTabReselect.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (handleTabReselect(item)) return true

        when (item.itemId) {
            R.id.search -> {
                AnalyticsTracking.logEvent("uiAction", "buttonPress", "Flat_Nav_Search")
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                for (fragment in supportFragmentManager.fragments) {
                    fragmentTransaction.remove(fragment)
                }
                val searchFragment = supportFragmentManager
                    .findFragmentByTag("SearchFragment")
                    ?: SearchFragment.newInstance()
                if (searchFragment.isAdded) {
                    fragmentTransaction.show(searchFragment)
                } else {
                    fragmentTransaction.add(binding.contentFrame.id, searchFragment, "SearchFragment")
                }
                fragmentTransaction.commit()
            }

            R.id.heart -> {
                AnalyticsTracking.logEvent("uiAction", "buttonPress", "Flat_Nav_New_Listings")
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                for (fragment in supportFragmentManager.fragments) {
                    fragmentTransaction.remove(fragment)
                }
                val newListingsFragment = supportFragmentManager
                    .findFragmentByTag("NewlistingFragment")
                    ?: NewListingsFragment.createFragment()
                if (newListingsFragment.isAdded) {
                    fragmentTransaction.show(newListingsFragment)
                } else {
                    fragmentTransaction.add(binding.contentFrame.id, newListingsFragment, "NewlistingFragment")
                }
                fragmentTransaction.commit()
            }

            R.id.save -> {
                if (FeatureFlags.isShortlistTabEnabled()) {
                    AnalyticsTracking.logEvent("uiAction", "buttonPress", "Flat_Nav_Shortlist")
                    // The tag holds a ListingTab only when an OpenShortlist event set it; any
                    // other value gives null, and a newly created fragment then opens on LISTINGS.
                    val selectedTab = binding.navigationBar.tag as? ListingTab
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    for (fragment in supportFragmentManager.fragments) {
                        fragmentTransaction.remove(fragment)
                    }
                    val shortlistFragment = supportFragmentManager
                        .findFragmentByTag("ShortlistFragment")
                        ?: ShortlistFragment.newInstance(selectedTab ?: ListingTab.LISTINGS)
                    // Writes the selection, which may be null, into the existing arguments so a
                    // reused fragment sees it. The tag is then cleared, so a later plain tap does
                    // not reuse a stale selection.
                    shortlistFragment.arguments?.putSerializable("SelectedTab", selectedTab)
                    binding.navigationBar.tag = null
                    if (shortlistFragment.isAdded) {
                        fragmentTransaction.show(shortlistFragment)
                    } else {
                        fragmentTransaction.add(binding.contentFrame.id, shortlistFragment, "ShortlistFragment")
                    }
                    fragmentTransaction.commit()
                } else {
                    AnalyticsTracking.logEvent("uiAction", "buttonPress", "Flat_Nav_Watchlist")
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    for (fragment in supportFragmentManager.fragments) {
                        fragmentTransaction.remove(fragment)
                    }
                    val watchlistFragment = supportFragmentManager
                        .findFragmentByTag("WatchlistFragment")
                        ?: WatchlistFragment.newInstance()
                    if (watchlistFragment.isAdded) {
                        fragmentTransaction.show(watchlistFragment)
                    } else {
                        fragmentTransaction.add(binding.contentFrame.id, watchlistFragment, "WatchlistFragment")
                    }
                    fragmentTransaction.commit()
                }
            }

            R.id.alert -> {
                if (FeatureFlags.isNotificationTabEnabled()) {
                    AnalyticsTracking.logEvent("uiAction", "buttonPress", "Flat_Nav_Notifications")
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    for (fragment in supportFragmentManager.fragments) {
                        fragmentTransaction.remove(fragment)
                    }
                    val notificationFragment = supportFragmentManager
                        .findFragmentByTag("NotificationFragment")
                        ?: NotificationFragment.newInstance()
                    if (notificationFragment.isAdded) {
                        fragmentTransaction.show(notificationFragment)
                    } else {
                        fragmentTransaction.add(binding.contentFrame.id, notificationFragment, "NotificationFragment")
                    }
                    fragmentTransaction.commit()
                } else {
                    AnalyticsTracking.logEvent("uiAction", "buttonPress", "Flat_Nav_Inspection_Planner")
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    // The date and listing id come from the activity's launching intent and only
                    // reach the planner when a new fragment is created. From API 33 the typed
                    // getSerializableExtra overload is used.
                    var date: Date? = null
                    if (intent.hasExtra("ArgDate")) {
                        val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra("ArgDate", Date::class.java)
                        } else {
                            intent.getSerializableExtra("ArgDate") as? Date
                        }
                        date = extra as Date
                    }
                    var listingId: String? = null
                    if (intent.hasExtra("ArgListingId")) {
                        listingId = intent.getStringExtra("ArgListingId")
                    }
                    for (fragment in supportFragmentManager.fragments) {
                        fragmentTransaction.remove(fragment)
                    }
                    val inspectionPlannerFragment = supportFragmentManager
                        .findFragmentByTag("InspectionPlannerFragment")
                        ?: InspectionPlannerFragment2.newInstance(date, listingId)
                    if (inspectionPlannerFragment.isAdded) {
                        fragmentTransaction.show(inspectionPlannerFragment)
                    } else {
                        fragmentTransaction.add(binding.contentFrame.id, inspectionPlannerFragment, "InspectionPlannerFragment")
                    }
                    fragmentTransaction.commit()
                }
            }

            R.id.more -> {
                AnalyticsTracking.logEvent("uiAction", "buttonPress", "Flat_Nav_More")
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                for (fragment in supportFragmentManager.fragments) {
                    fragmentTransaction.remove(fragment)
                }
                val moreFragment = supportFragmentManager
                    .findFragmentByTag("MoreFragment")
                    ?: MoreFragment.newInstance()
                if (moreFragment.isAdded) {
                    fragmentTransaction.show(moreFragment)
                } else {
                    fragmentTransaction.add(binding.contentFrame.id, moreFragment, "MoreFragment")
                }
                fragmentTransaction.commit()
            }

            else -> return false
        }
        return true
    }

    /**
     * A RESULT_OK from any of the listed request codes returns the user to the search tab;
     * cancelled results and other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK &&
            (requestCode == 54 ||
                    requestCode == 60 ||
                    requestCode == 61 ||
                    requestCode == 75 ||
                    requestCode == 76)
        ) {
            selectSearchTab()
        }
    }

    /**
     * The lint warning is suppressed because super is not called. Enabled dispatcher callbacks
     * handle back first. Otherwise back from the search tab finishes the activity, and from any
     * other tab it switches to search.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            if (binding.navigationBar.selectedItemId == R.id.search) {
                finish()
            } else {
                binding.navigationBar.selectedItemId = R.id.search
            }
        }
    }

    /**
     * Order matters here. The binding must exist before the view code runs, and
     * registerForActivityResult must be called during creation. The listener must be attached
     * before selectedItemId is set, so that the restored tab actually builds its fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The update flow's result is only logged; cancelling the dialog changes nothing else.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == RESULT_CANCELED) {
                Log.d("UpdateChecker", "User cancelled the update dialog")
            } else {
                Log.d("UpdateChecker", "Update result: ${result.resultCode}")
            }
        }

        binding.navigationBar.setOnNavigationItemSelectedListener(this)

        // Clears this stored preference on non-tablet devices at every creation.
        if (!UiUtils.isTablet()) {
            AppPreferences.getInstance(this).clearValue(PreferenceKey.PROPERTY_ALERT_SAVE_KEY)
        }

        // Runs before the tab selection below, so menu titles and icons already match the feature
        // flags when a tab is chosen.
        updateMenuItems()

        if (savedInstanceState != null) {
            // Restore the previously selected tab
            binding.navigationBar.selectedItemId = savedInstanceState.getInt("MenuId", -1)
        } else {
            // An absent extra gives -1, which matches no menu item, so this step selects no tab
            // and no fragment is added.
            binding.navigationBar.selectedItemId = intent.getIntExtra("MenuId", -1)
        }

        // Runs after updateMenuItems, so the first tab's icon is not overwritten by it.
        setFirstTabIcon()
        binding.contentFrame.visibility = View.VISIBLE

        observeNotificationCount()
        observeMoreUiEvents()
        // Runs last, after resultLauncher has been registered, because the update check needs the
        // launcher.
        checkForAppUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (updateType == AppUpdateType.FLEXIBLE) {
            // Removes the listener registered in checkForAppUpdate under the same condition.
            appUpdateManager.unregisterListener(installStateListener)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the flags and login state on each resume, which also refreshes the
        // notification count for a logged-in user.
        updateMenuItems()
        // Asks Play for the current update state. If an update finished downloading while the
        // activity was away, the restart dialog is shown.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateDownloadedDialog()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current tab under the key that onCreate reads back when the activity is
        // recreated.
        outState.putInt("MenuId", binding.navigationBar.selectedItemId)
        super.onSaveInstanceState(outState)
    }
}
