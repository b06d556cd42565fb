package app.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.resources.StrokeWidth

/**
 * A rounded outline: its corner radius, stroke and fill.
 */
data class BorderStyle(
    val cornerRadius: StrokeWidth,
    val strokeColor: Color = Color.Transparent,
    val strokeWidth: Dp = 0.dp,
    val backgroundColor: Color = Color.Transparent,
)
