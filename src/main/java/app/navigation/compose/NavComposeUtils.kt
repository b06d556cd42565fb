/*
 * Passes a predictive-back handler straight to the androidx activity-compose version, and makes
 * random UUID strings for use as ids.
 */
package app.navigation.compose

import androidx.activity.BackEventCompat
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import java.util.UUID

@Composable
fun PredictiveBackHandler(
    enabled: Boolean = true,
    onBack: suspend (Flow<BackEventCompat>) -> Unit,
) {
    androidx.activity.compose.PredictiveBackHandler(enabled, onBack)
}

fun randomId() = UUID.randomUUID().toString()
