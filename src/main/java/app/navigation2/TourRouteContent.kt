/*
 * Shows a virtual tour URL in a black full-screen content view with a back arrow in the top bar.
 * The system back button and the arrow both run the same dismiss action.
 */
package app.navigation2

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import gallery.GalleryAction
import app.ui.webview.Content
import app.theme.bodyMediumAlt
import app.theme.topBarContentColor
import analytics.AnnotatedStringUtils.createAnnotatedString

class TourRouteContent(
 private val onEvent: (GalleryAction) -> Unit,
 private val navHostController: NavHostController
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun renderTour(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Decodes the entry's arguments into the typed VirtualTour route to read tourURL.
        val distraction=entry.toRoute<GalleryDestination.VirtualTour>()
       // Remembered on onEvent and the controller, so the arrow and the back handler share one
       // stable callback.
       val dismissAction = remember(onEvent, navHostController) {
           {
               dismissTour(onEvent, navHostController)
           }
       }
        val tourCloseHandler=remember(dismissAction) {
            {
                invokeTourClose(dismissAction)
            }
        }
        // System back is intercepted here, so it goes through dismissTour instead of the default
        // pop.
        BackHandler(onBack = tourCloseHandler)

        // The background, title colour and bar colours are all set to dark values, so the bar
        // matches the black content area.
        Content(
            modifier=Modifier.background(Color.Black),
            url=distraction.tourURL,
            title=createAnnotatedString(
                text="3D Tour",
                token= bodyMediumAlt,
                color= Color.White
            ),
            colors=TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Black,
                navigationIconContentColor = topBarContentColor,
                titleContentColor = topBarContentColor
            ),
            navigationIcon={
                TourTopBarContent(dismissAction).renderTopBar()
            }
        )
    }

    private fun dismissTour(
        onEvent: (GalleryAction) -> Unit,
        navHostController: NavHostController
    ) {

        // The Retry event is sent before the pop, so it is dispatched while the tour is still on
        // the back stack.
        onEvent(
            GalleryAction.Retry
        )
        navHostController.popBackStack()

    }



    private fun invokeTourClose(event: () -> Unit) {
        event.invoke()
    }

}
