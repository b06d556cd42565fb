/*
 * Builds two independent banner sections for the property detail screen. Remote config read
 * through AppContext.instance.featureFlags controls the Covid row entirely: a boolean decides
 * whether it appears, a string supplies its title, and tapping it opens an onboarding dialog. The
 * notification box appears only when the listing carries a notification title, and tapping it
 * hands the callback a new SectionAdapter.
 */
package app.detail.sections

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.content.Context
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.listing.cards.PropertyDetailActions
import app.logging.CovidOnboardingDialog
import app.rating.RemoteConfigManager.RemoteConfigOption
import app.theme.FontToken.StandardTokens
import app.ui.items.InfoBoxModel
import app.ui.items.TitleRowModel
import au.com.evtevik.AppContext
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.PropertyDetail

object CovidSection {
    /**
     * Shows the dialog under the tag "CovidTag" in the captured FragmentManager, so that manager
     * must still be usable when the row is tapped.
     */
    private fun showCovidDialog(fragmentManager: FragmentManager) {
        val dialog = CovidOnboardingDialog()
        dialog.show(fragmentManager, "CovidTag")
    }

    /**
     * Gives the callback a new, empty SectionAdapter named "Notification"; a null callback makes
     * this a no-op.
     */
    private fun onCovidSectionClicked(callback: PropertyDetailActions?, view: View) {
        callback?.setSimpleAdapter(SectionAdapter("Notification"))
    }

    fun buildCovidSection(context: Context, fragmentManager: FragmentManager) : SectionAdapter? {
        // Returns null unless the remote config flag is on, and the title is read only after that
        // check passes.
        if (!AppContext.instance.featureFlags.isEnabled(RemoteConfigOption.COVID_ONBOARDING_IS_ENABLED_BOOL)) return null
        val title = AppContext.instance.featureFlags.getString(RemoteConfigOption.COVID_ONBOARDING_TITLE_TEXT)
        // Both colours are resolved to colour ints from the context before they are handed to the
        // row model.
        val titleColor = ContextCompat.getColor(context, StringIds.bannerText)
        val iconColor = ContextCompat.getColor(context, StringIds.bannerIcon)
        val drawable = DrawableIds.iconCovid
        val covidModel = TitleRowModel(
            SpannableTextBuilder.createSpannable(title, StandardTokens.labelSmallRegular, titleColor),
            drawable,
            iconColor
            ) { showCovidDialog(fragmentManager) }
        val section = SectionAdapter("Covid")
        section.items.add(covidModel)
        return section
    }

    fun buildNotificationSection(detail: PropertyDetail, callback: PropertyDetailActions?) : SectionAdapter? {
        // A null notification title means no section at all; the title becomes the box's message,
        // while the heading text is fixed.
        val title = detail.notificationTitle ?: return null
        val section = SectionAdapter("Notification")
        section.items.add(
            InfoBoxModel(
                titleText = "The listing has been updated.",
                messageText = SpannableString.valueOf(title),
                cardBackgroundColor = StringIds.notificationBackground,
                action = {
                    view -> onCovidSectionClicked(callback, view)
                }
            )
        )
        return section
    }

}
