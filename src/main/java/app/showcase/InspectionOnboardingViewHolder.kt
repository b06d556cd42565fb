/*
 * Card holder with two click targets, set by bindListeners, which must be called before taps do
 * anything. Tapping the body only stores INSPECTION_SEARCH_ONBOARDING_SHOWN as true. Tapping
 * logoView stores the same flag, then removes the onboarding item from the adapter and refreshes
 * the whole list.
 */
package app.showcase

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import analytics.AppPreferences
import analytics.PreferenceKey
import app.binding.CardBinding

class InspectionOnboardingViewHolder(
    private val binding: CardBinding,
    private val recyclerViewAdapter: SearchResultsAdapter,
    private val activity: FragmentActivity
) : RecyclerView.ViewHolder(binding.root) {
    private val contentLayout: ConstraintLayout = binding.bodyLayout
    private val crossView: View = binding.logoView

    private var listener = View.OnClickListener { markOnboardingShown(it) }
    private var dismiss = View.OnClickListener { markOnboardingShownAndRefresh(it) }

    private fun markOnboardingShown(view: View) {
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.INSPECTION_SEARCH_ONBOARDING_SHOWN, true)
    }

    private fun markOnboardingShownAndRefresh(view: View) {
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.INSPECTION_SEARCH_ONBOARDING_SHOWN, true)
        // Removal comes before notifyDataSetChanged so the rebind no longer includes this card.
        recyclerViewAdapter.removeInspectionOnboarding()
        recyclerViewAdapter.notifyDataSetChanged()
    }

    fun bindListeners() {
        contentLayout.setOnClickListener(listener)
        crossView.setOnClickListener(dismiss)
    }
}
