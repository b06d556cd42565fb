package app.compose

import analytics.createAnnotatedString
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object TopAppBarComposables {
    /**
     * Fixed title text with a fixed icon.
     */
    val appBarTitleContent: @Composable () -> Unit = {
        TopBar(
            title = "App Bar Title".createAnnotatedString(),
            icon = Q.a_2.a(P.a_2.a)
        )
    }

    /**
     * Empty, so it adds nothing to the row.
     */
    val centerAlignedTopAppBarContent: @Composable RowScope.() -> Unit = {
    }
}
