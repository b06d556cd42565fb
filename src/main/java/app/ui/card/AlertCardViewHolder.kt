/*
 * Shows an alert card list item: a data model holding up to four styled texts, an optional button
 * icon with tint and side, card styling and click actions, plus the view holder that puts them
 * onto the section header layout. The model names its layout and builds its own holder. bind2 then
 * copies each present field into the views and hides the views whose value is absent. Tapping the
 * card header runs the model's action, while the button text gets its own action only when an icon
 * is set.
 */
package app.ui.card

import android.text.SpannableString
import android.view.Gravity
import android.view.View
import analytics.DrawableHelper
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.binding.SectionHeaderBinding
import app.ui.items.BackgroundStyle
import app.ui.items.BaseViewHolder
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.R

class AlertCardViewHolder(private val binding: SectionHeaderBinding) : BaseViewHolder(binding.root) {

    /**
     * Models of any other type leave the views untouched.
     */
    override fun bind2(model: ListItemModel) {
        if (model is AlertCardModel) {
            val context = binding.root.context

            binding.apply {
                // Each text view is hidden first and shown only when its value is present, so
                // running bind2 again with a model that lacks a field does not leave the earlier
                // text visible; the title also stays hidden when it is empty.
                addressText.visibility = View.GONE
                if (model.title.isNotEmpty()) {
                    addressText.visibility = View.VISIBLE
                    addressText.text = model.title
                }

                priceText.visibility = View.GONE
                model.subTitle?.let {
                    priceText.visibility = View.VISIBLE
                    priceText.text = it
                }

                subtitleText.visibility = View.GONE
                model.message?.let {
                    subtitleText.visibility = View.VISIBLE
                    subtitleText.text = it
                }

                titleText.visibility = View.GONE
                model.buttonTitle?.let {
                    titleText.visibility = View.VISIBLE
                    titleText.text = it
                }

                // When buttonDrawable is null, titleText's drawables are left as they were.
                titleText.setOnClickListener(null)
                titleText.isClickable = false
                // With a colour, the tinted drawable is used, and the plain one is the fallback if
                // the helper returns null; without a colour, the plain drawable is used.
                model.buttonDrawable?.let { buttonIcon ->
                    val drawable = model.buttonDrawableColor?.let { color ->
                        DrawableHelper.getTintedDrawable(
                            context, buttonIcon, color
                        )
                            ?: ContextCompat.getDrawable(context, buttonIcon)
                    }
                        ?: ContextCompat.getDrawable(context, buttonIcon)

                    // The relative setter places START and END according to layout direction and
                    // clears the other three slots; a position other than these four gravities
                    // sets no drawable.
                    when (model.buttonDrawablePosition) {
                        Gravity.TOP -> {
                            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                drawable,
                                null,
                                null
                            )
                        }
                        Gravity.BOTTOM -> {
                            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                drawable
                            )
                        }
                        Gravity.START -> {
                            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                drawable,
                                null,
                                null,
                                null
                            )
                        }
                        Gravity.END -> {
                            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                null,
                                drawable,
                                null
                            )
                        }
                    }
                    // The listener is attached only inside the icon branch, so a model with
                    // buttonAction but no buttonDrawable leaves titleText with no listener and not
                    // clickable.
                    model.buttonAction?.let { buttonAction ->
                        titleText.setOnClickListener {
                            buttonAction.invoke()
                        }
                    }
                }
                contentLayout.background =
                    ContextCompat.getDrawable(context, model.cardStyle.drawable)
                headerLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        model.backgroundColor
                    )
                )
                // The lambda calls model.action on each tap, using the model from this bind.
                headerLayout.setOnClickListener {
                    model.action()
                }

            }
        }
    }

    /**
     * Data class equality includes the two lambdas, which compare by identity, so two models with
     * the same texts but separately created actions are not equal.
     */
    data class AlertCardModel(
        val title: SpannableString,
        val subTitle: SpannableString? = null,
        val message: SpannableString? = null,
        val buttonTitle: SpannableString? = null,
        @DrawableRes val buttonDrawable: Int? = null,
        @ColorRes val buttonDrawableColor: Int? = null,
        val buttonDrawablePosition: Int = Gravity.START,
        @DrawableRes val accessoryIcon: Int? = null,
        @ColorRes val accessoryIconColor: Int? = null,
        val cardStyle: BackgroundStyle = BackgroundStyle.PRIMARY_TRIM,
        @ColorRes val backgroundColor: Int = R.color.white,
        override val action: () -> Unit,
        val buttonAction: (() -> Unit)? = null
    ) : ListItemModel(R.layout.section_header), ViewHolderFactory, ItemMarker {


        /**
         * Wraps the inflated section header view in a fresh binding and holder.
         */
        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = SectionHeaderBinding.bind(view)
            return AlertCardViewHolder(binding)
        }
    }


}
