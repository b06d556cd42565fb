/*
 * Describes a list item that shows a message string in the message item layout. createViewHolder
 * binds the view as HeaderBinding2 for a MessageViewHolder.
 */
package app.showcase

import android.view.View
import app.binding.HeaderBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import app.ui.items.ListItemModel
import au.com.evtevik.EvtevikResourceIdsA

class MessageModel(
    val message: String
): ListItemModel(EvtevikResourceIdsA.messageItem), HasAction {
    override fun createViewHolder(view: View): BaseViewHolder {
        return MessageViewHolder(
            HeaderBinding2.bind(view)
        )
    }
}
