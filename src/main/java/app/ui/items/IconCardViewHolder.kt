/*
 * Fills a text panel row from an IconCardModel: title, optional subtitle, optional icon with tint,
 * an optional tinted panel behind the icon, top and bottom spacer heights, row color and a tap
 * action. The model doubles as its own ViewHolderFactory, wrapping an inflated text_panel view in
 * this holder. Each bind first hides the subtitle and icon and shows them only when the model
 * supplies them, so values from an earlier model do not linger.
 */
package app.ui.items

import analytics.StyledIcon
import analytics.UiUtils
import android.text.SpannableString
import android.util.Size
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.TextPanelBinding
import au.com.evtevik.R
import au.com.evtevik.StringIds
import au.com.evtevik.getColor as resolveColor

class IconCardViewHolder(private val binding: TextPanelBinding) : BaseViewHolder(binding.root) {
    /**
     * Cached at construction so a later bind can put the drawable back after a model without a
     * background color has set it to null.
     */
    private val panelBackground = binding.rightPanel.background

    override fun bind(model: ListItemModel) {
        if (model is IconCardModel) {
            val context = binding.root.context
            // INITIALIZE
            binding.detailText.text = model.title
            binding.titleText.visibility = View.GONE

            model.subTitle?.let {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = it
            }
            binding.rightPanel.visibility = when (model.imageIcon) {
                null -> View.GONE
                else -> View.VISIBLE
            }

            // With a background color the cached drawable is restored, tinted and the panel sized
            // from imageIconSize; without one the panel has no background.
            model.imageBackgroundColor?.let {
                binding.rightPanel.background = panelBackground
                val roundedBgShape = binding.rightPanel.background
                roundedBgShape.setTint(context.resolveColor(it))
                val layoutParams = binding.rightPanel.layoutParams
                layoutParams.width = UiUtils.pxToDp(context, model.imageIconSize.width)
                layoutParams.height = UiUtils.pxToDp(context, model.imageIconSize.height)
            } ?: run {
                binding.rightPanel.background = null
            }

            binding.icon.visibility = View.GONE

            model.imageIcon?.let { imageIcon ->
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageResource(imageIcon)

                // Cleared on every bind so a tint from a previous model is not kept when
                // imageIconColor is null.
                binding.icon.clearColorFilter()
                model.imageIconColor?.let {
                    binding.icon.setColorFilter(ContextCompat.getColor(context, it))
                }

                binding.icon.layoutParams = binding.icon.layoutParams.apply {
                    // Over a colored panel the icon takes half the panel size with integer
                    // division: the default 18 by 18 gives 9 by 9, and 19 would give 9.
                    val iconSize = model.imageBackgroundColor?.let {
                        Size(model.imageIconSize.width / 2, model.imageIconSize.height / 2)
                    } ?: run {
                        Size(model.imageIconSize.width, model.imageIconSize.height)
                    }
                    this.width = UiUtils.pxToDp(context, iconSize.width)
                    this.height = UiUtils.pxToDp(context, iconSize.height)
                }
            }

            // SET PADDING
            binding.bottomDivider.layoutParams = binding.bottomDivider.layoutParams.apply {
                // padding.top drives the bottom divider's height and padding.bottom the
                // separator's, both through UiUtils.pxToDp.
                this.height = UiUtils.pxToDp(itemView.context, model.padding.top)
            }

            binding.separator.layoutParams = binding.separator.layoutParams.apply {
                this.height = UiUtils.pxToDp(itemView.context, model.padding.bottom)
            }

            binding.layout.setOnClickListener {
                onTapped(model, it)
            }
            binding.layout.setBackgroundColor(ContextCompat.getColor(context, model.backgroundColor))
        }
    }

    /**
     * The cast holds because this listener is only set inside bind's IconCardModel check.
     */
    private fun onTapped(model: ListItemModel, view: View) {
        (model as IconCardModel).action.invoke()
    }

    data class IconCardModel(var title: SpannableString,
                     val subTitle: SpannableString? = null,
                     val imageIcon: Int? = null,
                     val imageIconColor: Int? = null,
                     val imageIconSize: Size = Size(18, 18),
                     val imageBackgroundColor: Int? = null,
                     val padding: VerticalPadding = VerticalPadding(8),
                     val backgroundColor: Int = StringIds.rowBackground,
                     val action: () -> Unit) : ListItemModel(R.layout.text_panel), ViewHolderFactory {

        /**
         * Takes the icon, tint and size from a StyledIcon instead of passing them one by one.
         */
        constructor(title: SpannableString,
                    subTitle: SpannableString? = null,
                    styledIcon: StyledIcon,
                    imageBackgroundColor: Int? = null,
                    padding: VerticalPadding = VerticalPadding(8),
                    backgroundColor: Int = StringIds.rowBackground,
                    action: () -> Unit) :
                this(title, subTitle, styledIcon.icon, styledIcon.tint, styledIcon.size, imageBackgroundColor,
                        padding, backgroundColor, action)

        override fun createViewHolder(view: View) = IconCardViewHolder(TextPanelBinding.bind(view))
    }

}
