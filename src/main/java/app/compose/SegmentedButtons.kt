package app.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.material3.Icon
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.FontToken
import analytics.BorderConfig
import analytics.buildStyledText

private val OPTIONS = listOf(
    ButtonStyle2("PROD"),
    ButtonStyle2("QA"),
    ButtonStyle2("MOCK")
)

@Composable
fun SegmentedButtons(
    modifier: Modifier = Modifier,
    selectable: Boolean = true,
    enabled: Boolean = true,
    selectedIcon: Int? = null,
    options: List<ButtonStyle2>,
    itemSection: Int = 0,
    token: FontToken = FontToken.StandardTokens.label(),
    border: BorderConfig? = null,
    colors: SegmentColors = SegmentColors(),
    onItemSection: (Int) -> Unit
) {
    // Keyless rememberSaveable reads itemSection only on first composition, so later itemSection
    // changes never move the selection.
    val selectedIndex by rememberSaveable { mutableIntStateOf(itemSection) }
    // Updated on click, so the row shows a tap without the caller passing a new itemSection.
    var currentIndex by rememberSaveable { mutableIntStateOf(selectedIndex) }
    // Arguments follow copy's order: active container, content and border, then the same three for
    // inactive. A border colour overrides both borders; otherwise each border matches its
    // container.
    val segmentColors = SegmentedButtonDefaults.colors().copy(
        colors.activeContainerColor,
        colors.activeContentColor,
        border?.color ?: colors.activeContainerColor,
        colors.inactiveContainerColor,
        colors.inactiveContentColor,
        border?.color ?: colors.inactiveContainerColor
    )
    // Outline colour depends on whether the buttons are enabled and selectable
    val borderColor = when {
        enabled && selectable -> segmentColors.f()
        enabled && !selectable -> segmentColors.i()
        // Disabled states take their colours from the library defaults and ignore colors and
        // border.
        !enabled && selectable -> SegmentedButtonDefaults.colors().g()
        else -> SegmentedButtonDefaults.colors().h()
    }
    // Every segment shares this one stroke. Only its width comes from border, and the default
    // width applies when border is null.
    val borderStroke = border?.let { BorderStroke(it.width, borderColor) }
        ?: BorderStroke(SegmentedButtonDefaults.BorderWidth, borderColor)

    SingleChoiceSegmentedButtonRow(
        modifier = modifier
    ) {
        // itemShape rounds only the outer corners of the first and last segments, using border's
        // radius or 8.dp.
        options.forEachIndexed { index, label ->
            SegmentedButton(
                selected = selectable && currentIndex == index,
                onClick = {
                    currentIndex = index
                    onItemSection(index)
                },
                shape = SegmentedButtonDefaults.itemShape(
                    index = index,
                    count = options.size,
                    baseShape = RoundedCornerShape(border?.cornerRadius ?: 8.dp)
                ),
                enabled = enabled,
                colors = segmentColors,
                border = borderStroke,
                icon = {
                    selectedIcon?.let { icon ->
                        SegmentedButtonDefaults.Icon(
                            active = currentIndex == index,
                            activeContent = {
                                Icon(
                                    painter = painterResource(icon),
                                    contentDescription = null,
                                    modifier = Modifier.size(SegmentedButtonDefaults.IconSize)
                                )
                            },
                            inactiveContent = null
                        )
                    }
                },
                label = { Text(buildStyledText(label.text, token, Color.Companion.e())) },
            )
        }
    }
}
