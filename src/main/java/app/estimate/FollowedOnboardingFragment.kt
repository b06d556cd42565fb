/*
 * Shows a one-page onboarding bottom sheet: an image, a centred heading, a centred description, a
 * red button and a bottom spacer, in that order. The close icon in the bar calls the dismiss
 * listener passed to the constructor, which by default dismisses the dialog. The red button
 * instead closes the sheet through the fragment's own dialog. Each read of adapter builds a new
 * SectionAdapter from the current context, so it is only valid while the fragment is attached.
 */
package app.estimate

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.content.Context
import android.content.DialogInterface
import android.text.Layout
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImageModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.ColorIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources

class FollowedOnboardingFragment(private val closeListener: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener { it.dismiss() }) : BaseBottomSheetFragment() {
    // The bar button has an empty label and shows only the close icon; tapping it calls
    // closeListener.
    private val footer = BarButton("", imageId = DrawableIds.closeIcon, dismissDialogAction = closeListener)
    private var title: String = "Followed Property OnBoarding"
    private var sheetContent = NavigationItem(title = "", leftItem = footer)
    override val config: NavigationItem
        get() = sheetContent

    override val screenName: String
        get() = title
    override val adapter: SectionAdapter
        get() = buildSections(requireContext())

    // Item order here is display order: image, heading, description, button, then spacer.
    private fun buildSections(context: Context): SectionAdapter {
        return SectionAdapter(identifier = "MFP-OnBoarding").apply {
            items.add(
                ImageModel(
                    image = DrawableIds.onboardingImage,
                    imageDescription = "MyProperties- OnBoarding",
                    backgroundColor = ColorIds.onboardingBackground,
                    imageHeight = 200
                )
            )

            // Heading and description are both centred; the heading's padding is (24, 8) and the
            // description's is (0, 24), which spaces the two out around the button.
            items.add(
                TitleBannerModel(
                    title = SpannableTextBuilder.build(
                        "My Properties",
                        FontToken.StandardTokens.labelLarge,
                        alignment = Layout.Alignment.ALIGN_CENTER
                    ),
                    padding = VerticalPadding(24, 8)
                )
            )

            items.add(
                TitleBannerModel(
                    title = SpannableTextBuilder.build(
                        "Follow your home to track how much it’s worth and keep up to date with local market activity in your area.",
                        FontToken.StandardTokens.bodyMedium,
                        alignment = Layout.Alignment.ALIGN_CENTER
                    ),
                    padding = VerticalPadding(0, 24)
                )
            )

            // The button label comes from a string resource through context, unlike the other
            // texts in this list, which are literals.
            items.add(
                ButtonItem(
                    context.getString(StringResources.onboardingButtonLabel),
                    ButtonStyle.RED,
                    null,
                    null,
                    action = { dismissDialog(this@FollowedOnboardingFragment) }
                )
            )

            items.add(
                ImpressionSpacerModel(
                    height = 24
                )
            )
        }
    }

    private fun dismissDialog(fragment: FollowedOnboardingFragment) {
        // Safe call: if the fragment has no dialog at that moment, nothing happens.
        fragment.dialog?.dismiss()
    }
    companion object {
        /**
         * simpleName is nullable in Kotlin reflection, so getTag returns String? and callers must
         * handle null.
         */
        private val TAG = FollowedOnboardingFragment::class.simpleName
        fun getTag(): String? = TAG
    }
}
