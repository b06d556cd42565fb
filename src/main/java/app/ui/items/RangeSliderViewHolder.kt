/*
 * Binds a RangeSliderRowModel to a two-thumb material RangeSlider whose positions are indices into
 * the model's values list. Dragging reports the selected pair of values through onChange and
 * stores the indices back in the model. Releasing the thumb reports the pair again through
 * onStopTracking.
 */
package app.ui.items

import android.annotation.SuppressLint
import app.binding.RangeSliderBinding
import com.google.android.material.slider.RangeSlider
import java.util.Collections

class RangeSliderViewHolder(private val binding: RangeSliderBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: BaseListingModel) {
        if (model is RangeSliderRowModel) {
            binding.slider.valueFrom = model.min
            binding.slider.valueTo = model.max
            binding.slider.stepSize = model.stepSize
            val (start, end) = model.selectedValues
            binding.slider.setValues(start, end)
            // Listeners are cleared before new ones are added, so a rebound holder does not keep
            // callbacks for an earlier model.
            binding.slider.clearOnSliderTouchListeners()
            binding.slider.clearOnChangeListeners()
            binding.slider.addOnSliderTouchListener(
                object : RangeSlider.OnSliderTouchListener {
                    @SuppressLint("RestrictedApi")
                    override fun onStartTrackingTouch(slider: RangeSlider) {
                    }

                    @SuppressLint("RestrictedApi")
                    override fun onStopTrackingTouch(slider: RangeSlider) {
                        val (startValue, endValue) = computeIndexRange(slider)
                        model.onStopTracking.invoke(model.values[startValue], model.values[endValue])
                    }
                }
            )
            binding.slider.addOnChangeListener { slider, value, fromUser ->
                handleSliderChange(model, slider, value, fromUser)
            }
        }
    }

    // The slider positions are indices into the model's values
    private fun computeIndexRange(slider: RangeSlider): Pair<Int, Int> {
        // Taking min and max gives an ordered pair whatever thumb order the slider reports. toInt
        // truncates, so a value of 2.0 gives index 2.
        val startIndex = Collections.min(slider.values).toInt()
        val endIndex = Collections.max(slider.values).toInt()
        return Pair(startIndex, endIndex)
    }

    private fun handleSliderChange(model: BaseListingModel, slider: RangeSlider, value: Float, fromUser: Boolean) {
        // Changes that do not come from the user, such as setValues during bind, are ignored.
        if (fromUser) {
            val (startIndex, endIndex) = computeIndexRange(slider)
            val viewBinding = model as RangeSliderRowModel
            // Saved so that the next bind places the thumbs where the user left them.
            viewBinding.selectedValues = Pair(startIndex.toFloat(), endIndex.toFloat())
            viewBinding.onChange.invoke(viewBinding.values[startIndex], viewBinding.values[endIndex])
        }
    }
}
