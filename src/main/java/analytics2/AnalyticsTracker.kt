package analytics2

import analytics.EventPropertiesSource
import android.os.Bundle
import au.com.evtevik.AppContext
import au.com.evtevik.model.GDPRManager
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends GA4 events and screen views through Firebase Analytics, and writes each one to the local
 * analytics log. Null property values are left out. Nothing is logged or sent for EU users.
 */
object AnalyticsTracker {

    @JvmStatic
    fun logEvent(name: String, properties: Map<String, Any?>) {
        if (GDPRManager.getInstance().isEu) return
        val parameters = HashMap<String, Any>()
        properties.forEach { (key, value) -> if (value != null) parameters[key] = value }
        AnalyticsLogger(AppContext.getInstance()).logGa4Event(HitType.EVENT, name, parameters)
        FirebaseAnalytics.getInstance(AppContext.getInstance()).logEvent(name, toBundle(parameters))
    }

    /**
     * Sources are merged in list order after the given values, so a later source wins on a
     * duplicate key.
     */
    @JvmStatic
    fun trackEvent(
        event: AnalyticsEvent2,
        primaryCategory: String?,
        values: Map<String, Any>? = null,
        properties: List<EventPropertiesSource> = emptyList(),
    ) {
        logEvent(event.eventName, merge(primaryCategory, values, properties))
    }

    /**
     * An event by its definition, as trackEvent sends it.
     */
    @JvmStatic
    fun logEvent(
        event: AnalyticsEvent2,
        primaryCategory: String?,
        values: Map<String, Any>? = null,
        properties: List<EventPropertiesSource> = emptyList(),
    ) = trackEvent(event, primaryCategory, values, properties)

    @JvmStatic
    fun trackScreenView(screenName: String, properties: Map<String, Any?>) {
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, properties + (FirebaseAnalytics.Param.SCREEN_NAME to screenName))
    }

    @JvmStatic
    fun trackScreenView(screenName: String, primaryCategory: String?, properties: List<EventPropertiesSource>) {
        trackScreenView(screenName, merge(primaryCategory, null, properties))
    }

    @JvmStatic
    fun logEvent(name: String, properties: List<EventPropertiesSource>) {
        logEvent(name, merge(null, null, properties))
    }

    @JvmStatic
    fun trackPushNotification(description: String) {
        logEvent("push_notification", mapOf("description" to description))
    }

    private fun merge(
        primaryCategory: String?,
        values: Map<String, Any>?,
        properties: List<EventPropertiesSource>,
    ): HashMap<String, Any?> {
        val parameters = HashMap<String, Any?>()
        primaryCategory?.let { parameters["primary_category"] = it }
        values?.let { parameters.putAll(it) }
        properties.forEach { parameters.putAll(it.ga4EventProperties()) }
        return parameters
    }

    private fun toBundle(parameters: Map<String, Any>): Bundle = Bundle().apply {
        parameters.forEach { (key, value) ->
            when (value) {
                is Int -> putLong(key, value.toLong())
                is Long -> putLong(key, value)
                is Double -> putDouble(key, value)
                is Float -> putDouble(key, value.toDouble())
                else -> putString(key, value.toString())
            }
        }
    }
}
