/*
 * Builds the sections of a recycler list for an appraisal request form. The sections are an
 * optional error box, an address header followed by selectable agency or agent rows, a prompt
 * shown while nothing is selected, the contact fields and a privacy disclaimer. The host calls
 * setAgencies or setAgents, which preselect every id and build the rows, before rebuildSections;
 * otherwise the header shows no rows. Toggling a row edits selectedIds, refreshes only the
 * "TopValidation" section and calls onUpdate. Contact values other than comments are read from
 * AppPreferences. validateContactForm flags bad fields, and toRequestPayload assembles the
 * submission map.
 */
package au.com.evtevik.research.appraisal

import app.theme.FontToken.StandardTokens

import analytics.PreferenceKey
import analytics.AccountHelper
import analytics.AppPreferences
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SpannableTextBuilder

import rows.AgencySelectRow
import app.graph.ExpandableModel
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ColorStyle
import app.ui.items.EnquiryFieldModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.InfoBoxModel
import app.ui.items.ListItemModel
import app.ui.items.TitleBannerModel

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import au.com.evtevik.R
import au.com.evtevik.activity.WebViewActivity
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent

import selection.AgencySelection
import agents.AgentSelection
import app.ui.items.AgentModel

import enquiry.EnquiryField
import enquiry.FieldState

/**
 * The activity is kept as context so the adapter can read preferences, resolve strings and start
 * activities.
 */
class RequestAppraisalSectionAdapter(
    private val context: RequestAppraisalFormActivity,
    recyclerView: RecyclerView,
    private val onUpdate: () -> Unit
) : SectionedAdapter(recyclerView) {

    /**
     * Set only by setAgents (true) and setAgencies (false); it picks the "agent"/"agency" wording
     * and the payload "type".
     */
    var isAgent: Boolean = false
        private set
    /**
     * Holds either agency rows or agent rows. It stays null until a setter runs, and then the top
     * section ends after the address block.
     */
    private var agencyListItems: List<ListItemModel>? = null
    /**
     * Seeded from the address saved by the last toRequestPayload, so a later form starts with it;
     * null switches the header to the "enter your address" prompt.
     */
    private var address: String? = AppPreferences.getInstance(context).getString(PreferenceKey.CONTACT_APPRAISAL_FORM_ADDRESS)
    /**
     * Replaced wholesale by the setters and mutated by the toggle callbacks. Agencies without an
     * id are stored as "", so several of them share that value and each deselect removes one
     * occurrence.
     */
    var selectedIds = arrayListOf<String>()
        private set
    /**
     * The same state objects are handed to every EnquiryFieldModel, so showError flags set by
     * validateContactForm carry into later rebuilds.
     */
    private val formFields = FieldState.createAll()
    /**
     * The only form value kept in the adapter; it is filled by the field callback and sent as
     * "comments".
     */
    private var comments = ""

    /**
     * A collapsed info note between spacers; only tapping the expanded text does anything, which
     * opens the privacy policy.
     */
    private fun buildDisclaimerSection() =
        SectionAdapter("Disclaimer Cell").apply {
            items.add(ImpressionSpacerModel(8))
            items.add(
                ExpandableModel(
                    SpannableTextBuilder.createSpannable(
                        "Why am I being asked this information?",
                        StandardTokens.labelSmallRegular, R.color.text_subdued
                    ),
                    R.drawable.ic_info,
                    R.color.text_subdued,
                    expandedText = SpannableTextBuilder.createSpannable(
                        "We collect personal data such as your contact and demographic information to share with our partners (such as this specific real estate agent for the purposes of responding to your enquiry) & providing personalised content. For full details please refer to our Privacy Policy.",
                        StandardTokens.labelSmallBold,
                        R.color.text_subdued,
                        underLine = "Privacy Policy"
                    ),
                    isExpanded = false,
                    action = {},
                    onExpandTextTapped = { openPrivacyPolicy() },
                    impressionAction = {}
                )
            )
            items.add(ImpressionSpacerModel(24))
        }

    /**
     * Returns an empty named section when isError is false, so callers always get a section back.
     */
    fun buildErrorSection(isError: Boolean) = SectionAdapter("Error Section").also {
        if (isError) {
            it.items.add(
                InfoBoxModel(
                    icon = R.drawable.ic_warning,
                    iconColor = R.color.accent,
                    messageText = SpannableTextBuilder.createSpannable(
                        "We're sorry, but something went wrong. Please check the entered details and try again.",
                        StandardTokens.labelSmallBold
                    ),
                    closeIcon = false,
                    infoBoxStyle = ColorStyle.CRITICAL
                ) { doNothing(it) },
            )
        }
    }

    /**
     * Opens the policy page in WebViewActivity, passing the URL and title from string resources as
     * extras.
     */
    private fun openPrivacyPolicy() {
        val url = context.getString(R.string.privacy_policy_url)
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", context.getString(R.string.privacy_policy))
        context.startActivity(intent)
    }

    private fun doNothing(view: View) {}

    /**
     * Every field's callback comes here, but only text from the COMMENTS field is stored.
     */
    private fun updateComments(field: FieldState, adapter: RequestAppraisalSectionAdapter, data: String) {
        if (field.enquiryField == EnquiryField.COMMENTS) {
            adapter.comments = data
        }
    }

    private fun getTypeName() = if (isAgent) "agent" else "agency"

    private fun getPluralTypeName() = if (isAgent) "agents" else "agencies"

    private fun onAgencyToggled(adapter: RequestAppraisalSectionAdapter, model: AgencySelection) {
        if (model.isSelected) {
            // A missing agency id is recorded as "", which matches the value setAgencies stored
            // for it.
            adapter.selectedIds.add(model.agency.agencyId ?: "")
        } else {
            adapter.selectedIds.remove(model.agency.agencyId ?: "")
        }
        // Refresh the validation message when the selection may have switched between empty and non-empty
        if (adapter.selectedIds.size <= 0 || adapter.selectedIds.size == 1) {
            adapter.updateSectionsFor("TopValidation", adapter.buildTopValidationSection(), true)
        }
        // Called on every toggle, whatever the resulting count.
        adapter.onUpdate()
    }

    private fun onAgentToggled(adapter: RequestAppraisalSectionAdapter, model: AgentSelection) {
        if (model.isChecked) {
            adapter.selectedIds.add(model.agent.agentId)
        } else {
            adapter.selectedIds.remove(model.agent.agentId)
        }
        // Same refresh rule as the agency path: going from 1 to 0 shows the prompt and going from
        // 0 to 1 hides it.
        if (adapter.selectedIds.size <= 1) {
            adapter.updateSectionsFor("TopValidation", adapter.buildTopValidationSection(), true)
        }
        adapter.onUpdate()
    }

    private fun openAddressSearch(adapter: RequestAppraisalSectionAdapter) {
        // Same launch arguments as onChangeAddressClicked, so both address buttons lead to the
        // same picker.
        AddressSelectLocationActivity.start(adapter.context, 67)
    }

    /**
     * Rebuilds every section from current state (address, selectedIds, formFields) in a fixed
     * order, with the error box on top when requested.
     */
    fun rebuildSections(isError: Boolean = false) {
        clearAll()
        if (isError) {
            addSection(buildErrorSection(isError))
        }
        addSection(buildTopSection())
        addSection(buildTopValidationSection())
        addSection(buildContactFormSection())
        addSection(buildDisclaimerSection())
    }

    private fun onChangeAddressClicked(adapter: RequestAppraisalSectionAdapter, view: View) {
        AddressSelectLocationActivity.start(adapter.context, 67)
    }

    /**
     * Each check runs even after an earlier one fails, so all bad fields get showError in one
     * pass. Flags are only ever set here, never cleared. Phone and postcode are only checked for
     * emptiness; the email goes through AccountHelper.
     */
    fun validateContactForm(): Boolean {
        var nameValid = true

        if (AppPreferences.getInstance(context)
            .getStringWithDefault(PreferenceKey.CONTACT_FORM_NAME, "")!!.isEmpty()
        ) {
            nameValid = false
            formFields.find { it.enquiryField == EnquiryField.NAME }?.showError = true
        }

        var emailValid = true

        if (!AccountHelper.isValidEmail(
                AppPreferences.getInstance(context).getStringWithDefault(PreferenceKey.CONTACT_FORM_EMAIL, "")
            )
        ) {
            emailValid = false
            formFields.find { it.enquiryField == EnquiryField.EMAIL }?.showError = true
        }

        var phoneValid = true

        if (AppPreferences.getInstance(context).getStringWithDefault(PreferenceKey.CONTACT_FORM_PHONE, "")!!.isEmpty()
        ) {
            phoneValid = false
            formFields.find { it.enquiryField == EnquiryField.PHONE }?.showError = true
        }

        var postcodeValid = true

        if (AppPreferences.getInstance(context).getStringWithDefault(PreferenceKey.CONTACT_FORM_POSTCODE, "")!!
                .isEmpty()
        ) {
            postcodeValid = false
            formFields.find { it.enquiryField == EnquiryField.POSTCODE }?.showError = true
        }

        return nameValid && emailValid && phoneValid && postcodeValid
    }

    /**
     * Adds a spacer and a heading, then one input row per form field in formFields order.
     */
    fun buildContactFormSection(): SectionAdapter {
        val thisAdapter = this
        return SectionAdapter("Contact Form").apply {
            items.clear()

            items.add(ImpressionSpacerModel(16))
            items.add(
                TitleBannerModel(
                    SpannableTextBuilder.createSpannable(
                        "Your contact details",
                        StandardTokens.labelLarge
                    )
                )
            )

            for (field in formFields) {
                // Captures thisAdapter so the callback writes comments into this instance.
                items.add(EnquiryFieldModel(field) { data: String ->
                    updateComments(field, thisAdapter, data)
                })
            }
        }
    }

    /**
     * Empty unless nothing is selected; for example, with isAgent false it reads "Please select at
     * least one agency to request an appraisal."
     */
    fun buildTopValidationSection(): SectionAdapter = SectionAdapter("TopValidation").apply {
        if (selectedIds.isEmpty()) {
            items.add(
                TitleBannerModel(
                    SpannableTextBuilder.createSpannable(
                        "Please select at least one ${getTypeName()} to request an appraisal.",
                        StandardTokens.bodyMedium, R.color.accent
                    )
                )
            )
        }
    }

    /**
     * Calling it also saves the current address to preferences, so it has a side effect beyond
     * building the map.
     */
    fun toRequestPayload(): HashMap<String,Any?> {
        val payload = HashMap<String, Any?>()
        // Holds the selectedIds list object itself.
        payload["ids"] = selectedIds
        payload["type"] = if(isAgent) "AGENT" else "AGENCY"
        payload["name"] = AppPreferences.getInstance(context).getStringWithDefault(PreferenceKey.CONTACT_FORM_NAME, "")
        payload["emailAddress"] = AppPreferences.getInstance(context).getStringWithDefault(PreferenceKey.CONTACT_FORM_EMAIL, "")
        payload["phone"] = AppPreferences.getInstance(context).getStringWithDefault(PreferenceKey.CONTACT_FORM_PHONE, "")
        payload["postcode"] = AppPreferences.getInstance(context).getStringWithDefault(PreferenceKey.CONTACT_FORM_POSTCODE, "")
        payload["comments"] = comments
        // Sent as null when no address has been chosen.
        payload["listingAddress"] = address
        // Always sent as an empty list.
        payload["options"] = arrayListOf<String>()

        AppPreferences.getInstance(context).putString(PreferenceKey.CONTACT_APPRAISAL_FORM_ADDRESS, address)
        return payload
    }

    /**
     * Does not rebuild anything; the header only changes after the next rebuildSections.
     */
    fun setAddress(newAddress: String?) {
        address = newAddress
    }

    /**
     * Every agency starts checked and every id preselected. For three agencies selectedIds holds
     * three ids, so the validation prompt starts hidden.
     */
    fun setAgencies(agencies: ArrayList<Agency>) {
        selectedIds = ArrayList(agencies.map { it.agencyId ?: "" })
        isAgent = false
        val adapter = this
        agencyListItems = agencies.map { agency ->
            AgencySelectRow(
                AgencySelection(
                    agency,
                    true
                )
            ) { agency ->
                onAgencyToggled(adapter, agency)
            }
        }
    }

    /**
     * Same as setAgencies, but builds AgentModel rows into the same list and keys selection by
     * agentId.
     */
    fun setAgents(agents: ArrayList<Agent>) {
        selectedIds = ArrayList(agents.map { it.agentId })
        isAgent = true
        val adapter = this
        agencyListItems = agents.map { agent ->
            AgentModel(AgentSelection(agent, true)) { agent -> onAgentToggled(adapter, agent) }
        }
    }

    /**
     * Wording is fixed at build time: one selected id gives "agent"/"agency", and zero or two and
     * more give the plural. Toggles refresh only TopValidation, so this sentence keeps its old
     * count until the next rebuildSections.
     */
    fun buildTopSection(): SectionAdapter = SectionAdapter("Top").apply {
        items.clear()

        // A local copy of the mutable property, so the null check smart-casts for the string
        // below.
        val address = address
        if (address != null) {
            items.add(TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    "The ${if (selectedIds.size == 1) getTypeName() else getPluralTypeName()} listed below will contact you for a free market appraisal for $address.",
                    StandardTokens.bodyMedium,
                    boldString = address, boldToken = StandardTokens.bodyMediumAlt
                )
            ))
            items.add(TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    "Change address",
                    StandardTokens.bodyMediumAlt,
                    R.color.accent
                )
            ) { view -> onChangeAddressClicked(this@RequestAppraisalSectionAdapter, view) })
        } else {
            items.add(TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    "To help you with an accurate free market appraisal from these local experts, please enter your address.",
                    StandardTokens.bodyMedium
                )
            ))
            items.add(ImpressionSpacerModel(8))
            items.add(ButtonItem("Type your address", ButtonStyle.WHITE, R.drawable.ic_search, action = { openAddressSearch(this@RequestAppraisalSectionAdapter) }))
        }
        items.add(ImpressionSpacerModel(8))
        // The selectable rows always come last, after the address text or the address button.
        agencyListItems?.let { items.addAll(it) }
    }

}
