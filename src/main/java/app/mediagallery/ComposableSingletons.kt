package app.mediagallery

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import app.theme.FontToken
import analytics.AnnotatedStringUtils.createAnnotatedString

/**
 * Neither lambda captures anything, so each is built once here and shared by every caller.
 */
object ComposableSingletons {
    // Top bar title. The title and the icon's description below are fixed text that no caller
    // input changes.
    val lambda1: @Composable () -> Unit = {
        Text(createAnnotatedString("Property Video", FontToken.StandardTokens.titleMediumAlt, ColorTokens.barContent()))
    }

    // Navigation icon.
    val lambda2: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            "Navigation Icon",
            Modifier.size(24.dp),
            ColorTokens.barContent(),
        )
    }
}
