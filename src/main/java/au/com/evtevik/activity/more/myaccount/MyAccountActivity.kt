/*
 * Shows the account menu as a vertical list: onCreate inflates the layout, sets the title text,
 * reports the screen to analytics under that title, then builds the list, while the header icon
 * and the back gesture both just finish the activity.
 */
package au.com.evtevik.activity.more.myaccount

import analytics.AnalyticsTracking
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import app.binding.RecyclerListBinding3
import myaccount.MyAccountAdapter

class MyAccountActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RecyclerListBinding3

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MyAccountActivity)
            setHasFixedSize(true)
            // Items are loaded before the adapter is attached, so the first layout already shows
            // them.
            val adapter = MyAccountAdapter(this@MyAccountActivity).apply {
                loadItems()
            }
            setBackgroundColor(ContextCompat.getColor(this@MyAccountActivity, StringIds.myAccountBackground))
            setAdapter(adapter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        binding.emptyText.text = getString(StringResources.myAccountTitle)
        AnalyticsTracking.trackScreen(getString(StringResources.myAccountTitle))
        setupRecyclerView()

        binding.iconImage.setOnClickListener {
            finish()
        }

        onBackPressedDispatcher.addCallback {
            finish()
        }
    }
}
