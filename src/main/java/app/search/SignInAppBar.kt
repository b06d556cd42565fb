/*
 * Renders a 56dp full-width top app bar whose title is the shared "More" label from SearchLambdas.
 * Its single action is a text reading "Sign out" or "Sign in" according to uiState.loggedIn.
 * Tapping that text calls signInOutAction without a ripple. Container and text colors come from
 * the theme's background and onBackground.
 */
package app.search

import analytics.AnnotatedStringUtils.createAnnotatedString
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.more.MoreUiState
import app.theme.FontToken

/**
 * The opt-in is required because Material3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun signInAppBar(
    modifier: Modifier = Modifier,
    uiState: MoreUiState,
    signInOutAction: () -> Unit
) {
    // Remembered so that clicks use one interaction source across recompositions instead of a new
    // one each pass.
    val interactionSource = remember { MutableInteractionSource() }
    // The title lambda comes back from SearchLambdas, and SearchLambdas.signInAction in turn draws
    // this bar, so the two files depend on each other.
    TopAppBar(
        title = SearchLambdas.getMoreLabel,
        modifier = modifier.fillMaxWidth().height(56.dp),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.background,
            titleContentColor = MaterialTheme.colorScheme.onBackground
        ),
        actions = {
            Text(
                createAnnotatedString(
                    if (uiState.loggedIn) "Sign out"
                    else "Sign in",
                    FontToken.StandardTokens.bodyMediumAlt,
                    MaterialTheme.colorScheme.onBackground
                ),
                // Clickable without a ripple indication
                modifier = Modifier
                    .clickable(interactionSource = interactionSource, indication = null, onClick = signInOutAction)
                    .padding(end = 16.dp)
            )
        }
    )
}
