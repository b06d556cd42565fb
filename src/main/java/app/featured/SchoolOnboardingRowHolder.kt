/*
 * Binds a school onboarding row. Tapping the left image runs the model's action, tapping the right
 * icon runs hideAction, and the button row is shown only when sectionSeparator is true.
 */
package app.featured

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.binding.ImageRowBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel

class SchoolOnboardingRowHolder(
    private val binding: ImageRowBinding2
) : BaseViewHolder(binding.root) {

    private val sectionImage : ImageView = binding.leftIcon
    private val hideButton : ImageView = binding.rightIcon
    private val sectionSeparatorLayout : LinearLayout = binding.buttonRow

    private fun onItemClicked(model: SchoolOnboardingRowModel, view: View) {
        model.action()
    }

    private fun runHide(model: SchoolOnboardingRowModel, view: View) {
        model.hideAction()
    }

    /**
     * Listeners are replaced on every bind, so a recycled holder always calls the lambdas of the
     * model it currently shows. Other model types are ignored.
     */
    override fun bind2(model: ListItemModel) {
        if (model !is SchoolOnboardingRowModel) {
            return
        }
        sectionImage.setOnClickListener { onItemClicked(model, it) }
        hideButton.setOnClickListener { runHide(model, it) }
        sectionSeparatorLayout.visibility = if (model.sectionSeparator) View.VISIBLE else View.GONE
    }
}
