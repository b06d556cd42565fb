/*
 * Shows a one-page dialog that announces the updated search filters. The page is a recycler list
 * whose rows come from buildAdapter: an image, a heading, a body paragraph, a red dismiss button
 * and a bottom spacer, in that order. The view binding is created in onCreateView and cleared in
 * onDestroy. The dialog cannot be closed by tapping outside it, so the button is the visible way
 * to close it. SearchFilterActivity shows it under the tag exposed by the companion.
 */
package au.com.evtevik.activity.search

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import analytics.AnalyticsTracking
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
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
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager

class OnBoardingDialogFragment : DialogFragment() {
    /**
     * The class's simple name is exposed as the fragment tag, so callers show the dialog under one
     * consistent tag.
     */
    companion object TagHolder {
        private val TAG: String? = OnBoardingDialogFragment::class.simpleName
        val tag get() = TAG
    }

    /**
     * Holds a value only between onCreateView and onDestroy; reading binding outside that window
     * throws NullPointerException.
     */
    private var _binding: RecyclerBinding4? = null
    private val binding get() = _binding!!

    /**
     * Written as a Context extension so getString resolves against the hosting activity; rows
     * display in the order they are added.
     */
    private fun Context.buildAdapter(): SectionAdapter {
        val adapter = SectionAdapter("SearchFilter-OnBoarding")

        adapter.items.add(
            ImageModel(
                image = DrawableIds.searchFilterOnBoarding,
                imageHeight = 200,
                imageDescription = "SearchFilter- OnBoarding",
                backgroundColor = ColorIds.onBoardingImageBackground
            )
        )
        adapter.items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = "Our filters have been updated.",
                    token = FontToken.CompactTokens.labelLarge,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                padding = VerticalPadding(top = 24, bottom = 8)
            )
        )

        adapter.items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = "We've updated our bedroom, bathroom, and parking filters to make them easy to use and simple to understand.",
                    token = FontToken.CompactTokens.bodyMedium,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                padding = VerticalPadding(top = 0, bottom = 24)
            )
        )

        // Only this row closes the dialog; the safe call makes the tap do nothing if no dialog is
        // attached.
        adapter.items.add(
            ButtonItem(
                title = getString(StringResources.onBoardingDismiss),
                type = ButtonStyle.RED,
                leftIcon = null,
                rightIcon = null,
                action = {
                    dialog?.dismiss()
                }
            )
        )
        adapter.items.add(
            ImpressionSpacerModel(height = 24)
        )

        return adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerBinding4.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracking.tracker.trackScreen("Search Filter Onboarding")

        // Hides the binding's header layout, so only the recycler list is shown.
        binding.itemBinding.rootLayout.visibility = View.GONE
        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager((activity as Activity))
        binding.recyclerView.setHasFixedSize(true)
        // requireActivity throws if the fragment has been detached by the time the view is
        // created.
        binding.recyclerView.adapter = requireActivity().buildAdapter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only outside touches are disabled here; back-press cancellation is left unchanged.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }
}
