/*
 * Draws a single-choice row of segmented buttons, one per option. The row keeps its own saved
 * selection, starting from itemSection, and reports taps through onItemSection. Colours come from
 * SegmentColors, with outline colour, outline width and corner radius taken from an optional
 * BorderConfig. When selectable is false, no button shows as selected, but taps still update the
 * index and call back.
 */
package app.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.FontToken
import analytics.BorderConfig
import analytics.AnnotatedStringUtils.createAnnotatedString
import app.compose.dropdown.DropDownOption

private val OPTIONS = listOf(
    DropDownOption("PROD"),
    DropDownOption("QA"),
    DropDownOption("MOCK")
)

@Composable
fun SegmentedButtons(
    modifier: Modifier = Modifier,
    selectable: Boolean = true,
    enabled: Boolean = true,
    selectedIcon: Int? = null,
    options: List<DropDownOption>,
    itemSection: Int = 0,
    token: FontToken = FontToken.StandardTokens.labelSmallBold,
    border: BorderConfig? = null,
    colors: SegmentColors = SegmentColors(),
    onItemSection: (Int) -> Unit
) {
    // rememberSaveable keeps the first itemSection across recompositions and saved state, so a
    // later change to itemSection does not move the selection.
    val selectedIndex by rememberSaveable { mutableIntStateOf(itemSection) }
    // Tapping changes only this index. For example, with three options and itemSection 1, the
    // second button starts selected; tapping the third sets it to 2 and calls onItemSection(2).
    var currentIndex by rememberSaveable { mutableIntStateOf(selectedIndex) }
    // Without a BorderConfig, each border colour falls back to its container colour, so the
    // outline matches the fill.
    val segmentColors = SegmentedButtonDefaults.colors().copy(
        colors.activeContainerColor,
        colors.activeContentColor,
        border?.strokeColor ?: colors.activeContainerColor,
        colors.inActiveContainerColor,
        colors.inActiveContentColor,
        border?.strokeColor ?: colors.inActiveContainerColor
    )
    // Outline colour depends on whether the buttons are enabled and selectable
    val borderColor = when {
        // Every button gets this one colour, whatever its own selection. Disabled rows use the
        // library's default disabled colours, not the custom ones.
        enabled && selectable -> segmentColors.activeBorderColor
        enabled && !selectable -> segmentColors.inactiveBorderColor
        !enabled && selectable -> SegmentedButtonDefaults.colors().disabledActiveBorderColor
        else -> SegmentedButtonDefaults.colors().disabledInactiveBorderColor
    }
    // Only the width comes from BorderConfig; the colour is always the borderColor chosen above.
    val borderStroke = border?.let { BorderStroke(it.strokeWidth, borderColor) }
        ?: BorderStroke(SegmentedButtonDefaults.BorderWidth, borderColor)

    SingleChoiceSegmentedButtonRow(
        modifier = modifier
    ) {
        // itemShape rounds only the outer corners of the first and last buttons, using the
        // configured radius or 8dp. The selectedIcon, if any, appears only on the active button,
        // because inactiveContent is null. Each label takes the content colour the button supplies
        // for its current state.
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
                    baseShape = RoundedCornerShape(border?.cornerRadius?.dp ?: 8.dp)
                ),
                enabled = enabled,
                colors = segmentColors,
                border = borderStroke,
                icon = {
                    selectedIcon?.let { icon ->
                        SegmentedButtonDefaults.Icon(
                            active = selectable && currentIndex == index,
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
                label = { Text(createAnnotatedString(label.label, token, LocalContentColor.current)) },
            )
        }
    }
}
