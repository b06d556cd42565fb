/*
 * Shows a static information sheet about Build-to-Rent. It holds a single banner item with fixed,
 * multi-paragraph text in bodyMedium with 16 of vertical padding. The navigation bar shows a
 * bodyMediumAlt heading and a Cancel button wired to closeAction. The content takes no input and
 * returns nothing to the caller; the adapter getter simply builds the same banner on each read.
 */
package app.search2

import analytics.SectionAdapter
import analytics.SpannableTextBuilder.createSpannable
import android.content.DialogInterface
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import app.theme.FontToken
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding

/**
 * The default listener dismisses whichever dialog it is given, so callers can create the sheet
 * with no arguments.
 */
class WhatIsBuildToRentSheet(private val closeAction: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener { it.dismiss() }): BaseBottomSheetFragment() {
    companion object {
        private val TAG: String? = WhatIsBuildToRentSheet::class.simpleName
        fun getTag(): String? {
            return TAG
        }
    }

    private val cancelAction = BarButton(
        "Cancel",
        dismissDialogAction = closeAction
    )
    // screenName returns this value, which is kept apart from the heading text shown in the
    // navigation bar.
    private var title = "What is Build-to-Rent"
    private var content = NavigationItem(
        title = "What is Build-to-Rent?",
        titleToken = FontToken.StandardTokens.bodyMediumAlt,
        leftItem = cancelAction,
    )

    override val config: NavigationItem get() = content
    override val screenName: String get() = title

    override val adapter: SectionAdapter get() {
        return buildContent()
    }

    fun buildContent(): SectionAdapter {
        val adapter = SectionAdapter("WhatIsBuildToRent")
        // Paired "\n" strings leave a blank line between paragraphs, while a single "\n" puts each
        // bullet on its own line.
        adapter.items.add(TitleBannerModel(
            createSpannable("Build-to-Rent properties offer a more stable lease than traditional rentals, because they cannot be sold individually." +
                    " Often, they also come with high-quality amenities and services, making them great turn-key opportunities." +
                    "\n" +
                    "\n" +
                    "Each property is different, but depending on the address, you may find amenities such as:" +
                    "\n" +
                    "\n" +
                    "•  On-site residence manager, maintenance or utility assistance" +
                    "\n" +
                    "•  Swimming pool, spa, sauna, gym or fitness centre" +
                    "\n" +
                    "•  Dog park, shared garden or rooftop" +
                    "\n" +
                    "•  Movie theatre, media room or co-working space" +
                    "\n" +
                    "•  Bike storage, tools, etc.",
                FontToken.StandardTokens.bodyMedium
            ),
            padding = VerticalPadding(16)
        ))

        return adapter
    }
}
