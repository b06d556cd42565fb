/*
 * Draws one helpful estimate as a padded, full-width column. It shows the address ID in bold, the
 * address or a placeholder, whether the estimate was helpful, and a bottom row with the timestamp
 * and a delete button. The card only displays the estimate, and deleting is whatever onDelete the
 * caller supplies.
 */
package au.com.evtevik.activity.settings

import analytics.UiUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import au.com.evtevik.followedproperties.HelpfulEstimate
import app.theme.ColorTokens
import app.compose.ui.ComposableLambdas

internal class HelpfulEstimateCard(private val estimate: HelpfulEstimate, private val onDelete: () -> Unit) {

    @Composable
    fun ColumnScope.RenderCard() {
        Column(
            modifier = Modifier.padding(16.dp).fillMaxWidth()
        ) {
            Text(
                estimate.addressId,
                color = ColorTokens.neutralHeavyDefault,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )
            Spacer(Modifier.height(8.dp))
            // A null address shows "No Address Found" instead of an empty line.
            Text(estimate.address ?: "No Address Found", color = ColorTokens.neutralHeavyDefault, style = MaterialTheme.typography.bodyLarge)
            Spacer(Modifier.height(4.dp))
            // The wasHelpful value is printed as it is, after the label.
            Text("Helpful: ${estimate.wasHelpful}", color = ColorTokens.neutralHeavyDefault, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(12.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // createDateFormat is called on every recomposition. The pattern puts the day
                // before the month and uses a 24-hour clock with seconds.
                Text(
                    UiUtils.createDateFormat("dd/MM/yyyy HH:mm:ss").format(estimate.date),
                    color = ColorTokens.neutralHeavyDefault,
                    style = MaterialTheme.typography.bodySmall
                )
                // The weighted spacer takes all the leftover width, which pushes the delete button
                // to the right end of the row.
                Spacer(Modifier.weight(1F))
                // onDelete is passed straight through, so a tap runs whatever action the caller
                // built.
                IconButton(onClick = onDelete) {
                    ComposableLambdas.deleteLambda()
                }
            }
        }
    }
}
