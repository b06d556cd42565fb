/*
 * Shows the "Helpful Estimates" title styled with the titleMediumAlt font token; ComposableLambdas
 * wraps it as helpfulEstimatesLambda.
 */
package app.compose.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import analytics.AnnotatedStringUtils.createAnnotatedString
import app.theme.FontToken.StandardTokens

object HelpfulEstimatesContent {
    @Composable
    fun Content() {
        Text(text = "Helpful Estimates".createAnnotatedString(StandardTokens.titleMediumAlt))
    }
}
