/*
 * Builds an in-list enquiry form, as a SectionAdapter of list item models, for a property listing,
 * an agent or an agency. Each build method records the target and its object. It then returns the
 * editable form, a success panel or an error panel, depending on the LoadState passed in. The send
 * button checks saved contact details, fires analytics and passes this object to EnquiryService as
 * its ActionCallback. onActionComplete then records the enquiry and calls dispatchResult, which
 * reruns the same build method and hands the result to the PropertyDetailActions callback. The
 * typed comment, ticked options and field error flags live in fields, so they survive every
 * rebuild.
 */
package app.detail.sections

import analytics.AccountHelper
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.PreferenceKey
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import analytics2.AnalyticsTracker as Analytics2Tracker
import analytics2.AnalyticsEvent2
import analytics2.ElementGroupingEvent
import analytics2.LeadGroupingEvent
import analytics3.EventAttributes
import analytics3.MixPanelEvent
import app.database.PropertyEnquiryDao
import app.listing.cards.PropertyDetailActions
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ColorStyle
import app.ui.items.EnquiryFieldModel
import app.ui.items.ExpandableTextItem
import app.ui.items.ImpressionSpacerModel
import app.ui.items.InfoBoxModel
import app.ui.items.ListItemModel
import app.ui.items.SpacerModel
import app.ui.items.SpacerViewHolder
import app.ui.items.SpannableActionItem
import app.ui.items.TextViewHolder2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.widget.Toast
import au.com.evtevik.BuildConfig
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.WebViewActivity
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.GDPRManager
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.PropertyEnquirySent
import au.com.evtevik.model.SearchType
import checkbox.CheckboxItem
import enquiry.ActionCallback
import enquiry.CheckboxState
import enquiry.ContactTarget
import enquiry.EnquiryCheckbox
import enquiry.EnquiryField
import enquiry.EnquiryService
import enquiry.FieldState
import enquiry.LoadState
import java.util.Date

/**
 * Holds the form state for one enquiry section and receives the completion call for the request it
 * sends. sendEvent supplies the name, page and base attributes for the send analytics event, and
 * callback, when present, receives each rebuilt section.
 */
data class EnquirySection(
    private val context: Context,
    private var sendEvent: MixPanelEvent,
    private val callback: PropertyDetailActions?
): ActionCallback {
    /**
     * Set by the most recent matching build call. Only the object that matches enquiryTarget is
     * read when sending or rebuilding, so the others may still hold values from earlier builds.
     */
    private var listing: PropertyDetail? = null
    private var agent: Agent? = null
    private var agency: Agency? = null

    /**
     * Latest text from the COMMENTS field, updated by each field's change lambda. It is sent with
     * the request and cleared to empty after a successful send.
     */
    private var comments = ""
    /**
     * Picks which object and which service call the send button uses, and which build method
     * dispatchResult reruns. It starts as Sale and is overwritten by each build call.
     */
    private var enquiryTarget = ContactTarget.Sale
    /**
     * Created once, so showError flags set by hasContactDetails stay on these shared field states
     * and appear in every later rebuild of the form.
     */
    private val formFields = FieldState.createAll()
    /**
     * Options the user has ticked, matched across rebuilds by checkboxKey. It outlives each
     * rebuild, so ticks survive retry and validation rebuilds and are cleared only by the reset
     * button.
     */
    private val selectedOptions = ArrayList<CheckboxState>()

    /**
     * Returns null when the agency cannot be emailed or has no id; otherwise it records the agency
     * as the target. Any status other than ERROR or SUCCESS, such as EXPANDED, falls through to
     * the editable form.
     */
    fun buildAgencyEnquiry(agency: Agency, status: LoadState): SectionAdapter? {
        if (!agency.isEmailContactable) {
            return null
        }
        if (agency.agencyId == null) {
            return null
        }
        this.agency = agency
        enquiryTarget = ContactTarget.Agency

        // The adapter title is the same in all three builders; only the header text differs for
        // listings.
        val section = SectionAdapter("Send an enquiry")
        section.header = (
            TextViewHolder2.TextModel(
                title = "What’s your enquiry about?",
                backgroundColor = StringIds.sectionBackground
            )
        )
        section.items.add(ImpressionSpacerModel(16, StringIds.sectionBackground))

        // Handle enquiry success and failure.
        if (status == LoadState.ERROR) {
            section.items.addAll(buildErrorItems())
            // Error and success panels replace the form entirely, returning before any form items
            // are added.
            return section
        } else if (status == LoadState.SUCCESS) {
            // For an agency named X the message reads "Your enquiry has now been sent to X.", with
            // X set in the alternate bold token.
            val message = "Your enquiry has now been sent to " + agency.name + "."
            val fonts = FontToken.StandardTokens
            val postContent = buildSuccessItems(
                SpannableTextBuilder.createStyledSpannable(
                    string = message,
                    token = fonts.bodyMedium,
                    boldStrings = arrayListOf(agency.name),
                    boldToken = fonts.bodyMediumAlt
                )
            )
            section.items.addAll(postContent)
            return section
        }

        // Enquiry screen
        section.items.add(buildMessageItem("Let " + agency.name + " know what you need.", arrayListOf(agency.name)))
        section.items.addAll(buildOptionItems(buildSaleOptions()))
        // Only the COMMENTS field's text is kept here. hasContactDetails reads name, email, phone
        // and postcode from AppPreferences rather than from these inputs.
        for (formField in formFields) {
            section.items.add(
                EnquiryFieldModel(
                    enquiryFieldModel = formField,
                    backgroundColor = StringIds.sectionBackground
                ) { s ->
                    if (formField.enquiryField == EnquiryField.COMMENTS) {
                        comments = s
                    }
                }
            )
        }
        section.items.add(ImpressionSpacerModel(16, StringIds.sectionBackground))
        section.items.add(buildSendButton())
        section.items.addAll(buildPrivacyItems())
        return section
    }

    /**
     * Same flow as buildAgencyEnquiry, for a single agent, except that the agent's id is not
     * checked before the form is built.
     */
    fun buildAgentEnquiry(agent: Agent, status: LoadState): SectionAdapter? {
        if (!agent.isEmailContactable) {
            return null
        }
        this.agent = agent
        enquiryTarget = ContactTarget.Agent

        val section = SectionAdapter("Send an enquiry")
        section.header = (
            TextViewHolder2.TextModel(
                title = "What’s your enquiry about?",
                backgroundColor = StringIds.sectionBackground
            )
        )
        section.items.add(ImpressionSpacerModel(16, StringIds.sectionBackground))

        // Handle enquiry success and failure.
        if (status == LoadState.ERROR) {
            section.items.addAll(buildErrorItems())
            return section
        } else if (status == LoadState.SUCCESS) {
            val message = "Your enquiry has now been sent to " + agent.name + "."
            val fonts = FontToken.StandardTokens
            val postContent = buildSuccessItems(
                SpannableTextBuilder.createStyledSpannable(
                    string = message,
                    token = fonts.bodyMedium,
                    boldStrings = arrayListOf(agent.name),
                    boldToken = fonts.bodyMediumAlt
                )
            )
            section.items.addAll(postContent)
            return section
        }

        // Enquiry screen
        section.items.add(buildMessageItem("Let " + agent.name + " know what you need.", arrayListOf(agent.name)))
        section.items.addAll(buildOptionItems(buildSaleOptions()))
        for (formField in formFields) {
            section.items.add(
                EnquiryFieldModel(
                    enquiryFieldModel = formField,
                    backgroundColor = StringIds.sectionBackground
                ) { s ->
                    if (formField.enquiryField == EnquiryField.COMMENTS) {
                        comments = s
                    }
                }
            )
        }
        section.items.add(ImpressionSpacerModel(16, StringIds.sectionBackground))
        section.items.add(buildSendButton())
        section.items.addAll(buildPrivacyItems())
        return section
    }

    /**
     * Returns null for users GDPRManager reports as in the EU, or when the listing has no id. The
     * target comes from the listing's search type, and agencyName matters only on SUCCESS, where
     * it adds the thank-you paragraph.
     */
    fun buildListingEnquiry(detail: PropertyDetail, agencyName: String? = null, status: LoadState): SectionAdapter? {
        if (GDPRManager.getInstance().isEu) {
            return null
        }
        if (detail.listingId == null) {
            return null
        }
        listing = detail
        enquiryTarget = resolveTargetType(detail.searchType)

        val section = SectionAdapter("Send an enquiry")
        section.header = (
            TextViewHolder2.TextModel(
                title = "Send an enquiry",
                backgroundColor = StringIds.sectionBackground
            )
        )
        // Unlike in the agent and agency sections, this spacer is built without the section
        // background color.
        section.items.add(ImpressionSpacerModel(16))

        // Handle enquiry success and failure.
        if (status == LoadState.ERROR) {
            section.items.addAll(buildErrorItems())
            return section
        } else if (status == LoadState.SUCCESS) {
            // The success text is one colored line with no bold name. agencyName is forwarded so
            // buildSuccessItems can add the listing-specific thank-you.
            val postContent = buildSuccessItems(
                SpannableTextBuilder.createStyledSpannable(
                    string = "Enquiry sent successfully.",
                    token = FontToken.StandardTokens.bodyMedium,
                    color = StringIds.successText
                ), agencyName
            )
            section.items.addAll(postContent)
            return section
        }

        // Enquiry screen
        section.items.add(buildMessageItem("We'll get in touch about " + detail.address?.line1 + " for you. What would you like more info about?", arrayListOf(detail.address?.line1.toString())))
        // Options depend on the listing: buy search types get price and contract questions, and
        // others get rental questions.
        section.items.addAll(buildOptionItems(buildBuyerOptions(detail)))
        for (formField in formFields) {
            // The stored comments are handed to each field model here, so a rebuilt listing form
            // receives the text typed before the rebuild.
            section.items.add(
                EnquiryFieldModel(
                    enquiryFieldModel = formField,
                    comments = comments,
                    backgroundColor = StringIds.sectionBackground
                ) { s ->
                    if (formField.enquiryField == EnquiryField.COMMENTS) {
                        comments = s
                    }
                }
            )
        }
        section.items.add(ImpressionSpacerModel(16, StringIds.sectionBackground))
        section.items.add(buildSendButton())
        section.items.addAll(buildPrivacyItems())
        return section
    }

    /**
     * Maps ToRent and ToRentCommercial to Rent and NewHomes to NewDevelopment. Any other search
     * type keeps the current enquiryTarget. That is Sale on a fresh instance, but it is Agent or
     * Agency if this object built one of those sections earlier.
     */
    private fun resolveTargetType(searchType: SearchType): ContactTarget {
        var target = enquiryTarget
        if (searchType == SearchType.ToRent || searchType == SearchType.ToRentCommercial) {
            target = ContactTarget.Rent
        } else if (searchType == SearchType.NewHomes) {
            target = ContactTarget.NewDevelopment
        }
        return target
    }

    /**
     * Builds the panel shown after a successful send: the given message in a success info box, an
     * optional thank-you paragraph and a reset button.
     */
    private fun buildSuccessItems(string: SpannableString, agencyName: String? = null): ArrayList<ListItemModel> {
        val postItems = arrayListOf<ListItemModel>()
        postItems.add(
            InfoBoxModel(
                icon = DrawableIds.successIcon,
                iconColor = StringIds.successIconTint,
                messageText = string,
                closeIcon = false,
                cardBackgroundColor = StringIds.sectionBackground,
                infoBoxStyle = ColorStyle.MY_ACCOUNT_STYLE
            ) { }
        )

        // With a non-null agencyName, the paragraph uses the recorded listing's full address,
        // reading "Thank you for your interest in <address>. Your enquiry has been sent to
        // <agency>".
        if (agencyName != null) {
            postItems.add(SpacerViewHolder.SpacerModel(8))
            val string = "Thank you for your interest in " +
                    listing?.address?.formattedFull + ". Your enquiry has been sent to " + agencyName
            postItems.add(
                buildMessageItem(
                    string,
                    arrayListOf()
                )
            )
            postItems.add(SpacerViewHolder.SpacerModel(8))
        }

        // Reset Button
        val resetButtonAction = {
            selectedOptions.clear()
            dispatchResult(LoadState.EXPANDED, null)
        }
        // Reset clears the ticked options before rebuilding with EXPANDED, so the form returns
        // with no ticks. The comment text was already cleared in onActionComplete.
        postItems.add(
            ButtonItem(
                "Reset form",
                ButtonStyle.WHITE,
                null,
                null,
                StringIds.sectionBackground,
                resetButtonAction
            )
        )
        postItems.add(SpacerModel(16, 0))
        return postItems
    }

    /**
     * Builds the failure panel. Its retry button rebuilds with EXPANDED but leaves selectedOptions
     * and comments untouched, so the user's earlier input returns in the form.
     */
    private fun buildErrorItems(): ArrayList<ListItemModel> {
        val postItems = arrayListOf<ListItemModel>()

        // Error Info box
        postItems.add(
            InfoBoxModel(
                icon = DrawableIds.errorIcon,
                iconColor = StringIds.errorIconTint,
                messageText = SpannableTextBuilder.createStyledSpannable(
                    string = "An error occured. Please try again",
                    token = FontToken.StandardTokens.labelSmallBold,
                    color = StringIds.errorText
                ),
                closeIcon = false,
                cardBackgroundColor = StringIds.sectionBackground,
                infoBoxStyle = ColorStyle.CRITICAL
            ) { }
        )

        // Retry Button
        val resetButtonAction = {
            dispatchResult(LoadState.EXPANDED, null)
        }
        postItems.add(
            ButtonItem(
                "Enquire again",
                ButtonStyle.RED,
                null,
                null,
                StringIds.sectionBackground,
                resetButtonAction
            )
        )
        postItems.add(SpacerModel(16, 0))
        return postItems
    }

    /**
     * Checks the contact details saved in AppPreferences, not the values in the on-screen fields.
     * Name, phone and postcode must each be non-empty, and the email must pass
     * AccountHelper.isValidEmail. All four are checked without stopping early, so each missing one
     * gets its field's showError flag set before the result is returned.
     */
    private fun hasContactDetails(): Boolean {
        // Check contact details
        var hasName = false
        var hasEmail = false
        var hasPhone = false
        var hasPostcode = false

        // Check if the user previously entered a name.
        val name: String = AppPreferences.getInstance(context).getStringWithDefault(PreferenceKey.CONTACT_FORM_NAME, "")!!
        hasName = name.isNotEmpty()
        if (!hasName) {
            // firstOrNull with a safe call means a field state absent from formFields is skipped
            // rather than throwing.
            formFields.firstOrNull { it.enquiryField == EnquiryField.NAME }?.showError = true
        }

        // Check if the user previously entered an email address.
        val email = AppPreferences.getInstance(context).getStringWithDefault(PreferenceKey.CONTACT_FORM_EMAIL, "")
        hasEmail = AccountHelper.isValidEmail(email)
        if (!hasEmail) {
            formFields.firstOrNull { it.enquiryField == EnquiryField.EMAIL }?.showError = true
        }

        // Check if the user previously entered a phone number.
        val phone: String = AppPreferences.getInstance(context).getStringWithDefault(PreferenceKey.CONTACT_FORM_PHONE, "")!!
        if (phone.isNotEmpty()) {
            hasPhone = true
        } else {
            formFields.firstOrNull { it.enquiryField == EnquiryField.PHONE }?.showError = true
        }

        // Check if the user previously entered a postcode.
        val postcode: String = AppPreferences.getInstance(context).getStringWithDefault(PreferenceKey.CONTACT_FORM_POSTCODE, "")!!
        if (postcode.isNotEmpty()) {
            hasPostcode = true
        } else {
            formFields.firstOrNull { it.enquiryField == EnquiryField.POSTCODE }?.showError = true
        }

        // True only when all four details are present. When it is false, the send button rebuilds
        // the form so the raised error flags show.
        return hasName && hasEmail && hasPhone && hasPostcode
    }

    /**
     * The six fixed reasons offered on agent and agency forms, all created unticked. Their ticked
     * look is restored in buildOptionItems from selectedOptions.
     */
    private fun buildSaleOptions(): ArrayList<CheckboxState> {
        val options = ArrayList<CheckboxState>()
        options.add(CheckboxState(EnquiryCheckbox.SELLING_A_PROPERTY, false))
        options.add(CheckboxState(EnquiryCheckbox.PROPERTY_APPRAISAL, false))
        options.add(CheckboxState(EnquiryCheckbox.BUYING_A_PROPERTY, false))
        options.add(CheckboxState(EnquiryCheckbox.LEASING_A_PROPERTY, false))
        options.add(CheckboxState(EnquiryCheckbox.RENTING_A_PROPERTY, false))
        options.add(CheckboxState(EnquiryCheckbox.NONE_OF_THE_ABOVE, false))
        return options
    }

    /**
     * Buy search types get price, inspection, contract and similar-property options. They also get
     * online auction registration when the first auction entry has an online auction. Any other
     * type gets inspection, availability and lease term.
     */
    private fun buildBuyerOptions(detail: PropertyDetail): ArrayList<CheckboxState> {
        val options = ArrayList<CheckboxState>()

        if (BaseSearchParameters.isBuySearchType(detail.searchType)) {
            options.add(CheckboxState(EnquiryCheckbox.PRICE, false))
            options.add(CheckboxState(EnquiryCheckbox.INSPECT_PROPERTY, false))
            options.add(CheckboxState(EnquiryCheckbox.COPY_OF_CONTRACT, false))
            options.add(CheckboxState(EnquiryCheckbox.SIMILAR_PROPERTIES, false))

            val event = detail.auctions.firstOrNull()
            if (event != null && event.hasOnlineAuction) {
                options.add(CheckboxState(EnquiryCheckbox.REGISTER_ONLINE_AUCTION, false))
            }
        } else {
            options.add(CheckboxState(EnquiryCheckbox.INSPECT_PROPERTY, false))
            options.add(CheckboxState(EnquiryCheckbox.AVAILABILITY, false))
            options.add(CheckboxState(EnquiryCheckbox.LEASE_TERM, false))
        }

        return options
    }

    /**
     * Builds the collapsed explainer about data collection. Its tap action opens the privacy
     * policy URL in WebViewActivity with a title extra, started from context.
     */
    private fun buildPrivacyItems(): ArrayList<ListItemModel> {
        val items = arrayListOf<ListItemModel>()
        items.add(ImpressionSpacerModel(8, StringIds.sectionBackground))

        // Explainer item
        val fonts = FontToken.StandardTokens
        val title = SpannableTextBuilder.createStyledSpannable(
            string = "Why am I being asked this information?",
            token = fonts.labelSmallRegular,
            color = StringIds.secondaryText
        )

        val iconId = DrawableIds.infoIcon
        val iconColor = StringIds.infoIconTint
        val expandedText = SpannableTextBuilder.createStyledSpannable(
            string = "We collect personal data such as your contact and demographic information to share with our partners (such as this specific real estate agent for the purposes of responding to your enquiry) & providing personalised content. For full details please refer to our Privacy Policy.",
            token = fonts.labelSmallBold,
            color = StringIds.secondaryText,
            underLineStrings = arrayListOf("Privacy Policy"),
            underLineToken = fonts.labelSmallBold,
            underLineColor = StringIds.secondaryText
        )

        // The trailing Unit makes the lambda's return type Unit to match the onExpandTextTapped
        // parameter.
        val linkAction = {
            var intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", context.getString(StringResources.privacyPolicyUrl))
            intent.putExtra("title", context.getString(StringResources.privacyPolicyTitle))
            context.startActivity(intent)
            Unit
        }

        items.add(
            ExpandableTextItem(
                title = title,
                drawableIcon = iconId,
                drawableIconColor = iconColor,
                expandedText = expandedText,
                isExpanded = false,
                backgroundColor = StringIds.sectionBackground,
                onExpandTextTapped = linkAction
            )
        )

        items.add(SpacerModel(8, 8, StringIds.sectionBackground))
        return items
    }

    /**
     * Wraps each option in a CheckboxItem. An option shows as ticked when selectedOptions holds
     * any entry with the same checkboxKey, so a freshly created unticked option still appears
     * ticked after a rebuild.
     */
    private fun buildOptionItems(options: ArrayList<CheckboxState>): ArrayList<ListItemModel> {
        val items = arrayListOf<ListItemModel>()
        for (option in options) {
            val selectedFound = selectedOptions.find { it.enquiryCheckbox.checkboxKey == option.enquiryCheckbox.checkboxKey } != null
            items.add(
                CheckboxItem(
                    checked = selectedFound,
                    checkbox = option,
                    color = StringIds.sectionBackground
                ) {
                    // When the handler finds option.isSelected false, it removes the first stored
                    // entry with that key; when true, it appends this option object. For example,
                    // ticking PRICE stores it, and unticking later finds it by key and removes it.
                    if (!option.isSelected) {
                        var index = selectedOptions.indexOfFirst { it.enquiryCheckbox.checkboxKey == option.enquiryCheckbox.checkboxKey }
                        if (index != -1) {
                            selectedOptions.removeAt(index)
                        }
                    } else {
                        selectedOptions.add(option)
                    }
                }
            )
        }
        return items
    }

    /**
     * Styles the text in the body token, with each string in boldStrings set in the alternate bold
     * token, inside a SpannableActionItem.
     */
    private fun buildMessageItem(title: String, boldStrings: ArrayList<String>): ListItemModel {
        val fonts = FontToken.StandardTokens
        val content = SpannableTextBuilder.createStyledSpannable(
            string = title,
            token = fonts.bodyMedium,
            boldStrings = boldStrings,
            boldToken = fonts.bodyMediumAlt
        )
        return SpannableActionItem(title = content, backgroundColor = StringIds.sectionBackground)
    }

    /**
     * On tap the keyboard is hidden by casting context to Activity, so this section must be built
     * with an Activity context or the cast throws.
     */
    private fun buildSendButton(): ListItemModel {
        return ButtonItem(
            "Send Enquiry",
            ButtonStyle.RED,
            null,
            null,
            StringIds.sectionBackground,
            {
                UiUtils.hideKeyboard(context as Activity)
                // When saved details are missing, the form is rebuilt in EXPANDED state so the
                // error flags just raised on formFields are displayed, and nothing is sent.
                if (!hasContactDetails()) {
                    dispatchResult(LoadState.EXPANDED, null)
                } else {
                    // Send Analytics
                    val reasons = selectedOptions.filter { it.isSelected == true }.map { "\"${it.enquiryCheckbox.checkboxKey}\"" }.joinToString { it }
                    AnalyticsTracking.trackEnquiry(enquiryTarget.analyticsLabel)
                    // The "[$string]" values below embed the reasons text itself.
                    val string = reasons
                    // The target set by the last build call picks both the analytics properties
                    // and the request. Agents and agencies go through sendProfileEnquiry, with a
                    // final flag of false or true, and every other target sends a listing enquiry.
                    when(enquiryTarget) {
                        ContactTarget.Agent -> {
                            // If the matching object was never recorded, the let block is skipped,
                            // nothing is tracked or sent, and the form stays as it is.
                            agent?.let {
                                AnalyticsTracker.trackEvent(
                                    sendEvent.name,
                                    sendEvent.page,
                                    arrayListOf(
                                        sendEvent.attributes,
                                        it,
                                        EventAttributes(otherProperties = hashMapOf<String, Any>("enquiryReasons" to "[$string]"))
                                    ),
                                    context
                                )

                                // Send request
                                val enquiryService = EnquiryService()
                                enquiryService.sendProfileEnquiry(this, reasons, it.agentId, comments, context, false)
                            }
                        }
                        ContactTarget.Agency -> {
                            agency?.let {
                                AnalyticsTracker.trackEvent(
                                    sendEvent.name,
                                    sendEvent.page,
                                    arrayListOf(
                                        sendEvent.attributes,
                                        it,
                                        EventAttributes(otherProperties = hashMapOf<String, Any>("enquiryReasons" to "[$string]"))
                                    ),
                                    context
                                )

                                // Send request
                                val enquiryService = EnquiryService()
                                // A null agency id is sent as an empty string; buildAgencyEnquiry
                                // already returns null for agencies without an id.
                                enquiryService.sendProfileEnquiry(this, reasons, it.agencyId ?: "", comments, context, true)
                            }
                        }
                        else -> {
                            listing?.let {
                                AnalyticsTracker.trackEvent(
                                    sendEvent.name,
                                    sendEvent.page,
                                    arrayListOf(
                                        sendEvent.attributes,
                                        it,
                                        EventAttributes(otherProperties = hashMapOf<String, Any>("enquiryReasons" to "[$string]"))
                                    ),
                                    context
                                )

                                // Send lead and form-submit analytics
                                val postCode = AppPreferences.getInstance(context).getStringWithDefault(PreferenceKey.CONTACT_FORM_POSTCODE, "")
                                // The postcode for the lead grouping event is read from
                                // preferences again here; the value checked earlier is not reused.
                                val group = LeadGroupingEvent("form", "Listing enquiry form", postCode, "Contact Agents")
                                // Unlike reasons, this list joins the keys of every entry in
                                // selectedOptions, with no isSelected filter.
                                val element = ElementGroupingEvent("Agent 1", 3, "Contact Agents", "Send Enquiry", "Send an enquiry", "button", selectedOptions.map { it.enquiryCheckbox.checkboxKey }.joinToString(", "))
                                Analytics2Tracker.trackEvent(
                                    AnalyticsEvent2.GENERATE_LEAD,
                                    "Listing",
                                    properties = arrayListOf(it, group, element)
                                )
                                Analytics2Tracker.trackEvent(
                                    AnalyticsEvent2.FORM_SUBMIT,
                                    "Listing",
                                    properties = arrayListOf(it, group, element)
                                )

                                // Send request
                                val enquiryService = EnquiryService()
                                // The listing enquiry goes to the first agency on the listing. No
                                // agency or a missing agency id is sent as an empty string, and so
                                // is a missing listing id.
                                enquiryService.sendEnquiry(this, it.listingId ?: "", it.searchType, reasons, comments, it.agencies.firstOrNull()?.agencyId ?: "")
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Rebuilds the section for the current target with the given status and hands it to the
     * callback. A build that returns null is passed on as null, and agencyName only reaches the
     * listing builder.
     */
    private fun dispatchResult(status: LoadState, agencyName: String?) {
        if (enquiryTarget == ContactTarget.Agency) {
            agency?.let {
                callback?.setSimpleAdapter(buildAgencyEnquiry(it, status))
            }
        } else if (enquiryTarget == ContactTarget.Agent) {
            agent?.let {
                callback?.setSimpleAdapter(buildAgentEnquiry(it, status))
            }
        } else {
            listing?.let {
                callback?.setSimpleAdapter(buildListingEnquiry(it, agencyName, status))
            }
        }
    }

    /**
     * EnquiryService calls this on the object it was given as the ActionCallback. On success, the
     * current target's id (agent, agency or listing) is stored with the current date in
     * PropertyEnquiryDao unless an entry for it already exists, so a repeat send keeps the first
     * record.
     */
    override fun onActionComplete(success: Boolean, agencyName: String?, errorMessage: String?) {
        if (success) {
            var contactId: String? = null
            if (enquiryTarget == ContactTarget.Agent) {
                contactId = agent?.agentId
            } else if (enquiryTarget == ContactTarget.Agency) {
                contactId = agency?.agencyId
            } else {
                contactId = listing?.listingId
            }
            val foundEnquiry = PropertyEnquiryDao.getInstance(context).findEnquiry(contactId)
            if (foundEnquiry == null) {
                val enquirySent = PropertyEnquirySent()
                enquirySent.date = Date()
                enquirySent.propertyId = contactId ?: ""
                PropertyEnquiryDao.getInstance(context).insertEnquiry(enquirySent)
            }
            // Clearing comments means the next form built after a reset starts with an empty
            // comment.
            comments = ""
            // The confirmation toast appears only in builds whose type is debug, compared without
            // regard to case.
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                Toast.makeText(context, context.getText(StringResources.enquirySentDebug).toString(), Toast.LENGTH_SHORT).show()
            }
            // The agencyName from the service is forwarded so a listing success panel can name the
            // agency that received the enquiry.
            dispatchResult(LoadState.SUCCESS, agencyName)
        } else {
            dispatchResult(LoadState.ERROR, null)
        }
    }
}
