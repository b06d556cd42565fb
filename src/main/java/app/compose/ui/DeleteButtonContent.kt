/*
 * Draws a delete icon described as "Delete", tinted with the critical colour token and fixed at 24
 * dp, for any composable slot that needs it; ComposableLambdas exposes it as deleteLambda.
 */
package app.compose.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

object DeleteButtonContent {
    @Composable
    fun Content() {
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = "Delete",
            tint = ColorTokens.criticalBaseDefault,
            modifier = Modifier.size(24.dp)
        )
    }
}
