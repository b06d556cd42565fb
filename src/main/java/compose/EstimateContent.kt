/*
 * Shows a PriceEstimate, or a placeholder when there is none, in the full width and height it is
 * given. A null or empty estimate goes to EstimateEmptyView with the same click action. Otherwise
 * a bordered card stacks a tappable header, the middle value, the low to high range, and a footer
 * row. The footer has a coloured dot with the accuracy label at the start and the update date at
 * the end. PriceEstimate's format methods produce all number and date text; this code adds only
 * the dollar signs, the dash and the labels.
 */
package compose

import analytics.AnnotatedStringUtils.createAnnotatedString
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.EstimateEmptyView
import app.estimate.PriceEstimate
import app.theme.ColorTokens
import app.theme.FontToken.StandardTokens
import au.com.evtevik.DrawableIds

/**
 * The property value estimate card, the counterpart of RentalEstimateSection: the middle value,
 * the low to high range, the accuracy and the update date. The header opens the estimate info.
 */
@Composable
fun EstimateContent(priceEstimate: PriceEstimate?, viewMoreButtonAction: () -> Unit = {}) {
    // Shared by the placeholder and the card, so both take the same space in the parent.
    val modifier = Modifier.fillMaxWidth().fillMaxHeight()
    // Null is checked first, so isEmpty is only called on a real estimate; the early return keeps
    // the card code below from running without values.
    if (priceEstimate == null || priceEstimate.isEmpty()) {
        EstimateEmptyView(modifier = modifier, text = "Property value estimate", onClick = viewMoreButtonAction)
        return
    }
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, ColorTokens.neutralTrimDefault)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Only this header row takes taps, not the whole card; with the default action a tap
            // does nothing.
            Row(
                modifier = Modifier.fillMaxWidth().clickable { viewMoreButtonAction() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = createAnnotatedString(text = "Property value estimate", token = StandardTokens.bodyMedium,
                    color = ColorTokens.neutralHeavyDefault))
                Icon(
                    painter = painterResource(id = DrawableIds.ic_information),
                    contentDescription = "Information Icon",
                    modifier = Modifier.padding(start = 8.dp).size(16.dp),
                    tint = ColorTokens.neutralHeavyDefault
                )
            }
            // The backslash keeps the dollar sign literal instead of starting a Kotlin template;
            // if formatMedium returned 850k, the line would read $850k.
            Text(
                text = createAnnotatedString(text = "\$" + priceEstimate.formatMedium(), token = StandardTokens.displaySmall,
                    color = ColorTokens.neutralHeavyDefault),
                modifier = Modifier.padding(top = 16.dp)
            )
            // Each bound gets its own dollar sign, so a lower of 800k and an upper of 900k read
            // $800k - $900k.
            Text(
                text = createAnnotatedString(text = "\$${priceEstimate.formatLower()} - \$${priceEstimate.formatUpper()}",
                    token = StandardTokens.labelLarge, color = ColorTokens.neutralMediumDefault),
                modifier = Modifier.padding(top = 8.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // SpaceBetween pushes the accuracy group to the start and the date to the end,
            // whatever their widths.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A 12 dp circle filled with the colour that priceEstimate.validityDuration
                    // holds, with 8 dp of space before the label.
                    Box(modifier = Modifier.size(12.dp).background(priceEstimate.validityDuration, CircleShape))
                    Spacer(modifier = Modifier.width(8.dp))
                    // Builds the label from the confidence enum constant's name: lowercased, then
                    // its first letter raised, so a constant named HIGH shows as High accuracy;
                    // any underscores in a name would stay as they are.
                    Text(text = createAnnotatedString(
                        text = "${priceEstimate.confidence.name.lowercase().replaceFirstChar { it.uppercase() }} accuracy",
                        token = StandardTokens.labelSmallRegular, color = ColorTokens.neutralMediumDefault))
                }
                Text(text = createAnnotatedString(text = "Updated: ${priceEstimate.formatLastUpdated()}",
                    token = StandardTokens.labelSmallRegular, color = ColorTokens.neutralMediumDefault))
            }
        }
    }
}
