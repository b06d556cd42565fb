/*
 * Top of the browse chain: shows the list of states and starts the drill-down for the tapped
 * state. Usually that goes through the region list, but for one state it goes straight to its
 * districts. The location chosen at the bottom of the chain returns under request code 64. It is
 * handed to this activity's caller as a one-element ArrayList under BrowseLocation, unlike the
 * single object the inner activities pass. Closing or going back finishes with no result.
 */
package au.com.evtevik.findagent

import analytics.AnalyticsTracking
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.evtevik.StringResources
import au.com.evtevik.model.LocationInfo
import agentsearch.StateListAdapter
import agentsearch.StateSelectListener
import app.database.PreloadedDao
import app.binding.RecyclerPanelBinding2

class BrowseByStateActivity : AppCompatActivity(), StateSelectListener {

    private lateinit var binding: RecyclerPanelBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = RecyclerPanelBinding2.inflate(this.layoutInflater)
        this.setContentView(this.binding.root)

        AnalyticsTracking.trackScreen("Browse by state")
        this.binding.itemsList.layoutManager = LinearLayoutManager(this)

        this.binding.emptyText.text = this.getString(StringResources.emptyListMessage)
        // Only this level's adapter is built without a parent location.
        this.binding.itemsList.adapter = StateListAdapter(this, this)
        this.binding.closeButton.setOnClickListener { this.finish() }

        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@BrowseByStateActivity.finish()
            }
        })
    }

    override fun onStateSelected(state: LocationInfo) {
        // State "8" skips the region list and opens the districts of its first region
        if (state.identifier == "8") {
            // The state's region list must be non-empty, because first() throws
            // NoSuchElementException on an empty list.
            val regions = PreloadedDao.getInstance(this).getRegionInfos(state)
            val region = regions.first()
            val intent = Intent(this, BrowseByDistrictActivity::class.java)
            intent.putExtra("REGION_OBJECT", region)
            this.startActivityForResult(intent, 64)
        } else {
            val intent = Intent(this, BrowseByRegionActivity::class.java)
            intent.putExtra("STATE_OBJECT", state)
            this.startActivityForResult(intent, 64)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 64 && resultCode == RESULT_OK && data != null) {
            val location = data.getParcelableExtra<Parcelable>("BrowseLocation") as LocationInfo
            val output = Intent()
            // mutableListOf gives an ArrayList on the JVM, so the cast holds, and the one-element
            // list is stored through putExtra as a Serializable extra.
            val locations = mutableListOf(location) as ArrayList<LocationInfo>
            output.putExtra("BrowseLocation", locations)
            setResult(RESULT_OK, output)
            finish()
        }
    }
}
