package app.obdavik

import app.binding.TwoTextBinding4
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.View.FontTextView

/**
 *
 * A view holder used to display the Frequency for a property alert
 *
 *  */
class FrequencyViewHolder(private val binding: TwoTextBinding4) : BaseViewHolder(binding.root) {
    private val frequencyView: FontTextView = binding.primaryText


    /**
     *
     * Binds the data from [item] and attached to the view.
     *
     * */
    override fun bind2(model: ListItemModel) {
        super.bind2(model)

        when (model) {
            is FrequencyItem -> {
                frequencyView.text = model.frequency
                // Clicks are caught on the whole container, not just the text. Each bind replaces
                // the listener, so a recycled holder runs the current item's action.
                binding.container.setOnClickListener {
                    model.action()
                }
            }
        }
    }

}
