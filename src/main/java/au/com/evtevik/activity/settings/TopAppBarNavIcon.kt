/*
 * Renders the top bar's back icon button, which calls onBack when tapped.
 */
package au.com.evtevik.activity.settings

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.compose.ui.ComposableLambdas

internal class TopAppBarNavIcon(private val onBack: () -> Unit) {
    @Composable
    fun RenderIcon() {
        IconButton(onClick = onBack) {
            ComposableLambdas.backLambda()
        }
    }
}
