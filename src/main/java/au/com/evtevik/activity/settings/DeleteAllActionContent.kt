/*
 * Renders the top bar's clickable "Delete All" label. A tap clears every stored helpful estimate
 * through HelpfulEstimate.clear() and then runs the supplied callback so the screen can reload.
 */
package au.com.evtevik.activity.settings

import analytics.AnnotatedStringUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import au.com.evtevik.followedproperties.HelpfulEstimate
import app.theme.ColorTokens
import app.theme.FontToken.StandardTokens

internal class DeleteAllActionContent(private val onDeleteAll: () -> Unit) {

    @Composable
    fun RowScope.RenderDeleteAction() {
        // remember is keyed on onDeleteAll, so the click lambda stays the same across
        // recompositions until a different callback is passed in.
        Text(
            AnnotatedStringUtils.createAnnotatedString("Delete All", StandardTokens.labelLarge, ColorTokens.neutralHeavyHover),
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clickable(onClick = remember(onDeleteAll) { { clearAllAndReload(onDeleteAll) } })
        )
    }

    private fun clearAllAndReload(reloadAction: () -> Unit) {
        // Clearing comes first so the reload that follows reads the emptied store.
        HelpfulEstimate.clear()
        reloadAction()
    }
}
