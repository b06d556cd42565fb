/*
 * Carries a list of year labels, an optional selected picker value and a callback that receives
 * the chosen label, and creates a YearPickerViewHolder over NumberPickerBinding.
 */
package app.ui.items

import android.view.View
import app.binding.NumberPickerBinding
import au.com.evtevik.LayoutIds

/**
 * selectedItem is a picker value starting at 1, not a list index: for years 2020, 2021, 2022, the
 * value 2 selects 2021.
 */
class YearPickerItem(
    val items: ArrayList<String>,
    var selectedItem: Int?,
    val onChange: (String) -> Unit
) : ListItemModel(LayoutIds.yearPickerLayout), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = NumberPickerBinding.bind(view)
        return YearPickerViewHolder(binding)
    }

    /**
     * Named calls using years, selectedIndex and onYearSelected reach this function, which
     * forwards them unchanged to the constructor.
     */
    companion object {
        /** The picker under the argument names that the research sales history uses. */
        operator fun invoke(years: ArrayList<String>, selectedIndex: Int?, onYearSelected: (String) -> Unit) =
            YearPickerItem(items = years, selectedItem = selectedIndex, onChange = onYearSelected)
    }
}
