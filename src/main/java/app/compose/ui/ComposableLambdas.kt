/*
 * Holds each content composable as a stored lambda value, so callers that need a @Composable () ->
 * Unit argument can pass the same instance every time.
 */
package app.compose.ui

import androidx.compose.runtime.Composable

object ComposableLambdas {
    val updateCheckerLambda: @Composable () -> Unit = { UpdateCheckerContent.Content() }

    val helpfulEstimatesLambda: @Composable () -> Unit = { HelpfulEstimatesContent.Content() }

    val backLambda: @Composable () -> Unit = { BackButtonContent.Content() }

    val deleteLambda: @Composable () -> Unit = { DeleteButtonContent.Content() }
}
