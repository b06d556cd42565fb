/*
 * Wraps a "More" title and a signed-out sign-in bar in nested objects and exposes each as a
 * composable lambda value that can be passed into slot parameters.
 */
package app.search

import analytics.AnnotatedStringUtils.createAnnotatedString
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.more.MoreUiState
import app.theme.FontToken

object SearchLambdas {
    object MoreLabelContent {
        @Composable
        fun drawMore() {
            Text(createAnnotatedString("More", FontToken.StandardTokens.titleMediumAlt))
        }
    }

    object SignInContent {
        fun noOp() {
            // Action for sign-in button
        }
        @Composable
        fun drawSignIn() {
            // Always builds a logged-out state, so the bar reads "Sign in", and a click routes to
            // noOp, whose body is empty.
            signInAppBar(uiState = MoreUiState(loggedIn = false), signInOutAction = { noOp() })
        }
    }

    val getMoreLabel: @Composable () -> Unit = { MoreLabelContent.drawMore() }
    val signInAction: @Composable () -> Unit = { SignInContent.drawSignIn() }
}
