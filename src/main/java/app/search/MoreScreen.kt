/*
 * Builds a menu screen as a lazy list of sticky section headers, each followed by one column of
 * tappable rows. Most rows start activities through a single shared activity-result launcher,
 * either directly or through launcherActivity, which adds analytics and an optional "Source"
 * extra. Other rows post MoreEvent values or pick a MoreDestination through callbacks the caller
 * supplies. When a launched activity returns, the launcher callback reads the result intent and
 * posts UserChanged, Refresh and EnvironmentChanged as it applies. Screen state lives with the
 * caller: uiState decides what is shown, and changes flow back only through onEvent.
 */
package app.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import au.com.evtevik.AppContext
import au.com.evtevik.R
import au.com.evtevik.activity.EvteVikFragActivity
import au.com.evtevik.activity.RepaymentsCalculatorActivity
import au.com.evtevik.activity.activityhistory.ActivityHistory
import au.com.evtevik.activity.auctionresults.AuctionResultsActivity
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.more.NotificationSettingsActivity
import au.com.evtevik.activity.more.myaccount.MyAccountActivity
import au.com.evtevik.activity.notes.NotesActivity
import au.com.evtevik.activity.notifications.NotificationActivity
import au.com.evtevik.activity.settings.AppEnvironment
import au.com.evtevik.activity.settings.DebugMenuActivity
import au.com.evtevik.findagent.FindAgentLandingActivity
import au.com.evtevik.followedproperties.FollowedPropertiesHomeActivity
import au.com.evtevik.news.NewsActivity
import au.com.evtevik.obdavik.ObdaVikActivity
import au.com.evtevik.research.landing.ResearchLandingActivity
import au.com.evtevik.streetsearch.ScanAndFindActivity
import app.compose.badge.BadgeSpec
import app.compose.dropdown.DropDownOption
import app.compose.dropdown.DropDownSelector
import app.ui.resources.StrokeWidth
import app.data.FeatureFlags
import app.ui.FeedbackDialogFragment
import watchlist.ListingTab
import app.more.MoreEvent
import app.more.MoreUiState
import app.network.ApiClient
import app.news.ArticleLoader
import app.news.model.NewsCategory
import app.compose.ui.FeatureToggle
import app.theme.FontToken
import app.theme.badgeBackground
import app.theme.dividerGrey
import analytics.AccountHelper
import analytics.AnalyticsTracking
import app.util.BorderStyle
import app.util.IconSpec
import analytics.LoadingDialog
import app.util.MagazineHelper
import analytics.PreferenceKey
import analytics.AppPreferences
import analytics.SimpleAlertDialog
import analytics.AnnotatedStringUtils.createAnnotatedString
import ui.navigation.MoreDestination

/**
 * Renders the whole menu. When appContext is null, the tablet inset is skipped and both version
 * labels are empty. When preferenceStore is null, UserChanged carries a null user.
 */
@OptIn(ExperimentalFoundationApi::class)
@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
fun MoreContent(
    uiState: MoreUiState,
    appContext: AppContext? = null,
    preferenceStore: AppPreferences? = null,
    onEvent: (MoreEvent) -> Unit,
    onDestination: (MoreDestination) -> Unit = {},
) {
    // Used to build every intent here. SupportItems also casts it to FragmentActivity to show the
    // feedback dialog.
    val context = LocalContext.current

    // One launcher is remembered across recompositions and handed to every row that launches for a
    // result, so all returns pass through this single callback.
    val launcher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // An OK result with no data intent skips both the login check and the Source
                // check, but still reaches the environment update at the end.
                result.data?.let { data ->
                    val screenName =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // API 33 and later use the typed overload. Older versions use the
                            // untyped call with a safe cast, so a value of another type becomes
                            // null and posts no UserChanged.
                            data.getSerializableExtra(
                                "ARG_COMING_FROM",
                                LoginActivity.ScreenName::class.java,
                            )
                        } else {
                            data.getSerializableExtra("ARG_COMING_FROM") as? LoginActivity.ScreenName
                        }
                    // Only a login started from this menu, tagged OTHERS by signInOutAction, posts
                    // UserChanged with the stored user.
                    if (screenName == LoginActivity.ScreenName.OTHERS) {
                        onEvent(MoreEvent.UserChanged(preferenceStore?.user))
                    }
                    // The default of -1 matches no branch, so a result without a "Source" extra
                    // posts nothing here. Codes 54 and 62 both post Refresh. This menu sends
                    // 62 when opening notification settings and the legacy notifications list.
                    when (data.getIntExtra("Source", -1)) {
                        54 ->
                            onEvent(
                                MoreEvent.Refresh,
                            )
                        62 ->
                            onEvent(
                                MoreEvent.Refresh,
                            )
                    }
                }
            }
            // Runs after every return, including cancelled and non-OK ones, so the environment in
            // uiState is re-read from AppEnvironment.current() each time any launched screen
            // closes.
            onEvent(MoreEvent.EnvironmentChanged(AppEnvironment.current()))
        }

    // Starts an activity, optionally tracking it and passing the request source.
    val launcherActivity: (Class<out Activity>, Int?, String?) -> Unit = { activityClass, source, trackingName ->
        if (trackingName != null) {
            // Rows that log their own event pass null here, as Activity History and Notes do in
            // their legacy branches.
            AnalyticsTracking.tracker(trackingName)
        }
        val intent = Intent(context, activityClass)
        if (source != null) {
            // The callback reads "Source" from the returned intent, not from this request. For
            // example, notification settings launches with 62, and Refresh is posted only if its
            // result carries 62 back.
            intent.putExtra("Source", source)
        }
        launcher.launch(intent)
    }

    // Sign-out takes effect at once. Sign-in is asynchronous: LoginActivity gets ARG_COMING_FROM =
    // OTHERS, and the launcher callback posts UserChanged when it returns.
    val signInOutAction: () -> Unit = {
        if (uiState.loggedIn) {
            // The account helper signs out first, then Logout updates the screen state. No
            // activity is launched on this path, so the launcher callback does not run.
            AccountHelper.signOut(context)
            onEvent(MoreEvent.Logout)
        } else {
            AnalyticsTracking.tracker("Login_from_More")

            // Built here instead of through launcherActivity so it can carry ARG_COMING_FROM in
            // place of a Source code.
            val loginIntent =
                Intent(context, LoginActivity::class.java)
                    .putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.OTHERS)
            launcher.launch(loginIntent)
        }
    }

    // The top bar and the Account section receive the same signInOutAction, so both sign-in entry
    // points behave identically.
    Scaffold(
        topBar = { signInAppBar(uiState = uiState, signInOutAction = signInOutAction) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { paddingValues ->
        val listState = rememberLazyListState()
        val configuration = LocalConfiguration.current

        // On tablets the menu is inset horizontally by a tenth of the screen width.
        val isTablet = appContext?.resources?.getBoolean(R.bool.is_tablet)
        // isTablet is nullable, so a null appContext counts as not a tablet. Example: a screen
        // 800dp wide gets 80dp on each side, leaving 640dp for the list.
        val horizontalPadding = if (isTablet == true) (configuration.screenWidthDp * 0.1f).dp else 0.dp

        // The scaffold padding is applied first and the tablet inset is added inside it, so the
        // two add together rather than one replacing the other.
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(start = horizontalPadding, end = horizontalPadding),
            state = listState,
        ) {
            // The build type is inlined at compile time; the debug section only shows in debug builds.
            if ("release".equals("debug", ignoreCase = true)) {
                stickyHeader { header("Debug", appContext?.versionLabel.orEmpty()) }
                // Receives the raw launcher, so closing the debug menu re-reads the environment
                // through the shared callback.
                item { DebugMenuItems(uiState, context, onEvent, launcher) }
            }

            // Each section is one sticky header plus a single item holding a Column, so the rows
            // of a section scroll as one list entry under their header.
            stickyHeader { header("Tools") }
            item { ToolItems(launcherActivity, onEvent) }

            stickyHeader { header("Property") }
            item { PropertyItems(launcherActivity, context) }

            stickyHeader { header("News") }
            item { NewsItems(context) }

            stickyHeader { header("Account") }
            // Uses the same signInOutAction as the top bar. Only the loggedIn flag is passed, not
            // the whole uiState.
            item { AccountItems(uiState.loggedIn, launcherActivity, signInOutAction) }

            stickyHeader { header("Settings") }
            item { SettingsItems(launcherActivity, context, launcher) }

            stickyHeader { header("Support") }
            item { SupportItems(context, launcher, onDestination) }

            // This header has no item after it and closes the list with the version label.
            stickyHeader { header("Version", appContext?.versionLabel.orEmpty()) }
        }
    }
}

/**
 * Contact us launches through the shared launcher. Feedback opens as a dialog on the current
 * activity. Terms and conditions is handed to the caller through onDestination without starting
 * anything here.
 */
@Composable
private fun SupportItems(
    context: Context,
    startActivityForResult: ActivityResultLauncher<Intent>,
    onDestination: (MoreDestination) -> Unit,
) {
    Column {
        // The "EvteVikFrag" extra picks the fragment the host activity shows. App preferences uses
        // the same host with SETTINGS instead.
        MoreListItem(title = "Contact us", icon = IconSpec(R.drawable.ic_contact_us)) {
            AnalyticsTracking.tracker("Flat_Nav_More_Contact_Us")
            // The "EvteVikFrag" extra tells EvteVikFragActivity which fragment to show, here
            // CONTACT_US.
            startActivityForResult.launch(
                Intent(
                    context,
                    EvteVikFragActivity::class.java,
                ).apply {
                    putExtras(
                        bundleOf("EvteVikFrag" to EvteVikFragActivity.FragmentDestination.CONTACT_US),
                    )
                },
            )
        }
        MoreListItem(title = "Feedback", icon = IconSpec(R.drawable.ic_feedback)) {
            AnalyticsTracking.tracker("Flat_Nav_More_Feedback")
            // When the context is not a FragmentActivity, the safe cast gives null and the tap
            // only records the tracking event.
            val activity = (context as? FragmentActivity)

            activity?.supportFragmentManager?.let { fm ->
                FeedbackDialogFragment().show(fm, "TAG_FEEDBACK")
            }
        }
        MoreListItem(title = "Terms and conditions", icon = IconSpec(R.drawable.ic_terms)) {
            // No tracking event is logged for this row. Navigation is left entirely to the caller.
            onDestination(MoreDestination.TermsAndConditions)
        }
    }
}

/**
 * Both rows return through the shared launcher, so closing either one posts EnvironmentChanged.
 * Only notification settings sends a Source code.
 */
@Composable
private fun SettingsItems(
    launcherActivity: (Class<out Activity>, Int?, String?) -> Unit,
    context: Context,
    startActivityForResult: ActivityResultLauncher<Intent>,
) {
    Column {
        MoreListItem(title = "Notification settings", icon = IconSpec(R.drawable.ic_settings)) {
            // Source 62 is sent, so a result from notification settings can post Refresh.
            launcherActivity(NotificationSettingsActivity::class.java, 62, "Flat_Nav_More_Notifications")
        }
        // App preferences
        MoreListItem(title = "App preferences", icon = IconSpec(R.drawable.ic_settings)) {
            AnalyticsTracking.tracker("Flat_Nav_More_Settings")
            // Launched directly rather than through launcherActivity because it needs the
            // "EvteVikFrag" bundle extra, which launcherActivity cannot add.
            startActivityForResult.launch(
                Intent(context, EvteVikFragActivity::class.java).apply {
                    putExtras(
                        bundleOf("EvteVikFrag" to EvteVikFragActivity.FragmentDestination.SETTINGS),
                    )
                },
            )
        }
    }
}

/**
 * My Account appears only while signed in. The sign row is always present, with its title and icon
 * switched on the same flag.
 */
@Composable
private fun AccountItems(
    isLoggedIn: Boolean,
    launcherActivity: (Class<out Activity>, Int?, String?) -> Unit,
    handleSignInOut: () -> Unit,
) {
    Column {
        if (isLoggedIn) {
            MoreListItem(title = "My Account", icon = IconSpec(R.drawable.ic_account)) {
                // Passes no Source code, so its result never posts Refresh, only
                // EnvironmentChanged.
                launcherActivity(MyAccountActivity::class.java, null, "My Account")
            }
        }

        MoreListItem(
            title = if (isLoggedIn) "Sign out" else "Sign in",
            icon = IconSpec(if (isLoggedIn) R.drawable.ic_sign_out else R.drawable.ic_account),
            onClick = handleSignInOut,
        )
    }
}

/**
 * Neither row uses the shared launcher, so returning from News or the magazine does not run the
 * result callback.
 */
@Composable
private fun NewsItems(context: Context) {
    Column {
        // Fetches page 1 of the CANBERRA category behind a loading dialog before any screen opens.
        // Success and failure both dismiss the dialog first, then either start NewsActivity with
        // the loaded page or show a server error alert.
        val loadNews = {
            // News - open News activity, pre-load with Canberra news
            LoadingDialog.showLoading(context, "Loading news...")
            ArticleLoader.loadCategoryPage(
                NewsCategory.CANBERRA,
                1,
                { newsPage ->
                    LoadingDialog.dismissLoading(context)
                    NewsActivity.startWithPage(context, newsPage)
                },
                {
                    LoadingDialog.dismissLoading(context)
                    SimpleAlertDialog(context).showServerError()
                },
            )
        }

        MoreListItem(title = "News", icon = IconSpec(R.drawable.ic_news), onClick = loadNews)
        // Evtevik Magazine
        val magazineUrl = stringResource(R.string.magazine_url)

        // The URL is read during composition because stringResource is composable and cannot be
        // called inside the click lambda.
        val openMagazine = {
            AnalyticsTracking.tracker("Flat_Nav_More_Magazine")

            MagazineHelper.open(magazineUrl.toUri(), "Evtevik Magazine", context)
        }
        MoreListItem(title = "Evtevik Magazine", icon = IconSpec(R.drawable.ic_magazine), onClick = openMagazine)
    }
}

/**
 * Every row here except Commercial Real Estate goes through launcherActivity with no Source code,
 * so those returns only post EnvironmentChanged.
 */
@Composable
private fun PropertyItems(
    launcherActivity: (Class<out Activity>, Int?, String?) -> Unit,
    context: Context,
) {
    Column(verticalArrangement = Arrangement.Center) {
        // open the FollowedPropertiesHomeActivity with the Followed Properties view showing
        MoreListItem(
            title = "My Properties",
            icon = IconSpec(R.drawable.ic_my_properties),
            badge =
                BadgeSpec(
                    text = createAnnotatedString("New", FontToken.StandardTokens.labelSmallRegular, MaterialTheme.colorScheme.background),
                    border = BorderStyle(StrokeWidth.INNER, backgroundColor = badgeBackground),
                ),
        ) {
            launcherActivity(FollowedPropertiesHomeActivity::class.java, null, "Flat_Nav_More_Followed_properties")
        }

        // open FindAgentLandingActivity
        MoreListItem(title = "Find an agent", icon = IconSpec(R.drawable.ic_find_agent)) {
            launcherActivity(FindAgentLandingActivity::class.java, null, "Flat_Nav_More_Find_An_Agent")
        }

        MoreListItem(title = "Auction results", icon = IconSpec(R.drawable.ic_auction_results)) {
            launcherActivity(AuctionResultsActivity::class.java, null, "Flat_Nav_More_Auction_Results")
        }

        MoreListItem(title = "Suburb profiles and past sales", icon = IconSpec(R.drawable.ic_suburb_profiles)) {
            launcherActivity(ResearchLandingActivity::class.java, null, "Flat_Nav_More_Past_Sales")
        }

        // The flag is read during composition. When it is off, the row is left out entirely rather
        // than disabled.
        if (FeatureFlags.isRepaymentCalcEnabled()) {
            MoreListItem(
                stringResource(R.string.repayments_calculator),
                icon = IconSpec(R.drawable.ic_repayments_calculator),
            ) {
                launcherActivity(RepaymentsCalculatorActivity::class.java, null, "Flat_Nav_More_Repayments_Calculator")
            }
        }
        // Resolved during composition for the same reason as the magazine URL. It opens through
        // MagazineHelper, not through an activity launch.
        val creUrl = stringResource(R.string.commercial_real_estate_url)

        val openCommercialRealEstate = {
            MagazineHelper.open(creUrl.toUri(), "Commercial Real Estate", context)
        }
        MoreListItem(
            title = "Commercial Real Estate",
            icon = IconSpec(R.drawable.ic_commercial),
            onClick = openCommercialRealEstate,
        )
    }
}

/**
 * Rows either launch an activity through launcherActivity or post an event that the caller
 * handles. Three of them choose between the two based on a feature flag.
 */
@Composable
private fun ToolItems(
    launcherActivity: (Class<out Activity>, Int?, String?) -> Unit,
    onEvent: (MoreEvent) -> Unit,
) {
    Column {
        // Property Alerts
        MoreListItem("Property Alerts", IconSpec(R.drawable.ic_property_alerts)) {
            launcherActivity(ObdaVikActivity::class.java, null, "Flat_Nav_More_Property_Alerts")
        }
        // Notifications
        MoreListItem("Notifications", IconSpec(R.drawable.ic_notifications)) {
            // When the toggle is on, the event handler opens notifications. Otherwise the legacy
            // activity opens with source 62, which can post Refresh on return.
            if (FeatureFlags.isNotificationTabEnabled()) {
                onEvent(MoreEvent.OpenNotifications)
            } else {
                launcherActivity(NotificationActivity::class.java, 62, "Flat_Nav_More_Notifications_List")
            }
        }

        // Saved searches
        MoreListItem("Scan and find", IconSpec(R.drawable.ic_scan_and_find)) {
            // Sends 76. No branch in the callback matches 76, so its return only posts
            // EnvironmentChanged.
            launcherActivity(ScanAndFindActivity::class.java, 76, "Flat_Nav_More_Saved_Searches")
        }
        // Activity History
        MoreListItem("Activity History", IconSpec(R.drawable.ic_activity_history)) {
            // Logged before the flag check, so the event is recorded on both paths. The legacy
            // launch therefore passes a null tracking name to avoid logging twice.
            AnalyticsTracking.tracker("Flat_Nav_More_Activity_history")
            if (FeatureFlags.isShortlistTabEnabled()) {
                // With the shortlist flag on, Activity History and Notes both post OpenShortlist
                // and differ only in the tab they pass.
                onEvent(MoreEvent.OpenShortlist(ListingTab.VIEWED))
            } else {
                // Code 75 matches no callback branch either, so this return posts only
                // EnvironmentChanged.
                launcherActivity(ActivityHistory::class.java, 75, null)
            }
        }

        // Notes
        MoreListItem("Notes", IconSpec(R.drawable.ic_notes)) {
            AnalyticsTracking.tracker("Flat_Nav_More_Notes")
            if (FeatureFlags.isShortlistTabEnabled()) {
                onEvent(MoreEvent.OpenShortlist(ListingTab.NOTES))
            } else {
                launcherActivity(NotesActivity::class.java, 75, null)
            }
        }
    }
}

/**
 * Debug section with an environment picker and a link to the debug menu. Both change or re-read
 * the environment that the launcher callback reports.
 */
@Composable
private fun DebugMenuItems(
    uiState: MoreUiState,
    context: Context,
    onEvent: (MoreEvent) -> Unit,
    startActivityForResult: ActivityResultLauncher<Intent>,
) {
    Column {
        val apiEnvironment =
            listOf(
                DropDownOption("PROD"),
                DropDownOption("QA"),
                DropDownOption("MOCK"),
            )
        // The when lists no else branch, so it must cover every AppEnvironment value. The indexes
        // follow the order of the options list above.
        val selectedEnvIndex =
            when (uiState.environment) {
                AppEnvironment.PROD -> 0
                AppEnvironment.QA -> 1
                AppEnvironment.MOCK -> 2
            }

        // Picking an option sets the base URL in memory and saves it as the current address. It
        // also adds the URL to the set of stored choices, posts EnvironmentChanged and clears the
        // API client cache. A signed-in user is then signed out.
        DropDownSelector(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            options = apiEnvironment,
            selectedIndex = selectedEnvIndex,
            border = BorderStyle(StrokeWidth.OUTER, dividerGrey, 1.dp),
            onItemSelected = { index ->
                val environment =
                    when (index) {
                        0 -> AppEnvironment.PROD
                        1 -> AppEnvironment.QA
                        // Any index outside the three options falls back to PROD.
                        2 -> AppEnvironment.MOCK
                        else -> AppEnvironment.PROD
                    }

                AppContext.setBaseUrl(environment.base)
                AppPreferences.getInstance(context).putString(PreferenceKey.WEB_SERVICE_ADDRESS, environment.base)
                AppPreferences.getInstance(context).addToStringSet(PreferenceKey.WEB_SERVICE_CHOICES, environment.base)
                onEvent(MoreEvent.EnvironmentChanged(environment))
                ApiClient.clearCache()
                if (uiState.loggedIn) {
                    // The same sign-out pair as signInOutAction: the helper first, then Logout,
                    // which updates the screen state.
                    AccountHelper.signOut(context)
                    onEvent(MoreEvent.Logout)
                }
            },
        )
        // FeatureToggle.all is passed as "debugSection". The launch goes through the shared
        // launcher, so the environment is refreshed when the debug menu returns.
        MoreListItem("Debug Menu", IconSpec(R.drawable.ic_settings)) {
            // open debug screens and menu options
            startActivityForResult.launch(
                Intent(
                    context,
                    DebugMenuActivity::class.java,
                ).putExtra("debugSection", FeatureToggle.all),
            )
            // Logged after the launch call, unlike launcherActivity, which logs before launching.
            AnalyticsTracking.tracker("Flat_Nav_More_Debug_Settings")
        }
    }
}
