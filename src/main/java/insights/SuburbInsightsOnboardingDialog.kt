/*
 * Dialog that shows a short suburb insights introduction as a list: onCreateView inflates a
 * recycler binding and keeps it, onViewCreated fills a section adapter with a centred title, a
 * subtitle, a dismiss button and a bottom spacer, and onDestroyView drops the binding. The screen
 * view is tracked each time the view is created.
 */
package insights

import analytics.AnalyticsTracking
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.app.Activity
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.RecyclerBinding4
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImpressionSpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager

/**
 * One-time introduction to suburb insights on the search map, closed with its button.
 */
class SuburbInsightsOnboardingDialog : DialogFragment() {

    /**
     * Held only between onCreateView and onDestroyView, since the fragment can outlive its views.
     */
    private var binding: RecyclerBinding4? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerBinding4.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracking.trackScreen("Suburb Insights Onboarding")
        // Local copy so the rest of the method works with a non-null binding.
        val binding = binding ?: return
        // The binding's item layout plays no part in this dialog, so it is hidden and only the
        // list shows.
        binding.itemBinding.rootLayout.visibility = View.GONE
        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(requireActivity())
        binding.recyclerView.adapter = SectionAdapter("SuburbInsights-OnBoarding").apply {
            items.add(TitleBannerModel(
                SpannableTextBuilder.createSpannable("Suburb insights", FontToken.CompactTokens.labelLarge,
                    alignment = Layout.Alignment.ALIGN_CENTER),
                VerticalPadding(24, 8)))
            items.add(TitleBannerModel(
                SpannableTextBuilder.createSpannable(getString(StringResources.suburbInsightsSubtitle),
                    FontToken.CompactTokens.bodyMedium, alignment = Layout.Alignment.ALIGN_CENTER),
                VerticalPadding(0, 24)))
            // Tapping the button closes the dialog through dismiss.
            items.add(ButtonItem(getString(StringResources.onBoardingDismiss), ButtonStyle.RED, action = { dismiss() }))
            items.add(ImpressionSpacerModel(24))
        }
    }

    companion object {
        fun newInstance(activity: Activity): SuburbInsightsOnboardingDialog = SuburbInsightsOnboardingDialog()
    }
}
