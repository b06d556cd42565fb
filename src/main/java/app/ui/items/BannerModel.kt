/*
 * Holds a list row's spannable text, tail gravity, close flag and click action, and makes its
 * holder from the view's SearchResultCompactBinding.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import app.binding.SearchResultCompactBinding
import au.com.evtevik.EvtevikResourceIdsA

class BannerModel(
        val text: SpannableString, val tailGravity: Int, val hideClose: Boolean, val action: () -> Unit)
    : ListItemModel(EvtevikResourceIdsA.j4), ViewHolderFactory {
    override fun createViewHolder(view: View) = ActionRowViewHolder2(SearchResultCompactBinding.bind(view))
}
