/*
 * Shows a request-appraisal form for the agents or agencies passed in the intent, with a footer
 * that holds the "Send enquiry" button. RequestAppraisalSectionAdapter owns the selection and the
 * form in secondaryList and is handed updateFooter, so the footer in primaryList can be rebuilt
 * from the current selection. Sending validates the form, records an analytics event when a page
 * is known, and submits through EnquiryService. On success secondaryList switches to a
 * confirmation section; on failure the form is rebuilt with an error section. An address picked in
 * another screen comes back through onActivityResult, is recorded through EvteVikDao and is
 * written into the form.
 */
package au.com.evtevik.research.appraisal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelPage
import app.binding.ResultsListBinding4
import app.database.EvteVikDao
import app.theme.FontToken
import app.ui.items.ButtonModel
import app.ui.items.ButtonStyle
import app.ui.items.ImpressionSpacerModel
import app.ui.items.SpannableActionItem
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.LocationInfo
import enquiry.EnquiryService
import java.util.ArrayList

class RequestAppraisalFormActivity : AppCompatActivity() {
    lateinit var binding: ResultsListBinding4

    /**
     * Filled from intent extras; when both lists are non-empty, only the agents reach the adapter.
     */
    private var agents: ArrayList<Agent> = ArrayList()
    private var agencies: ArrayList<Agency> = ArrayList()
    private var address: String? = null
    /**
     * Set only when the caller passed a page, so the send action checks isInitialized before
     * tracking.
     */
    private lateinit var mixPanelPage: MixPanelPage

    private val adapter by lazy {
        // updateFooter is passed in as a callback, giving the adapter a way to refresh the footer.
        RequestAppraisalSectionAdapter(this, binding.secondaryList, ::updateFooter)
    }

    private fun updateFooter() {
        // A new footer section is built on every call and replaces whatever primaryList showed
        // before.
        val contactSection = SectionAdapter("Footer")
        contactSection.items.clear()
        if (adapter.selectedIds.isEmpty()) {
            // If no agents/agencies are selected, disable the button
            val disabledButton = ButtonModel(title = "Send enquiry", type = ButtonStyle.DISABLE, tappedAction = { })
            contactSection.items.add(disabledButton)
        } else {
            // The handler reads adapter state when tapped, not when the footer was built, so it
            // checks the selection again.
            val contactButton = ButtonModel(title = "Send enquiry", type = ButtonStyle.RED) {
                // If no agents/agencies are selected, do nothing
                if (adapter.selectedIds.isEmpty()) return@ButtonModel
                // If the contact form is not valid, update the contact section with the form
                if (!adapter.validateContactForm()) {
                    // An invalid form is rebuilt and put back as the "Contact Form" section;
                    // nothing is tracked or sent until the form validates.
                    val contactForm = adapter.buildContactFormSection()
                    adapter.updateSectionsFor("Contact Form", contactForm, true)
                    return@ButtonModel
                }
                // If the contact form is valid, submit the appraisal request
                if (::mixPanelPage.isInitialized) AnalyticsTracker.instance.trackEventWithAttributes(
                    EventName.EMAIL_ENQUIRY,
                    mixPanelPage,
                    EventAttributes(otherProperties = hashMapOf<String, Any>(
                        "ids" to adapter.selectedIds,
                        "type" to if (adapter.isAgent) "AGENT" else "AGENCY"
                    )),
                    this
                )
                EnquiryService().submitAppraisal(
                    adapter.toRequestPayload() as HashMap<String, Any>, {
                        // On success the form list is replaced by a confirmation message, a spacer
                        // and a reset button, and the footer is hidden.
                        val successSection = SectionAdapter().apply {
                            items.add(
                                SpannableActionItem(
                                    SpannableTextBuilder.createSpannable(
                                        "Your request has been sent. Your selected real estate agents will contact you soon to organise a time for your appraisal.",
                                        FontToken.StandardTokens.bodyMedium,
                                    )
                                )
                            )
                            items.add(ImpressionSpacerModel(8))
                            // Reset shows the footer again and rebuilds the adapter's sections
                            // before putting the adapter back on secondaryList.
                            items.add(
                                ButtonModel(title = "Reset form", type = ButtonStyle.WHITE, tappedAction = {
                                    binding.primaryList.visibility = View.VISIBLE
                                    adapter.rebuildSections()
                                    binding.secondaryList.adapter = adapter
                                })
                            )
                        }
                        binding.primaryList.visibility = View.GONE
                        binding.secondaryList.adapter = successSection
                        UiUtils.showDebugBuildWarning(this)
                    }, {
                        // On failure the sections are rebuilt in error mode, and an "Error
                        // Section" is put in place through the same update call used for the
                        // contact form.
                        adapter.rebuildSections(isError = true)
                        val contactForm = adapter.buildErrorSection(isError = true)
                        adapter.updateSectionsFor("Error Section", contactForm, true)
                    })
            }
            contactSection.items.add(contactButton)
        }
        binding.primaryList.visibility = View.VISIBLE
        binding.primaryList.layoutManager = WrapContentLinearLayoutManager(this)
        binding.primaryList.setBackgroundColor(ContextCompat.getColor(binding.primaryList.context, StringIds.listBackground))
        binding.primaryList.adapter = contactSection
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 67 with RESULT_OK is handled; any other result leaves the form
        // unchanged.
        if (requestCode == 67 && resultCode == Activity.RESULT_OK) {
            val selectedLocation = data?.getParcelableExtra<LocationInfo>("LocationInfo")
            // The list holds zero or one location; with no "LocationInfo" extra, an empty list is
            // still recorded.
            val list = ArrayList<LocationInfo>()
            selectedLocation?.let { list.add(it) }
            EvteVikDao.getInstance(this).recordLocations(list)
            selectedLocation?.let {
                // The location's cellLabel becomes the form address, and the sections are rebuilt
                // so the form shows it.
                adapter.setAddress(it.cellLabel)
                adapter.rebuildSections()
                binding.secondaryList.adapter = adapter
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResultsListBinding4.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headerText.text = getString(StringResources.requestAppraisalTitle)
        binding.iconImage.setOnClickListener {
            finish()
        }
        // When an extra is absent, the empty list is kept, and address or mixPanelPage stays
        // unset.
        intent.getParcelableArrayListExtra<Agent>("agents")?.let {
            agents = it
        }
        intent.getParcelableArrayListExtra<Agency>("agencies")?.let {
            agencies = it
        }
        intent.getParcelableExtra<MixPanelPage>("mixPanelPage")?.let {
            mixPanelPage = it
        }
        intent.getStringExtra("address")?.let {
            address = it
            // Set before rebuildSections below, so the first build already includes the address.
            adapter.setAddress(it)
        }
        binding.secondaryList.layoutManager = LinearLayoutManager(this)
        binding.secondaryList.setBackgroundColor(ContextCompat.getColor(binding.secondaryList.context, StringIds.listBackground))
        // Agents win when both lists are non-empty; when both are empty, the adapter gets neither.
        if (agents.isNotEmpty()) {
            adapter.setAgents(agents)
        } else if (agencies.isNotEmpty()) {
            adapter.setAgencies(agencies)
        }
        adapter.rebuildSections()
        binding.secondaryList.adapter = adapter
        // The footer is built last, after the adapter has its agents or agencies and its sections.
        updateFooter()
    }

    companion object {
        /**
         * Both launchers use a plain startActivity with no result. A null address or page is
         * stored as null, so onCreate skips setAddress or leaves mixPanelPage uninitialised, which
         * turns analytics off.
         */
        fun startWithAgents(context: Context, address: String? = null, agentList: ArrayList<Agent>, mixPanelPage: MixPanelPage?) {
            val intent = Intent(context, RequestAppraisalFormActivity::class.java).apply {
                putExtra("agents", agentList)
                putExtra("address", address)
                putExtra("mixPanelPage", mixPanelPage)
            }
            context.startActivity(intent)
        }

        fun startWithAgencies(context: Context, address: String? = null, agencyList: ArrayList<Agency>, mixPanelPage: MixPanelPage?) {
            val intent = Intent(context, RequestAppraisalFormActivity::class.java).apply {
                putExtra("agencies", agencyList)
                putExtra("address", address)
                putExtra("mixPanelPage", mixPanelPage)
            }
            context.startActivity(intent)
        }
    }
}
