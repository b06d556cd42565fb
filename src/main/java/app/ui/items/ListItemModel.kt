package app.ui.items

import au.com.evtevik.R

/**
 * One row of a SectionAdapter. viewType is the layout resource inflated for the row, or a
 * ComponentType ordinal for a Compose row. backgroundColor() is the colour resource BaseViewHolder
 * paints the row with. identifier names a row that MultiSectionedAdapter finds and removes.
 */
abstract class ListItemModel(val viewType: Int) {

    open val identifier: String? = null

    open fun backgroundColor(): Int = R.color.transparent
}

typealias BaseListingModel = ListItemModel

typealias BaseModel = ListItemModel
