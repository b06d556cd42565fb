/*
 * Lets the user choose features and feature keywords for the ToBuy saved search. The list starts
 * from the state saved across a recreate if there is one, and otherwise from the parameters stored
 * by SavedSearchDAO. onSaveInstanceState stores the adapter's items and keyword, so edits not yet
 * applied survive recreation. The action button, the back button and system back all go through
 * applyFeatureSelection. It writes the choices into the stored parameters, sets RESULT_OK and
 * finishes, so every exit saves.
 */
package au.com.evtevik.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracking
import app.binding.RecyclerScreenBinding2
import app.showcase.SearchFeaturesAdapter
import app.search.FeatureItem
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.SearchType

class SearchFeaturesActivity : BaseActivity() {

    private lateinit var binding: RecyclerScreenBinding2

    override fun getNavigationLayoutId(): Int {
        return -1
    }

    public override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = RecyclerScreenBinding2.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        var savedParameters = loadSavedParameters()
        val recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(recyclerView.getContext())
        recyclerView.setLayoutManager(layoutManager)

        // The list is created empty and filled below, after the adapter exists but before
        // setAdapter is called.
        val features = ArrayList<FeatureItem>()
        val adapter = SearchFeaturesAdapter(recyclerView.getContext(), features)

        // A restored state takes priority over the stored parameters, so edits made before
        // recreation are kept.
        if (savedInstanceState != null) {
            val featureNotNull =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    savedInstanceState.getSerializable("SEARCH_FEATURES_ACTIVITY", ArrayList::class.java)
                else
                    savedInstanceState.getSerializable("SEARCH_FEATURES_ACTIVITY") as? ArrayList<*>
            if (featureNotNull != null) {
                features.addAll(featureNotNull as ArrayList<FeatureItem>)
            }
            val keywords = savedInstanceState.getString("SEARCH_FEATURES_KEYWORD")
            // Relies on onSaveInstanceState having written this key; if the key is missing, !!
            // throws.
            adapter.keyword = keywords!!
        } else {
            val featureOptions = savedParameters.getFeatureOptions()
            val searchType = savedParameters.getSearchType()
            val array = featureOptions.featuresForAdapter(searchType)
            features.addAll(array)
            val keywords = savedParameters.getFeatureOptions().featureKeywords
            adapter.keyword = keywords
        }
        recyclerView.setAdapter(adapter)

        binding.actionButton.setOnClickListener{ view ->
            applyFeatureSelection()
        }

        binding.backButton.setOnClickListener{ view ->
            applyFeatureSelection()
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                applyFeatureSelection()
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val adapter = binding.recyclerView.getAdapter() as SearchFeaturesAdapter
        // These keys must match the ones read back in onCreate.
        outState.putSerializable("SEARCH_FEATURES_ACTIVITY", adapter.items)
        val keywords = (binding.recyclerView.getAdapter() as SearchFeaturesAdapter).keyword
        outState.putString("SEARCH_FEATURES_KEYWORD", keywords)
        super.onSaveInstanceState(outState)
    }

    private fun applyFeatureSelection() {
        // Loads a fresh copy from the DAO and overwrites only the selected feature names and
        // keywords, so other stored fields are kept as they were.
        var savedParameters = loadSavedParameters()
        val adapter = binding.recyclerView.getAdapter() as SearchFeaturesAdapter
        savedParameters.getFeatureOptions().userSelectedFeaturesStrings = adapter.getSelectedFeatureNames()
        savedParameters.getFeatureOptions().featureKeywords = adapter.keyword
        saveSearchParameters(savedParameters)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun loadSavedParameters(): BaseSearchParameters {
        return SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy)
    }

    private fun saveSearchParameters(savedParameters: BaseSearchParameters) {
        SavedSearchDAO.INSTANCE.saveParametersWithPrefString(savedParameters)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracking.trackScreen("Search - Select Features")
    }

    companion object
}
