/*
 * Builds the debug menu's rows for one section as soon as it is constructed, and rebuilds them
 * from scratch whenever the environment changes. Most rows start another debug activity, switch
 * the menu's section or set the base address. The push-notification section fills in after an
 * asynchronous device fetch. The helpful-estimates section swaps the activity's content for a
 * Compose screen instead of showing rows.
 */
package au.com.evtevik.activity.settings

import analytics.AlertDialogFragment
import analytics.AppPreferences
import analytics.ListingListener
import analytics.PreferenceKey
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.GraphQlService
import app.compose.ui.FeatureToggle
import app.estimate.FollowedPropertyService
import app.listing.ui.GenericFilterDialog
import app.listing.ui.LocalityResearchRepository
import app.news.ArticleLoader
import app.notifications2.PushNotificationService
import app.property.detail.LocalityRepository
import app.property.detail.MapSearchService
import app.theme.AppTheme
import app.ui.items.TitleItem
import app.ui.items.TitleRowModel
import au.com.evtevik.AppContext
import au.com.evtevik.DrawableIds
import au.com.evtevik.activity.TestGraphQLActivity
import au.com.evtevik.followedproperties.HelpfulEstimate
import au.com.evtevik.util.FontHelper
import auction.results.AuctionResultsRepository
import kotlin.jvm.internal.Ref

/**
 * The rows of one debug-menu section. "all" lists the sections; a tap opens that section in place.
 * The text-entry rows open an AlertDialogFragment whose title DebugMenuActivity.onTextConfirmed
 * dispatches on. The helpful-estimates section replaces the screen with its own list.
 */
class DebugMenuSettings(
    private val activity: DebugMenuActivity,
    listingListener: ListingListener,
    private val section: FeatureToggle
) : SectionAdapter("DebugMenu") {

    /**
     * activity and section are constructor properties, so they are already set when init builds
     * the rows.
     */
    init {
        buildItems()
    }

    fun showMessage(message: String) {
        FontHelper.showToast(activity, message)
    }

    /**
     * Draws one estimate as a full-width card with 4 dp above and below, and leaves its contents
     * and delete action to HelpfulEstimateCard.
     */
    @Composable
    fun LazyItemScope.HelpfulEstimateRow(estimate: HelpfulEstimate, onDelete: () -> Unit) {
        Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            with(HelpfulEstimateCard(estimate, onDelete)) { RenderCard() }
        }
    }

    private fun row(title: String, action: () -> Unit) =
        items.add(TitleRowModel(title, null, DrawableIds.chevronRight, tapAction = action))

    /**
     * Renaming a text-entry row also changes the dialog title that its confirm handler matches on,
     * so the two must stay in step.
     */
    private fun textEntryRow(title: String) = row(title) {
        AlertDialogFragment.showAlertDialog(activity.supportFragmentManager, title, null, true, "OK")
    }

    /**
     * The service's sample requests are copied into an ArrayList before being handed to the test
     * screen.
     */
    private fun graphRow(title: String, service: GraphQlService) = row(title) {
        TestGraphQLActivity.startWithQueries(activity, ArrayList(service.createSampleRequests()))
    }

    private fun buildItems() {
        items.clear()
        when (section) {
            // Every toggle except all itself gets a row, in the enum's declaration order, titled
            // by the activity.
            FeatureToggle.all -> FeatureToggle.entries.filter { it != FeatureToggle.all }.forEach { next ->
                row(activity.getSectionTitle(next)) { activity.setSection(next) }
            }
            FeatureToggle.enviroment -> AppEnvironment.entries.forEach { environment ->
                val current = if (AppEnvironment.current() == environment) " (current)" else ""
                row(environment.title + current) { selectEnvironment(environment) }
            }
            FeatureToggle.settings -> {
                row("Debug settings") { activity.startActivity(Intent(activity, DebugSettingsActivity::class.java)) }
                textEntryRow("Change Token")
            }
            FeatureToggle.DEEP_LINKING -> listOf("Load Listing", "Load Agency", "Load Agent", "Deep Linked").forEach { textEntryRow(it) }
            FeatureToggle.analytics -> row("Analytics log") { activity.startActivity(Intent(activity, AnalyticsLogActivity::class.java)) }
            FeatureToggle.pushNotification -> loadDevices()
            FeatureToggle.graphQL -> {
                graphRow("Map search", MapSearchService)
                graphRow("Localities", LocalityRepository.instance)
                graphRow("Locality research", LocalityResearchRepository)
                graphRow("Followed properties", FollowedPropertyService)
                graphRow("Articles", ArticleLoader)
                graphRow("Auction results", AuctionResultsRepository)
            }
            FeatureToggle.HELPFUL_ESTIMATES -> showHelpfulEstimates()
            else -> {}
        }
        notifyDataSetChanged()
    }

    private fun selectEnvironment(environment: AppEnvironment) {
        // The base address applies at once and is also saved under WEB_SERVICE_ADDRESS in
        // preferences.
        AppContext.setBaseUrl(environment.base)
        AppPreferences.getInstance(activity).putString(PreferenceKey.WEB_SERVICE_ADDRESS, environment.base)
        showMessage("Environment: ${environment.title}")
        buildItems()
    }

    /**
     * Each of the signed-in user's devices is a row; tapping it removes that device's token.
     */
    private fun loadDevices() {
        // Without a stored user the section stays empty and nothing is fetched.
        val user = AppPreferences.getInstance(activity).user ?: return
        // Rows arrive in the success callback, after buildItems has already notified an empty
        // section, so notifyDataSetChanged runs again here. A failure shows its message as a
        // toast.
        PushNotificationService.fetchDevices(user.token, { devices ->
            devices.forEach { device ->
                items.add(TitleItem(SpannableTextBuilder.createSpannable(device.name), SpannableTextBuilder.createSpannable(device.token), null) {
                    // A new DeleteTokenCallback, given an empty Ref, the user and this adapter,
                    // removes the tapped device's token.
                    DeleteTokenCallback(Ref.ObjectRef<GenericFilterDialog?>(), user, this, device.token).removeToken(device.token)
                })
            }
            notifyDataSetChanged()
        }, { error -> showMessage(error) })
    }

    private fun showHelpfulEstimates() {
        // The Compose content replaces the debug list. Its close action finishes the activity, and
        // its refresh action calls this method again to set the content anew from
        // HelpfulEstimate.estimates.
        activity.setContent {
            AppTheme {
                SettingsScreenContent({ activity.finish() }, { showHelpfulEstimates() }, HelpfulEstimate.estimates, this).RenderScreen()
            }
        }
    }
}
