/*
 * Builds the sectioned RecyclerView adapter for an early-access property detail screen from a
 * GraphEarlyAccess. Sections are added in a fixed visual order: agent message, then photos or map,
 * address, description, progress, then map or spacer, past sales and visit info, and finally one
 * contact and enquiry pair per agency. The adapter is notified once, after everything is added,
 * and returned to the caller.
 */
package app.showcase

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import analytics.SectionedAdapter
import analytics3.EnquiryCta
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import app.database.PropertyEnquiryDao
import app.detail.sections.AgentContactSection
import app.detail.sections.DescriptionSectionBuilder
import app.detail.sections.EarlyAccessSection
import app.detail.sections.EnquirySection
import app.detail.sections.MapSections
import app.detail.sections.PhotosSection
import app.listing.cards.PropertyDetailActions
import app.nbn.AddressSectionBuilder
import app.ui.items.SpacerModel
import au.com.evtevik.model.GraphEarlyAccess
import enquiry.LoadState

object EarlyAccessSections {

    fun buildSections(
        context: Context,
        earlyAccess: GraphEarlyAccess,
        recyclerView: RecyclerView,
        callback: PropertyDetailActions
    ): SectionedAdapter? {
        // Without a property there is nothing to show, so the caller gets null instead of an
        // adapter.
        val property = earlyAccess.property ?: return null
        val adapter = SectionedAdapter(recyclerView)
        adapter.addSection(EarlyAccessSection.buildAgentMessage(earlyAccess = earlyAccess))
        // With no photos the map takes the top slot; otherwise photos lead and the map moves
        // further down through the mirrored check below, so the map appears once either way.
        if (property.mediaItems.isEmpty()) {
            adapter.addSection(MapSections.buildEarlyAccessMapSection(earlyAccess))
        } else {
            adapter.addSection(PhotosSection.buildPhotos(property, 0, callback))
        }

        adapter.addSection(AddressSectionBuilder.buildAddressSection(
            context,
            property,
            callback
        ))

        adapter.addSection(DescriptionSectionBuilder.buildEarlyAccessSection(property))
        adapter.addSection(EarlyAccessSection.buildProgress(context, earlyAccess, callback))
        if (!property.mediaItems.isEmpty()) {
            adapter.addSection(MapSections.buildEarlyAccessMapSection(earlyAccess))
        } else {
            // Keeps some spacing where the lower map would have been, since in this case the map
            // was already shown at the top.
            adapter.items.add(
                SpacerModel(
                    topPadding = 8,
                    bottomPadding = 8
                )
            )
        }

        adapter.addSection(EarlyAccessSection.buildPastSales(context, earlyAccess, callback))
        adapter.addSection(EarlyAccessSection.buildVisitProperty(earlyAccess, callback))

        for (agency in property.agencies) {
            adapter.addSection(
                AgentContactSection.buildSection(
                    context,
                    property,
                    agency,
                    isEarlyAccess = true,
                    callback = callback
                )
            )
            // The enquiry form starts expanded, but if an enquiry for this listing is already
            // stored locally it is shown in its success state instead; each agency's lookup uses
            // the same listing id.
            var state: LoadState = LoadState.EXPANDED
            val db: PropertyEnquiryDao = PropertyEnquiryDao.getInstance(context)
            val `object` = db.findEnquiry(property.listingId ?: "")
            if (`object` != null) {
                state = LoadState.SUCCESS
            }
            adapter.addSection(
                EnquirySection(
                    context, MixPanelEvent(
                        EventName.EMAIL_ENQUIRY, MixPanelPage(property),
                        EventAttributes(enquiryCTA = EnquiryCta.ENQUIRY_FORM)
                    ), callback
                ).buildListingEnquiry(property, status = state)
            )
        }
        adapter.notifyDataSetChanged()

        return adapter
    }
}
