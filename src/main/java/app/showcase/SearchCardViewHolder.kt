/*
 * Binds a card whose label depends on a listing count and, when a fragment is given, whose tap
 * opens a search screen. Above 300 listings the label shows the formatted count; otherwise a fixed
 * label appears. FeatureFlags.isEnabled() chooses between launching SearchFilterActivity with
 * default parameters and starting RefineSearchActivity for a result.
 */
package app.showcase

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextBinding2
import app.data.FeatureFlags
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontTextView
import au.com.evtevik.activity.RefineSearchActivity
import au.com.evtevik.activity.search.SearchFilterActivity
import au.com.evtevik.activity.search.SearchParameters
import java.text.NumberFormat

class SearchCardViewHolder(
    private val view: TwoTextBinding2,
    private val fragment: Fragment?
) : RecyclerView.ViewHolder(view.root) {
    private val parentCard: ConstraintLayout = view.layout
    private val label: FontTextView = view.titleView

    fun bindListingsCount(listingsCount: Int) {
        label.text = when {
            // For example, 300 gives searchCardLabel, while 1500 gives listingsCountLabel with
            // {listing_count} replaced by the default-locale number, such as 1,500 under an
            // English locale.
            showMaxLabel(listingsCount) -> {
                view.root.context.getString(StringResources.listingsCountLabel).replace(
                    "{listing_count}", NumberFormat.getInstance().format(listingsCount)
                )
            }
            else -> {
                view.root.context.getString(StringResources.searchCardLabel)
            }
        }
        if (fragment != null) {
            parentCard.setOnClickListener { v -> openRefineSearch(fragment, v) }
        }
    }

    private fun openRefineSearch(fragment: Fragment, view: View) {
        if (FeatureFlags.isEnabled()) {
            SearchFilterActivity.LAUNCHER.launch(fragment, SearchParameters.defaultParameters())
        } else {
            // The fragment receives the result under request code 42.
            fragment.startActivityForResult(
                Intent(fragment.context, RefineSearchActivity::class.java),
                42
            )
        }
    }

    private fun showMaxLabel(listingsCount: Int): Boolean {
        return listingsCount > 300
    }
}
