/*
 * Draws a single horizontal row with leading text, an optional leading icon and optional trailing
 * text and icon. Each icon sits on its own rounded, coloured tile and runs its own action when
 * tapped. Items are vertically centred and laid out from the start. A weighted spacer can push the
 * trailing items to the far end of the row. Each optional part is drawn only when its argument is
 * non-null.
 */
package app.compose

import analytics.StyledIcon
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

@Composable
fun InfoRow(
    modifier: Modifier = Modifier,
    leadingString: AnnotatedString,
    leadingIcon: StyledIcon? = null,
    leadingAction: () -> Unit = { },
    showDivider: Boolean = false,
    trailingString: AnnotatedString? = null,
    trailingIcon: StyledIcon? = null,
    trailingAction: () -> Unit = { }
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Modifier order matters here. The end padding adds a gap outside the tile, and background
        // fills the rounded clip. The inner 8dp padding insets the glyph within the tile. Because
        // clickable comes last, the tap area covers only the inset glyph area.
        leadingIcon?.let {
            Icon(
                painter = painterResource(id = it.icon),
                contentDescription = "Info Icon",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(color = ColorTokens.primaryBaseDefault)
                    .padding(8.dp)
                    .clickable(onClick = leadingAction),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
        // When showDivider is false no spacer is added, so the trailing text and icon follow
        // straight after the leading text.
        Text(text = leadingString)
        // Pushes the trailing content to the end of the row
        if (showDivider) Spacer(modifier = Modifier.weight(1f))
        // A null trailingString leaves this slot out, and the trailing icon moves up next to the
        // leading text.
        trailingString?.let {
            Text(text = it)
        }
        // This mirrors the leading icon with start padding, a neutral tile and the onSurface tint.
        // With the default empty trailingAction the icon still takes taps but does nothing.
        trailingIcon?.let {
            Icon(
                painter = painterResource(id = it.icon),
                contentDescription = "Info Icon",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(color = ColorTokens.neutralHeavyDefault)
                    .padding(8.dp)
                    .clickable(onClick = trailingAction),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
