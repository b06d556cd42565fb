/*
 * A list item for an external link, tied to the external_link_item layout id, that creates the
 * ExternalLinkViewHolder that displays it.
 */
package app.showcase

import android.view.View
import app.binding.ImageCardBinding
import app.diffable.ViewTypeItem
import app.ui.items.BaseViewHolder
import app.ui.items.ViewHolderFactory
import au.com.evtevik.R

data class HyperlinkViewModel(
    val uri: String,
    val textDisplay: String,
    val pageTitle: String,
    val clickEvent: () -> Unit,
    private val pos: Int
) : ViewTypeItem(R.layout.external_link_item, pos), ViewHolderFactory {
    /**
     * The view must come from that layout, since ImageCardBinding.bind looks up its child views in
     * it.
     */
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ImageCardBinding.bind(view)
        return ExternalLinkViewHolder(binding)
    }
}
