/*
 * Holds an Article and a String callback, and turns a row view into an ArticleHolder over an
 * InfoCardBinding.
 */
package app.ui.items

import android.view.View
import app.binding.InfoCardBinding
import app.editorial.Article
import au.com.evtevik.LayoutIds

class ArticleItem(val article: Article, val tappedAction: (String) -> Unit): BaseListingModel(LayoutIds.articleItem), HasAction {
    override fun createViewHolder(view:View): BaseViewHolder {
        val binding = InfoCardBinding.bind(view)
        return ArticleHolder(binding)
    }
}
