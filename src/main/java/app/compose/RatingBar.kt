/*
 * Renders a numeric rating as a one-decimal label followed by a row of star icons. Each star is
 * drawn full, half or outlined by comparing the rating with that star's 1-based position. The
 * outer Box places the fixed-height row inside the caller's modifier using the given alignment,
 * and StarStyle supplies both the text and star colors.
 */
package app.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.StarHalf
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.FontToken.StandardTokens
import analytics.AnnotatedStringUtils

/**
 * The lint suppression covers the String.format call below, which uses no explicit Locale, so the
 * decimal separator follows the device locale.
 */
@SuppressLint("DefaultLocale")
@Composable
fun drawRatingStars(modifier: Modifier = Modifier,
                    count: Int = 5,
                    rating: Double,
                    style: StarStyle = StarStyle.NORMAL,
                    alignment : Alignment = Alignment.CenterStart)
{

    Box(modifier = modifier, contentAlignment = alignment) {
        // The row has a fixed 24dp height, and the 16dp icons are centered vertically within it.
        Row(
            modifier = Modifier.height(24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(AnnotatedStringUtils.createAnnotatedString(String.format("%.1f",rating), StandardTokens.bodyMediumAlt, style.textColor))
            Spacer(modifier = Modifier.width(4.dp))
            for (i in 0 until count) {
                // Adding i to a Double makes index a Double, the 1-based star position.
                val index = i + 1.toDouble()
                // The half-star test uses this value: diff <= 0.5 means the rating reaches at
                // least halfway into this star. For a rating of 3.6, stars 1–3 are full, star 4
                // (diff 0.4) is half and star 5 (diff 1.4) is empty.
                val diff = index - rating

                // the last star is shown full once the rating rounds up to 5.0
                if(rating >= index || (i == count-1 && (rating >= 4.95))) {
                    Icon(imageVector = Icons.Filled.Star, contentDescription = "Full Star", modifier = Modifier.size(16.dp), tint = style.starColor)
                }
                else if(diff <= 0.5)
                {
                    Icon(imageVector = Icons.AutoMirrored.Filled.StarHalf, contentDescription = "Half Star", modifier = Modifier.size(16.dp), tint = style.starColor)
                }
                else {
                    Icon(imageVector = Icons.Outlined.StarOutline, contentDescription = "Empty Star", modifier = Modifier.size(16.dp), tint = style.starColor)
                }
            }
        }
    }
}
