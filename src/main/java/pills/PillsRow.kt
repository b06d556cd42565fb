package pills

import app.ui.items.PillViewHolder
import app.view.holders.PillItem

/**
 * A row of single-choice pills built from plain labels.
 */
object PillsRow {

    /**
     * One pill per label, the one at selectedPosition checked, drawn on leftIconResId with text
     * in colorResId. A tap reports the tapped pill's position.
     */
    fun PillsItem(
        list: List<String>,
        selectedPosition: Int,
        leftIconResId: Int?,
        colorResId: Int?,
        onPillClicked: (Int) -> Unit,
    ): PillViewHolder.Model {
        val pills = ArrayList(list.mapIndexed { index, label -> PillItem(label, isChecked = index == selectedPosition) })
        return PillViewHolder.Model(
            pillItems = pills,
            selectedIndex = selectedPosition,
            backgroundStyle = leftIconResId,
            textStyle = colorResId,
            action = { pill -> onPillClicked(pills.indexOf(pill)) },
        )
    }
}
