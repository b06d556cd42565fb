/*
 * Carries the current sort value and a button callback for the profile sort row, building its
 * ProfileSortHolder.
 */
package app.ui.items

import android.view.View
import app.binding.RadioButtonsFrameBinding
import au.com.evtevik.LayoutIds

class ProfileSortModel(val profileSort: String, val buttonAction:()->Unit) : BaseListingModel(LayoutIds.row_profile_sort), HasAction {
    override fun createViewHolder(view: View): BaseViewHolder {
        return ProfileSortHolder(RadioButtonsFrameBinding.bind(view))
    }
}
