/*
 * Binds a stats card made of a title and two count and label pairs. An optional third pair and an
 * optional extra line appear only when they have content. The nested StatsItem model builds this
 * holder and chooses the card background colour.
 */
package app.listing.cards

import android.text.SpannableString
import android.view.View
import app.binding.DetailCardBinding
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds

class StatsViewHolder(private val binding: DetailCardBinding) : BaseViewHolder(binding.root) {


    override fun bind(model: BaseListingModel) {
        super.bind(model)
        if (model is StatsItem) {
            super.bind(model)
            binding.subtitleText.text = model.title
            binding.valueText.text = model.count1
            binding.amountText.text = model.label1
            binding.labelText.text = model.count2
            binding.statusText.text = model.label2
            // The third pair is hidden before the check because the holder is reused. It shows
            // only when both count3 and label3 are non-empty. A lone count or label keeps it
            // hidden.
            binding.headerLayout.visibility = View.GONE

            if (!model.count3.isNullOrEmpty() && !model.label3.isNullOrEmpty()) {
                binding.headerLayout.visibility = View.VISIBLE
                binding.detailText.text = model.count3
                binding.noteText.text = model.label3
            }

            // The extra line follows the same pattern: hidden by default, shown with plusString
            // only when it is non-empty.
            binding.titleText.visibility = View.GONE
            if (!model.plusString.isNullOrEmpty()) {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = model.plusString
            }
        }
    }

    /**
     * The optional fields default to null, which leaves the third pair and the extra line hidden.
     */
    class StatsItem (
        val title: SpannableString,
        val count1: SpannableString,
        val label1: SpannableString,
        val count2: SpannableString,
        val label2: SpannableString,
        val count3: SpannableString? = null,
        val label3: SpannableString? = null,
        val plusString: SpannableString? = null,
        var modelBackgroundColor: Int = StringIds.string_T): BaseListingModel(EvtevikResourceIdsA.C1), ViewHolderFactory {

        /**
         * The background colour returned here is the mutable modelBackgroundColor, so a change
         * made before binding alters what the base class reads.
         */
        override fun backgroundColor(): Int = modelBackgroundColor

        override fun createViewHolder(view: View): BaseViewHolder {
            return StatsViewHolder( DetailCardBinding.bind(view))
        }

    }
}
