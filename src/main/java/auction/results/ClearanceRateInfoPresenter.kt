/*
 * Builds a fixed help section that explains auction clearance rates and the terms shown with
 * results. The constructor fills the SectionAdapter's items once. Each heading TextModel, mostly
 * drawn from string resources, is followed by a SpannableActionItem body. Only the first body has
 * an action, and it opens an external article through ArticleLinkHelper using the stored activity.
 */
package auction.results

import analytics.ArticleLinkHelper
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.app.Activity
import android.net.Uri
import android.view.View
import app.ui.items.ImpressionSpacerModel
import app.ui.items.SpannableActionItem
import app.ui.items.TextViewHolder2
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources

class ClearanceRateInfoPresenter(private val activity: Activity) : SectionAdapter() {
    init {
        // Runs during construction, so the items exist as soon as the presenter is created.
        buildItems()
    }

    private fun buildItems() {
        // The list is cleared first, so a rebuild does not append a second copy of every entry.
        items.clear()
        items.add(TextViewHolder2.TextModel(activity.getString(StringResources.clearanceRate), textColor = StringIds.headingTextColor))
        // A spacer of 6 sits only between the first heading and its body.
        items.add(ImpressionSpacerModel(6))

        // The text gives the rate as sales under the hammer plus sales prior, divided by reported
        // auctions. For example, 30 and 10 sold out of 50 reported gives 80 percent. Only the
        // phrase passed as boldString is emphasised, and the item's action calls
        // openClearanceArticle.
        items.add(SpannableActionItem(
            SpannableTextBuilder.createSpannable(
            "The auction clearance rate on Nestly is the percentage of properties successfully sold prior to, or at, auctions conducted on a Saturday – the day on which the majority of auctions continue to be held.\n" +
            "\n" +
                    "The clearance rate is calculated by dividing auction sales by the number of reported auctions, including those withdrawn.\n" +
                    "\n" +
                    "(Sold under the hammer + sold prior) / (Auctions reported ) = Auction Clearance Rate %\n" +
                    "\n" +
                    "Auctions reported include: sold under the hammer, sold prior, sold after, passed in and withdrawn.\n" +
                    "\n" +
                    "Clearance rates displayed based on a minimum of 10 reported auction results.\n" +
                    "\n" +
                    "Find out more about auction clearance rates and their significance for buyers and sellers.",
                    boldString = "Find out more about auction clearance rates")
        ) {
            openClearanceArticle(it)
        })

        // The remaining headings use string resources, except the last, which is a literal. Their
        // bodies carry no action.
        items.add(TextViewHolder2.TextModel(activity.getString(StringResources.scheduledAuctions), textColor = StringIds.headingTextColor))
        items.add(SpannableActionItem(SpannableTextBuilder.createSpannable("The number of all auctions scheduled for the day, including those that were withdrawn from auction at the last minute.")))
        items.add(TextViewHolder2.TextModel(activity.getString(StringResources.reportedAuctions), textColor = StringIds.headingTextColor))
        items.add(SpannableActionItem(SpannableTextBuilder.createSpannable("The number of auction results collected by Parcelo out of the total auctions.")))
        items.add(TextViewHolder2.TextModel(activity.getString(StringResources.sold), textColor = StringIds.headingTextColor))
        items.add(SpannableActionItem(SpannableTextBuilder.createSpannable("Property sold under auction conditions, or prior to auction.")))
        items.add(TextViewHolder2.TextModel(activity.getString(StringResources.withdrawn), textColor = StringIds.headingTextColor))
        items.add(SpannableActionItem(SpannableTextBuilder.createSpannable("Property did not go to auction.")))
        items.add(TextViewHolder2.TextModel(activity.getString(StringResources.passedIn), textColor = StringIds.headingTextColor))
        items.add(SpannableActionItem(SpannableTextBuilder.createSpannable("Property did not sell at auction.  For the purpose of calculating auction clearance rates, properties sold after auction are considered Passed in results.")))
        items.add(TextViewHolder2.TextModel("Sold at auction this week", textColor = StringIds.headingTextColor))
        items.add(SpannableActionItem(SpannableTextBuilder.createSpannable("A list of all properties sold, passed in or withdrawn this week. Those sold on a day other than Saturday do not contribute to the clearance rate and other data.")))
    }

    private fun openClearanceArticle(view: View) {
        // Parses a fixed article address and opens it from the stored activity.
        ArticleLinkHelper.openLink(Uri.parse("https://www.parcelo.example/research/how-are-auction-clearance-rates-calculated-945810/"), activity)
    }
}
