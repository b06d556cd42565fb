/*
 * Draws a fixed-height, center-aligned Material 3 app bar with an optional navigation button and
 * an optional divider beneath it, stacked in a column. The colors parameter themes the bar and
 * also supplies the navigation icon's tint, so one value controls both.
 */
package app.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

/**
 * The opt-in is required because CenterAlignedTopAppBar is experimental in Material 3; the default
 * colors are read from MaterialTheme at the call site, surface for the container and onSurface for
 * the title.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: AnnotatedString,
    colors: TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = MaterialTheme.colorScheme.surface,
        titleContentColor = MaterialTheme.colorScheme.onSurface
    ),
    navigationIcon: ImageVector? = null,
    showDivider: Boolean = false,
    onNavigationClick: () -> Unit = { }
) {
    // The 57dp height is fixed for the whole column, and the divider, when shown, is included in
    // it.
    Column(modifier = modifier.fillMaxWidth().height(57.dp)) {
        CenterAlignedTopAppBar(
            title = { Text(text = title) },
            navigationIcon = {
                if (navigationIcon != null)
                    IconButton(onClick = onNavigationClick) {
                        Icon(
                            imageVector = navigationIcon,
                            contentDescription = "Navigation Icon",
                            tint = colors.navigationIconContentColor
                        )
                    }
            },
            actions = {},
            colors = colors
        )

        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = ColorTokens.getDivider()
            )
        }

    }
}
