/*
 * Draws one clickable message row inside AppTheme. The row holds an optional leading icon, a 12dp
 * gap, a flexible flowing block with the title and an optional badge, and then an optional
 * trailing icon. Tapping anywhere in the padded row calls action and shows no press effect. The
 * badge appears only when badgeConfig has a title, and its corner rounding and fill come from the
 * config's border settings.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import analytics.BorderConfig
import analytics.StyledIcon
import app.theme.AppTheme
import androidx.compose.ui.graphics.Color
import app.ui.resources.StrokeWidth
import app.ui.items.ButtonLayoutConfig
import androidx.compose.ui.text.AnnotatedString

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MessageView(
    modifier: Modifier = Modifier,
    title: AnnotatedString,
    leadingIcon: StyledIcon? = null,
    trailingIcon: StyledIcon? = null,
    badgeConfig: ButtonLayoutConfig? = null,
    action: () -> Unit = {},
) {
  AppTheme {
    // remember keeps a single interaction source across recompositions. Because indication is
    // null, presses draw nothing.
    val interactionSource = remember {
      MutableInteractionSource()
    }

    Row(verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .padding(8.dp)
            .clickable(
                interactionSource = interactionSource, indication = null, onClick = { action() })) {

          leadingIcon?.let {
            drawStyledIcon(
                styledIcon = it,
                contentDescription = "MessageView leadingIcon")
          }

          // This gap is added even when there is no leading icon, so text then starts 20dp from
          // the row's start (8dp padding plus 12dp).
          Spacer(Modifier.width(12.dp))

          // weight(1f) gives this block the width left over after the icons, so a long title or
          // the badge wraps onto a new line instead of pushing the trailing icon out of the row.
          FlowRow(
              modifier = Modifier.weight(1f),
              horizontalArrangement = Arrangement.Start,
              verticalArrangement = Arrangement.Top,
          ) {
            Text(
                text = title,
                modifier = Modifier.wrapContentWidth().align(Alignment.CenterVertically),
                maxLines = 2)


            badgeConfig?.title?.let { badgeText ->
              Spacer(Modifier.width(12.dp))
              // Without a border config, the badge falls back to a BorderConfig with zero stroke
              // width, and its corner radius and background colour come from that constructor's
              // defaults.
              val borderConfig = badgeConfig.borderConfig ?: BorderConfig(StrokeWidth.ZERO)
              Text(
                  text = badgeText,
                  modifier =
                      Modifier.clip(RoundedCornerShape(borderConfig.cornerRadius))
                          .background(Color(borderConfig.backgroundColor))
                          .padding(4.dp))
              Spacer(Modifier.width(12.dp))
            }
          }

          trailingIcon?.let {
            drawStyledIcon(
                modifier = Modifier.padding(end = 4.dp),
                styledIcon = it,
                alignment = Alignment.Center,
                contentDescription = "TrailingIcon")
          }
        }
  }
}
