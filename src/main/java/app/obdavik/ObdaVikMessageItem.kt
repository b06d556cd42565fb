/*
 * List row model for a card that carries an optional message, title, subtitle and button style,
 * plus a click lambda. It names the card layout and binds the inflated view as ObdaVikCardBinding
 * for the imported au.com.evtevik.obdavik view holder, which is not the ObdaVikViewHolder declared
 * in this package.
 */
package app.obdavik

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import app.binding.ObdaVikCardBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.obdavik.ObdaVikViewHolder
import au.com.evtevik.obdavik.ObdaVikState

class ObdaVikMessageItem(
    val message: String?,
    val title: SpannableString?,
    val subtitle: SpannableStringBuilder?,
    val buttonStyle: ObdaVikState?,
    val buttonClick: () -> Unit
) : ListItemModel(EvtevikResourceIdsA.obdaVikMessageLayout), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ObdaVikCardBinding.bind(view)
        return ObdaVikViewHolder(binding)
    }
}
