/*
 * Ends the location browser: lists the divisions of the district passed in the intent and returns
 * the one the user taps. The selection goes back to the launching activity as a RESULT_OK intent
 * under the key BrowseLocation, which each earlier activity reads and passes upward. Closing or
 * pressing back finishes with no result set, so callers that check for RESULT_OK forward nothing.
 */
package au.com.evtevik.findagent

import analytics.AnalyticsTracking
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.evtevik.StringResources
import au.com.evtevik.model.LocationInfo
import agentsearch.DivisionListAdapter
import agentsearch.LocationSelectListener
import app.binding.RecyclerPanelBinding2

class BrowseByDivisionActivity : AppCompatActivity(), LocationSelectListener {

    private lateinit var binding: RecyclerPanelBinding2

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = RecyclerPanelBinding2.inflate(this.layoutInflater)
        this.setContentView(this.binding.root)

        AnalyticsTracking.trackScreen("Browse by Suburb")
        this.binding.itemsList.layoutManager = LinearLayoutManager(this)

        // The typed getParcelableExtra is only available from API 33
        val district = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.intent.getParcelableExtra("DISTRICT_OBJECT", LocationInfo::class.java)
        } else {
            this.intent.getParcelableExtra<Parcelable>("DISTRICT_OBJECT") as? LocationInfo
        }) ?: return
        this.binding.emptyText.text = this.getString(StringResources.emptyListMessage)
        this.binding.itemsList.adapter = DivisionListAdapter(this, district, this)
        this.binding.closeButton.setOnClickListener { this.finish() }

        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@BrowseByDivisionActivity.finish()
            }
        })
    }

    /**
     * Called by the adapter with the tapped row. The key must stay BrowseLocation because the
     * parent activities read that exact name.
     */
    override fun onLocationSelected(location: LocationInfo) {
        val output = Intent()
        output.putExtra("BrowseLocation", location)
        setResult(RESULT_OK, output)
        finish()
    }
}
