/*
 * Draws a row with a star rating and a bracketed review-count label, and draws nothing at all
 * while the ratings feature flag is off. Stars appear only when there is at least one review and a
 * rating; otherwise a 24dp-tall spacer stands in their place. The label appears whenever the
 * rating is non-null and the count is not negative.
 */
package app.ui.webview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.StarStyle
import app.compose.drawRatingStars
import app.data.FeatureFlags
import analytics.AnnotatedStringUtils.createAnnotatedString
import app.theme.FontToken.StandardTokens
import app.util.formatCount
import kotlin.math.roundToInt

@Composable
fun ReviewRatingContent(
    modifier: Modifier = Modifier,
    rating: Float?,
    reviewCount: Int,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    arrangement: Arrangement.Horizontal = Arrangement.Start,
    style: StarStyle = StarStyle.NORMAL
) {
    // Returning before Row means the caller's modifier and layout are dropped too, not just left
    // empty.
    if (!FeatureFlags.ratingsEnabled) return
    Row(
        modifier = modifier,
        horizontalArrangement = arrangement,
        verticalAlignment = alignment
    ) {
        if (reviewCount > 0 && rating != null) {
            // Rounds the rating to two decimals, e.g. 4.356f becomes 435.6, then 436, then 4.36.
            drawRatingStars(
                rating = (rating.toDouble() * 100).roundToInt() / 100.0,
                style = style
            )
        } else {
            Spacer(Modifier.height(24.dp))
        }
        // A count of 0 gives "(No reviews yet)" and 1 gives "(1 review)"; any other value,
        // negatives included, goes through formatCount.
        val reviewsLabel = if (reviewCount == 0) "(No reviews yet)" else if (reviewCount == 1) "(1 review)" else "(${formatCount(reviewCount)} reviews)"
        if (reviewCount >= 0 && rating != null) {
            if (reviewCount > 0) {
                // The gap is added only after stars, so a zero-count label sits right after the
                // spacer.
                Spacer(Modifier.width(4.dp))
            }
            Text(
                createAnnotatedString(reviewsLabel, StandardTokens.bodySmall, style.textColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
