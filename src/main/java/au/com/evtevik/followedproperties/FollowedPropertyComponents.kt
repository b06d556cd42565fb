package au.com.evtevik.followedproperties

import android.app.Activity
import android.content.Context
import analytics.AnalyticsTracker
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics3.EventName
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.compose.GenericComposeViewHolder
import app.disclaimer.OffMarketValueDisclaimerDialog
import app.disclaimer.RentalEstimateDisclaimerDialog
import app.listing.cards.PropertyDetailActions
import app.showcase.ListingNavigation
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ListItemModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.PropertyDetail

private fun addItemToAdapter(
    adapter: SectionAdapter,
    id: String,
    modifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
    content: @Composable () -> Unit
) {
    // The default modifier gives full width with 16dp horizontal and 8dp vertical padding.
    adapter.items.add(
        GenericComposeViewHolder.GenericComposeModel(
            identifier = id,
            modifier = modifier,
            content = content
        )
    )
}

/**
 * Only a FragmentActivity context can show this dialog; any other context does nothing.
 */
private fun showFirstDialog(context: Context) {
    (context as? FragmentActivity)?.let {
        OffMarketValueDisclaimerDialog {
            it.dismiss()
        }.show(it.supportFragmentManager, OffMarketValueDisclaimerDialog.tag)
    }
}

private fun showSecondDialog(context: Context) {
    (context as? FragmentActivity)?.let {
        RentalEstimateDisclaimerDialog {
            it.dismiss()
        }.show(it.supportFragmentManager, RentalEstimateDisclaimerDialog.tag)
    }
}

/**
 * Renders the title in bodyMedium with the primary text colour.
 */
private fun createTitleItem(title: String, vPadding: VerticalPadding): ListItemModel {
    return TitleBannerModel(
        title = SpannableTextBuilder.createSpannable(
            title,
            FontToken.StandardTokens.bodyMedium,
            StringIds.primaryText
        ),
        padding = vPadding
    )
}

private fun createTrackItem(
    context: Context,
    callback: PropertyDetailActions?,
    detail: PropertyDetail
): ListItemModel {
    // A tap tracks CLICK_FOLLOW_PROPERTY first and then navigates. With a null callback the click
    // is still tracked but nothing opens. The impression tracks DISPLAY_MFP_COMPONENT with the
    // same detail.
    return ButtonItem("Track this property", ButtonStyle.WHITE,
        DrawableIds.followIcon,
        null,
        action = {
            AnalyticsTracker
                .trackEvent(
                    EventName.CLICK_FOLLOW_PROPERTY,
                    null,
                    listOf(detail),
                    context
                )
            callback?.navigate(ListingNavigation.FOLLOWED_PROPERTY_UPSERT)
        },
        impressionAction = {
            AnalyticsTracker
                .trackEvent(
                    EventName.DISPLAY_MFP_COMPONENT,
                    null,
                    listOf(detail),
                    context
                )
        })
}

private fun createViewAllItem(context: Context, callback: PropertyDetailActions?): ListItemModel {
    return ButtonItem("View all your properties", ButtonStyle.WHITE,
        DrawableIds.followIcon,
        null,
        action = {
            (context as? Activity)?.let {
                FollowedPropertiesHomeActivity.LAUNCHER.launch(it)
            }
        })
}
