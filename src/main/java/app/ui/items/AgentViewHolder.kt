/*
 * Fills a reused listing row with one agent's details: a circle-cropped photo, the agency logo,
 * name, job title, agency name and address line, a Compose star rating, and a checkbox that
 * mirrors the selection state. bind resets each view it sets only conditionally before applying
 * the model, because recycled holders would otherwise keep another agent's logo, colours or
 * address. Taps on the content area go through onSwitchClick, which flips the checkbox, writes the
 * new state into the selection and hands the selection to the model's tappedAction.
 */
package app.ui.items

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import app.binding.ListingRowBinding
import app.glide.GlideApp
import app.compose.StarStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.webview.ReviewRatingContent
import au.com.evtevik.ColorIds
import au.com.evtevik.DrawableIds
import analytics.BitmapColorHelper

/**
 * A view holder for agent rows
 */
class AgentViewHolder(private val binding: ListingRowBinding): BaseViewHolder(binding.root) {

    private var currentModel:AgentModel? = null

    override fun bind(model: BaseListingModel) {
        if(model is AgentModel) {
            currentModel = model

            val context = binding.root.context

            GlideApp.with(context)
                .load(model.agentModel.agent.photoUrl)
                .circleCrop()
                .placeholder(DrawableIds.defaultAgentPhoto)
                .into(binding.avatarImage)

            // Clearing first stops a recycled row from keeping the previous agency's logo when
            // this agency has no tiny logo.
            GlideApp.with(context).clear(binding.thumbImage)
            model.agentModel.agent.agency?.tinyLogo?.let { uri ->
                GlideApp.with(context)
                    .load(uri)
                    .into(binding.thumbImage)
            }

            binding.addressText.text = model.agentModel.agent.name
            binding.dateText.text = model.agentModel.agent.jobTitle

            // A missing agency or colour falls back to the white hex string, and a parsed value of
            // -1 is treated below as no override.
            val color = BitmapColorHelper.instance.parseHexColor(model.agentModel.agent.agency?.getSubscriptionLogoBackgroundColour()?:"#FFFFFF")
            // The default background is applied first, so a row recycled from a branded agency
            // does not keep that agency's colour.
            binding.detailsLayout.setBackgroundColor(ContextCompat.getColor(context, ColorIds.defaultBackground))
            binding.thumbImage.setBackgroundColor(ContextCompat.getColor(context, ColorIds.defaultBackground))
            if(color != -1) {
                binding.detailsLayout.setBackgroundColor(color)
                binding.thumbImage.setBackgroundColor(color)
            }

            // Reset before the agency block, so rows without an agency show no agency name and no
            // address line.
            binding.priceText.text = null
            binding.titleText.visibility = View.GONE
            model.agentModel.agent.agency?.let { agency ->
                binding.priceText.text = agency.name

                binding.titleText.visibility = View.GONE
                agency.address?.let { address ->
                    binding.titleText.visibility = View.VISIBLE
                    binding.titleText.text = address.line2
                }
            }

            // Disposes the composition when the row is detached or its holder is released from the
            // pool, so recycled rows do not keep old compositions alive.
            binding.composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )

            binding.composeView.setContent {
                AgentRatingContent(model).Content()
            }
            // The user can't toggle the checkbox directly, so its state only changes through
            // onSwitchClick, which keeps the model in step.
            binding.checkBox.isEnabled = false
            binding.checkBox.isChecked = model.agentModel.isChecked
            binding.contentLayout.setOnClickListener {
                onSwitchClick(model,it)
            }
        }
    }

    /**
     * The checkbox flips first and its new state is copied into the selection before the callback,
     * so tappedAction sees the updated isChecked. The cast holds because only bind's AgentModel
     * branch registers this handler.
     */
    private fun onSwitchClick(model: BaseListingModel, view: View) {
        binding.checkBox.toggle()
        val agentModel = model as AgentModel
        agentModel.agentModel.isChecked = binding.checkBox.isChecked
        agentModel.tappedAction(agentModel.agentModel)
    }

    /**
     * Reads the rating data inside the composable; a null reviewCount becomes 0, while
     * overallRating is passed through unchanged.
     */
    private class AgentRatingContent(private val model: BaseListingModel) {

        @Composable
        fun Content() {
            val agentModel = model as AgentModel
            val starRating = agentModel.agentModel.agent.overallRating
            val reviewCount = agentModel.agentModel.agent.reviewCount ?: 0

            ReviewRatingContent(
                    modifier = Modifier.fillMaxWidth(),
                    rating = starRating,
                    reviewCount = reviewCount,
                    alignment = Alignment.CenterVertically,
                    arrangement = Arrangement.Start,
                    style = StarStyle.NORMAL
                )
        }
    }
}
