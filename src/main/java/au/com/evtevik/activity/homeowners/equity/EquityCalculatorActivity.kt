/*
 * Hosts the equity calculator as a list of sections inside the nav bar layout, with a close button
 * in the header. EquityCalculator builds the sections from the current ViewOptions and calls back
 * into this activity as the user edits input. A change rebuilds every section, while a commit only
 * swaps the summary header and redraws the first row. An info action in the sections opens the
 * learn-more sheet.
 */
package au.com.evtevik.activity.homeowners.equity

import android.content.DialogInterface
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.evtevik.DrawableIds
import au.com.evtevik.activity.NavBarActivity
import app.ixsatra.CalculatorCallback
import app.ixsatra.EquityCalculator
import app.ixsatra.ViewOptions
import app.binding.ListBinding
import app.list.sticky.ScrollStickyHeaderDecoration
import app.bottomsheet.BarButton
import app.bottomsheet.NavigationItem
import analytics.SectionedAdapter

class EquityCalculatorActivity : NavBarActivity(), CalculatorCallback {

    private lateinit var binding: ListBinding
    private lateinit var sectionedAdapter: SectionedAdapter
    /**
     * Starts with empty inputs; replaced by each calculator callback and read whenever sections or
     * the header are rebuilt.
     */
    private var viewOptions = ViewOptions(null, null, false)


    private fun buildHeaderOptions() : NavigationItem {
        return NavigationItem(
            title = "Equity calculator",
            leftItem = buildMoreAction()
        )
    }

    private fun buildMoreAction() : BarButton {
        // Tapping the button finishes the activity.
        return BarButton("More", DrawableIds.closeIcon, action = { finish() })
    }

    private fun setupRecycler() {
        sectionedAdapter = SectionedAdapter(binding.equityRecyclerView)
        val linearLayoutManager = LinearLayoutManager(this)
        binding.equityRecyclerView.layoutManager = linearLayoutManager
        binding.equityRecyclerView.adapter = sectionedAdapter
        // The adapter must exist before this call, because refreshSections clears and refills its
        // items.
        refreshSections()
    }

    private fun setupTitle() {
        screenName = "Equity Calculator"
    }

    /**
     * A null result from the calculator leaves the list empty after the clear.
     */
    private fun refreshSections() {
        sectionedAdapter.items.clear()
        // The last argument is the info action, which opens the learn-more sheet.
        val sections = EquityCalculator.createEquityCalculator(this, viewOptions, this, { showInfoDialog() } )
        if (sections != null) {
            sectionedAdapter.addToMatchingSections(sections)
        }
        binding.equityRecyclerView.addItemDecoration(ScrollStickyHeaderDecoration(binding.equityRecyclerView, sectionedAdapter))
        binding.equityRecyclerView.adapter = sectionedAdapter
    }

    private fun showInfoDialog() {
        // The sheet's dismiss listener only dismisses the dialog it receives.
        val fragment = EquityLearnMoreFragment { dialog ->
            dismissDialog(dialog)
        }
        fragment.show(supportFragmentManager, EquityLearnMoreFragment.tag)
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onInputChanged(viewOptions: ViewOptions) {
        this.viewOptions = viewOptions
        refreshSections()
    }

    /**
     * Unlike onInputChanged, no sections are rebuilt here; only the header summary is replaced and
     * the first row redrawn.
     */
    override fun onInputCommitted(viewOptions: ViewOptions) {
        this.viewOptions = viewOptions
        sectionedAdapter.header = EquityCalculator.buildResultSummary(this, viewOptions)
        sectionedAdapter.notifyItemChanged(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListBinding.inflate(layoutInflater)
        // Index 0 places the list first in the nav bar's content container.
        navBinding.contentContainer.addView(binding.layout, 0)
        setupTitle()
        bindNavigationItem(buildHeaderOptions())
        // Must run after the inflate above, since it reads binding, and sets up the adapter that
        // refreshSections needs.
        setupRecycler()
    }
}
