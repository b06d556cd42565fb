/*
 * Holds the data for a plain text row and acts as the factory that binds its view and returns a
 * TextRowHolder, under the textRow layout id.
 */
package app.ui.items

import android.text.SpannableString
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorRes
import app.binding.DetailPanelBinding3
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds

class TextRowModel(
    val title: SpannableString,
    val isAllCaps: Boolean,
    val gravity: Int,
    @ColorRes val backgroundColor: Int,
) : ListItemModel(EvtevikResourceIdsA.textRow), ViewHolderFactory {

    /**
     * Wraps a plain string and fills defaults: section background, all caps and centred text; note
     * it takes backgroundColor second, unlike the primary constructor.
     */
    constructor(title: String, @ColorRes backgroundColor: Int = StringIds.sectionBackground, isAllCaps: Boolean = true, gravity: Int = Gravity.CENTER) : this(
        SpannableString(title),
        isAllCaps,
        gravity,
        backgroundColor
    )
    /**
     * Binds the view as DetailPanelBinding3 so TextRowHolder can reach its text and layout.
     */
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = DetailPanelBinding3.bind(view)
        return TextRowHolder(binding)
    }
}
