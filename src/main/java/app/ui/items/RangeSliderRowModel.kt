/*
 * Data for a range slider row: the selected pair, labels, bounds and step, plus callbacks
 * receiving two strings on change and when tracking stops; it creates a RangeSliderViewHolder.
 */
package app.ui.items

import android.view.View
import app.binding.RangeSliderBinding
import au.com.evtevik.R

data class RangeSliderRowModel(var selectedValues: Pair<Float, Float>,
                               val values: ArrayList<String>,
                               val min: Float,
                               val max: Float,
                               val stepSize: Float,
                               val onStopTracking: (String, String) -> Unit,
                               val onChange: (String, String) -> Unit) : ListItemModel(R.layout.range_slider_row), ViewHolderFactory {

    override fun createViewHolder(view: View) = RangeSliderViewHolder(RangeSliderBinding.bind(view))
}
