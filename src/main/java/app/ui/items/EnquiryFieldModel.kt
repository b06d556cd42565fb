/*
 * Holds one enquiry form field's state, the text typed into a field without an app settings key, a
 * background color and a callback given each new text, and builds an EnquiryFieldViewHolder.
 */
package app.ui.items

import android.view.View
import app.binding.SingleBinding
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds
import enquiry.FieldState

class EnquiryFieldModel(val enquiryFieldModel: FieldState,
                        var comments: String = "",
                        val backgroundColor: Int = StringIds.defaultBackground,
                        val action: (text: String) -> Unit) : ListItemModel(EvtevikResourceIdsA.enquiryFieldRow), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        return EnquiryFieldViewHolder(SingleBinding.bind(view))
    }
}
