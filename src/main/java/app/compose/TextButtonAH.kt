/*
 * Draws a text button whose label can have optional leading and trailing icons, and which shows a
 * small spinner instead of that content while its click action runs. One local isLoading flag sets
 * both the spinner and the enabled state, so it blocks repeated clicks and swaps the content at
 * once. Colours, border width and the default corner radius come from the given ButtonStyle. A
 * non-empty testTag also serves as a prefix for the tags of the inner label and icons.
 */
package app.compose

import app.ui.resources.Spacing
import app.ui.resources.StrokeWidth
import analytics.StyledIcon
import app.theme.FontToken
import app.theme.textStyle
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton as MaterialTextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle
import kotlinx.coroutines.launch

@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    buttonLabel: String,
    textStyle: TextStyle = FontToken.StandardTokens.bodyMedium.textStyle(),
    style: ButtonStyle = ButtonStyle.REGULAR,
    cornerRadius: StrokeWidth = style.cornerRadius,
    leadingIcon: StyledIcon? = null,
    trailingIcon: StyledIcon? = null,
    onClick: () -> Unit,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    testTag: String = "",
) {
    // Remembered across recompositions, so the flag survives redraws but starts false again if the
    // button leaves and re-enters composition.
    var isLoading by remember { mutableStateOf(false) }
    // For example, a REGULAR button is enabled until clicked and then disabled until onClick
    // returns, while a DISABLED button is never enabled.
    val isEnabled = !isLoading && style != ButtonStyle.DISABLED
    val scope = rememberCoroutineScope()

    // Clicks are ignored while the previous action is still running.
    val handleClick = {
        if (!isLoading) {
            // Set before launching, so a second click that arrives before the coroutine starts
            // already sees true.
            isLoading = true
            scope.launch {
                try {
                    // onClick is a plain function run inside a coroutine on the composition's
                    // scope, and the flag stays true until it returns or throws.
                    onClick()
                } finally {
                    // Clearing the flag in finally means a throwing onClick still leaves the
                    // loading state.
                    isLoading = false
                }
            }
        }
    }

    // The disabled colours repeat the enabled ones, so being disabled, whether loading or DISABLED
    // style, changes behaviour but not the container or content colours.
    MaterialTextButton(
        onClick = handleClick,
        modifier = modifier.testTag(testTag),
        enabled = isEnabled,
        shape = RoundedCornerShape(cornerRadius.value),
        colors =
            ButtonColors(
                containerColor = colorResource(style.containerColor),
                contentColor = colorResource(style.contentColor),
                disabledContainerColor = colorResource(style.containerColor),
                disabledContentColor = colorResource(style.contentColor),
            ),
        border = BorderStroke(width = style.borderWidth.dp, color = colorResource(style.borderColor)),
        contentPadding = contentPadding,
    ) {
        val row: @Composable RowScope.() -> Unit = {
            leadingIcon?.let {
                // Tinted with the style's content colour to match the label, while the trailing
                // icon uses its own tint.
                Icon(
                    painter = painterResource(it.icon),
                    contentDescription = buttonLabel,
                    modifier =
                        Modifier.size(
                            it.iconSize,
                        ).testTag(if (testTag.isNotEmpty()) testTag + "_LEADING_ICON" else ""),
                    tint = colorResource(style.contentColor),
                )
                // The spacer sits inside the icon block, so no gap is added when an icon is
                // absent; the trailing side mirrors this.
                Spacer(modifier = Modifier.width(Spacing.XS.compact.dp))
            }
            Text(
                modifier =
                    Modifier
                        .wrapContentSize(Alignment.Center)
                        .testTag(if (testTag.isNotEmpty()) testTag + "_TEXT" else ""),
                text = buttonLabel,
                style = textStyle,
            )
            trailingIcon?.let {
                Spacer(modifier = Modifier.width(Spacing.XS.compact.dp))
                Icon(
                    painter = painterResource(it.icon),
                    contentDescription = buttonLabel,
                    modifier =
                        Modifier.size(
                            it.iconSize,
                        ).testTag(if (testTag.isNotEmpty()) testTag + "_TRAILING_ICON" else ""),
                    tint = colorResource(it.tint),
                )
            }
        }

        // While loading, the spinner replaces the whole row, so the label and icons return only
        // after onClick finishes.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.wrapContentSize().size(18.dp),
                color = colorResource(style.loadingTrackColor),
                strokeWidth = 2.dp,
            )
        } else {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = row,
            )
        }
    }
}
