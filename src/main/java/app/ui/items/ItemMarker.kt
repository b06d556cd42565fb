package app.ui.items

import android.widget.CheckBox

/**
 * A row that runs action when tapped anywhere; BaseViewHolder wires the click. Listing rows also
 * carry the agency-logo flag, the extra button and the favourite action.
 */
interface ItemMarker {
    val action: () -> Unit
    val showAgencyLogo: Boolean get() = true
    val buttonConfig: ButtonConfiguration? get() = null
    val favAction: ((CheckBox) -> Unit)? get() = null
}

typealias HasAgencyLogo = ItemMarker
