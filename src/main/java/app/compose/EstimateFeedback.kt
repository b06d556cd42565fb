/*
 * Renders an estimate feedback row: a label followed by thumbs-up and thumbs-down buttons whose
 * fill and border colours reflect helpfulEstimate?.wasHelpful. The composable keeps no state of
 * its own, and taps only invoke the supplied callbacks. A button therefore looks selected only
 * after the caller passes a new HelpfulEstimate with wasHelpful set. With the defaults, both
 * buttons render unselected and taps do nothing.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.resources.StrokeWidth as CornerRadius
import app.theme.ColorTokens
import app.theme.FontToken
import au.com.evtevik.R
import au.com.evtevik.followedproperties.HelpfulEstimate

/**
 * Each colour is picked from the three states of the nullable wasHelpful, and a null
 * helpfulEstimate falls into the null case through the safe call.
 */
@Composable
internal fun showFeedback(
    modifier: Modifier = Modifier,
    helpfulEstimate: HelpfulEstimate? = null,
    onThumbUpClick: () -> Unit = {},
    onThumbDownClick: () -> Unit = {},
) {
    // The thumbs-up fill changes to the selected colour only for true, so an unanswered estimate
    // and a rejected one look the same on this button.
    val thumbUpBrandColor =
        when (helpfulEstimate?.wasHelpful) {
            null -> ColorTokens.DefaultSurfaceTriColour

            true -> ColorTokens.DefaultTypeSelectedPrimaryColour

            false -> ColorTokens.DefaultSurfaceTriColour
        }
    // For example, wasHelpful = true gives the thumbs-up box the selected fill and the negative
    // border, while the thumbs-down box keeps the default colours.
    val thumbUpBorderColor =
        when (helpfulEstimate?.wasHelpful) {
            null -> ColorTokens.DefaultBorderHoverSecondaryColour

            true -> ColorTokens.NegativeBorderHoverSecondaryColour

            false -> ColorTokens.DefaultBorderHoverSecondaryColour
        }

    // This mirrors the thumbs-up mapping: false selects the thumbs-down box, and both null and
    // true leave it with default colours.
    val thumbDownBrandColor =
        when (helpfulEstimate?.wasHelpful) {
            null -> ColorTokens.DefaultSurfaceTriColour

            true -> ColorTokens.DefaultSurfaceTriColour

            false -> ColorTokens.DefaultTypeSelectedPrimaryColour
        }
    val thumbDownBorderColor =
        when (helpfulEstimate?.wasHelpful) {
            null -> ColorTokens.DefaultBorderHoverSecondaryColour

            true -> ColorTokens.DefaultBorderHoverSecondaryColour

            false -> ColorTokens.NegativeBorderHoverSecondaryColour
        }
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        // The label is a fixed string, while its colour comes from a colour resource rather than a
        // token.
        drawStyledText(
            text = "Are these estimates helpful?",
            style = FontToken.StandardTokens.labelSmallBold,
            color = colorResource(R.color.estimate_feedback_label),
        )
        // Clipping comes before background and clickable, so the fill and the press indication are
        // cut to the rounded shape. The test tag lets UI tests find this button.
        Box(
            modifier =
                Modifier
                    .size(width = 60.dp, height = 24.dp)
                    .clip(RoundedCornerShape(CornerRadius.MINI.dp))
                    .border(
                        width = 1.dp,
                        color = thumbUpBorderColor,
                        shape = RoundedCornerShape(CornerRadius.MINI.dp),
                    ).background(thumbUpBrandColor)
                    .testTag("thumbUp")
                    .clickable { onThumbUpClick() },
            contentAlignment = Alignment.Center,
        ) {
            // The tint is constant, so selection shows only through the box fill and border.
            Icon(
                painter = painterResource(R.drawable.thumb_up_filled_icon),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = ColorTokens.DefaultIconPrimaryColour,
            )
        }
        Box(
            modifier =
                Modifier
                    .size(width = 60.dp, height = 24.dp)
                    .clip(RoundedCornerShape(CornerRadius.MINI.dp))
                    .border(
                        width = 1.dp,
                        color = thumbDownBorderColor,
                        shape = RoundedCornerShape(CornerRadius.MINI.dp),
                    ).background(thumbDownBrandColor)
                    .testTag("thumbDown")
                    .clickable { onThumbDownClick() },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(R.drawable.thumb_down_filled_icon),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = ColorTokens.DefaultIconPrimaryColour,
            )
        }
    }
}
