/*
 * Shows FollowBenefitsSection's list in a bottom sheet with a "Cancel" bar button. That button
 * calls the dismiss listener given at construction, which by default just dismisses the dialog.
 */
package app.estimate

import analytics.SectionAdapter
import android.content.DialogInterface
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem

class FollowedBenefitsFragment(private val closeListener: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener { it.dismiss() }) :
    BaseBottomSheetFragment() {
    private val footer = BarButton("Cancel", dismissDialogAction = closeListener)
    private var title: String = "Followed Property Benefits"
    // The navigation item's title is empty, while the label string is exposed only through
    // screenName.
    private var sheetContent = NavigationItem(title = "", leftItem = footer)
    override val config: NavigationItem
        get() = sheetContent

    override val screenName: String
        get() = title
    // Rebuilds the whole adapter on every read, and requireContext throws if the fragment is not
    // attached.
    override val adapter: SectionAdapter
        get() = FollowBenefitsSection.buildBenefitsSection(requireContext())

    companion object {
        private val TAG = FollowedBenefitsFragment::class.simpleName
        fun getTag(): String? = TAG
    }
}
