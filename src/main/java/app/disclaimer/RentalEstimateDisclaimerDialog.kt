package app.disclaimer

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import app.compose.GenericComposeViewHolder.GenericComposeModel
import app.rating.RemoteConfigManager
import app.theme.ColorTokens
import app.theme.FontToken
import app.ui.items.ImpressionTrackingModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import analytics.AnnotatedStringUtils
import analytics.ArticleLinkHelper
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import au.com.evtevik.R

/**
 * By default the listener just dismisses the DialogInterface it is given. closeAction is used only
 * by the Cancel button, so a caller's listener replaces that behavior.
 */
class RentalEstimateDisclaimerDialog(
    private val closeAction: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener { it.dismiss() },
) : BaseBottomSheetFragment() {

    private val cancelButton = BarButton("Cancel", dismissDialogAction = closeAction)
    private var title = "Rental Estimate Disclaimer"
    // Navigation bar with an empty title and Cancel on the left, returned as is by config.
    private var content = NavigationItem("", leftItem = cancelButton)

    companion object {
        // The nullable simpleName is why getTag returns String?; for this named class it is the
        // class name.
        private val CLASS_NAME = RentalEstimateDisclaimerDialog::class.simpleName
        fun getTag(): String? {
            return CLASS_NAME
        }

        // Spacing unit fed to VerticalPadding as the first value: 8 alone, 8 × 4 = 32 for the
        // introduction, and 8 × 2 = 16 for the later banners.
        private const val DefaultSpacing = 8
    }

    private fun createDialogContent(context: Context): SectionAdapter {
        val adapter = SectionAdapter("PropertyValueDisclaimerDialog")

        adapter.items.add(
            TitleBannerModel(
                SpannableTextBuilder.build(
                    "About our rental estimate",
                    FontToken.StandardTokens.bodyLarge,
                ),
                VerticalPadding(DefaultSpacing, 0),
            ),
        )

        // The introduction gets the largest first padding value, 32 (8 × 4).
        adapter.items.add(
            TitleBannerModel(
                SpannableTextBuilder.build(
                    "Our Rental Estimate is a model-generated guide to a property's potential rental income. It is calculated by our Automated Valuation Model (AVM) which analyses the advertised rental prices of similar, recently listed properties in the local area.",
                    FontToken.StandardTokens.bodyMedium,
                ),
                VerticalPadding(DefaultSpacing * 4, 0),
            ),
        )

        // Both font-and-color pairs use R.color.body_text, so the listed phrase "Rental Yield"
        // differs from the rest of the text only by font (bodyMedium against bodyMediumAlt).
        adapter.items.add(
            TitleBannerModel(
                SpannableTextBuilder.createStyledSpannable(
                    "Rental Yield \nThis is the estimated annual rent expressed as a percentage of the property\u2019s estimated value. The figure shown is a Gross Yield, meaning it does not account for property expenses (e.g., strata, council rates, maintenance).",
                    FontToken.StandardTokens.bodyMedium,
                    R.color.body_text,
                    arrayListOf("Rental Yield"),
                    FontToken.StandardTokens.bodyMediumAlt,
                    R.color.body_text,
                ),
                VerticalPadding(DefaultSpacing * 2, 0),
            ),
        )

        // Same pattern as the yield banner, with "Accuracy Level" as the phrase set apart and the
        // explanation on the following line.
        adapter.items.add(
            TitleBannerModel(
                SpannableTextBuilder.createStyledSpannable(
                    "Accuracy Level\nThe accuracy level (e.g. High, Medium, Low) indicates our confidence in the estimate and depends on the quality and volume of comparable property data available.",
                    FontToken.StandardTokens.bodyMedium,
                    R.color.body_text,
                    arrayListOf("Accuracy Level"),
                    FontToken.StandardTokens.bodyMediumAlt,
                    R.color.body_text,
                ),
                VerticalPadding(DefaultSpacing * 2, 0),
            ),
        )

        // The disclaimer switches to small label fonts, and both pairs use
        // R.color.disclaimer_text, so "Disclaimer" is set apart by font only.
        adapter.items.add(
            TitleBannerModel(
                SpannableTextBuilder.createStyledSpannable(
                    "Disclaimer\nThis estimate is for informational purposes only and is not a formal rental appraisal from a licensed professional. It should not be relied upon for financial decisions. Homefinder does not guarantee the accuracy of this estimate and is not liable for any loss or damage arising from the use of this information. We recommend seeking independent professional advice.",
                    FontToken.StandardTokens.labelSmallBold,
                    R.color.disclaimer_text,
                    arrayListOf("Disclaimer"),
                    FontToken.StandardTokens.labelSmallRegular,
                    R.color.disclaimer_text,
                ),
                VerticalPadding(DefaultSpacing * 2, 0),
            ),
        )

        adapter.items.add(
            TitleBannerModel(
                SpannableTextBuilder.createStyledSpannable(
                    "This estimate incorporates data from third-party providers and its use is subject to the Copyright Notices and Third Party Terms.",
                    FontToken.StandardTokens.labelSmallBold,
                    R.color.disclaimer_text,
                    arrayListOf("Copyright Notices and Third Party Terms."),
                    FontToken.StandardTokens.labelSmallBold,
                    R.color.link_text,
                ),
                VerticalPadding(DefaultSpacing * 2, 0),
                action = { view ->
                    openCopyrightLink(context, view)
                },
            ),
        )

        // Fetched once per adapter build from a newly constructed RemoteConfigManager, with a
        // hard-coded URL as the default argument. It uses the same option and default as the
        // off-market dialog.
        val faqUrl = RemoteConfigManager().getStringOrDefault(
            RemoteConfigManager.RemoteConfigOption.HOME_PRICE_GUIDE_PROPERTY_PROFILE_FAQ_URL,
            "https://help.homefinder.example/hc/en-us/articles/property-profile-faq"
        )
        // The interaction source and the onClick lambda are remembered across recompositions. The
        // lambda is rebuilt only when faqUrl or context changes, and indication = null removes the
        // visual press feedback.
        adapter.items.add(
            GenericComposeModel(
                modifier = Modifier
                    .padding(vertical = 37.dp)
                    .padding(horizontal = 16.dp),
                content = {
                    val interactionSource = remember { MutableInteractionSource() }
                    val onClick = remember(faqUrl, context) {
                        {
                            // faqUrl is parsed into a Uri only at tap time, inside openFaqLink.
                            openFaqLink(faqUrl, context)
                        }
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = onClick
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The FAQ text and the 18 dp external-link icon, 8 dp apart, are both
                        // tinted with ColorTokens.linkColor().
                        Text(
                            text = AnnotatedStringUtils.createAnnotatedString(
                                "FAQ",
                                FontToken.CompactTokens.bodySmallAlt,
                                ColorTokens.linkColor()
                            )
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Icon(
                            painter = painterResource(R.drawable.ic_external_link),
                            contentDescription = "External link icon",
                            modifier = Modifier.size(18.dp),
                            tint = ColorTokens.linkColor()
                        )
                    }
                }
            )
        )

        // Added after every content row, so it is always the last item in the list.
        adapter.items.add(ImpressionTrackingModel())

        return adapter
    }

    private fun openFaqLink(
        faqUrl: String,
        context: Context
    ) {
        val uri = Uri.parse(faqUrl)
        ArticleLinkHelper.openLink(uri, context)
    }

    private fun openCopyrightLink(context: Context, view: View) {
        ArticleLinkHelper.openLink(
            Uri.parse("https://www.homefinder.example/group/copyright-notices-3rdparty-terms/"),
            context
        )
    }

    override val config: NavigationItem get() {
        return content
    }

    override val screenName: String get() {
        return title
    }

    // Recomputed on every read rather than stored. If the fragment currently has no Context, such
    // as before attach or after detach, the result is an empty SectionAdapter.
    override val adapter: SectionAdapter get() {
        return context?.let { createDialogContent(it) } ?: SectionAdapter()
    }
}
