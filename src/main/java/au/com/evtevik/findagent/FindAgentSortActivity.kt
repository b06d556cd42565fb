/*
 * Lets the user pick a sort option and returns it to the caller. onCreate reads the current option
 * from the "SortOption" serializable extra, falling back to SOLD, and passes it to
 * SortOptionsAdapter along with a selection callback. Picking a row returns its ordinal with
 * RESULT_OK, while the back button returns RESULT_CANCELED.
 */
package au.com.evtevik.findagent

import agentsearch.SortOption
import agentsearch.SortOptionsAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.MapListBinding

class FindAgentSortActivity : AppCompatActivity() {

    private var sortOption = SortOption.SOLD
    private lateinit var binding: MapListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MapListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("SortOption", SortOption::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("SortOption") as? SortOption
        }

        // A missing or wrongly typed extra keeps the SOLD default.
        sortOption = saved ?: sortOption
        binding.resultsList.layoutManager = LinearLayoutManager(this)
        binding.resultsList.adapter = SortOptionsAdapter(this, sortOption) {
            returnSelectedSort(this, it)
        }

        binding.backButton.setOnClickListener {
            onCancelClicked(this, it)
        }
    }

    private fun returnSelectedSort(activity: FindAgentSortActivity, sort: SortOption) {
        val intent = Intent()
        // Only the ordinal is sent, so the receiver must index the same SortOption order, as
        // FindAgentResultsActivity does with values().
        intent.putExtra("Selected", sort.ordinal)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    private fun onCancelClicked(activity: FindAgentSortActivity, it: View) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
