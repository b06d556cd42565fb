/*
 * Binds an ObdaVikItem into a swipeable row. bind2 fills in the name, the frequency label and
 * icon, the search-criteria title and the remove icon, then attaches the item's edit, delete and
 * search lambdas. The private bindObdaVik handles the parts taken from the alert itself. Models of
 * any other type get only the base binding.
 */
package app.obdavik

import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.SwipeItemBinding2
import app.data.FeatureFlags
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import analytics.DrawableHelper
import analytics.UiUtils
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.View.FontTextView
import com.daimajia.swipe.SwipeLayout

class ObdaVikViewHolder(private val binding: SwipeItemBinding2) : BaseViewHolder(binding.root) {
    private val swipeLayout: SwipeLayout = binding.swipeLayout
    private val frequencyView: FontTextView = binding.dateText
    private val criteriaView: FontTextView = binding.addressText
    private val searchCriteriaView: FontTextView = binding.priceText
    private val removeButton: FontTextView = binding.deleteText
    private val deleteLayout: ConstraintLayout = binding.actionLayout
    private val deleteButton: RelativeLayout = binding.deleteLayout
    private val editButton: RelativeLayout = binding.menuLayout
    private val searchButton: RelativeLayout = binding.photoLayout

    private fun bindObdaVik(obdaVik: ObdaVikAlert) {
        val context = binding.root.context

        // Tries a tinted frequency icon first; if DrawableHelper returns null, the same drawable
        // is loaded untinted.
        val iconDrawable = DrawableHelper.getTintedDrawable(
            context,
            obdaVik.frequency.drawableId,
            StringIds.alertIconTint
        ) ?: ContextCompat.getDrawable(context, obdaVik.frequency.drawableId)
        frequencyView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)

        // A feature flag picks the title source: searchParameters through buildSearchTitle when it
        // is on, baseSearchParameters through buildObdaVikTitle when it is off.
        if (FeatureFlags.isNewSearchTitle()) {
            searchCriteriaView.text = UiUtils.buildSearchTitle(obdaVik.searchParameters)
        } else {
            searchCriteriaView.text = UiUtils.buildObdaVikTitle(obdaVik.baseSearchParameters)
        }

    }

    override fun bind2(model: ListItemModel) {
        super.bind2(model)
        // Models that are not ObdaVikItem get only the base bind2 work.
        if (model is ObdaVikItem) {
            val context = binding.root.context
            // A recycled holder may still be swiped open from its last row, so it is closed before
            // the new data is shown.
            swipeLayout.close()
            criteriaView.text = model.obdaVik.name
            frequencyView.text = model.obdaVik.frequency.nameString
            frequencyView.visibility = if (model.showFrequencyView) View.VISIBLE else View.GONE
            bindObdaVik(model.obdaVik)
            val removeDrawable = ContextCompat.getDrawable(context, DrawableIds.removeIcon)
            // The remove icon is scaled to a dimension resource and set as the top compound
            // drawable of the remove text.
            val removeIconSize = context.resources.getDimension(DimenIds.removeIconSize)
            val removeIconChecked = UiUtils.scaleDrawable(context, removeDrawable, removeIconSize)
            removeButton.setCompoundDrawablesWithIntrinsicBounds(null, removeIconChecked, null, null)
            // Listeners are reassigned on every bind so that a recycled row calls the current
            // model's lambdas rather than those of a previous one.
            editButton.setOnClickListener {
                model.doEditAction()
            }
            // Both delete targets call the same lambda: tapping the action layout passes false and
            // tapping the delete layout passes true.
            deleteLayout.setOnClickListener {
                model.doDeleteAction(false)
            }
            deleteButton.setOnClickListener {
                model.doDeleteAction(true)
            }
            searchButton.setOnClickListener {
                model.doSearchAction()
            }
        }
    }
}
