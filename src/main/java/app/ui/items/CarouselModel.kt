/*
 * List item holding nested item models; it uses the horizontal_list layout, and
 * HorizontalListViewHolder shows the nested models side by side.
 */
package app.ui.items

import android.view.View
import app.binding.HorizontalListBinding
import au.com.evtevik.R

class CarouselModel(val items: List<ListItemModel>) : ListItemModel(R.layout.horizontal_list),
    ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        return HorizontalListViewHolder(HorizontalListBinding.bind(view))
    }

}
