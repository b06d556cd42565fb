/*
 * Builds a two-state section that either lets the user add the current property to their followed
 * properties or, once it is added, links to the list of them. Followed status is found by looking
 * up the address identifier in the account's followed identifiers, and the result picks the title,
 * banner and button. Taps launch the followed properties screen, show a benefits dialog, or log an
 * event and ask the callback to open the upsert flow. Nothing is built when the feature flag is on
 * or the address or its identifier is missing.
 */
package app.detail.sections

import analytics.PreferenceKey
import analytics.AnalyticsTracker
import analytics.EventPropertiesSource
import analytics.SectionAdapter
import analytics.UiUtils
import analytics.SpannableTextBuilder.createSpannable
import analytics.SpannableTextBuilder.createStyledSpannable
import analytics3.EventName
import app.rating.RemoteConfigManager
import app.data.FeatureFlags
import app.estimate.FollowedBenefitsFragment
import app.listing.cards.PropertyDetailActions
import app.showcase.ListingNavigation
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.SpacerModel
import app.ui.items.TextViewHolder2
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import account2.UserAccount
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.followedproperties.FollowedPropertiesHomeActivity
import au.com.evtevik.model.PropertyDetail

object FollowedPropertyBuilder {
    private var callback: PropertyDetailActions? = null

    /**
     * Returns null when the flag is enabled, the detail has no address, or the address has no
     * identifier. Otherwise both branches end with the same closing spacer.
     */
    fun buildSection(
        context: Activity, detail: PropertyDetail,
        eventAttributes: ArrayList<EventPropertiesSource>, callback: PropertyDetailActions?
    ): SectionAdapter? {
        //Show if flag is off
        if (FeatureFlags.isFlagEnabled()) return null
        val address = detail.address ?: return null
        val restID = address.identifier ?: return null

        // These two paddings are computed once and reused by the closing spacer in either branch.
        val bannerPadding = UiUtils.instance.pxToDp(context, 16)
        val defaultItemPadding = UiUtils.instance.pxToDp(context, 8)

        this.callback = callback

        val section = SectionAdapter("FollowedPropertySection")

        // A null set of identifiers counts as not followed: the safe call yields null, and only an
        // explicit true passes the comparison below.
        val savedProperties = UserAccount.CREATOR.followedIdentifiers()

        //Show 'Track this property' section if the property is not being tracked, show second state otherwise
        val propertyFollowed = savedProperties?.contains(restID) == true
        section.items.add(
            TextViewHolder2.TextModel(title = if (propertyFollowed) "Keep tabs on this property" else "Want to keep tabs on this property?")
        )
        if (propertyFollowed) {
            section.items.add(
                TitleBannerModel(
                    title = createSpannable("You’ve already added this property.", FontToken.StandardTokens.bodyMedium),
                    padding = VerticalPadding(8)
                )
            )

            // In the followed state this button is the only action. It launches the followed
            // properties screen straight from the Activity, without going through the callback.
            section.items.add(
                ButtonItem(
                    title = "View all your properties",
                    type = ButtonStyle.WHITE,
                    leftIcon = DrawableIds.viewAllPropertiesIcon,
                    action = {
                        //Go to followed properties
                        FollowedPropertiesHomeActivity.launch(context)
                    },
                )
            )

            section.items.add(SpacerModel(bannerPadding, defaultItemPadding))

        } else {
            val token = FontToken.StandardTokens

            // The "Know more" sentence is styled bold and in the highlight colour. Tapping the
            // banner shows FollowedBenefitsFragment, whose own callback only dismisses it. The
            // cast requires context to be a FragmentActivity at tap time.
            section.items.add(
                TitleBannerModel(
                    title = createStyledSpannable("Add this property to track how much it's worth and keep up to date with local market activity in your area. Know more about ‘My properties’.",
                        token = token.bodyMedium,
                        color = StringIds.bodyTextColor,
                        boldStrings = arrayListOf("Know more about ‘My properties’."),
                        boldToken = token.bodyMedium,
                        boldColor = StringIds.highlightTextColor
                    ),
                    padding = VerticalPadding(16),
                    action = {
                        val activity = context as FragmentActivity
                        FollowedBenefitsFragment { dialog ->
                            dialog.dismiss()
                        }.show(
                            activity.supportFragmentManager,
                            FollowedBenefitsFragment.getTag()
                        )
                    },
                )
            )

            // The tap and the impression both log with the eventAttributes list passed to
            // buildSection. The tap logs before asking the callback parameter to open
            // FOLLOWED_PROPERTY_UPSERT, so a null callback leaves only the event.
            section.items.add(
                ButtonItem(
                    title = "Add this property",
                    type = ButtonStyle.WHITE,
                    leftIcon = DrawableIds.addPropertyIcon,
                    action = {
                        AnalyticsTracker.instance.trackEvent(
                            EventName.CLICK_FOLLOW_PROPERTY,
                            null,
                            eventAttributes,
                            context
                        )

                        callback?.startNewActivity(ListingNavigation.FOLLOWED_PROPERTY_UPSERT)
                    },
                    impressionAction = {
                        //Track an impression
                        AnalyticsTracker.instance.trackEvent(
                            EventName.DISPLAY_MFP_COMPONENT,
                            null,
                            eventAttributes,
                            context
                        )
                    }
                )
            )

            section.items.add(SpacerModel(bannerPadding, defaultItemPadding))
        }
        return section
    }
}
