package app.ui.items

import android.view.View
import app.binding.ListRowBinding2
import au.com.evtevik.R

/**
 * The appraisal row: a fixed title with an arrow, drawn by ActionRowViewHolder3. A tap anywhere on
 * it runs action.
 */
class ActionRowModel2(val action: () -> Unit) : ListItemModel(R.layout.appraisal_action_row), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder = ActionRowViewHolder3(ListRowBinding2.bind(view))
}
