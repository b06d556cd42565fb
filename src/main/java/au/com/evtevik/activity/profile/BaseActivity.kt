package au.com.evtevik.activity.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.agents.ui.AgentAgencyPropertyType
import analytics.AnalyticsTracking
import analytics.QueryParams
import au.com.evtevik.R
import au.com.evtevik.ViewIds
import au.com.evtevik.model.Profile
import au.com.evtevik.model.profiles.ProfileShowAllModel

/** The listing types of an older profile screen are the profile's property types. */
typealias AgentProfileType = AgentAgencyPropertyType

/** What the user asked of an older profile screen from its header. */
enum class ProfileActionType {
    ENQUIRY
}

/**
 * Base of the older agent and agency profile screens (GraphAgentProfileActivity,
 * GraphAgencyProfileActivity): their header and list layout, the toolbar title, sharing, web
 * links, the header's action and the agency lookup behind the agent's agency banner.
 */
abstract class BaseActivity : au.com.evtevik.activity.parentactivities.BaseActivity() {

    /** The action last asked for from the header, if any. */
    var profileAction: ProfileActionType? = null
        private set

    private val profileLoader = ProfileNetworkHandler()

    override fun getLayoutId(): Int = R.layout.activity_graph_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /** Shows the profile's listings of the given type, as the list's adapter binds them. */
    abstract fun bindProfile(profile: Profile, selectedAgentProfileType: AgentProfileType, profileShowAllModel: ProfileShowAllModel)

    fun setupToolbar(showTitle: Boolean, title: String) {
        supportActionBar?.setDisplayShowTitleEnabled(showTitle)
        setTitle(title)
    }

    /** The share button sends the body under the subject through the apps that take text. */
    fun setupShare(logo: Uri?, name: String, prefix: String, body: String, subject: String) {
        findViewById<View>(ViewIds.share_button).setOnClickListener {
            AnalyticsTracking.track(prefix + "_Share")
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body)
            startActivity(Intent.createChooser(send, name))
        }
    }

    fun setProfileAction(action: ProfileActionType) {
        profileAction = action
    }

    fun openWebLink(url: String, title: String) {
        QueryParams.openWebView(url, title, this)
    }

    fun agencyLoader(): ProfileNetworkHandler = profileLoader
}
