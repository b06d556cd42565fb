/*
 * Builds the screen's Material 3 top app bar. It has the helpful estimates title, a back icon that
 * runs onBack, and the Delete All action, which runs onDeleteAll after clearing the estimates,
 * with all colors taken from ColorTokens.
 */
package au.com.evtevik.activity.settings

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import app.theme.ColorTokens
import app.compose.ui.ComposableLambdas

internal class TopAppBarContent(private val onBack: () -> Unit, private val onDeleteAll: () -> Unit) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun RenderTopBar() {
        // A new DeleteAllActionContent is created on each composition, and apply lets its RowScope
        // extension render inside the actions row.
        TopAppBar(
            title = { ComposableLambdas.helpfulEstimatesLambda() },
            navigationIcon = { TopAppBarNavIcon(onBack).RenderIcon() },
            actions = { DeleteAllActionContent(onDeleteAll).apply { RenderDeleteAction() } },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = ColorTokens.surface,
                navigationIconContentColor = ColorTokens.neutralHeavyDefault,
                titleContentColor = ColorTokens.neutralHeavyDefault,
                actionIconContentColor = ColorTokens.neutralHeavyDefault
            )
        )
    }
}
