/*
 * Holds the content, colours, icons and callbacks for one expandable title-and-detail list row,
 * and builds an ExpandableViewHolder over the title_detail layout to show it. The holder reads
 * isExpanded on bind and flips it on each title tap.
 */
package app.graph

import android.text.SpannableString
import android.view.Gravity
import android.view.View
import app.binding.TitleDetailBinding
import app.ui.items.AutoAdvanceModel
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.VerticalPadding
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds

class ExpandableModel(
    val title: SpannableString,
    val titleIcon: Int? = null,
    val titleTextColor: Int = StringIds.text_default,
    val expandedText: SpannableString? = null,
    val expandedTextColor: Int = StringIds.text_default,
    isExpanded: Boolean = false,
    val backgroundColor: Int = StringIds.background_default,
    val action: ((isExpanded: Boolean) -> Unit),
    val onExpandTextTapped: () -> Unit,
    private val impressionAction: () -> Unit,
    impressionFiredCount: Int = 0,
    val iconColor: Int? = null,
    val collapsedIcon: Int? = null,
    val expandedIcon: Int? = null,
    val padding: VerticalPadding? = null,
    val iconGravity: Int = Gravity.END,
) : ListItemModel(
    EvtevikResourceIdsA.title_detail
), AutoAdvanceModel, ViewHolderFactory {
    /**
     * Mutable so the holder's toggle is stored on the model, and a later bind of this same model
     * reopens in the state the user left it.
     */
    var isExpanded: Boolean = isExpanded
    /**
     * Seeded from impressionFiredCount to satisfy AutoAdvanceModel; this class never changes it
     * itself.
     */
    override var count: Int = impressionFiredCount
    /**
     * Exposes the private impressionAction under the AutoAdvanceModel member name.
     */
    override val action2: () -> Unit
        get() = impressionAction

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = TitleDetailBinding.bind(view)
        return ExpandableViewHolder(
            binding = binding
        )
    }
}
