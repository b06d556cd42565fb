/*
 * Lists the districts of the region passed in the intent and, on a tap, opens the division list
 * for that district. The selection made further down comes back through onActivityResult under
 * request code 64. It is forwarded unchanged to this activity's own caller as a RESULT_OK result,
 * and then the activity closes, so the whole chain unwinds in one pass. Closing or pressing back
 * finishes without setting a result.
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
import agentsearch.DistrictListAdapter
import agentsearch.DistrictSelectListener
import app.binding.RecyclerPanelBinding2

class BrowseByDistrictActivity : AppCompatActivity(), DistrictSelectListener {

    private lateinit var binding: RecyclerPanelBinding2

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = RecyclerPanelBinding2.inflate(this.layoutInflater)
        this.setContentView(this.binding.root)

        AnalyticsTracking.trackScreen("Browse by District")
        this.binding.itemsList.layoutManager = LinearLayoutManager(this)

        // The typed getParcelableExtra is only available from API 33
        val region = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.intent.getParcelableExtra("REGION_OBJECT", LocationInfo::class.java)
        } else {
            this.intent.getParcelableExtra<Parcelable>("REGION_OBJECT") as? LocationInfo
        }) ?: return
        this.binding.emptyText.text = this.getString(StringResources.emptyListMessage)
        this.binding.itemsList.adapter = DistrictListAdapter(this, region, this)
        this.binding.closeButton.setOnClickListener { this.finish() }

        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@BrowseByDistrictActivity.finish()
            }
        })
    }

    override fun onDistrictSelected(district: LocationInfo) {
        val intent = Intent(this, BrowseByDivisionActivity::class.java)
        intent.putExtra("DISTRICT_OBJECT", district)
        // Request code 64 must match the check in onActivityResult, or the chosen location is
        // never forwarded.
        this.startActivityForResult(intent, 64)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 64 && resultCode == RESULT_OK) {
            // A RESULT_OK that carries no data is ignored, and this activity stays open.
            if (data != null) {
                val location = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra("BrowseLocation", LocationInfo::class.java)
                } else {
                    data.getParcelableExtra<Parcelable>("BrowseLocation") as? LocationInfo
                }
                // The location is wrapped again under the same key, so the caller reads it exactly
                // as this activity did.
                val output = Intent()
                output.putExtra("BrowseLocation", location)
                setResult(RESULT_OK, output)
                finish()
            }
        }
    }
}
