/*
 * Shows a web page in a Scaffold whose top bar stacks a TopAppBar over a load progress bar.
 * AppWebView reports progress through a callback that writes the remembered progress state. Each
 * write recomposes the top bar, which shows the bar below 100 and removes it at 100. The content
 * lambda pads the page by the Scaffold's padding, so it starts under the whole top-bar column. The
 * screen also sets the system bars to draw light icons.
 */
package app.ui.webview

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.WindowCompat
import app.compose.AppWebView
import app.theme.ProgressBarColor
import app.theme.TopBarBackgroundColor
import app.theme.TopBarTitleColor

/**
 * Web page screen with a top app bar, a loading progress bar and the page below it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Content(
    modifier: Modifier = Modifier,
    url: String,
    title: AnnotatedString,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = TopBarBackgroundColor,
        titleContentColor = TopBarTitleColor,
    ),
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    val view = LocalView.current
    val context = LocalContext.current

    // Set system bar icon colors
    if (!view.isInEditMode) {
        // Skipped in edit mode. SideEffect runs after every successful composition, so the bar
        // appearance is applied again each time. Setting the light-appearance flags to false makes
        // the status and navigation bar icons light.
        SideEffect {
            // The composition's context must be an Activity, because the cast throws for any other
            // context.
            val window = (context as Activity).window
            val insetsController = WindowCompat.getInsetsController(window, view)
            insetsController.isAppearanceLightStatusBars = false
            insetsController.isAppearanceLightNavigationBars = false
        }
    }

    // Starts at 0, so the bar is visible from the first frame until a report of 100 arrives. The
    // state survives recomposition but not a rebuilt Activity, so after one it restarts at 0.
    var progress by remember { mutableIntStateOf(0) }

    Scaffold(
        modifier = modifier,
        topBar = {
            Column {
                TopAppBar(
                    title = { Text(title) },
                    navigationIcon = navigationIcon,
                    actions = actions,
                    colors = colors,
                )
                // Page load progress, hidden once loading is complete
                if (progress < 100) {
                    // Maps the 0–100 value to the 0–1 fraction the indicator expects, so a report
                    // of 45 draws the bar 0.45 full.
                    LinearProgressIndicator(
                        progress = { progress / 100f },
                        modifier = Modifier.fillMaxWidth(),
                        color = ProgressBarColor,
                        trackColor = Color.Transparent,
                        strokeCap = StrokeCap.Round,
                    )
                }
            }
        },
        containerColor = colors.containerColor,
        content = { padding ->
            AppWebView(
                url = url,
                modifier = Modifier.padding(padding).fillMaxSize(),
                progressListener = { p: Int -> progress = p },
            )
        },
    )
}
