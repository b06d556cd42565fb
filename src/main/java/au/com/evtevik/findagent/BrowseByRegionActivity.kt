/*
 * Lists the regions of the state passed in the intent and, when one is tapped, opens the district
 * list for it. Whatever location comes back from that chain under request code 64 is relayed to
 * this activity's own caller as a RESULT_OK result before the activity finishes. The close button
 * and the back press finish without a result.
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
import agentsearch.RegionListAdapter
import agentsearch.RegionSelectListener
import app.binding.RecyclerPanelBinding2

class BrowseByRegionActivity : AppCompatActivity(), RegionSelectListener {

    private lateinit var binding: RecyclerPanelBinding2

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = RecyclerPanelBinding2.inflate(this.layoutInflater)
        this.setContentView(this.binding.root)

        AnalyticsTracking.trackScreen("Browse by Region")
        this.binding.itemsList.layoutManager = LinearLayoutManager(this)

        // The typed getParcelableExtra is only available from API 33
        val state = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.intent.getParcelableExtra("STATE_OBJECT", LocationInfo::class.java)
        } else {
            this.intent.getParcelableExtra<Parcelable>("STATE_OBJECT") as? LocationInfo
        }) ?: return
        this.binding.emptyText.text = this.getString(StringResources.emptyListMessage)
        this.binding.itemsList.adapter = RegionListAdapter(this, state, this)
        this.binding.closeButton.setOnClickListener { this.finish() }

        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@BrowseByRegionActivity.finish()
            }
        })
    }

    override fun onRegionSelected(region: LocationInfo) {
        val intent = Intent(this, BrowseByDistrictActivity::class.java)
        intent.putExtra("REGION_OBJECT", region)
        // This uses the same request code 64 as the other browse activities, and onActivityResult
        // below only reacts to that code.
        this.startActivityForResult(intent, 64)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 64 && resultCode == RESULT_OK && data != null) {
            // A missing extra yields null here, and that null is still put into the result intent
            // and returned as RESULT_OK.
            val location = data.getParcelableExtra<LocationInfo>("BrowseLocation")
            val output = Intent()
            output.putExtra("BrowseLocation", location)
            setResult(RESULT_OK, output)
            // Finishing here hands the result straight to the activity that opened this one, so
            // this list is not shown again.
            finish()
        }
    }
}
