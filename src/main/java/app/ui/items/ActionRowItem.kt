/*
 * Holds a list row's texts, optional image and accessory ids, colours and a no-argument callback,
 * ties them to one layout id through ListItemModel, and creates the holder for an inflated view.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import app.binding.PhotoStripBinding
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

class ActionRowItem(val title: SpannableString, var subTitle: SpannableString? = null, var distanceLabel: SpannableString? = null, val image: Int?, val accessory: Int?, val accessoryColor: Int? = null, val backgroundColor: Int = StringIds.defaultBackgroundColor, val tapAction: () -> Unit) : ListItemModel(LayoutIds.actionRowLayout), ViewHolderFactory {

    /**
     * Binds the inflated view with PhotoStripBinding and wraps that binding in a BannerViewHolder.
     */
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = PhotoStripBinding.bind(view)
        return BannerViewHolder(binding)
    }
}
