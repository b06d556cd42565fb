/*
 * Provides a list item model for a plain title row, tagged with the title view type and a
 * position, which creates its own TitleViewHolder for a row view.
 */
package app.showcase

import android.view.View
import app.binding.SingleTextBinding
import app.diffable.ViewTypeItem
import app.ui.items.BaseViewHolder
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA

class TitleViewModel(val title: String, private val pos: Int) : ViewTypeItem(
    EvtevikResourceIdsA.titleViewType, pos), ViewHolderFactory {
    /**
     * The view passed in must match the SingleTextBinding layout, because bind maps its views
     * directly.
     */
    override fun createViewHolder(view: View): BaseViewHolder = TitleViewHolder(SingleTextBinding.bind(view))

    /* boilerplate methods */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Equality compares both the title and the position, so the same title at another position
        // counts as a different item, and hashCode combines the same two fields.
        if (other !is TitleViewModel) return false
        if (title != other.title) return false
        if (pos != other.pos) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + pos.hashCode()
        return result
    }

    override fun toString(): String {
        return "TitleViewModel(title=$title, pos=$pos)"
    }

}
