/*
 * Assembles the helpful estimates screen: a full-size scaffold with a top bar for back and
 * delete-all, and the estimates list in its body.
 */
package au.com.evtevik.activity.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import au.com.evtevik.followedproperties.HelpfulEstimate
import app.theme.ColorTokens

internal class SettingsScreenContent(
    private val onBack: () -> Unit,
    private val onDeleteAll: () -> Unit,
    private val helpfulEstimates: List<HelpfulEstimate>,
    private val outer: DebugMenuSettings
) {
    @Composable
    fun RenderScreen() {
        // The same onDeleteAll callback goes to the top bar and also serves as the list's reload
        // action, so each single deletion invokes it too.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = { TopAppBarContent(onBack, onDeleteAll).RenderTopBar() },
            containerColor = ColorTokens.surface,
            contentColor = ColorTokens.neutralHeavyDefault,
            content = { padding ->
                HelpfulEstimatesContent(helpfulEstimates, outer, onDeleteAll).RenderList(padding)
            }
        )
    }
}
