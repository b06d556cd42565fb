/*
 * Shows a listing's statistics as a column of two parts. The top row holds the listing ID at one
 * edge and the last-updated text with an info icon at the other. Below it is a full-width line
 * with the view count, formatted for the current locale. All text uses the small body style
 * through createAnnotatedString. A tap on the info icon calls tapAction.
 */
package app.compose

import analytics.AnnotatedStringUtils.createAnnotatedString
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import app.theme.FontToken.StandardTokens
import app.ui.resources.StrokeWidth
import au.com.evtevik.R
import java.text.NumberFormat

@Composable
fun ListingStats(
    listingID: String,
    viewedCount: Int,
    lastUpdated: String,
    tapAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The test tag is added on top of the caller's modifier, so callers keep their own modifiers
    // and tests can still find the view.
    Column(
        modifier = modifier.testTag("ListingStatsView"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween with full width puts the ID at the start and the last-updated group at the
        // end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Both top-row texts are limited to one line, so long values are cut off rather than
            // making the row taller.
            Text(createAnnotatedString("Listing ID $listingID", StandardTokens.bodySmall), maxLines = 1)
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(createAnnotatedString("Last updated $lastUpdated", StandardTokens.bodySmall), maxLines = 1)
                // The gap between the last-updated text and the icon comes from the stroke-width
                // token.
                Spacer(modifier = Modifier.width(StrokeWidth.MINI.dp))
                // Only the 16dp icon is clickable; tapping the text beside it does nothing.
                Icon(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = "Information Icon",
                    modifier = Modifier
                        .size(16.dp)
                        .clickable { tapAction() },
                    tint = ColorTokens.neutralMediumDefault,
                )
            }
        }
        // NumberFormat.getInstance() uses the default locale. For example, 1234 becomes "Viewed
        // 1,234 times" in an English locale, while other locales may use other grouping marks.
        Text(
            createAnnotatedString(
                "Viewed ${NumberFormat.getInstance().format(viewedCount)} times",
                StandardTokens.bodySmall
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
