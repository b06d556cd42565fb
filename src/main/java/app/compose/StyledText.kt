/*
 * Draws a string inside a clickable, aligned Box, building its TextStyle from a FontToken's size,
 * weight and family. The action runs on each tap.
 */
package app.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import app.theme.ColorTokens
import app.theme.FontToken
import app.theme.FontToken.StandardTokens

@Composable
fun drawStyledText(modifier: Modifier = Modifier,
                   text: String,
                   style: FontToken = StandardTokens.bodyMedium,
                   color: Color = ColorTokens.neutralHeavyDefault,
                   alignment : Alignment = Alignment.TopStart,
                   action: () -> Unit = {})
{
    // The Box is clickable even with the default empty action, so it always receives click
    // handling and the default press indication.
    Box(modifier = modifier.clickable(
        onClick =
        {
            action()
        }),
        contentAlignment = alignment)
    {
        Text(text = text,
            modifier = Modifier,
            color = color,
            style = TextStyle(
                fontSize = TextUnit(style.size.toFloat(), TextUnitType.Sp),
                fontWeight = style.fontWeight,
                fontFamily = style.fontFamily
            ))
    }
}
