/*
 * Fills a ListCardBinding card from a SchoolCatchmentModel, using default values when catchment
 * fields are missing. Taps on the details area and on the logo image go to the model's two
 * callbacks.
 */
package app.ui.items

import android.view.View
import app.binding.ListCardBinding
import au.com.evtevik.model.SchoolGender
import au.com.evtevik.model.SchoolSector
import au.com.evtevik.model.SchoolType

class SchoolInfoViewHolder(
    private val binding: ListCardBinding
) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model !is SchoolCatchmentModel) {
            return
        }
        // The card's views show other data than their names suggest: priceText shows the name,
        // addressText the sector, titleText the gender and descriptionText the school type.
        binding.priceText.text = model.catchment.name
        // A null sector, gender or school type shows GOVERNMENT, COED or PRIMARY respectively.
        binding.addressText.text = model.catchment.sector?.displayString ?: SchoolSector.GOVERNMENT.displayString
        binding.titleText.text = model.catchment.gender?.displayString ?: SchoolGender.COED.displayString
        binding.descriptionText.text = model.catchment.schoolType?.displayString ?: SchoolType.PRIMARY.displayString
        // A missing yearRange shows the fixed text Unknown.
        if (model.catchment.yearRange != null) {
            binding.dateText.text = model.catchment.yearRange
        } else {
            binding.dateText.text = "Unknown"
        }
        binding.detailsLayout.setOnClickListener {
            onActionClicked(model, it)
        }
        binding.logoImage.setOnClickListener {
            onInfoClicked(model, it)
        }
    }

    /**
     * This cast holds, because the listeners are set only after bind's type check has passed.
     */
    private fun onActionClicked(model: ListItemModel, view: View) {
        (model as SchoolCatchmentModel).action()
    }

    private fun onInfoClicked(model: ListItemModel, view: View) {
        (model as SchoolCatchmentModel).infoAction()
    }
}
