/*
 * Fills a section-header row with an input-style text view from an InputRowModel, showing a styled
 * hint, any current text, an optional start drawable and an optional error line. The model is also
 * the factory that binds the view and makes this holder. The error message decides two things
 * together: whether the line under the field shows, and whether the field gets the red-edged or
 * the normal input background. Because inputText and errorMessage are mutable, changing them and
 * binding again redraws the row.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import analytics.UiUtils
import analytics.SpannableTextBuilder
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.binding.SectionHeaderBinding2
import app.theme.FontToken.StandardTokens
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds

class InputRowHolder(private val binding: SectionHeaderBinding2) :
    BaseViewHolder(binding.root) {

    /**
     * inputText and errorMessage are var, so the same model can be changed and bound again; the
     * paddings default to 8 dp each.
     */
    data class InputRowModel(
        @DrawableRes val startDrawable: Int? = null,
        var inputText: String? = null,
        val hint: String,
        var errorMessage: SpannableString? = null,
        val topPadding: Int = 8,
        val bottomPadding: Int = 8,
        @ColorRes val backgroundColor: Int = StringIds.white,
        val action: () -> Unit
    ) : ListItemModel(
        EvtevikResourceIdsA.inputRow
    ), ViewHolderFactory {

        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = SectionHeaderBinding2.bind(view)
            return InputRowHolder(binding)
        }
    }

    override fun bind2(model: ListItemModel) {
        if (model !is InputRowModel) return
        val context = binding.root.context
        with(binding) {
            with(titleText) {
                // The hint always uses the body-medium style with the hint colour, and entered
                // text uses the same style without that colour.
                hint = SpannableTextBuilder.createSpannable(model.hint, StandardTokens.bodyMedium, StringIds.hintText)
                // Text is cleared when inputText is null.
                text = model.inputText?.let {
                    SpannableTextBuilder.createSpannable(it, StandardTokens.bodyMedium)
                }
                // Tapping the field runs the action rather than opening editing here.
                setOnClickListener { model.action() }
                // With no start drawable nothing is set, so any drawable already on the view
                // stays.
                model.startDrawable?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
            }
            subtitleText.visibility = GONE
            // A present error shows the message and switches the field to the red-edged
            // background; a null error takes the run branch and restores the input background.
            model.errorMessage?.let {
                subtitleText.visibility = VISIBLE
                subtitleText.text = it
                titleText.background = ContextCompat.getDrawable(
                    context,
                    DrawableIds.buttonWhiteRed
                )
            } ?: run {
                titleText.background = ContextCompat.getDrawable(
                    context,
                    DrawableIds.inputBackground
                )
            }

            contentLayout.setBackgroundColor(ContextCompat.getColor(context, model.backgroundColor))
            // Vertical spacing is set as view heights: footerView takes topPadding and separator
            // takes bottomPadding, so the defaults give each 8 dp converted to pixels.
            footerView.layoutParams.height = UiUtils.dpToPx(context, model.topPadding)
            separator.layoutParams.height = UiUtils.dpToPx(context, model.bottomPadding)
        }
    }
}
