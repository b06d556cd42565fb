package analytics

import analytics2.AnalyticsLogger
import analytics2.AnalyticsProvider
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import android.content.Context
import android.util.Log
import androidext.toJson2
import app.rating.RemoteConfigManager
import au.com.evtevik.AppContext
import au.com.evtevik.BuildConfig
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.GDPRManager
import au.com.evtevik.model.Listing
import au.com.evtevik.model.PropertyDetail
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

object AnalyticsTracker {
    /** The tracker itself, for callers that reach it as an instance. */
    @JvmField
    val instance: AnalyticsTracker = this

    /**
     * The build type is matched without regard to case, so only debug builds use the first token
     * and every other build type uses the second.
     */
    private val MIXPANEL_API_KEY = if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
        "YOUR_MIXPANEL_DEBUG_TOKEN"
    } else {
        "YOUR_MIXPANEL_RELEASE_TOKEN"
    }

    private fun getMixpanel(context: Context) =
        MixpanelAPI.getInstance(context, MIXPANEL_API_KEY, true)

    /**
     * loggedIn and sessionToken keep their defaults of false and "" unless a stored user has a
     * non-empty userId string.
     */
    fun getUserProperties(context: Context): HashMap<String, Any?> {
        val properties = HashMap<String, Any?>()
        val userAccount = AppPreferences.getInstance(context).user
        properties["loggedIn"] = false
        properties["sessionToken"] = ""
        val userPercentile = AppContext.getInstance().featureFlags.getString(RemoteConfigManager.RemoteConfigOption.USER_PERCENTILE_OPTION)
        properties["userPercentile"] = userPercentile

        // The option is a comma-separated list of flag keys, and each key becomes "key:value;".
        // For example, "a,b" gives "a:1;b:2;" when the flags hold 1 and 2.
        val listOfConfigOption = AppContext.getInstance().featureFlags.getString(RemoteConfigManager.RemoteConfigOption.REMOTE_CONFIG_FOR_CUSTOM_DIMENSION).split(",")
        val stringBuilder = StringBuilder()
        for (item in listOfConfigOption) {
            stringBuilder.append("$item:" + AppContext.getInstance().featureFlags.getString(item) + ";" )
        }
        properties["userExperiments"] = stringBuilder.toString()

        userAccount?.let {
            if (it.userId.toString().isNotEmpty()) {
                properties["loggedIn"] = true
                properties["userProfileId"] = it.userId
                properties["sessionToken"] = it.token ?: ""
            }
        }
        return properties
    }

    /**
     * Sets the MixPanel identity to the given profile id.
     */
    fun identifyUser(context: Context, profileID: Int, token: String) {
        getMixpanel(context).identify("$profileID")
        // Adds a log line
        AnalyticsLogger(AppContext.getInstance()).appendLine(AnalyticsProvider.MIXPANEL, "Identifying user $profileID")
    }

    /**
     * Resets the MixPanel identity.
     */
    fun resetUser(context: Context) {
        getMixpanel(AppContext.getInstance()).reset()

        // Adds a log line
        AnalyticsLogger(context).appendLine(AnalyticsProvider.MIXPANEL, "Reset user")
    }

    /**
     * Tracks the event together with the agency's properties. Nothing is tracked for EU users.
     */
    fun trackAgencyEvent(
        event: MixPanelEvent,
        agency: Agency,
        context: Context
    ) {
        // Nothing is collected or sent for EU users. trackEvent and trackEventWithAttributes do
        // not make this check themselves.
        if (GDPRManager.getInstance().isEu) {
            return
        }
        // Later sources overwrite earlier ones on duplicate keys, so the event's attributes win
        // over the agency's here.
        trackEvent(
            event.name, event.page,
            arrayListOf(agency, event.attributes),
            context
        )
    }

    /**
     * Tracks the event together with the agent's properties. Nothing is tracked for EU users.
     */
    fun trackAgentEvent(
        event: MixPanelEvent,
        agent: Agent,
        context: Context
    ) {
        if (GDPRManager.getInstance().isEu) {
            return
        }
        // Here the agent comes last, so its properties win over the event's attributes on
        // duplicate keys.
        trackEvent(
            event.name, event.page,
            arrayListOf(event.attributes, agent), context
        )
    }

    /**
     * Tracks the event together with the listing's properties. Nothing is tracked for EU users.
     */
    fun trackListingEvent(
        event: MixPanelEvent,
        listing: Listing,
        context: Context
    ) {
        if (GDPRManager.getInstance().isEu) {
            return
        }
        trackEvent(
            event.name, event.page,
            arrayListOf(event.attributes, listing),
            context
        )
    }

    /**
     * Tracks the event together with the property's and the optional agent's properties. Nothing is tracked for EU users.
     */
    fun trackPropertyEvent(
        event: MixPanelEvent,
        detail: PropertyDetail,
        agent: Agent? = null,
        context: Context
    ) {
        if (GDPRManager.getInstance().isEu) {
            return
        }

        // Precedence runs event attributes, then detail, then the agent if there is one. Each
        // source overwrites same-named keys from the ones before it.
        val listOfAttributes = ArrayList<EventPropertiesSource>()
        listOfAttributes.add(event.attributes)
        listOfAttributes.add(detail)
        agent?.let { listOfAttributes.add(it) }

        trackEvent(
            event.name, event.page,
            listOfAttributes,
            context
        )
    }

    /**
     * Sends the event to MixPanel with the given list of attributes
     */
    fun trackEvent(
        name: EventName,
        page: MixPanelPage? = null,
        attributes: List<EventPropertiesSource> = ArrayList(),
        context: Context
    ) {
        // The merge order sets precedence: page first, then attributes in list order, then user
        // properties. Each putAll overwrites same-named keys from earlier sources.
        val trackingData = LinkedHashMap<String, Any?>()

        page?.let {
            trackingData.putAll(it.mixPanelEventProperties())
        }

        for (element in attributes) {
            trackingData.putAll(element.mixPanelEventProperties())
        }

        // Adds the user's properties
        trackingData.putAll(getUserProperties(context).filterKeys { it != "sessionToken" })

        // Adds a log line
        AnalyticsLogger(context).appendLine(AnalyticsProvider.MIXPANEL, name.title)

        // sessionToken was filtered out above, so it never appears in the event data or in the
        // debug log.
        val mixpanelEventData = JSONObject(trackingData.toMap())

        // The full payload is logged only in debug builds.
        if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
            Log.d("MixPanel: ${name.title}", mixpanelEventData.toJson2())
        }
        getMixpanel(context).track(name.title, mixpanelEventData)
    }

    /**
     * Sends the event to MixPanel with a single attributes object
     */
    fun trackEventWithAttributes(
        name: EventName,
        page: MixPanelPage? = null,
        attributes: EventAttributes,
        context: Context
    ) {
        trackEvent(
            name = name,
            page = page,
            attributes = arrayListOf(attributes),
            context = context
        )
    }
}
