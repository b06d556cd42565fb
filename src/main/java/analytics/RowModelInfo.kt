package analytics

import app.ui.items.ListItemModel

/**
 * Links a row to its section index and its position across all sections.
 */
data class RowModelInfo(val row: ListItemModel, val sectionIndex: Int, val globalPosition: Int) {
}
