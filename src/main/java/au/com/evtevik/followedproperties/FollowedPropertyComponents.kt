/*
 * Builds list items and actions for the followed-property feature, for display in a sectioned
 * adapter. One helper wraps composable content as a generic compose row, and factories produce a
 * title banner and two button items. The button actions log analytics events through the tracker,
 * hand navigation to an optional callback, or start the followed-properties home screen. The two
 * info helpers show disclaimer dialogs. Every action that needs an activity casts the given
 * context first and does nothing when it is not one.
 */
package au.com.evtevik.followedproperties

import android.app.Activity
import android.content.Context
import analytics.AnalyticsTracker
import analytics.EventPropertiesSource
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

/**
 * Appends rather than replaces, so rows appear in call order; the default modifier gives full
 * width with 16dp side padding and 8dp vertical padding.
 */
internal fun addItemToAdapter(
    adapter: SectionAdapter,
    identifier: String,
    modifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
    contentView: @Composable () -> Unit
) {
    adapter.items.add(
        GenericComposeViewHolder.GenericComposeModel(
            identifier = identifier,
            modifier = modifier,
            content = contentView
        )
    )
}

/**
 * Shows nothing unless the context is a FragmentActivity, since the dialog is shown through its
 * support fragment manager; inside the callback, it names the callback's own argument, and that
 * argument is what gets dismissed.
 */
internal fun openPriceEstimateInfo(context: Context) {
    (context as? FragmentActivity)?.let {
        OffMarketValueDisclaimerDialog {
            it.dismiss()
        }.show(it.supportFragmentManager, OffMarketValueDisclaimerDialog.getTag())
    }
}

internal fun openRentalEstimateInfo(context: Context) {
    (context as? FragmentActivity)?.let {
        RentalEstimateDisclaimerDialog {
            it.dismiss()
        }.show(it.supportFragmentManager, RentalEstimateDisclaimerDialog.getTag())
    }
}

/**
 * The title always uses the body medium font token and primary text colour; only the vertical
 * padding varies by caller.
 */
internal fun createTitleItem(title: String, vPadding: VerticalPadding): ListItemModel {
    return TitleBannerModel(
        title = SpannableTextBuilder.createSpannable(
            title,
            FontToken.StandardTokens.bodyMedium,
            StringIds.primaryText
        ),
        padding = vPadding
    )
}

/**
 * A click first logs the follow event with the detail as its event source, then asks the callback
 * to open the upsert screen; with a null callback only the event is logged. Each impression logs a
 * separate display event with the same source.
 */
internal fun createTrackItem(
    context: Context,
    callback: PropertyDetailActions?,
    detail: PropertyDetail
): ListItemModel {
    return ButtonItem("Track this property", ButtonStyle.WHITE,
        DrawableIds.followIcon,
        null,
        action = {
            AnalyticsTracker
                .trackEvent(
                    EventName.CLICK_FOLLOW_PROPERTY,
                    null,
                    arrayListOf<EventPropertiesSource>(detail),
                    context
                )
            callback?.startNewActivity(ListingNavigation.FOLLOWED_PROPERTY_UPSERT)
        },
        impressionAction = {
            AnalyticsTracker
                .trackEvent(
                    EventName.DISPLAY_MFP_COMPONENT,
                    null,
                    arrayListOf<EventPropertiesSource>(detail),
                    context
                )
        })
}

/**
 * The button does nothing when the context is not an Activity, because launching the home screen
 * needs one.
 */
internal fun createViewAllItem(context: Context, callback: PropertyDetailActions?): ListItemModel {
    return ButtonItem("View all your properties", ButtonStyle.WHITE,
        DrawableIds.followIcon,
        null,
        action = {
            (context as? Activity)?.let {
                FollowedPropertiesHomeActivity.launch(it)
            }
        })
}
