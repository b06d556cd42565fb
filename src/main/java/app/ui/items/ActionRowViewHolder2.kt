/*
 * Binds a banner model into a compact search-result row. It sets the title and aligns the
 * secondary image and the info container by the model's tail gravity. Taps on the content area and
 * on the primary image both run the model's single action.
 */
package app.ui.items

import android.view.View
import android.widget.LinearLayout
import app.binding.SearchResultCompactBinding

class ActionRowViewHolder2(private val binding: SearchResultCompactBinding) :
    BaseViewHolder(binding.root) {
    override fun bind2(model: BaseModel) {
        if (model !is BannerModel) return
        val context = binding.root.context
        binding.titleText.text = model.text

        binding.secondaryImage.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = model.tailGravity
        }
        binding.infoContainer.gravity = model.tailGravity
        binding.contentLayout.setOnClickListener { model.action.invoke() }
        // Reset to visible first so that a recycled row hidden by an earlier bind shows again when
        // hideClose is false.
        binding.primaryImage.visibility = View.VISIBLE
        if (model.hideClose) {
            binding.primaryImage.visibility = View.GONE
        }
        binding.primaryImage.setOnClickListener { model.action.invoke() }

    }
}
