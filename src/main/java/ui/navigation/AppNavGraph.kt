package ui.navigation

import analytics.AppPreferences
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.dialogs.TermsScreen
import app.more.ActionButton
import app.more.MoreUiState
import app.search.MoreScreen
import app.theme.AppTheme
import au.com.evtevik.AppContext

object AppNavGraph {
    @Composable
    fun AppNavHost(
        navController: NavHostController,
        uiState: MoreUiState,
        context: AppContext?,
        appSettings: AppPreferences,
        onEvent: (ActionButton) -> Unit
    ) {
        AppTheme {
            NavHost(
                navController = navController,
                startDestination = MoreDestination.More
            ) {
                composable<MoreDestination.More> {
                    MoreScreen.MoreContent(
                        moreUiState = uiState,
                        context = context,
                        appPreferences = appSettings,
                        onEvent = onEvent,
                        navigateTo = { screen -> navigateToScreen(navController, screen) }
                    )
                }

                composable<MoreDestination.TermsAndConditions> {
                    // Dismissing pops the back stack rather than navigating, so no second More
                    // entry is added.
                    TermsScreen( onDismiss = { popBackStack(navController) })
                }
            }
        }
    }

    /**
     * The destination object itself is the route and is matched by its serialized type.
     */
    private fun navigateToScreen(navController: NavHostController, screen: MoreDestination) {
        navController.navigate(screen) {
            d(true)
        }
    }

    private fun popBackStack(navController: NavHostController) {
        // Handle popping back
        navController.popBackStack()
    }
}
