/*
 * Describes a coloured bar row with a height in dp (default 7) and an optional colour int. It
 * exposes its impression callback as action2 and a mutable count for the auto-advance contract,
 * and it binds through ColoredBarViewHolder.
 */
package app.ui.items

import android.view.View
import app.binding.DualOverlayBinding
import au.com.evtevik.LayoutIds

class ImpressionTrackingModel(
    val height: Int = 7,
    val backgroundColour: Int? = null,
    private val impressionAction: () -> Unit = { },
    override var count: Int = 0
) : BaseModel(
    LayoutIds.coloredBarRow
), HasAction, AutoAdvanceModel {

    override val action2: () -> Unit get() = impressionAction
    override fun createViewHolder(view: View): BaseViewHolder =
        ColoredBarViewHolder(DualOverlayBinding.bind(view))

}
