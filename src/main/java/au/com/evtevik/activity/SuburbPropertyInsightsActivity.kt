/*
 * Shows an insights list for a property detail or a suburb research profile, each passed as a
 * parcelable intent extra. The content layout starts hidden. Each show method installs a
 * wrap-content layout manager and an adapter from InsightsAdapterBuilder, sets the title texts and
 * hides the loading overlay. If both extras are present, the division profile is handled second,
 * so its adapter and title replace the property ones. setSimpleAdapter passes section updates to
 * the installed SectionedAdapter by identifier. start() passes only a division profile.
 */
package au.com.evtevik.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.UiUtils
import databinding.SuburbInsightsBinding
import app.showcase.InsightsAdapterBuilder
import au.com.evtevik.AttrIds
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.research.DivisionResearchProfile

class SuburbPropertyInsightsActivity : SearchResultsActivity() {

    lateinit var binding: SuburbInsightsBinding

    override fun getNavigationLayoutId(): Int {
        return -1
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SuburbInsightsBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        setRecyclerView(binding.propertyDetailsRecyclerView)
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        binding.contentLayout.setVisibility(View.INVISIBLE)

        binding.closeButton.setOnClickListener { view ->
            finish()
        }

        val currentPropertyDetail: PropertyDetail? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                getIntent().getParcelableExtra("GraphObject", PropertyDetail::class.java)
            else
                getIntent().getParcelableExtra<Parcelable>("GraphObject") as? PropertyDetail
        // The property detail is handled before the division profile, so the profile wins when
        // both are present.
        if (currentPropertyDetail != null) {
            showPropertyDetail(currentPropertyDetail)
        }

        val divisionResearchProfile: DivisionResearchProfile? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                getIntent().getParcelableExtra("divisionProfile", DivisionResearchProfile::class.java)
            else
                getIntent().getParcelableExtra<Parcelable>("divisionProfile") as? DivisionResearchProfile
        if (divisionResearchProfile != null) {
            showDivisionProfile(divisionResearchProfile)
        }

        val uiUtils = UiUtils
        uiUtils.applyHorizontalPadding(binding.layoutParent, this)
    }

    /**
     * A null adapter or a null identifier is ignored. Otherwise the cast expects the
     * SectionedAdapter built by InsightsAdapterBuilder, and only the sections for that identifier
     * are updated.
     */
    public override fun setSimpleAdapter(simpleAdapter: SectionAdapter?) {
        if (simpleAdapter == null) {
            return
        }
        val identifier: String = simpleAdapter.identifier ?: return

        val oldAdapter: SectionedAdapter = binding.propertyDetailsRecyclerView.getAdapter() as SectionedAdapter
        oldAdapter.updateSectionsFor(identifier, simpleAdapter, true)
    }

    private fun showPropertyDetail(propertyDetail: PropertyDetail) {
        binding.propertyDetailsRecyclerView.setLayoutManager(WrapContentLinearLayoutManager(this))
        binding.propertyDetailsRecyclerView.hasFixedSize()
        binding.propertyDetailsRecyclerView.setAdapter(
            InsightsAdapterBuilder.buildInsightsAdapter(
                this,
                propertyDetail,
                binding.propertyDetailsRecyclerView,
                this
            ))
        // A missing first address line hides the title but still sets it to an empty string. The
        // subtitle below follows the same rule with the second line.
        var titleText: String? = null
        titleText = propertyDetail.address?.line1
        if (titleText == null) {
            binding.titleText.setVisibility(View.GONE)
        }

        binding.titleText.setText(titleText ?: "")
        var subTitleText: String? = null
        subTitleText = propertyDetail.address?.line2
        if (subTitleText == null) {
            binding.subtitleText.setVisibility(View.GONE)
        }

        binding.subtitleText.setText(subTitleText ?: "")

        binding.loadingLayout.root.setVisibility(View.GONE)
    }

    private fun showDivisionProfile(divisionProfile: DivisionResearchProfile?) {
        binding.propertyDetailsRecyclerView.setLayoutManager(WrapContentLinearLayoutManager(this))
        binding.propertyDetailsRecyclerView.hasFixedSize()
        binding.propertyDetailsRecyclerView.setAdapter(
            InsightsAdapterBuilder.buildResearchAdapter(
                this,
                divisionProfile,
                binding.propertyDetailsRecyclerView,
                this
            ))
        // Unlike the property path, this sets the title to VISIBLE explicitly, so a title hidden
        // earlier is shown again when a name exists.
        var titleText: String? = null
        titleText = divisionProfile?.locationProfile?.name
        if (titleText != null) {
            binding.titleText.setVisibility(View.VISIBLE)
            binding.titleText.setText(titleText)
        } else {
            binding.titleText.setVisibility(View.GONE)
        }
        // The subtitle is always the fixed insights string, whatever the profile contains.
        binding.subtitleText.setText(getString(StringResources.suburbInsightsSubtitle))

        binding.loadingLayout.root.setVisibility(View.GONE)
    }

    companion object {

        /**
         * Puts the profile in a Bundle under "divisionProfile", the key onCreate reads, then
         * applies the enter and exit animations right after the start.
         */
        fun start(activity: Activity, divisionResearchProfile: DivisionResearchProfile) {
            val intent = Intent(activity, SuburbPropertyInsightsActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("divisionProfile", divisionResearchProfile)
            intent.putExtras(bundle)
            activity.startActivity(intent)
            activity.overridePendingTransition(
                AttrIds.enterAnimation, AttrIds.exitAnimation)
        }
    }
}
