/*
 * Builds the row for one list index. It looks up the estimate, creates a remembered delete action
 * for it, and asks the outer DebugMenuSettings to render HelpfulEstimateRow.
 */
package au.com.evtevik.activity.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import au.com.evtevik.followedproperties.HelpfulEstimate

internal class HelpfulEstimateItem(
    private val helpfulEstimates: List<HelpfulEstimate>,
    private val outer: DebugMenuSettings,
    private val reloadAction: () -> Unit
) {
    @Composable
    fun LazyItemScope.RenderItem(index: Int) {
        val estimate = helpfulEstimates[index]
        // Keyed on the estimate and reloadAction, so the delete action is rebuilt only when one of
        // them changes.
        val deleteAction = remember(estimate, reloadAction) {
            DeleteEstimateAction(estimate, reloadAction)::deleteEstimate
        }
        with(outer) {
            HelpfulEstimateRow(estimate = estimate, onDelete = deleteAction)
        }
    }
}
