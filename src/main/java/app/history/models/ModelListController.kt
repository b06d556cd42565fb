/*
 * Shows a fixed list of row models given once at construction.
 */
package app.history.models

import analytics.SectionAdapter
import app.ui.items.ListItemModel
import java.util.ArrayList

class ModelListController(models: ArrayList<ListItemModel>) : SectionAdapter() {
    init {
        items.addAll(models)
    }
}
