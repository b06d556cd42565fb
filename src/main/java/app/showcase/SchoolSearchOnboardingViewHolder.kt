/*
 * Row holder for the school-search onboarding card whose two icons call back into
 * SearchResultsAdapter: the right one updates the search app bar, the left one dismisses the card
 * for good. Neither tap does anything until bindClickListeners is called.
 */
package app.showcase

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import analytics.AppPreferences
import analytics.PreferenceKey
import app.binding.ImageRowBinding2

class SchoolSearchOnboardingViewHolder(
    private val binding: ImageRowBinding2,
    private val recyclerViewAdapter: SearchResultsAdapter,
    private val activity: FragmentActivity
) : RecyclerView.ViewHolder(binding.root) {

    fun bindClickListeners() {
        binding.rightIcon.setOnClickListener {
            recyclerViewAdapter.updateSearchAppBar()
        }

        binding.leftIcon.setOnClickListener {
            //store interaction so onboarding card is not reinitialised
            AppPreferences.getInstance(activity).putBoolean(
                PreferenceKey.SCHOOL_SEARCH_ONBOARDING_CARD_DISSMISED,
                true
            )
            //remove the card item from the list
            recyclerViewAdapter.removeSchoolSearchOnboarding()
            // No item position is known here, so the whole list is redrawn after the removal.
            recyclerViewAdapter.notifyDataSetChanged()
        }
    }
}
