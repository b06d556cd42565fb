/*
 * Shows a title row with up to two optional buttons, each made of a label, an optional icon and an
 * optional tint. bind handles button1 through editButtonLayout, button1 and image1, then button2
 * through addButtonLayout, button2 and image2, in the same steps. Each step first restores the
 * default state and then applies what the model sets, because the holder is reused for other
 * models.
 */
package app.messagecard

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds
import au.com.evtevik.View.FontTextView

class TitleButtonsViewHolder(private val binding: app.binding.FeatureRowBinding) : BaseViewHolder(binding.root) {

    /**
     * A null field leaves that part of its button hidden or in its default color.
     * modelBackgroundColor is returned by backgroundColor() and defaults to defaultBackground.
     */
    data class TitleButtonsModel(
        val title: String,
        val button1: String? = null,
        @DrawableRes
        val button1Image: Int? = null,
        @ColorRes
        val button1Color: Int? = null,
        val button2: String? = null,
        @DrawableRes
        val button2Image: Int? = null,
        @ColorRes
        val button2Color: Int? = null,
        @ColorRes
        private var modelBackgroundColor: Int = StringIds.defaultBackground,
        val button1Action: () -> Unit,
        val button2Action: () -> Unit
    ) : ListItemModel(LayoutIds.titleButtonsRow), ViewHolderFactory {
        override fun backgroundColor(): Int = modelBackgroundColor
        override fun createViewHolder(view: View): BaseViewHolder =
            TitleButtonsViewHolder(app.binding.FeatureRowBinding.bind(view))
    }

    /**
     * Button 2 is shown in bodyLayout and button 1 in footerLayout.
     */
    private val addButtonLayout: LinearLayout = binding.bodyLayout
    private val editButtonLayout: LinearLayout = binding.footerLayout

    private val button1: FontTextView = binding.subtitleView
    private val button2: FontTextView = binding.valueView
    private val image1: ImageView = binding.leftIcon
    private val image2: ImageView = binding.rightIcon
    private val headingTitle: FontTextView = binding.titleView
    /**
     * These text colors are captured when the holder is built, so bind can undo a tint applied for
     * an earlier model.
     */
    private val button1DefaultColors = button1.textColors
    private val button2DefaultColors = button2.textColors

    private fun runButton1Action(model: ListItemModel, view: View) {
        (model as TitleButtonsModel).button1Action()
    }

    private fun runButton2Action(model: ListItemModel, view: View) {
        (model as TitleButtonsModel).button2Action()
    }

    override fun bind(model: ListItemModel) {
        if (model is TitleButtonsModel) {
            super.bind(model)
            val context = itemView.context
            headingTitle.text = model.title

            // A button's layout is visible only when its label is set. An icon given without a
            // label stays inside a hidden layout.
            editButtonLayout.visibility = View.GONE
            model.button1?.let {
                editButtonLayout.visibility = View.VISIBLE
                button1.text = it
            }
            // Resets before applying the model: the icon is hidden, its tint removed and the label
            // color restored.
            image1.visibility = View.GONE
            image1.clearColorFilter()
            button1.setTextColor(button1DefaultColors)
            model.button1Image?.let {
                image1.visibility = View.VISIBLE
                image1.setImageResource(it)
                // The color is applied only when an icon is set; a color with no icon leaves the
                // label's default text color.
                model.button1Color?.let { colorRes ->
                    val color = ContextCompat.getColor(context, colorRes)
                    image1.setColorFilter(color)
                    button1.setTextColor(color)
                }
            }
            // The listener is attached even while the layout is hidden.
            editButtonLayout.setOnClickListener { runButton1Action(model, it) }

            // Repeats the button 1 steps using the second set of fields.
            addButtonLayout.visibility = View.GONE
            model.button2?.let {
                addButtonLayout.visibility = View.VISIBLE
                button2.text = it
            }
            image2.visibility = View.GONE
            image2.clearColorFilter()
            button2.setTextColor(button2DefaultColors)
            model.button2Image?.let {
                image2.visibility = View.VISIBLE
                image2.setImageResource(it)
                // As for button 1, the tint takes effect only with an icon, and it colors both the
                // icon and the label.
                model.button2Color?.let { colorRes ->
                    val color = ContextCompat.getColor(context, colorRes)
                    image2.setColorFilter(color)
                    button2.setTextColor(color)
                }
            }
            addButtonLayout.setOnClickListener { runButton2Action(model, it) }

        }
    }
}
