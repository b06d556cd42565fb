/*
 * Builds map-related detail sections for an agency's office, an agent's office, a block map, a
 * property and an early-access property. Each builder returns null when the data it needs is
 * absent. A latitude or longitude equal to exactly 0.0 counts as a missing location. The agency
 * and agent sections list the main address, then each additional office, then a map preview.
 * Tapping that preview opens LocationMapActivity with the agency or with the agent.
 */
package app.detail.sections

import android.content.Context
import analytics.DateTextUtils
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import agencymap.AgencyMapViewHolder
import app.theme.FontToken
import app.ui.items.IconButtonViewHolder
import app.ui.items.SpacerModel
import app.ui.items.SpacerViewHolder
import app.ui.items.SpannableActionItem
import app.ui.items.TextViewHolder2
import app.ui.items.VerticalPadding
import au.com.evtevik.activity.LocationMapActivity
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.GraphEarlyAccess
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.DrawableIds
import app.listing.cards.BlockMapItem
import app.listing.cards.PropertyDetailItem

object MapSections {

    /**
     * Opens the full map screen for the agency; it is used as the preview's click action.
     */
    private fun openAgencyLocation(context: Context, agency: Agency) {
        LocationMapActivity.launchWithAgency(context, agency)
    }

    private fun openAgentLocation(context: Context, agent: Agent) {
        LocationMapActivity.startWithAgent(context, agent)
    }


    fun buildAgencyMapSection(
        context: Context,
        agency: Agency
    ): SectionAdapter? {
        val address = agency.address ?: return null
        // Either coordinate alone rejects the address: latitude −33.8 with longitude 0.0 still
        // returns null.
        if (address.latitude == 0.0 || address.longitude == 0.0) return null
        val section = SectionAdapter("Map Section")
        section.items += TextViewHolder2.TextModel("Office Location")
        section.items += SpacerViewHolder.SpacerModel(12)
        section.items += IconButtonViewHolder.IconButtonModel(
            title = SpannableTextBuilder.createSpannable(
                text = address.formattedFull,
                token = FontToken.StandardTokens.bodyMedium
            ),
            icon = DrawableIds.addressIcon,
        )
        // Each additional office adds its own address row in list order; these rows carry no icon
        // action. The map model below receives the whole agency.
        agency.additionalOffices.forEach {
            val itemAddress = it.address
            section.items += IconButtonViewHolder.IconButtonModel(
                title = SpannableTextBuilder.createSpannable(
                    text = itemAddress.formattedFull,
                    token = FontToken.StandardTokens.bodyMedium
                ),
                icon = DrawableIds.addressIcon,
            )
        }
        section.items += AgencyMapViewHolder.AgencyMapModel(
            agency = agency,
            padding = VerticalPadding(16),
            onClick = {
                openAgencyLocation(context, agency)
            })
        section.items += SpacerModel(8)
        return section
    }


    /**
     * This has the same layout as the agency section, but the agency comes from the agent, and a
     * tap on the map opens the location screen for the agent rather than the agency.
     */
    fun buildAgentMapSection(
        context: Context,
        agent: Agent
    ): SectionAdapter? {
        // An agent with no agency, or an agency with no address, gets no section.
        val agency = agent.agency ?: return null
        val address = agency.address ?: return null
        if (address.latitude == 0.0 || address.longitude == 0.0) return null
        val section = SectionAdapter("Map Section")
        section.items += TextViewHolder2.TextModel("Office Location")
        section.items += SpacerViewHolder.SpacerModel(12)
        section.items += IconButtonViewHolder.IconButtonModel(
            title = SpannableTextBuilder.createSpannable(
                text = address.formattedFull,
                token = FontToken.StandardTokens.bodyMedium
            ),
            icon = DrawableIds.addressIcon,
        )
        agency.additionalOffices.forEach {
            val itemAddress = it.address
            section.items += IconButtonViewHolder.IconButtonModel(
                title = SpannableTextBuilder.createSpannable(
                    text = itemAddress.formattedFull,
                    token = FontToken.StandardTokens.bodyMedium
                ),
                icon = DrawableIds.addressIcon,
            )
        }
        section.items += AgencyMapViewHolder.AgencyMapModel(
            agency = agency,
            padding = VerticalPadding(16),
            onClick = {
                openAgentLocation(context, agent)
            })
        section.items += SpacerModel(8)
        return section
    }

    fun buildBlockMapSection(
        detail: PropertyDetail
    ): SectionAdapter? {
        // only shown when a block map image is available
        val blockMapURL = detail.blockMapURL ?: return null
        val section = SectionAdapter("Block Map")
        section.items += TextViewHolder2.TextModel("Block information")
        section.items += BlockMapItem(blockMapURL)
        val msg =
            "Measurements are estimates only and based on data provided under licence from © PSMA Australia ${DateTextUtils.currentYear()}."
        section.items += SpannableActionItem(
            title = SpannableTextBuilder.createSpannable(msg),
        )
        // Spacing below the licence notice.
        section.items += SpacerModel(8, 8)
        return section
    }

    fun buildPropertyMapSection(
        detail: PropertyDetail
    ): SectionAdapter? {
        // The property section is only a single PropertyDetailItem followed by a spacer; it has no
        // title row.
        val address = detail.address ?: return null
        if (address.latitude == 0.0 || address.longitude == 0.0) return null
        val section = SectionAdapter("Map Section")
        section.items += PropertyDetailItem(detail)
        section.items += SpacerModel(8)
        return section
    }

    fun buildEarlyAccessMapSection(
        earlyAccess: GraphEarlyAccess
    ): SectionAdapter? {
        // The early-access property and its address must both be present, and their coordinates
        // must pass the same 0.0 check.
        val property = earlyAccess.property ?: return null
        val address = property.address ?: return null
        if (address.latitude == 0.0 || address.longitude == 0.0) return null
        // Unlike the property map section, no trailing spacer is added.
        val section = SectionAdapter("Map Section")
        section.items += PropertyDetailItem(earlyAccess.property!!)
        return section
    }

}
