/*
 * Binds an agent row in a recycled list: the photo, the name, the contact buttons, an optional
 * highlighted award badge and, for some branding levels, a Compose rating block. The AgentItem
 * model carries the agent plus the four callbacks that AgentListFactory supplies. bind wires each
 * button and the row itself to one of those callbacks through small private handlers. Models of
 * any other type get only the base bind.
 */
package app.agents.ui

import analytics.AnnotatedStringUtils.createAnnotatedString
import android.content.Intent
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ListingCardBinding
import app.compose.StarStyle
import app.data.FeatureFlags
import app.theme.FontToken
import app.ui.items.BaseViewHolder
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import app.ui.webview.ReviewRatingContent
import au.com.evtevik.ColorIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.LayoutIds
import au.com.evtevik.getColor
import au.com.evtevik.model.Agent
import au.com.evtevik.model.findanagent.BrandingLevel
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

/**
 * A view holder for showing an agent item
 */
class AgentViewHolder(private val binding: ListingCardBinding) : BaseViewHolder(binding.root) {

    /**
     * backgroundColor holds a colour id, not a colour value; bind resolves it against the context.
     * It defaults to the agent background colour.
     */
    class AgentItem(
        val agent: Agent,
        val backgroundColor: Int = ColorIds.agentBackground,
        val smsAction: () -> Unit,
        val callAction: () -> Unit,
        val emailAction: () -> Unit,
        override val action: () -> Unit,
    ) : ListItemModel(LayoutIds.agentItem),
        ViewHolderFactory,
        ItemMarker {

        override fun createViewHolder(view: View): BaseViewHolder {
            return AgentViewHolder(ListingCardBinding.bind(view))
        }
    }

    override fun bind(model: ListItemModel) {
        super.bind(model)

        if (model !is AgentItem) return
        val context = binding.root.context

        // Load the agent photo
        val agentImage = binding.image
        // The photo loads asynchronously into the image view and is cropped to a circle. The same
        // placeholder drawable shows while loading and on failure.
        val imageLoader = Coil.imageLoader(agentImage.context)
        val request = ImageRequest.Builder(agentImage.context).data(model.agent.photoUrl).target(agentImage)
        request.transformations(CircleCropTransformation())
        request.placeholder(DrawableIds.placeholder)
        request.error(DrawableIds.placeholder)
        request.crossfade(true)
        imageLoader.enqueue(request.build())

        binding.title.text = model.agent.name ?: ""

        // The call button is shown only when some activity on the device can handle a dial intent.
        // It runs the model's callAction rather than dialling directly.
        val dialIntent = Intent(Intent.ACTION_DIAL)
        val dialer = dialIntent.resolveActivity(context.packageManager)
        binding.favouriteButton.visibility = dialer?.let { View.VISIBLE } ?: View.GONE
        binding.favouriteButton.setOnClickListener {
            onCallClick(model, it)
        }
        // shareButton runs emailAction and emailButton runs smsAction. Each is visible only when
        // the agent can be contacted that way.
        binding.shareButton.visibility = if (model.agent.isEmailContactable) View.VISIBLE else View.GONE
        binding.shareButton.setOnClickListener {
            onEmailClick(model, it)
        }
        binding.emailButton.visibility = if (model.agent.isSMSContactable()) View.VISIBLE else View.GONE
        binding.emailButton.setOnClickListener {
            onSmsClick(model, it)
        }

        // The badge card is hidden first because the holder is reused for other agents. It is
        // shown again only when one of this agent's awards is highlighted, using the first such
        // award's badge label.
        binding.card.visibility = View.GONE
        model.agent.awards.find { it.isHighlighted }?.let { award ->
            binding.card.visibility = View.VISIBLE
            binding.photo.visibility = View.VISIBLE
            binding.photo.setImageResource(DrawableIds.badgeIcon)
            binding.price.text = createAnnotatedString(award.badgeLabel, FontToken.StandardTokens.labelSmallRegular)
        }

        binding.composeContent.setViewCompositionStrategy(
            ViewCompositionStrategy.Default,
        )
        binding.composeContent.setContent {
            // Nothing is composed when branding is disabled. Otherwise the rating row appears only
            // for PLATINUM or GOLD inclusions, and a missing review count shows as 0.
            if (!FeatureFlags.isBrandingEnabled) return@setContent

            model.agent.inclusions
                ?.takeIf { it.level == BrandingLevel.PLATINUM || it.level == BrandingLevel.GOLD }
                ?.let {
                    ReviewRatingContent(
                        modifier = Modifier.fillMaxWidth(),
                        rating = model.agent.overallRating,
                        reviewCount = model.agent.reviewCount ?: 0,
                        style = StarStyle.NORMAL,
                    )
                }
        }

        binding.details.setBackgroundColor(getColor(context, model.backgroundColor))

        binding.root.setOnClickListener { onItemClick(model, it) }
    }

    /**
     * The casts in these handlers hold because listeners are attached only after bind has checked
     * that the model is an AgentItem.
     */
    private fun onItemClick(model: ListItemModel, view: View) {
        (model as AgentItem).action()
    }

    private fun onSmsClick(model: ListItemModel, view: View) {
        (model as AgentItem).smsAction()
    }

    private fun onCallClick(model: ListItemModel, view: View) {
        (model as AgentItem).callAction()
    }

    private fun onEmailClick(model: ListItemModel, view: View) {
        (model as AgentItem).emailAction()
    }
}
