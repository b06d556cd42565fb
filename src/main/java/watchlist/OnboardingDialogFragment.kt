/*
 * Shows an onboarding dialog whose content is a recycler list of an image, a centred title, a
 * centred description, a button and a spacer. The view binding is inflated in onCreateView, used
 * in onViewCreated to set up the list, and cleared in onDestroy, so views are only reachable
 * between those calls. The caller's action runs only from the button, after the dialog is
 * dismissed; touching outside closes the dialog without calling it here.
 */
package watchlist

import android.app.Activity
import android.content.Context
import android.app.Dialog
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import analytics.AnalyticsTracking
import analytics.SectionAdapter
import analytics.SpannableTextBuilder.createSpannable
import app.binding.RecyclerBinding4
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImageModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.ColorIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.WrapContentLinearLayoutManager

class OnboardingDialogFragment() : DialogFragment() {

    /**
     * Set only by the secondary constructor; a fragment built through the no-argument constructor,
     * as the system does on recreation, leaves it uninitialised, which dismissThenRunAction checks
     * before calling.
     */
    private lateinit var action: () -> Unit
    /**
     * Non-null only from onCreateView until onDestroy.
     */
    private var binding: RecyclerBinding4? = null

    constructor(action: () -> Unit) : this() {
        this.action = action
    }

    companion object {
        private val TAG = OnboardingDialogFragment::class.simpleName

        fun getTag() = TAG
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroy, so use it only
     * while the view exists.
     */
    private fun requireBinding(): RecyclerBinding4 = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = RecyclerBinding4
        .inflate(inflater, container, false)
        .apply {
            // Stored here so onViewCreated can reach the recycler and item views through
            // requireBinding.
            binding = this
        }.root

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Analytics
        AnalyticsTracking.trackScreen("Dwellio shortlist Onboarding")

        // Hides the binding's single-item layout so only the recycler list is visible in the
        // dialog.
        requireBinding().itemBinding.rootLayout.visibility = View.GONE

        // The cast throws if the fragment is not attached to an activity; this runs in
        // onViewCreated, when it is.
        requireBinding().recyclerView.layoutManager = WrapContentLinearLayoutManager(activity as Activity)
        requireBinding().recyclerView.setHasFixedSize(true)
        // The layout manager and fixed size are set before the adapter so the list is laid out
        // with them on first pass.
        requireBinding().recyclerView.adapter = buildOnboardingItems(requireActivity())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Lets a tap outside the dialog close it.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * Items are added in display order, so the image sits at the top and the spacer at the bottom.
     */
    fun buildOnboardingItems(requireContext: Context): SectionAdapter {
        val sectionAdapter = SectionAdapter("Shortlist-OnBoarding")

        sectionAdapter.items.add(
            ImageModel(
                DrawableIds.shortlist_onboarding,
                200,
                topPadding = 0,
                bottomPadding = 0,
                imageDescription = "Shortlist- OnBoarding",
                backgroundColor = ColorIds.onboarding_image_background
            )
        )
        sectionAdapter.items.add(
            TitleBannerModel(
                title = createSpannable(
                    "Introducing your Dwellio shortlist",
                    FontToken.CompactTokens.labelLarge,
                    alignment = Layout.Alignment.ALIGN_CENTER,
                ),
                VerticalPadding(24, 8)
            )
        )
        sectionAdapter.items.add(
            TitleBannerModel(
                title =
                createSpannable(
                    "Find all your favourite listings and inspection planner through the new 'Shortlist' menu item.",
                    FontToken.CompactTokens.bodyMedium,
                    alignment = Layout.Alignment.ALIGN_CENTER,
                ),
                VerticalPadding(0, 24)
            )
        )
        // Button label comes from the passed context's string resources, styled red.
        sectionAdapter.items.add(
            ButtonItem(
                requireContext.getString(StringIds.got_it),
                ButtonStyle.RED,
                null,
                null,
                action = { dismissThenRunAction(this) }
            )
        )
        sectionAdapter.items.add(ImpressionSpacerModel(24))
        return sectionAdapter
    }

    private fun dismissThenRunAction(fragment: OnboardingDialogFragment) {
        // Dismiss comes first. Action, when set, runs afterwards even when dialog is null and
        // nothing was dismissed.
        fragment.dialog?.dismiss()
        if (fragment::action.isInitialized) fragment.action()
    }
}
