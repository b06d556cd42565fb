/*
 * List item with an optional name and count; it uses the guideline layout and is bound by
 * SalesSummaryViewHolder.
 */
package app.ui.items

import android.view.View
import app.binding.GuidelineBinding
import au.com.evtevik.R

class CountModel(
    val name: String? = null,
    val count: Int? = null,
) : ListItemModel(R.layout.guideline), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        return SalesSummaryViewHolder(GuidelineBinding.bind(view))
    }
}
