/*
 * Holds composable lambdas for the update checker debug screen: a title, a back arrow icon and an
 * info card saying that updates there are only simulated. The info card lambda has ColumnScope as
 * its receiver, so it can only be invoked inside a Column. The title is styled through
 * createAnnotatedString with the titleMediumAlt token. The card text uses the Material bodyMedium
 * style and the onSurface colour.
 */
package app.debug.updatechecker

import analytics.AnnotatedStringUtils.createAnnotatedString
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.FontToken.StandardTokens

/**
 * Content for the Update Checker debug screen.
 */
object UpdateCheckerDebugContent {

    /**
     * Update checker title content
     */
    val updateCheckerContent: (@Composable () -> Unit) = {
        val titleText = "Update Checker"
        Text(
            text = titleText.createAnnotatedString(StandardTokens.titleMediumAlt)
        )
    }

    /**
     * Back button icon content
     */
    val backButtonContent: (@Composable () -> Unit) = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }

    /**
     * Debug info card content
     */
    val debugInfoContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Info icon
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurface
            )

            // Puts 12dp between the icon and the text.
            Spacer(modifier = Modifier.width(12.dp))

            // The newline splits the message into a heading line and an explanation within a
            // single Text.
            val infoText = "Debug mode only\nThis screen simulates in-app updates. No real update is downloaded or installed."
            // Uses the same onSurface colour as the icon, so the two match.
            Text(
                text = infoText,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
