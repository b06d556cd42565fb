/*
 * Describes a spacer row with a height and background color that carries an impression callback
 * and a mutable fired count, exposed as the AutoAdvanceModel members action2 and count, and binds
 * through ColorBarViewHolder2 with a DividerBinding.
 */
package app.ui.items

import android.view.View
import app.binding.DividerBinding
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds

class ImpressionSpacerModel(
        val height: Int,
        val backgroundColor: Int = StringIds.defaultBackground,
        val impressionAction: () -> Unit = {},
        impressionFiredCount: Int = 0
) :
        ListItemModel(EvtevikResourceIdsA.impressionSpacerRow), AutoAdvanceModel, ViewHolderFactory {

    override var count: Int = impressionFiredCount
    override val action2: () -> Unit get() = impressionAction

    override fun createViewHolder(view: View): BaseViewHolder {
        return ColorBarViewHolder2(DividerBinding.bind(view))
    }
}
