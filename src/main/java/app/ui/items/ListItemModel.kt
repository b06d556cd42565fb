package app.ui.items

import au.com.evtevik.R
import java.util.concurrent.atomic.AtomicLong

/**
 * One row of a SectionAdapter. viewType is the layout resource inflated for the row, or a
 * ComponentType ordinal for a Compose row. backgroundColor() is the colour resource BaseViewHolder
 * paints the row with. identifier names a row that MultiSectionedAdapter finds and removes; a row
 * that names none gets one of its own, so that removing it removes no other row.
 */
abstract class ListItemModel(val viewType: Int) {

    open val identifier: String? = "row-" + rowCount.incrementAndGet()

    private companion object {
        val rowCount = AtomicLong()
    }

    open fun backgroundColor(): Int = R.color.transparent
}

typealias BaseListingModel = ListItemModel

typealias BaseModel = ListItemModel
