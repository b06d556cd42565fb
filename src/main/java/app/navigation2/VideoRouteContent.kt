/*
 * Plays a property video decoded from the back stack entry and reports playback and dismissal to
 * the gallery. The player's back button and system back both send Dismiss and then pop the stack.
 * Starting playback sends PlayVideo with the current gallery index.
 */
package app.navigation2

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import gallery.GalleryAction
import gallery.MediaGalleryUiState
import app.mediagallery.VideoPlayer

class VideoRouteContent(
    private val onEvent: (GalleryAction) -> Unit,
    private val navHostController: NavHostController,
    private val uiState: MediaGalleryUiState
)
{
    @Composable
    fun renderVideo(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Decodes the typed PropertyVideo route, which supplies mediaURL and autoPlay.
        val candidate = entry.toRoute<GalleryDestination.PropertyVideo>()
        val dismissAction = remember(onEvent, navHostController) {
            {
                dismissVideo(onEvent, navHostController)
            }
        }
        val backHandlerHandler = remember(dismissAction) {
            {
                invokeVideoClose(dismissAction)
            }
        }
        // System back is intercepted, so it runs the same dismiss path as the player's own back
        // button.
        BackHandler(
            onBack = backHandlerHandler
        )

        VideoPlayer(
            url = candidate.mediaURL,
            autoPlay = candidate.autoPlay,
            onBack = dismissAction,
            onPlay = remember(onEvent, uiState) {
                {
                    sendUiStateEvent(onEvent, uiState) }
            }
        )
    }
    private fun dismissVideo(
        onEvent: (GalleryAction) -> Unit,
        navHostController: NavHostController,) {
            // Dismiss is sent before popBackStack, so the gallery gets the event before this route
            // leaves the stack.
            onEvent.invoke(
                GalleryAction.Dismiss
            )
            navHostController.popBackStack()

    }

    /**
     * Reads the index at call time from the uiState captured by the remembered lambda.
     */
    private fun sendUiStateEvent(onEvent: (GalleryAction) -> Unit, uiState: MediaGalleryUiState ) {
        onEvent.invoke(
            GalleryAction.PlayVideo(
                uiState.currentGalleryIndex
            )
        )
    }

    private fun invokeVideoClose(event: () -> Unit) {
        event.invoke()
    }

}
