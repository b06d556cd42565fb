/*
 * Renders a list row as a grid of checkbox-styled buttons that act as a single-choice selector.
 * bind2 builds a fresh GridLayout from a GridButtonModel on every bind, with one CheckBox per item
 * and the item's position in its tag. Each click goes to onCheckBoxClicked, which uses that tag to
 * leave only the pressed box checked and to pass the matching item to the model's action callback.
 * The model also acts as the factory that creates this holder for its view type.
 */
package analytics

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding.SimpleBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds
import au.com.evtevik.getColor

class GridButtonViewHolder(private val binding: SimpleBinding) : BaseViewHolder(binding.root) {

    /**
     * Items and selectedIndex are matched by position, so a selectedIndex outside the list, such
     * as -1, leaves every box unchecked. backgroundColor is a colour resource id that bind2
     * resolves.
     */
    data class GridButtonModel(
           val items: ArrayList<GridButtonItem>,
           val selectedIndex: Int,
           val columnCount: Int = 2,
           val isSelectable: Boolean = true,
           val backgroundColor: Int = StringIds.string_T,
           val action: (item: GridButtonItem) -> Unit) : ListItemModel(viewType = LayoutIds.N2) , ViewHolderFactory {


        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = SimpleBinding.bind(view)
            return GridButtonViewHolder(binding)
        }
    }

    /**
     * The tag holds the item's position and is the only link back to the model item on click.
     * Clearing the button drawable hides the check mark, so the background drawable shows the
     * state. An icon, when given, is drawn above the text.
     */
    private fun createCheckBox(context: Context, text: String, icon: Int? = null, pos: Int = 0, checked: Boolean = false): View {
        val radioButton = CheckBox(context)
        radioButton.text = text
        radioButton.tag = pos
        radioButton.isChecked = checked
        radioButton.background = ContextCompat.getDrawable(context, DrawableIds.drawable_D)
        radioButton.setTextColor(ContextCompat.getColor(context, StringIds.string_N))
        radioButton.setButtonDrawable(null)
        radioButton.gravity = Gravity.CENTER
        radioButton.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT).apply { gravity = Gravity.CENTER }

        val padding = context.resources.getDimensionPixelOffset(DimenIds.dimen_z)
        radioButton.setPadding(0, padding, 0, padding)
        if(icon != null) {
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null,  ContextCompat.getDrawable(context, icon), null, null)
        }

        return radioButton
    }

    private fun onCheckBoxClicked(checkBoxes: ArrayList<CheckBox>, model: GridButtonModel, view: View) {
        val checkbox = view as CheckBox
        val index = checkbox.tag as Int
        // The platform toggles a CheckBox before its click listener runs, so re-pressing the
        // checked box would uncheck it. Setting ind == index keeps it checked: with four boxes and
        // tag 2, only box 2 stays checked and the action fires again.
        checkBoxes.forEachIndexed { ind, checkbox ->
            checkbox.isChecked = ind == index
        }

        model.action(model.items[index]) //Callback when user selects an item
    }

    override fun bind2(model: ListItemModel) {
       if(model is GridButtonModel) {

           val context = binding.root.context

           val checkboxes = ArrayList<CheckBox>()
           // A new grid is built on each bind, and clearing binding.layout first stops a recycled
           // holder from stacking old grids.
           var grid  = GridLayout(context)
           grid.removeAllViews()
           grid.columnCount = model.columnCount
           binding.layout.removeAllViews()

           model.items.forEachIndexed { i, item ->
               val checkbox = createCheckBox(context, item.title, item.image, i) as CheckBox

               // In non-selectable mode every box stays unchecked and disabled, so it ignores
               // clicks even though a listener is set.
               if (model.isSelectable) {
                   checkbox.isChecked = i == model.selectedIndex
                   checkbox.isEnabled = true
               } else {
                   checkbox.isEnabled = false
               }

               val params = GridLayout.LayoutParams()
               // Weight 1 with zero width splits each row equally, so with two columns each box
               // takes half the width.
               params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
               params.width = 0
               val marginTB = UiUtils.pxToDp(context, 8)
               val marginLR = UiUtils.pxToDp(context, 16)
               params.setMargins(marginLR, marginTB, marginLR, marginTB)
               checkbox.layoutParams = params

               checkboxes.add(checkbox)
               grid.addView(checkbox)

               checkbox.setOnClickListener {
                   onCheckBoxClicked(checkboxes, model, it)
               }
           }


           binding.layout.addView(grid)
           binding.layout.setBackgroundColor(context.getColor(model.backgroundColor))

       }
    }

}
