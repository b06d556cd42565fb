/*
 * Shows an onboarding choice between residential and commercial search and, within each mode,
 * three search buttons (buy, rent and share; in commercial mode these read as sale, lease and
 * business for sale). Each tap restyles the tabs and buttons and records an analytics event. Two
 * fields hold the state: isCommercial picks the mode and selectedSearchType holds the chosen
 * search. Both are written to the saved-instance bundle and read back in onViewCreated, which
 * otherwise falls back to the arguments that newInstance builds. onViewCreated restores that
 * state, draws the layout for the mode and only then wires the click listeners. Skip stores the
 * terms preference and notifies the host activity, which onAttach requires to implement
 * OnboardingFragmentCallback.
 */
package au.com.evtevik.activity.tooltip

import analytics.AnalyticsTracking
import analytics.DrawableHelper
import analytics.PreferenceKey
import analytics.AppPreferences
import analytics.UiUtils
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.selectlocations.SearchSelectLocationActivity
import au.com.evtevik.model.SearchType
import app.binding.ListingItemBinding
import app.data.FeatureFlags

class OnboardingFragment : Fragment() {
    /**
     * Set in onAttach from the host activity; onSkipClick is the only place in this class that
     * calls it.
     */
    private var callback: OnboardingFragmentCallback? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Every handler dereferences it with !!,
     * so they must run only while the view exists.
     */
    private var binding: ListingItemBinding? = null
    /**
     * Chooses the commercial wording, icons and search types. It is set from saved state or
     * arguments in onViewCreated, and by the two tab clicks.
     */
    private var isCommercial: Boolean = false
    /**
     * Each layout switch resets this to the buy type of the mode, and the buy, rent and share
     * clicks overwrite it. It is saved under LastSelectedSearchType.
     */
    private var selectedSearchType: SearchType = SearchType.ToBuy

    interface OnboardingFragmentCallback {
        fun onOnboardingFinished()
    }

    /**
     * Builds a separate fragment rather than configuring this one. It stores the mode under the
     * same IsCommercial key that onSaveInstanceState uses, so onViewCreated reads either source
     * with one lookup.
     */
    fun newInstance(isForCommercial: Boolean): OnboardingFragment {
        val fragment = OnboardingFragment()
        val bundle = Bundle()
        bundle.putBoolean("IsCommercial", isForCommercial)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * The mode is set before redrawing because the layout methods branch on isCommercial when
     * picking icons.
     */
    private fun onResidentialClick(view: View) {
        isCommercial = false
        showResidentialLayout()
    }

    private fun onCommercialClick(view: View) {
        isCommercial = true
        showCommercialLayout()
    }

    /**
     * Highlights buy and dims rent and share. The search type follows the mode: isCommercial true
     * gives ToBuyCommercial, false gives ToBuy. The view parameter is the fragment root, used only
     * for its context.
     */
    private fun onBuyClick(view: View, viewClicked: View) {
        if (isCommercial) {
            AnalyticsTracking.trackEvent("Onboarding", "Commercial", "Commercial - Sale")
        } else {
            AnalyticsTracking.trackEvent("Onboarding", "Residential", "Buy")
        }
        selectedSearchType = if (isCommercial) (SearchType.ToBuyCommercial) else (SearchType.ToBuy)
        binding!!.buyButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgSelected)
        binding!!.buyLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorSelected))
        binding!!.rentButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgUnselected)
        binding!!.rentIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icRent, StringIds.colorUnselected))
        binding!!.rentLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorUnselected))
        // shareIcon gets a house icon here, but both branches below replace it with the icon for
        // the current mode.
        binding!!.shareButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgUnselected)
        binding!!.shareIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icHouse, StringIds.colorUnselected))
        binding!!.shareLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorUnselected))
        // The mode-specific labels and icons are rewritten on every click, with buyIcon drawn in
        // the selected tint because buy is the active choice.
        if (isCommercial) {
            binding!!.shareLabel.text = getString(StringResources.businessForSale)
            binding!!.shareIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icCommercial, StringIds.colorUnselected))
            binding!!.rentLabel.text = getString(StringResources.commercialForLease)
            binding!!.buyIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icCommercialSale, StringIds.colorSelected))
        } else {
            binding!!.shareLabel.text = getString(StringResources.share)
            binding!!.shareIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icShare, StringIds.colorUnselected))
            binding!!.rentLabel.text = getString(StringResources.rent)
            binding!!.buyIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icHouse, StringIds.colorSelected))
        }
    }

    /**
     * Same pattern as onBuyClick with rent highlighted. Commercial mode maps to ToRentCommercial
     * and residential to ToRent, and buyIcon takes the unselected tint in both branches.
     */
    private fun onRentClick(view: View, viewClicked: View) {
        if (isCommercial) {
            AnalyticsTracking.trackEvent("Onboarding", "Commercial", "Commercial - Lease")
        } else {
            AnalyticsTracking.trackEvent("Onboarding", "Residential", "Rent")
        }
        selectedSearchType = if (isCommercial) (SearchType.ToRentCommercial) else (SearchType.ToRent)
        binding!!.buyButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgUnselected)
        binding!!.buyLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorUnselected))
        binding!!.rentButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgSelected)
        binding!!.rentIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icRent, StringIds.colorSelected))
        binding!!.rentLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorSelected))
        binding!!.shareButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgUnselected)
        binding!!.shareIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icHouse, StringIds.colorUnselected))
        binding!!.shareLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorUnselected))
        if (isCommercial) {
            binding!!.shareLabel.text = getString(StringResources.businessForSale)
            binding!!.shareIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icCommercial, StringIds.colorUnselected))
            binding!!.rentLabel.text = getString(StringResources.commercialForLease)
            binding!!.buyIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icCommercialSale, StringIds.colorUnselected))
        } else {
            binding!!.shareLabel.text = getString(StringResources.share)
            binding!!.shareIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icShare, StringIds.colorUnselected))
            binding!!.rentLabel.text = getString(StringResources.rent)
            binding!!.buyIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icHouse, StringIds.colorUnselected))
        }
    }

    /**
     * The third button maps to ToBuyBusiness in commercial mode and ToShare otherwise, so one
     * button stands for two different searches depending on isCommercial.
     */
    private fun onShareClick(view: View, viewClicked: View) {
        if (isCommercial) {
            AnalyticsTracking.trackEvent("Onboarding", "Commercial", "Business - Sale")
        } else {
            AnalyticsTracking.trackEvent("Onboarding", "Residential", "Share")
        }
        selectedSearchType = if (isCommercial) (SearchType.ToBuyBusiness) else (SearchType.ToShare)
        binding!!.buyButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgUnselected)
        binding!!.buyLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorUnselected))
        binding!!.rentButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgUnselected)
        binding!!.rentIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icRent, StringIds.colorUnselected))
        binding!!.rentLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorUnselected))
        binding!!.shareButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgSelected)
        binding!!.shareIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icHouse, StringIds.colorSelected))
        binding!!.shareLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorSelected))
        // In both branches shareIcon gets the selected tint, replacing the unbranded house icon
        // set just above.
        if (isCommercial) {
            binding!!.rentLabel.text = getString(StringResources.commercialForLease)
            binding!!.shareLabel.text = getString(StringResources.businessForSale)
            binding!!.shareIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icCommercial, StringIds.colorSelected))
            binding!!.buyIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icCommercialSale, StringIds.colorUnselected))
        } else {
            binding!!.rentLabel.text = getString(StringResources.rent)
            binding!!.shareLabel.text = getString(StringResources.share)
            binding!!.shareIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icShare, StringIds.colorSelected))
            binding!!.buyIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icHouse, StringIds.colorUnselected))
        }
    }

    /**
     * The preference is written before the callback runs, so the flag is stored even if the host
     * then closes the screen. With no callback attached, only the preference is written.
     */
    private fun onSkipClick(view: View) {
        if (isCommercial) {
            AnalyticsTracking.trackEvent("Onboarding", "Commercial", "Skip")
        } else {
            AnalyticsTracking.trackEvent("Onboarding", "Residential", "Skip")
        }
        AppPreferences.getInstance(view.context).putBoolean(PreferenceKey.NEW_TERMS_SHOWN, true)
        if (callback != null) {
            this.callback!!.onOnboardingFinished()
        }
    }

    /**
     * Starts the nearby search through SearchSelectLocationActivity using the activity captured in
     * onViewCreated, then logs the event under the current mode.
     */
    private fun onLocationClick(activity: FragmentActivity, view: View) {
        SearchSelectLocationActivity.searchNearby(activity)
        if (isCommercial) {
            AnalyticsTracking.trackEvent("Onboarding", "Commercial", "Location")
        } else {
            AnalyticsTracking.trackEvent("Onboarding", "Residential", "Location")
        }
    }

    /**
     * Returns at once when the fragment has no view, since the styling needs both its context and
     * the binding. Switching to residential resets the choice to ToBuy with buy highlighted,
     * whatever was selected before, and restores the residential rent and share labels.
     */
    private fun showResidentialLayout() {
        val view: View = view ?: return
        selectedSearchType = SearchType.ToBuy

        AnalyticsTracking.trackEvent("Onboarding", "Commercial", "Switch to residential")
        binding!!.residentialTab.background = ContextCompat.getDrawable(view.context, DrawableIds.bgSelected)
        binding!!.residentialIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icHouse, StringIds.colorSelected))
        binding!!.residentialLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorSelected))
        binding!!.commercialTab.background = ContextCompat.getDrawable(view.context, DrawableIds.bgUnselected)
        binding!!.commercialIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icCommercial, StringIds.colorUnselected))
        binding!!.commercialLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorUnselected))
        binding!!.buyButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgSelected)
        binding!!.buyLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorSelected))
        binding!!.rentButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgUnselected)
        binding!!.rentIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icRent, StringIds.colorUnselected))
        binding!!.rentLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorUnselected))
        binding!!.rentLabel.text = getString(StringResources.rent)
        binding!!.shareButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgUnselected)
        // The share and buy icons are picked by isCommercial, which every caller sets before
        // calling this method.
        if (isCommercial) {
            binding!!.shareIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icCommercial, StringIds.colorUnselected))
            binding!!.buyIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icCommercialSale, StringIds.colorSelected))
        } else {
            binding!!.shareIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icShare, StringIds.colorUnselected))
            binding!!.buyIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icHouse, StringIds.colorSelected))
        }
        binding!!.shareLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorUnselected))
        binding!!.shareLabel.text = getString(StringResources.share)
    }

    /**
     * Follows the same steps as showResidentialLayout but with the commercial tab highlighted. The
     * choice resets to ToBuyCommercial, and the rent and share labels switch to their commercial
     * texts.
     */
    private fun showCommercialLayout() {
        val view: View = view ?: return
        selectedSearchType = SearchType.ToBuyCommercial

        AnalyticsTracking.trackEvent("Onboarding", "Residential", "Switch to commercial")
        binding!!.residentialTab.background = ContextCompat.getDrawable(view.context, DrawableIds.bgUnselected)
        binding!!.residentialIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icHouse, StringIds.colorUnselected))
        binding!!.residentialLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorUnselected))
        binding!!.commercialTab.background = ContextCompat.getDrawable(view.context, DrawableIds.bgSelected)
        binding!!.commercialIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icCommercial, StringIds.colorSelected))
        binding!!.commercialLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorSelected))
        binding!!.buyButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgSelected)
        binding!!.buyLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorSelected))
        binding!!.rentButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgUnselected)
        binding!!.rentIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icRent, StringIds.colorUnselected))
        binding!!.rentLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorUnselected))
        binding!!.rentLabel.text = getString(StringResources.commercialForLease)
        binding!!.shareButton.background = ContextCompat.getDrawable(view.context, DrawableIds.bgUnselected)
        if (isCommercial) {
            binding!!.shareIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icCommercial, StringIds.colorUnselected))
            binding!!.buyIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icCommercialSale, StringIds.colorSelected))
        } else {
            binding!!.shareIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icShare, StringIds.colorUnselected))
            binding!!.buyIcon.setImageDrawable(DrawableHelper.getTintedDrawable(view.context, DrawableIds.icHouse, StringIds.colorSelected))
        }
        binding!!.shareLabel.setTextColor(ContextCompat.getColor(view.context, StringIds.colorUnselected))
        binding!!.shareLabel.text = getString(StringResources.businessForSale)
    }

    /**
     * Fails with a RuntimeException when the host activity does not implement the callback. A
     * wrong host therefore shows up when the fragment attaches, not later when skip is tapped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity !is OnboardingFragmentCallback) {
            throw RuntimeException("Make sure activity implements OnboardingFragmentCallback")
        } else {
            callback = activity as OnboardingFragmentCallback
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ListingItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy. The
        // fragment instance can outlive its view, for example while it sits on the back stack.
        binding = null
    }

    /**
     * SearchType is stored with putSerializable, so it must remain Serializable for this call to
     * compile.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("IsCommercial", isCommercial)
        outState.putSerializable("LastSelectedSearchType", selectedSearchType)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state if present, otherwise the arguments given to newInstance
        var state: Bundle? = savedInstanceState ?: arguments
        // Without an activity the method returns before any padding, layout or listener is
        // applied, leaving the screen unstyled and its buttons inactive.
        val activity: FragmentActivity = activity ?: return

        if (UiUtils.isTablet()) {
            UiUtils.applyHorizontalPadding(binding!!.content, activity)
        }

        // On a first start the arguments hold only IsCommercial, so the type stays at its ToBuy
        // default until the layout call below sets it.
        if (state != null && state.containsKey("LastSelectedSearchType")) {
            selectedSearchType = state.getSerializable("LastSelectedSearchType") as SearchType
        }
        if (state != null && state.containsKey("IsCommercial")) {
            isCommercial = state.getBoolean("IsCommercial")
        }

        // INVISIBLE hides the commercial tab but keeps its space in the layout, unlike GONE.
        binding!!.commercialTab.visibility = if (FeatureFlags.isCommercialHidden()) View.INVISIBLE else View.VISIBLE

        // Either call resets selectedSearchType to the buy type of the mode. For example, a
        // restored ToRentCommercial becomes ToBuyCommercial, and buy is highlighted again.
        if (!isCommercial) {
            showResidentialLayout()
        } else {
            showCommercialLayout()
        }

        // Listeners are attached after the first draw, so no click can run before the state has
        // been restored and the layout set.
        binding!!.residentialTab.setOnClickListener { onResidentialClick(it) }
        binding!!.commercialTab.setOnClickListener { onCommercialClick(it) }
        // The root view received by onViewCreated is passed for its context; it is the root of the
        // same binding.
        binding!!.buyButton.setOnClickListener { onBuyClick(view, it) }
        binding!!.rentButton.setOnClickListener { onRentClick(view, it) }
        binding!!.shareButton.setOnClickListener { onShareClick(view, it) }
        binding!!.skipButton.setOnClickListener { onSkipClick(it) }
        binding!!.locationButton.setOnClickListener { onLocationClick(activity, it) }
    }

    companion object
}

// The onboarding views under the names this screen uses, read from the fields of its binding.
private val ListingItemBinding.content get() = root
/**
 * Each getter reads the binding when it is called, so these names work only on a binding that is
 * still set.
 */
private val ListingItemBinding.residentialTab get() = priceLayout
private val ListingItemBinding.residentialIcon get() = photoImage
private val ListingItemBinding.residentialLabel get() = titleText
private val ListingItemBinding.commercialTab get() = contactLayout
private val ListingItemBinding.commercialIcon get() = logoImage
private val ListingItemBinding.commercialLabel get() = subtitleText
private val ListingItemBinding.buyButton get() = addressLayout
private val ListingItemBinding.buyIcon get() = favouriteIcon
private val ListingItemBinding.buyLabel get() = priceText
private val ListingItemBinding.rentButton get() = footerLayout
private val ListingItemBinding.rentIcon get() = agentImage
private val ListingItemBinding.rentLabel get() = agentNameText
private val ListingItemBinding.shareButton get() = agentLayout
private val ListingItemBinding.shareIcon get() = callIcon
private val ListingItemBinding.shareLabel get() = agencyText
private val ListingItemBinding.skipButton get() = statusText
private val ListingItemBinding.locationButton get() = dateText
