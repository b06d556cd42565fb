/*
 * Holds ready-made composable lambdas that each render one component with fixed inputs: a loading
 * indicator, an unavailable-image view and a 200 dp ImageWithStates given a null model.
 */
package app.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PreviewComposables {
    val firstPreviewContent: @Composable () -> Unit = {
        LoadingIndicator()
    }

    val secondPreviewContent: @Composable () -> Unit = {
        UnavailableImage()
    }

    val exampleImageContent: @Composable () -> Unit = {
        // Example usage for ImageWithStates component
        ImageWithStates(
            modifier = Modifier.size(200.dp),
            model = null,
            contentDescription = "Example Image"
        )
    }
}
