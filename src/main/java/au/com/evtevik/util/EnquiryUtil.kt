package au.com.evtevik.util

import android.content.Context
import analytics.AnalyticsTracker
import analytics.EventPropertiesSource
import au.com.evtevik.model.GDPRManager
import au.com.evtevik.model.GraphAgency
import au.com.evtevik.model.GraphAgent
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.y.EnquiryRequest

/**
 * Records the enquiries made from the older profile screens with the profile's properties, as
 * AnalyticsTracker does for the newer ones. Nothing is recorded for EU users.
 */
class EnquiryUtil private constructor() {

    companion object {
        @JvmStatic
        val shared = EnquiryUtil()

        /** Records an enquiry made on a listing's details, as AnalyticsTracker does. */
        fun trackEnquiry(request: EnquiryRequest, detail: PropertyDetail, context: Context) =
            AnalyticsTracker.trackPropertyEvent(request, detail, context = context)
    }

    fun sendAgencyEnquiry(request: EnquiryRequest, agency: GraphAgency, context: Context) {
        if (GDPRManager.getInstance().isEu) return
        AnalyticsTracker.trackEvent(request.name, request.page, arrayListOf<EventPropertiesSource>(agency, request.attributes), context)
    }

    fun sendAgentEnquiry(request: EnquiryRequest, agent: GraphAgent, context: Context) {
        if (GDPRManager.getInstance().isEu) return
        AnalyticsTracker.trackEvent(request.name, request.page, arrayListOf<EventPropertiesSource>(request.attributes, agent), context)
    }
}
