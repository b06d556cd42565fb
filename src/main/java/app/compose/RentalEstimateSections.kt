/*
 * Renders a rental estimate as a bordered card, or a titled placeholder card when no estimate is
 * given. RentalEstimateSection chooses between RentalEstimateCard and EstimateEmptyView, and
 * passes both the same full-size modifier and click callback. The full card reads the weekly rent,
 * yield, confidence and last-updated label from RentalEstimate, and uses yieldLabelId,
 * yieldDescriptionId and confidenceDuration as colours. In the full card, clicks reach onClick
 * only through the header row; in the placeholder, the whole card is clickable.
 */
package app.compose

import androidext.capitalize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.estimate.RentalEstimate
import analytics.AnnotatedStringUtils.createAnnotatedString
import app.theme.ColorTokens
import app.theme.FontToken.StandardTokens
import app.ui.resources.StrokeWidth
import au.com.evtevik.DrawableIds

/**
 * Shows the rental estimate card, or an empty view when there is no estimate.
 */
@Composable
fun RentalEstimateSection(
    rentalEstimate: RentalEstimate? = null,
    onClick: () -> Unit = {}
) {
    // Null alone decides the branch, and both branches fill the available width and height, so the
    // section takes the same slot either way.
    if (rentalEstimate != null) {
        RentalEstimateCard(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            rentalEstimate = rentalEstimate,
            onClick = onClick
        )
    } else {
        // The placeholder gets a fixed title string, not one taken from any estimate data.
        EstimateEmptyView(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            text = "Rental estimate",
            onClick = onClick
        )
    }
}

/**
 * Lays out three bands inside 16dp padding: a clickable header, the weekly price with a yield
 * badge, and a footer with accuracy and the update label. The caller's modifier applies to the
 * outer Card only.
 */
@Composable
fun RentalEstimateCard(
    modifier: Modifier = Modifier,
    rentalEstimate: RentalEstimate,
    onClick: () -> Unit = {}
) {
    // remember keeps one interaction source across recompositions. Together with a null
    // indication, the header gives no visual press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // fillMaxWidth is chained after the caller's modifier, so the card stretches to full width
    // even if the caller passes a plain Modifier.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, ColorTokens.borderDefault)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Only the header row reacts to clicks, without a ripple.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onClick() }
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = createAnnotatedString(
                        text = "Rental Estimate",
                        token = StandardTokens.bodyMedium,
                        color = ColorTokens.neutralHeavyDefault
                    )
                )
                // The icon follows the title with an 8dp gap. It is part of the clickable header
                // row, so tapping it also calls onClick.
                Icon(
                    painter = painterResource(id = DrawableIds.ic_information),
                    contentDescription = "Information Icon",
                    modifier = Modifier.padding(start = 8.dp)
                        .size(16.dp),
                    tint = ColorTokens.neutralHeavyDefault
                )
            }

            Text(
                text = createAnnotatedString(
                    text = "PER WEEK",
                    token = StandardTokens.labelLarge,
                    color = ColorTokens.neutralMediumDefault
                ),
                modifier = Modifier.padding(top = 16.dp)
            )
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The escaped dollar sign is literal, and the estimate's string form follows it,
                // so a weeklyRentEstimate of 650 shows as "$650".
                Text(
                    text = createAnnotatedString(
                        text = "\$" + rentalEstimate.weeklyRentEstimate,
                        token = StandardTokens.displaySmall,
                        color = ColorTokens.neutralHeavyDefault
                    )
                )
                // The fixed 14dp gap keeps the yield badge next to the price rather than pushing
                // it to the row's end.
                Spacer(modifier = Modifier.width(14.dp))
                // The badge background comes from yieldLabelId and its text colour from
                // yieldDescriptionId. The corner radius is StrokeWidth.OUTER taken as dp.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(StrokeWidth.OUTER.dp))
                        .background(rentalEstimate.yieldLabelId)
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                ) {
                    // The yield is placed straight into the label, so a rentalYield of 4.2 reads
                    // "4.2% Rental yield".
                    Text(
                        text = createAnnotatedString(
                            text = "${rentalEstimate.rentalYield}% Rental yield",
                            token = StandardTokens.titleSmall,
                            color = rentalEstimate.yieldDescriptionId
                        )
                    )
                }
            }
            // This spacer sets the gap above the footer, since the footer row has no top padding
            // of its own.
            Spacer(modifier = Modifier.height(16.dp))
            // SpaceBetween puts the accuracy group at the start and the "Updated" label at the
            // end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A 12dp dot filled with the colour held in confidenceDuration, clipped to a
                    // circle by the background shape.
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .background(rentalEstimate.confidenceDuration, CircleShape)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The text is the confidence value's name passed through capitalize, then "
                    // accuracy".
                    Text(
                        text = createAnnotatedString(
                            text = "${rentalEstimate.confidence.name.capitalize()} accuracy",
                            token = StandardTokens.labelSmallRegular,
                            color = ColorTokens.neutralMediumDefault
                        )
                    )
                }

                // lastUpdatedLabel is shown as given after the "Updated: " prefix; no date
                // formatting happens here.
                Text(
                    text = createAnnotatedString(
                        text = "Updated: ${rentalEstimate.lastUpdatedLabel}",
                        token = StandardTokens.labelSmallRegular,
                        color = ColorTokens.neutralMediumDefault
                    )
                )
            }
        }
    }
}

/**
 * The card shown in place of an estimate that is not available: the title on the same bordered
 * card, clickable as a whole.
 */
@Composable
fun EstimateEmptyView(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit = {}
) {
    // Here the whole card takes clicks with the default indication, unlike the full card's
    // ripple-free header. Its border uses neutralTrimDefault instead of borderDefault.
    Card(
        modifier = modifier.clickable { onClick() },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, ColorTokens.neutralTrimDefault)
    ) {
        // The 16dp padding matches the full card's inner padding, so the title sits in the same
        // place in both states.
        Text(
            text = createAnnotatedString(text = text, token = StandardTokens.bodyMedium, color = ColorTokens.neutralHeavyDefault),
            modifier = Modifier.padding(16.dp)
        )
    }
}
