/*
 * Describes a school onboarding row by its separator flag and two click lambdas. It also acts as
 * the factory that binds an inflated schoolOnboardingRowLayout view and wraps it in a
 * SchoolOnboardingRowHolder.
 */
package app.featured

import android.view.View
import app.binding.ImageRowBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA

data class SchoolOnboardingRowModel(
    val sectionSeparator: Boolean = true,
    val action: () -> Unit,
    val hideAction: () -> Unit
) : ListItemModel(viewType = EvtevikResourceIdsA.schoolOnboardingRowLayout), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ImageRowBinding2.bind(view)
        return SchoolOnboardingRowHolder(binding)
    }
}
