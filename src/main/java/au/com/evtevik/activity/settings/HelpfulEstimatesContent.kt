/*
 * Fills the screen body inside the scaffold's padding. It shows a message when there are no
 * estimates, otherwise a lazy list with one HelpfulEstimateItem per estimate, each given the
 * shared reload callback.
 */
package au.com.evtevik.activity.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import au.com.evtevik.followedproperties.HelpfulEstimate

internal class HelpfulEstimatesContent(
    private val helpfulEstimatesList: List<HelpfulEstimate>,
    private val outer: DebugMenuSettings,
    private val reloadAction: () -> Unit
) {

    @Composable
    fun RenderList(padding: PaddingValues) {
        Column(modifier = Modifier.padding(padding).padding(16.dp)) {
            // An empty list shows only the text, so the LazyColumn is never built with zero items.
            if (helpfulEstimatesList.isEmpty()) {
                Text(
                    "No Helpful Estimates found.",
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall
                )
            } else {
                LazyColumn {
                    // Items get no explicit keys, so Compose keys them by position, and after a
                    // deletion and reload each later row moves up into the freed slot. The content
                    // type comes from NoKeyFunction, which returns null for every item.
                    items(
                        count = helpfulEstimatesList.size,
                        key = null,
                        contentType = IndexedKeyFunction(NoKeyFunction, helpfulEstimatesList)
                    ) { index ->
                        with(HelpfulEstimateItem(helpfulEstimatesList, outer, reloadAction)) {
                            RenderItem(index)
                        }
                    }
                }
            }
        }
    }
}
