/*
 * Base list adapter that renders SelectionItem rows, each with a name, extra info and a selected
 * indicator. Selected rows use one typeface and highlight color and show a tinted indicator icon.
 * Unselected rows use another typeface and color and hide the indicator. Subclasses fill the
 * shared item list and decide which items to select; the adapter only reflects each item's
 * isSelected flag. Because ListView recycles row views, both branches of getView set every styled
 * property.
 */
package app.evtevik.propertylist

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import analytics.DrawableHelper
import analytics.FontLoader
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.DrawableIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontTextView

abstract class SelectionAdapter(context: Activity, mSelectionList: ArrayList<SelectionItem>) : BaseAdapter() {

    protected val activity: Activity = context

    /**
     * The list passed in is kept as is, not copied, so subclasses and the caller change the same
     * items.
     */
    protected val selectionItems: ArrayList<SelectionItem>  = mSelectionList

    override fun getCount(): Int {
        return selectionItems.size
    }

    override fun getItem(position: Int): SelectionItem {
        return selectionItems[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Only sets the flag on the given item and ignores null; other items keep their state, so
     * clearing a previous selection is up to the caller.
     */
    fun selectItem(switchOn: SelectionItem?) {
        if (switchOn != null) {
            switchOn.isSelected = true
            notifyDataSetChanged()
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // If we need to create the cell, then let's do so
        if (null == view) {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, since the ListView attaches the row itself.
            view = inflater.inflate(
                EvtevikResourceIdsA.I4, null, false)
        }

        // Grab the item that we need to display.
        val selectionItem: SelectionItem? = getItem(position)

        // Grab the view of the cell that displays the title
        // of the item
        val itemText = view!!.findViewById<FontTextView>(ResourceIds.Hf)!!
        val selectedIndicator = view.findViewById<ImageButton>(ResourceIds.c4)!!
        val itemInfo = view.findViewById<FontTextView>(ResourceIds.I7)!!

        if (selectionItem != null) {
            itemText.text = selectionItem.name
            itemInfo.text = selectionItem.extraInfo

            // Both branches set text colors and indicator visibility, so a recycled row never
            // keeps the previous item's styling.
            if (selectionItem.isSelected) {
                itemText.typeface = FontLoader.loadTypeface(activity, activity.resources.getString(StringResources.stringv3))
                itemText.setTextColor(ContextCompat.getColor(activity, StringIds.string_X))
                val icon = DrawableHelper.getTintedDrawable(activity, DrawableIds.drawable_B2, StringIds.string_X)
                selectedIndicator.setImageDrawable(icon)
                selectedIndicator.visibility = View.VISIBLE
                itemInfo.setTextColor(ContextCompat.getColor(activity, StringIds.string_X))
            } else {
                itemText.typeface = FontLoader.loadTypeface(activity, activity.resources.getString(StringResources.stringu3))
                itemText.setTextColor(ContextCompat.getColor(activity, StringIds.string_f0))
                itemInfo.setTextColor(ContextCompat.getColor(activity, StringIds.string_f0))
                // INVISIBLE rather than GONE keeps the indicator's space in the row.
                selectedIndicator.visibility = View.INVISIBLE
            }
        }
        return view
    }
}
