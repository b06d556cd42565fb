package app.ui.items

import android.view.View
import androidx.annotation.ColorRes
import app.binding.TabsBinding
import au.com.evtevik.R

/**
 * A row of tabs drawn by TabsViewHolder. onTabSelected gets the tab that a tap made active.
 */
class CategoryTabList(
    val tabs: List<TabModel>,
    val allTextCaps: Boolean = true,
    @ColorRes val backgroundColor: Int = R.color.white,
    @ColorRes val tabColor: Int = R.color.white,
    val onTabSelected: (TabModel) -> Unit,
) : ListItemModel(R.layout.category_tab_list), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder = TabsViewHolder(TabsBinding.bind(view))
}
