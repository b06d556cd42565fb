/*
 * Row item for the schoolLayout view type that passes pos to ViewTypeItem and builds a
 * SchoolViewHolder over a ContactCardBinding. Data class equality covers all six properties,
 * including pos and showSectionSeparator, which defaults to false.
 */
package app.showcase

import android.view.View
import app.binding.ContactCardBinding
import app.diffable.ViewTypeItem
import app.ui.items.BaseViewHolder
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutResources
import au.com.evtevik.activity.SchoolViewHolder
import au.com.evtevik.model.School

data class SchoolViewModel(
    val school: School,
    val schoolCatchmentId: String,
    val schoolHatVisible: Boolean,
    val goToSchoolProfile: Boolean,
    val showSectionSeparator: Boolean = false,
    private val pos: Int
) : ViewTypeItem(LayoutResources.schoolLayout, pos), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ContactCardBinding.bind(view)
        return SchoolViewHolder(binding)
    }
}
