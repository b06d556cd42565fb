/*
 * Shows a full-screen list for choosing a region and returns it to the caller. It implements the
 * adapter's callback: a chosen Region finishes the activity with RESULT_OK, and opening a state
 * switches the action button to a back icon. The action button and the back gesture both first
 * step the adapter from regions back to states and restore the cancel label. If already at states,
 * they close without setting a result, so the caller receives the default RESULT_CANCELED.
 */
package au.com.evtevik.streetsearch

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import app.binding.ListPanelBinding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.model.Region
import au.com.evtevik.streetsearch.RegionSelectionAdapter.RegionSelectionCallback

class RegionSelectionScreenActivity : BaseActivity(), RegionSelectionCallback {

    private lateinit var binding: ListPanelBinding

    /**
     * The content view comes from ListPanelBinding in onCreate rather than from a layout id.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    companion object {
        private const val SELECTED_REGION_KEY = "SelectedRegion"
        /**
         * The caller reads the returned Region from the result intent under this key.
         */
        fun getSelectedRegionKey() = SELECTED_REGION_KEY
    }

    override fun onRegionSelected(region: Region) {
        val intent = Intent()
        intent.putExtra(SELECTED_REGION_KEY, region)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Runs when a state is opened: the empty text plus a back icon show that the button now steps
     * back a level.
     */
    override fun onSelectionCleared() {
        binding.actionButton.text = ""
        binding.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(this, DrawableIds.ic_back),
            null, null, null)
    }

    /**
     * If the selection resets, this handles the press itself. Otherwise super passes it to the
     * dispatcher, where the callback registered in onCreate finishes the activity.
     */
    override fun onBackPressed() {
        // This cast depends on onCreate having installed a RegionSelectionAdapter.
        val adapter = binding.listView.adapter as RegionSelectionAdapter
        if (adapter.resetSelection()) {
            binding.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null, null, null)
            binding.actionButton.text = getString(StringResources.cancel)
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val adapter = RegionSelectionAdapter(this, this)
        binding.listView.adapter = adapter
        // Locks the screen to portrait orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // At the regions level, the button returns to the state list; at the states level, it
        // closes the screen without a result.
        binding.actionButton.setOnClickListener {
            if (adapter.resetSelection()) {
                binding.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null, null, null)
                binding.actionButton.text = getString(StringResources.cancel)
                return@setOnClickListener
            }
            finish()
        }
        // The callback is always enabled and tied to this activity's lifecycle, so it takes every
        // back press that reaches the dispatcher.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val adapter = binding.listView.adapter as RegionSelectionAdapter
                if (adapter.resetSelection()) {
                    binding.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null, null, null)
                    binding.actionButton.text = getString(StringResources.cancel)
                } else {
                    finish()
                }
            }
        })
    }
}
