/*
 * Shows the criteria of a sales history filter as a list, with a button whose label counts the
 * matching records. The filter comes in as JSON under the "historyFilter" extra, is decoded in
 * onCreate and shared with the list adapter, and performAction re-counts it each time it changes.
 * The button returns the edited filter as JSON under the same key with RESULT_OK.
 */
package au.com.evtevik.research.saleshistory

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ButtonListBinding
import app.editorial.SalesHistoryFilter as HistoryFilter
import app.history.models.HistoryFilterController as SalesHistoryFiltersAdapter
import app.listing.ui.LocalityResearchRepository
import analytics.UiUtils
import au.com.evtevik.AttrIds
import au.com.evtevik.StringIds
import com.google.gson.Gson

class ResearchSalesHistoryFilterActivity : AppCompatActivity() {

    private lateinit var binding: ButtonListBinding

    /**
     * The adapter is built on first access with the value historyFilter holds at that moment, so
     * setupRecyclerView must run only after onCreate has assigned historyFilter.
     */
    private val adapterLazy: SalesHistoryFiltersAdapter by lazy {
        SalesHistoryFiltersAdapter(
            this,
            historyFilter,
            this::performAction,
            this::performActionOnExactFilter
        )
    }

    private lateinit var historyFilter: HistoryFilter

    /**
     * Stores the filter as the current one and fetches its total; the button reads "Searching..."
     * until the success callback shows the count, or the no-match text for a total of zero.
     */
    private fun performAction(historyFilter: HistoryFilter) {
        binding.button.text = "Searching..."
        this.historyFilter = historyFilter
        LocalityResearchRepository.fetchSalesHistoryTotal(
            historyFilter,
            {
                if (it > 0) {
                    binding.button.text =
                        "Show ${UiUtils.formatThousands(it.toString())} Records"
                } else {
                    binding.button.text = "No matching records"
                }
            },
            {

            })
    }

    /**
     * Rebuilds the rows from the given filter and reattaches the adapter so every row rebinds,
     * then re-counts; the filter that buildFilterModels returns is not used here.
     */
    private fun performActionOnExactFilter(filter: HistoryFilter){
        val adapter = binding.recyclerView.adapter as SalesHistoryFiltersAdapter
        adapter.buildFilterModels(filter)
        binding.recyclerView.adapter = adapter
        performAction(filter)

    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setBackgroundColor(getColor(StringIds.backgroundColor))
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapterLazy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.textView.text = "Filters"
        val filterJson = intent.getStringExtra("historyFilter")
        if (filterJson != null) {
            historyFilter = Gson().fromJson(filterJson, HistoryFilter::class.java)
        }
        setupRecyclerView()
        UiUtils.applyPhoneOrientation(this)
        performAction(historyFilter)

        binding.firstText.setOnClickListener {
            finish()
            overridePendingTransition(0, AttrIds.exitAnimation)
        }
        binding.button.setOnClickListener {
            // Copies the choices made in the list back into the filter before it is serialized, so
            // the caller gets the edited filter.
            historyFilter = adapterLazy.buildFilterModels(historyFilter)
            val intent = Intent()
            intent.putExtra("historyFilter", Gson().toJson(historyFilter))
            setResult(RESULT_OK, intent)
            finish()
        }
        binding.secondText.setOnClickListener {
            // Only these four criteria are cleared; the rest of the filter is kept.
            historyFilter.beds = null
            historyFilter.baths = null
            historyFilter.parking = null
            historyFilter.features = null
            historyFilter = adapterLazy.buildFilterModels(historyFilter)
            binding.recyclerView.adapter = adapterLazy
            performAction(historyFilter)
        }
    }
}
