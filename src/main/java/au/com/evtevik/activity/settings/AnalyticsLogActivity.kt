/*
 * Shows the analytics log from AnalyticsLogger, filtered by one provider and by the search text,
 * and lets the user clear it or share it. The chosen provider is stored only in the tags of six
 * filter views. Each filter click writes those tags through selectFilter and then calls refresh.
 * refresh reads the tags back with getSelectedFilter, queries the logger, and writes either the
 * log or a status line into bedroomsText. Sharing always sends the whole unfiltered log as plain
 * text.
 */
package au.com.evtevik.activity.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import analytics.ActionBarUtils
import analytics2.AnalyticsLogger
import analytics2.AnalyticsProvider
import androidx.appcompat.app.AlertDialog
import app.binding.SearchFormBinding2
import au.com.evtevik.StringResources
import au.com.evtevik.activity.parentactivities.BaseActivity
import java.util.Locale
import org.joda.time.DateTime

class AnalyticsLogActivity : BaseActivity() {

    private lateinit var binding: SearchFormBinding2
    /**
     * Set in onCreate. refresh and shareLog reach it only through safe calls, so while it is null
     * the screen shows the status line and the shared text extra is null.
     */
    private var analyticsLogger: AnalyticsLogger? = null

    override fun getTitleResId(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchFormBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        ActionBarUtils.clearActionBar(this)
        // Created before setupListeners because that method runs the first refresh, which reads
        // from this logger.
        analyticsLogger = AnalyticsLogger(this)
        setupCloseButtons()
        setupActionButtons()
        setupListeners()
    }

    /**
     * Tapping either photoImage or bathroomsText closes the screen.
     */
    private fun setupCloseButtons() {
        val listener = View.OnClickListener { v -> onCloseClicked(v) }
        binding.photoImage.setOnClickListener(listener)
        binding.bathroomsText.setOnClickListener(listener)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * searchButton opens the clear confirmation and clearButton starts sharing, whatever their
     * view names suggest.
     */
    private fun setupActionButtons() {
        binding.searchButton.setOnClickListener { v -> onClearClicked(v) }
        binding.clearButton.setOnClickListener { v -> onShareClicked(v) }
    }

    private fun onClearClicked(view: View) {
        showClearDialog()
    }

    private fun onShareClicked(view: View) {
        shareLog()
    }

    /**
     * This first refresh runs before any filter tag is set, so getSelectedFilter falls back to ALL
     * and selectFilter marks addressText. After that, every edit of the search text re-queries
     * with the provider already selected.
     */
    private fun setupListeners() {
        refresh()

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refresh()
            }
        })

        binding.addressText.setOnClickListener { v -> onAllClicked(v) }
        binding.landSizeText.setOnClickListener { v -> onGaClicked(v) }
        binding.carsText.setOnClickListener { v -> onGa4Clicked(v) }
        binding.priceText.setOnClickListener { v -> onAhClicked(v) }
        binding.dateText.setOnClickListener { v -> onNielsenClicked(v) }
        binding.typeText.setOnClickListener { v -> onMixpanelClicked(v) }
    }

    private fun onAllClicked(view: View) {
        selectFilter(AnalyticsProvider.ALL)
        refresh()
    }

    private fun onGaClicked(view: View) {
        selectFilter(AnalyticsProvider.GA)
        refresh()
    }

    private fun onGa4Clicked(view: View) {
        selectFilter(AnalyticsProvider.GA4)
        refresh()
    }

    private fun onAhClicked(view: View) {
        selectFilter(AnalyticsProvider.AH)
        refresh()
    }

    private fun onNielsenClicked(view: View) {
        selectFilter(AnalyticsProvider.NIELSEN)
        refresh()
    }

    private fun onMixpanelClicked(view: View) {
        selectFilter(AnalyticsProvider.MIXPANEL)
        refresh()
    }

    /**
     * Applying the current filter again keeps exactly one tag true, including on the first call
     * when none is set. A null result (no logger) and an empty result both show the status line.
     */
    private fun refresh() {
        val selectedEnum = getSelectedFilter()
        selectFilter(selectedEnum)
        val content = analyticsLogger?.readLog(
            selectedEnum,
            binding.searchInput.text.toString().lowercase(Locale.ROOT)
        )
        if (content != null) {
            if (content.isEmpty()) {
                setStatusText(selectedEnum)
            } else {
                binding.bedroomsText.setText(content)
            }
        } else {
            setStatusText(selectedEnum)
        }
    }

    private fun setStatusText(analyticsEnum: AnalyticsProvider) {
        // Uses the enum constant's name. For GA the text is the resource string followed by " for
        // GA".
        binding.bedroomsText.setText(getString(StringResources.stringt) + " for " + analyticsEnum.name)
    }

    // The selected filter is tracked through the tags of the filter views.
    private fun getSelectedFilter(): AnalyticsProvider {
        // Checks the views in a fixed order and returns on the first true tag. Because the
        // comparison is == true, a tag that is null or false counts as unselected. If no tag is
        // true, the result is ALL.
        if (binding.addressText.tag == true) {
            return AnalyticsProvider.ALL
        }
        if (binding.landSizeText.tag == true) {
            return AnalyticsProvider.GA
        }
        if (binding.carsText.tag == true) {
            return AnalyticsProvider.GA4
        }
        if (binding.priceText.tag == true) {
            return AnalyticsProvider.AH
        }
        if (binding.dateText.tag == true) {
            return AnalyticsProvider.NIELSEN
        }
        if (binding.typeText.tag == true) {
            return AnalyticsProvider.MIXPANEL
        }
        return AnalyticsProvider.ALL
    }

    private fun selectFilter(analyticsEnum: AnalyticsProvider) {
        // All six tags are reset first so no earlier selection can stay true alongside the new
        // one. Any provider value without a view here leaves every tag false, which
        // getSelectedFilter then reads as ALL.
        binding.addressText.tag = false
        binding.landSizeText.tag = false
        binding.carsText.tag = false
        binding.priceText.tag = false
        binding.dateText.tag = false
        binding.typeText.tag = false

        when (analyticsEnum) {
            AnalyticsProvider.ALL -> binding.addressText.tag = true
            AnalyticsProvider.GA -> binding.landSizeText.tag = true
            AnalyticsProvider.GA4 -> binding.carsText.tag = true
            AnalyticsProvider.AH -> binding.priceText.tag = true
            AnalyticsProvider.NIELSEN -> binding.dateText.tag = true
            AnalyticsProvider.MIXPANEL -> binding.typeText.tag = true
            else -> {}
        }
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog.
     */
    private fun showClearDialog() {
        AlertDialog.Builder(this)
            .setMessage(StringResources.stringw0)
            .setPositiveButton(android.R.string.yes) { dialog, which -> onClearConfirmed(dialog, which) }
            .setNegativeButton(android.R.string.no, null)
            .show()
    }

    /**
     * Shows the ALL status line directly instead of calling refresh. The filter tags keep whatever
     * selection they had.
     */
    private fun onClearConfirmed(dialog: DialogInterface?, which: Int) {
        analyticsLogger?.clearLog()
        setStatusText(AnalyticsProvider.ALL)
        showExportedToast()
    }

    private fun shareLog() {
        // The name is used only as the share subject. It combines year, month and day with hour,
        // minute and second of the current time.
        val fileName = "evtevik_analytics_${DateTime().toString("YYYYMMdd_HHmmss")}.csv"

        // These string literals are the values of Intent.ACTION_SEND, Intent.EXTRA_SUBJECT and
        // Intent.EXTRA_TEXT.
        val sharingIntent = Intent("android.intent.action.SEND")
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra("android.intent.extra.SUBJECT", fileName)
        sharingIntent.putExtra(
            "android.intent.extra.TEXT",
            analyticsLogger?.readLog(AnalyticsProvider.ALL, "")
        )
        // A null title leaves the chooser with its default heading.
        startActivity(Intent.createChooser(sharingIntent, null))
    }

    private fun showExportedToast() {
        val message = getString(StringResources.strings)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
