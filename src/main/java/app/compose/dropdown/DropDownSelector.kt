/*
 * Renders a bordered, rounded box that shows the label of the option at selectedIndex, and a tap
 * on the box opens a menu of every option. Whether the menu is open is local remembered state,
 * while the selection belongs to the caller. A pick closes the menu and reports the index through
 * onItemSelected, and the box keeps showing the old label until the caller passes the new index
 * back in.
 */
package app.compose.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.BorderStyle

/**
 * Only the label is used, both in the box and in each menu row.
 */
data class DropDownOption(val label: String)

/**
 * Shows the selected option; a tap opens the list, and picking an option reports its index.
 */
@Composable
fun DropDownSelector(
    modifier: Modifier = Modifier,
    options: List<DropDownOption>,
    selectedIndex: Int,
    border: BorderStyle,
    onItemSelected: (Int) -> Unit,
) {
    /**
     * Remembered across recompositions, so the menu stays open or closed between redraws, and it
     * starts closed.
     */
    var expanded by remember { mutableStateOf(false) }
    /**
     * Border and background share one shape so the fill stays inside the rounded stroke.
     */
    val shape = RoundedCornerShape(border.cornerRadius.dp)
    Box(
        modifier = modifier
            .border(border.strokeWidth, border.strokeColor, shape)
            .background(border.backgroundColor, shape)
            .clickable { expanded = true }
            .padding(12.dp)
    ) {
        // An index outside the list, such as -1 or one past the end, shows an empty label instead
        // of throwing.
        Text(options.getOrNull(selectedIndex)?.label.orEmpty())
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Each item reports its position in options, and the menu is closed before the
            // callback runs.
            options.forEachIndexed { index, option ->
                DropdownMenuItem(
                    text = { Text(option.label) },
                    onClick = {
                        expanded = false
                        onItemSelected(index)
                    },
                )
            }
        }
    }
}
