/*
 * Builds the "Nearby sales" section of a property detail screen and handles its two tap paths. The
 * section appears only for to-buy listings, or when the caller forces off-market mode, and only
 * when nearby sales results exist. Signed-in or forced users get a stats row that opens the nearby
 * sales screen. Other users get a membership card that opens login. Taps send analytics to several
 * trackers before starting the next activity, and the login path hands a styled explanatory text
 * to LoginActivity through intent extras.
 */
package app.detail.sections

import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.AnalyticsTracker as MixPanelTracker
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics2.AnalyticsEvent2
import analytics2.ElementGroupingEvent
import analytics3.MixPanelEvent
import app.theme.FontToken
import app.ui.items.ImpressionSpacerModel
import app.ui.items.SpacerModel
import app.ui.items.TextViewHolder2
import membership.MembershipCardRowModel
import membership.NearbySalesStatsRowModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.nearbysales.NearbySalesActivity
import au.com.evtevik.model.NearBySalesResults
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import android.app.Activity
import android.content.Intent
import android.text.Layout
import android.text.SpannableString
import java.util.Locale

object NearbySalesSection {
    fun buildSection(
        activity: Activity,
        detail: PropertyDetail,
        isForceOffMarket: Boolean = false,
        nearbySalesTapEvent: MixPanelEvent? = null
    ): SectionAdapter? {
        // isForceOffMarket overrides the search type, so a non-buy listing still gets the section
        // when forced.
        val showSection = detail.searchType == SearchType.ToBuy || isForceOffMarket
        if (!showSection) return null
        val results = detail.nearBySalesResults ?: return null

        val adapter = SectionAdapter("Nearby Sales")
        adapter.items.add(ImpressionSpacerModel(8))
        // The header is set on the adapter itself, apart from the item list that starts with the
        // spacer above.
        adapter.header = TextViewHolder2.TextModel("Nearby sales")

        val bedrooms = detail.graphPropertyFeatures?.bedrooms
        // Exactly 1 gives "1 bedroom"; any other value, for example 3, gives "3 bedrooms".
        val bedroomString = if (bedrooms == 1) "1 bedroom" else "$bedrooms bedrooms"
        // singlePlural picks the form from results.count. Lowercasing with Locale.ROOT keeps
        // casing the same on every device locale, and any missing link gives "unknown".
        val type = detail.graphPropertyFeatures?.propertyType?.singlePlural(results.count)?.lowercase(Locale.ROOT)
            ?: "unknown"
        val line1 = detail.address?.line1
        val suburb = detail.address?.suburb
        // This sentence is only used as the sign-in card's subtitle, where the bedroom text, type
        // and line1 are bolded inside it.
        val detailsString = "We found $type with $bedroomString that just sold near $line1 $suburb "
        val isLoggedIn = AppPreferences.getInstance(activity).isLoggedIn

        adapter.items.add(ImpressionSpacerModel(8))
        // Exactly one of the stats row or the sign-in card is added. The row is added when logged
        // in or forced, and the card only when neither holds.
        if (isLoggedIn || isForceOffMarket) {
            adapter.items.add(NearbySalesStatsRowModel(results) {
                openNearbySales(nearbySalesTapEvent, detail, activity, results)
            })
        }

        if (!isForceOffMarket && !isLoggedIn)
        {
            adapter.items.add(MembershipCardRowModel(
                imageId = DrawableIds.signInCardIcon,

                title = SpannableTextBuilder.createSpannable(
                    text = "Looking to compare sales prices?",
                    token = FontToken.StandardTokens.labelLarge,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                subTitle = SpannableTextBuilder.createStyledSpannable(
                    detailsString,
                    FontToken.StandardTokens.bodyMedium,
                    boldStrings = arrayListOf(
                        bedroomString,
                        type,
                        detail.address?.line1.toString()
                    ),
                    boldToken = FontToken.StandardTokens.bodyMediumAlt,
                    alignment = Layout.Alignment.ALIGN_CENTER

                ),
                buttonString = SpannableTextBuilder.createSpannable(
                    text = "Sign in to view properties",
                    token = FontToken.StandardTokens.bodyMediumAlt,
                    color = StringIds.signInLinkColor,
                    alignment = Layout.Alignment.ALIGN_CENTER
                )
            ) {
                // The card's tap runs openLoginPrompt with the same detail and activity used to
                // build the section.
                openLoginPrompt(detail, activity)
            })
        }
        // Closing spacers are added in every case where the section is shown.
        adapter.items.add(ImpressionSpacerModel(16))
        adapter.items.add(SpacerModel())
        return adapter
    }

    private fun openNearbySales(
        triggerEvent: MixPanelEvent?,
        detail: PropertyDetail,
        activity: Activity,
        results: NearBySalesResults
    ) {
        // The optional caller-supplied event is sent first, with its own name, page and
        // attributes, then the fixed search event follows.
        triggerEvent?.let {
            MixPanelTracker.trackEventWithAttributes(
                it.name, it.page, it.attributes, activity
            )
        }
        analytics2.AnalyticsTracker.trackEvent(
            AnalyticsEvent2.SEARCH, "Listing",
            properties = listOf(
                detail,
                ElementGroupingEvent(grouping = "View properties")
            )
        )

        // The nearby sales screen receives the detail and the listing IDs from the results shown
        // in the row.
        NearbySalesActivity.launcher.start(activity, detail, results.listingIDs)
    }

    private fun openLoginPrompt(detail: PropertyDetail, activity: Activity) {

        // Always uses the plural form, unlike buildSection, which chooses singular or plural from
        // the result count.
        val type =
            detail.graphPropertyFeatures?.propertyType?.getPlural()?.lowercase(Locale.ROOT) ?: "unknown"

        // For example, bedrooms 2 and type "houses" give "2 bedroom houses", which is inserted
        // into the body and bolded.
        val beds =
            detail.graphPropertyFeatures?.bedrooms?.toString() + " bedroom $type"
        val body =
            "Log in to see the sales data for other $beds around ${detail.address?.line1}"

        AnalyticsTracking.logEvent("Login_from_NearbySales")

        // LoginActivity gets two extras: the screen it was opened from, and the styled body
        // wrapped in a SpannableString so it travels as a CharSequence.
        val intent = Intent(activity, LoginActivity::class.java).apply {
            putExtra(
                "ARG_COMING_FROM",
                LoginActivity.ScreenName.NEARBY_SALES
            )

            putExtra(
                "otherString", SpannableString(
                    SpannableTextBuilder.createStyledSpannable(
                        body,
                        FontToken.StandardTokens.bodyMedium,
                        boldStrings = arrayListOf(
                            beds,
                            detail.address?.line1.toString()
                        ),
                        boldToken = FontToken.StandardTokens.bodyMediumAlt,
                        alignment = Layout.Alignment.ALIGN_NORMAL
                    )
                )
            )
        }

        // request code for the login result
        activity.startActivityForResult(intent, 46)
    }
}
