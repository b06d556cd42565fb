/*
 * Draws one drawable resource as an icon inside an aligned Box, taking the resource id, size and
 * tint from a single StyledIcon value.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import analytics.StyledIcon

@Composable
fun drawStyledIcon(modifier: Modifier = Modifier,
                   styledIcon: StyledIcon,
                   alignment : Alignment = Alignment.TopStart,
                   contentDescription : String = "StyledIcon")
{
    Box(modifier = modifier,
        contentAlignment = alignment) {

        // Width and height are converted to dp separately, so non-square sizes are kept.
        Icon(painter = painterResource(styledIcon.icon), contentDescription = contentDescription, modifier = Modifier.size(styledIcon.size.width.dp, styledIcon.size.height.dp), tint = styledIcon.tintColor)
    }
}
