/*
 * Builds the list sections for an early-access property detail screen, each as a SectionAdapter
 * whose items are added in display order. Each build function first checks the GraphEarlyAccess
 * data it needs and returns null when that data is missing, so the caller can leave the section
 * out. The one exception is buildVisitProperty, which always returns a section. Tap actions are
 * lambdas that call private helpers only when tapped. Those helpers log analytics and pass
 * navigation or dialogs to the PropertyDetailActions callback, and no state is kept between calls.
 */
package app.detail.sections

import analytics.AnalyticsTracking
import analytics.DateUtils
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import app.showcase.EarlyAccessModel
import app.showcase.ListingNavigation
import app.showcase.MessageModel
import app.listing.cards.EarlyAccessItem
import app.listing.cards.PropertyDetailActions
import app.obdavik.EarlyAccessFaqDialog
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImpressionSpacerModel
import app.ui.items.SpacerModel
import app.ui.items.TextViewHolder2
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.StringIds
import au.com.evtevik.model.GraphEarlyAccess
import android.content.Context

object EarlyAccessSection {

    fun buildAgentMessage(earlyAccess: GraphEarlyAccess): SectionAdapter? {
        // A missing agent message drops the whole section, so the early-access item added below is
        // not shown either.
        val agentMessage = earlyAccess.property?.agentMessage ?: return null
        val adapter = SectionAdapter("Agent Message")

        // Items appear in this order: the early-access item, then the agent's message, then an 8
        // impression spacer.
        adapter.items.add(EarlyAccessItem(earlyAccess))
        adapter.items.add(MessageModel(agentMessage))
        adapter.items.add(ImpressionSpacerModel(8))
        return adapter
    }

    fun buildProgress(
        context: Context,
        earlyAccess: GraphEarlyAccess,
        callback: PropertyDetailActions
    ): SectionAdapter? {
        // The section needs at least one of the two dates; with neither it returns null and
        // nothing is shown.
        val hasData = earlyAccess.property?.dateFirstVisible != null || earlyAccess.property?.scheduledMarketDate != null
        if (!hasData) return null
        val adapter = SectionAdapter("Progress")
        
        // The first-visible date is used only when there is no scheduled market date. For example,
        // dateFirstVisible set and scheduledMarketDate null gives one "posted" banner built from
        // dateFirstVisible.
        if (earlyAccess.property?.scheduledMarketDate == null) {
            earlyAccess.property?.dateFirstVisible?.let {
                val format = DateUtils.format(it)
                adapter.items.add(
                    TitleBannerModel(
                        "The property was posted $format",
                        FontToken.StandardTokens.bodyMedium,
                        StringIds.postedLabelColor,
                        VerticalPadding(8)
                    )
                )
            }
        }
        
        // When a scheduled date exists it decides the content. A date already in the past gives
        // the same posted banner, formatted from the scheduled date. A future date gives the
        // early-access card instead, so each call adds at most one banner or card.
        earlyAccess.property?.scheduledMarketDate?.let {
            if (DateUtils.isInPast(it)) {
                val format = DateUtils.format(it)
                adapter.items.add(
                    TitleBannerModel(
                        "The property was posted $format",
                        FontToken.StandardTokens.bodyMedium,
                        StringIds.postedLabelColor,
                        VerticalPadding(8)
                    )
                )
            } else {
                // The lambda runs only when the card is tapped, so the dialog is opened through
                // the callback at tap time, not while building.
                adapter.items.add(EarlyAccessModel(earlyAccess) {
                    showAlertDialog(callback, earlyAccess)
                })
            }
        }
        // Every non-null Progress section ends with this spacer, even if neither branch above
        // added an item.
        adapter.items.add(SpacerModel(8, 8))
        return adapter
    }

    private fun showAlertDialog(callback: PropertyDetailActions, earlyAccess: GraphEarlyAccess) {
        // The dialog is shown on the callback's fragment manager, and a null alertName is passed
        // as an empty string.
        EarlyAccessFaqDialog.show(
            callback.getSupportFragmentManager(),
            earlyAccess.alertName ?: ""
        )
    }

    fun buildPastSales(
        context: Context,
        earlyAccess: GraphEarlyAccess,
        callback: PropertyDetailActions?
    ): SectionAdapter? {
        // The full formatted address is both placed in the sentence and bolded within it; without
        // an address the section is null.
        val addressFull = earlyAccess.property?.address?.formattedFull ?: return null
        val adapter = SectionAdapter("Past Sales")

        adapter.items.add(TextViewHolder2.TextModel("Past sales and photos"))
        adapter.items.add(
            TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    text = "Did you know that Nestview has detailed info on every property in Australia? Check out what we have on $addressFull",
                    boldString = addressFull
                ),
                VerticalPadding(8)
            )
        )
        adapter.items.add(
            ButtonItem(
                title = "View past sales and photos",
                type = ButtonStyle.WHITE_RED,
                action = {
                    openPastSales(callback)
                }
            )
        )
        adapter.items.add(SpacerModel(8, 8))
        return adapter
    }

    private fun openPastSales(callback: PropertyDetailActions?) {
        // The event is logged even when callback is null; navigation to the detail screen happens
        // only when a callback is given.
        AnalyticsTracking.trackEvent("Early Access", "Interaction", "Past Sales")
        if (callback != null) {
            callback.startNewActivity(ListingNavigation.DETAIL_SCREEN)
        }
    }

    fun buildVisitProperty(
        earlyAccess: GraphEarlyAccess,
        callback: PropertyDetailActions
    ): SectionAdapter {
        val adapter = SectionAdapter("Visit Property")
        adapter.items.add(TextViewHolder2.TextModel("Ready for a closer look?"))

        // Takes the first agent of the first agency; if any link in that chain is missing, "Agent"
        // is used and bolded in its place.
        val agentName =
            earlyAccess.property?.agencies?.firstOrNull()?.agents?.firstOrNull()?.name ?: "Agent"
        adapter.items.add(
            TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    text = "Get in touch with $agentName to discuss inspections or to request more details. You may be able to snap it up before it's advertised publicly.",
                    boldString = agentName
                ),
                VerticalPadding(8)
            )
        )
        // Tapping the red button runs requestInspection, which logs the tap before navigating.
        adapter.items.add(
            ButtonItem(
                title = "Request an Inspection",
                type = ButtonStyle.RED,
                action = {
                    requestInspection(callback)
                }
            )
        )
        adapter.items.add(SpacerModel(8, 8))
        return adapter
    }

    /**
     * Tracks the tap, then takes the callback to the enquiry form, matched by its title.
     */
    private fun requestInspection(callback: PropertyDetailActions) {
        AnalyticsTracking.trackEvent(
            "Early Access",
            "Interaction",
            "Request Inspection"
        )

        callback.navigateTo("Send an enquiry")
    }
}
