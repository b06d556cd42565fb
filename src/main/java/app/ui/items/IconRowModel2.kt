/*
 * Row model for an icon row: a spannable title, a subtitle that can be replaced after creation, an
 * optional image resource and size, and a content description; it builds an IconRowViewHolder3.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import app.binding.CardItemBinding4
import au.com.evtevik.LayoutIds

class IconRowModel2(val title: SpannableString,
                    private var subTitle: SpannableString? = null,
                    val image: Int? = null, val imageHeight: Int? = null,
                    val imageDescription: String= "Image Icon"
) :
    ListItemModel(LayoutIds.iconRow), ViewHolderFactory {
    /**
     * Plain-string form: it wraps the title, leaves the subtitle null and uses a different default
     * description.
     */
    constructor(title:String,
                image: Int? = null, imageHeight: Int?= null,
                imageDescription: String="FilterImageIcon") :
            this(title = SpannableString(title), subTitle = null,
                    image=image, imageHeight=imageHeight, imageDescription = imageDescription )
    override fun createViewHolder(view: View): BaseViewHolder {
        return IconRowViewHolder3(CardItemBinding4.bind(view))
    }

    fun getSubTitle(): SpannableString? {
        return subTitle
    }
    fun setSubTitle ( subTextPassedInn:SpannableString? ){
        this.subTitle = subTextPassedInn
    }
}
