/*
 * Offers composable lambdas for a top app bar. One shows TopBar with a fixed title, made by
 * createAnnotatedString, and a back arrow icon; the other is an empty RowScope slot.
 */
package app.compose

import analytics.AnnotatedStringUtils.createAnnotatedString
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
object TopAppBarComposables {
    val appBarTitleContent: @Composable () -> Unit = {
        TopBar(
            title = "App Bar Title".createAnnotatedString(),
            navigationIcon = Icons.AutoMirrored.Filled.ArrowBack
        )
    }

    val centerAlignedTopAppBarContent: @Composable RowScope.() -> Unit = {
    }
}
