/*
 * Builds a two-screen Compose navigation graph inside the app theme, starting on the More screen.
 * That screen's onDestination callback navigates to whichever MoreDestination it receives, and the
 * terms screen's back action pops the stack. One NavHostController, passed in by the caller,
 * serves both routes, and the typed routes come from the serializable MoreDestination objects.
 */
package ui.navigation

import analytics.AppPreferences
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.dialogs.TermsScreen
import app.more.MoreEvent
import app.more.MoreUiState
import app.search.MoreContent
import app.theme.AppTheme
import au.com.evtevik.AppContext

object AppNavGraph {
    @Composable
    fun AppNavHost(
        navController: NavHostController,
        state: MoreUiState,
        context: AppContext?,
        preferences: AppPreferences,
        onEvent: (MoreEvent) -> Unit
    ) {
        AppTheme {
            NavHost(
                navController = navController,
                startDestination = MoreDestination.More
            ) {
                composable<MoreDestination.More> {
                    MoreContent(
                        uiState = state,
                        appContext = context,
                        preferenceStore = preferences,
                        onEvent = onEvent,
                        onDestination = { screen -> navigateToScreen(navController, screen) }
                    )
                }

                composable<MoreDestination.TermsAndConditions> {
                    TermsScreen( onBack = { popBackStack(navController) })
                }
            }
        }
    }

    /**
     * launchSingleTop reuses the destination when it is already on top of the back stack instead
     * of pushing a duplicate, so repeated taps do not stack copies.
     */
    private fun navigateToScreen(navController: NavHostController, screen: MoreDestination) {
        navController.navigate(screen) {
            launchSingleTop = true
        }
    }

    /**
     * NavController.popBackStack returns false when nothing was popped; that result is ignored
     * here.
     */
    private fun popBackStack(navController: NavHostController) {
        // Handle popping back
        navController.popBackStack()
    }
}
