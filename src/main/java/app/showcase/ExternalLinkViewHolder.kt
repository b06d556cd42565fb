/*
 * Binds a hyperlink item to an image card: shows its text, tints the icon, and on tap opens
 * WebViewActivity with the item's uri and page title as "url" and "title" extras, then runs the
 * item's click callback.
 */
package app.showcase

import android.content.Intent
import androidx.core.content.ContextCompat
import app.binding.ImageCardBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.R
import au.com.evtevik.activity.WebViewActivity

class ExternalLinkViewHolder(
    private val binding: ImageCardBinding
) : BaseViewHolder(binding.root) {

    private val titleText = binding.titleText
    private val linkIcon = binding.imageView

    override fun bind(model: ListItemModel) {
        // Models of any other type are ignored, so the view keeps whatever text and click listener
        // it last had.
        if (model is HyperlinkViewModel) {
            val context = binding.root.context
            titleText.text = model.textDisplay
            linkIcon.setColorFilter(ContextCompat.getColor(context, R.color.external_link_icon))
            binding.root.setOnClickListener {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", model.uri)
                intent.putExtra("title", model.pageTitle)
                context.startActivity(intent)
                model.clickEvent()
            }
        }
    }
}
