/*
 * Debug screen that lists the settings of one FeatureToggle section through a DebugMenuSettings
 * adapter placed inside NavBarActivity's content container. The current section lives in the
 * intent's "debugSection" extra and defaults to enviroment. setSection writes that extra and swaps
 * the adapter, and onResume rebuilds the adapter from the extra. On creation, if a user is stored,
 * it fetches push devices and saves their descriptions to preferences. Text dialogs report back
 * through onTextConfirmed, which uses the dialog title to choose between opening a deep link and
 * replacing the stored user's token.
 */
package au.com.evtevik.activity.settings

import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AlertDialogFragment
import analytics.AppPreferences
import analytics.ListingListener
import analytics.PreferenceKey
import analytics.UiUtils
import app.binding.RecyclerPanelBinding3
import app.bottomsheet.BarButton
import app.bottomsheet.NavigationItem
import app.compose.ui.FeatureToggle
import app.notifications2.PushNotificationService
import app.ui.items.BaseViewHolder
import au.com.evtevik.AppContext
import au.com.evtevik.DrawableIds
import au.com.evtevik.activity.NavBarActivity
import au.com.evtevik.model.PushNotificationDevice
import deeplink.DeepLinkHandler

class DebugMenuActivity : NavBarActivity(), AlertDialogFragment.AlertActionListener, ListingListener {

    private lateinit var binding: RecyclerPanelBinding3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerPanelBinding3.inflate(layoutInflater)
        // Index 0 puts this layout ahead of any other children already in the container.
        navBinding.contentContainer.addView(binding.contentLayout, 0)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // The as? cast means a missing extra, or one of another type, falls back to the enviroment
        // section.
        val section = intent.getSerializableExtra("debugSection") as? FeatureToggle ?: FeatureToggle.enviroment
        val navigationItem = NavigationItem(
            title = getSectionTitle(section),
            leftItem = buildHeaderConfig()
        )
        bindNavigationItem(navigationItem)
        binding.recyclerView.adapter = DebugMenuSettings(
            this,
            this,
            section
        )
        // Runs only on creation, not on every resume.
        loadPushDevices()
    }

    override fun onResume() {
        super.onResume()
        // This also runs right after onCreate. It re-reads the section from the intent, where
        // setSection stores the chosen section, so a resume rebuilds the list for that section.
        val section = intent.getSerializableExtra("debugSection") as? FeatureToggle ?: FeatureToggle.enviroment
        binding.recyclerView.adapter = DebugMenuSettings(
            this,
            this,
            section
        )
    }

    override fun isSaved(): Boolean = true

    private fun loadPushDevices() {
        // Without a stored user, no loading dialog is shown and no request is made. Both callbacks
        // dismiss the dialog.
        val apref = AppPreferences.getInstance(this)
        val user = apref.user
        if (user != null) {
            UiUtils.showLoadingDialog(this)
            PushNotificationService.fetchDevices(user.token, { response -> onDevicesLoaded(response) }, { error -> onDevicesError(error) })
        }
    }

    /**
     * Joins the devices' toString values with " \n\n" after every device except the last. Three
     * devices A, B and C give "A \n\nB \n\nC". The last device is found by equality with
     * response.last().
     */
    private fun onDevicesLoaded(response: ArrayList<PushNotificationDevice>) {
        UiUtils.dismissLoadingDialog(this)
        val builder = SpannableStringBuilder()
        // An empty list saves nothing, so the preference keeps any value it already had.
        if (response.isNotEmpty()) {
            for (device in response) {
                if (response.last() == device) {
                    builder.append(device.toString())
                } else {
                    builder.append("$device \n\n")
                }
            }
            AppPreferences.getInstance(AppContext.getInstance())
                .putString(PreferenceKey.PROPERTY_ALERT_DEVICE_TOKENS, builder.toString())
        }
    }

    /**
     * The error text is not shown or stored. The callback only closes the loading dialog.
     */
    private fun onDevicesError(it: String) {
        UiUtils.dismissLoadingDialog(this)
    }

    /**
     * Titles must match these strings exactly, and any other title does nothing. The typed text is
     * appended to the environment base; for example, "Load Agent" with "42" opens base +
     * "/agent/x-42".
     */
    override fun onTextConfirmed(text: String, dialogTitle: String) {
        when (dialogTitle) {
            "Load Listing" -> {
                val uri = Uri.parse(AppEnvironment.getInstance().base + "/x-act-2913?tid=" + text)
                DeepLinkHandler(this, this).handleDeepLink(uri, false)
            }
            "Load Agency" -> {
                val uri = Uri.parse(AppEnvironment.getInstance().base + "/agency/x-" + text)
                DeepLinkHandler(this, this).handleDeepLink(uri, false)
            }
            "Load Agent" -> {
                val uri = Uri.parse(AppEnvironment.getInstance().base + "/agent/x-" + text)
                DeepLinkHandler(this, this).handleDeepLink(uri, false)
            }
            "Deep Linked" -> {
                // Here the whole text is parsed as the URI, with no base added.
                DeepLinkHandler(this, this).handleDeepLink(Uri.parse(text), false)
            }
            "Change Token" -> {
                val user = AppPreferences.getInstance(this).user
                // The new token is written into the stored user and saved, but only when a user
                // exists.
                if (text != null && user != null) {
                    user.token = text
                    AppPreferences.getInstance(this).saveUser(user)
                }
            }
        }
    }

    private fun closeOnNavigate() = finish()

    /**
     * The left bar button closes the screen.
     */
    private fun buildHeaderConfig() = BarButton(
        imageId = DrawableIds.drawable_S0,
        action = { closeOnNavigate() }
    )

    /**
     * This when has no else branch, so it must cover every FeatureToggle value, and a new value
     * needs a title here before the code compiles.
     */
    fun getSectionTitle(section: FeatureToggle) = when (section) {
        FeatureToggle.all -> "Debug Menu"
        FeatureToggle.enviroment -> "Environment"
        FeatureToggle.settings -> "Settings"
        FeatureToggle.DEEP_LINKING -> "Deep Linking"
        FeatureToggle.analytics -> "Analytics"
        FeatureToggle.experiments -> "Remote Configs"
        FeatureToggle.saveSearchMigration -> "Save Search Migration"
        FeatureToggle.WATCHLIST_USER_MIGRATION -> "Watchlist Migration"
        FeatureToggle.onboarding -> "OnBoarding"
        FeatureToggle.firebase -> "Firebase"
        FeatureToggle.pushNotification -> "PushNotification"
        FeatureToggle.graphQL -> "GraphQL"
        FeatureToggle.CACHE -> "Cache"
        FeatureToggle.ON_BOARDING_SCREENS -> "Onboarding screens"
        FeatureToggle.ON_BOARDING_SCREENS_FLAGS -> "Onboarding screen flags"
        FeatureToggle.ON_BOARDING_ROWS -> "Onboarding RowModels"
        FeatureToggle.HELPFUL_ESTIMATES -> "Helpful Estimates"
    }

    fun setSection(section: FeatureToggle) {
        // Storing the section in the intent is what lets onResume and a later onCreate restore it.
        intent.putExtra("debugSection", section)
        val adapter: RecyclerView.Adapter<BaseViewHolder> = DebugMenuSettings(
            this,
            this,
            section
        )
        binding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * The ListingListener callbacks do nothing on this screen.
     */
    override fun onListingSelected(listingId: String) {
    }

    override fun onClose() {
    }
}
