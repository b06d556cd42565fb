/*
 * Builds a bottom sheet whose RecyclerView holds one SectionedAdapter, filled once the view
 * exists: a contact section for each agency in the PropertyDetail, then an enquiry block from
 * EnquirySection whose state depends on whether PropertyEnquiryDao already holds an enquiry for
 * the listing. The fragment is itself the PropertyDetailActions callback for those sections.
 * Agency and agent taps fetch a profile through ProfileNetworkHandler behind a loading dialog and
 * then open the profile screen, while setSimpleAdapter merges extra adapters into the matching
 * sections. propertyDetail and mixPanelEvent are put in the saved-state bundle and read back in
 * onCreate, which runs before the lazy presenter first reads mixPanelEvent.
 */
package enquiry

import analytics.AnalyticsTracking
import analytics.LoadingDialog
import analytics.SectionedAdapter
import analytics.SimpleAdapter
import analytics.SimpleAlertDialog
import analytics.SpannableTextBuilder
import analytics3.EnquiryCta
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidext.fragmentDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.FragmentManager
import app.binding.RecyclerBinding4
import app.database.PropertyEnquiryDao
import app.detail.sections.AgentContactSection
import app.detail.sections.EnquirySection
import app.listing.cards.PropertyDetailActions
import app.theme.FontToken
import au.com.evtevik.DrawableIds
import au.com.evtevik.StyleIds
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.activity.profile.AgencyProfileActivity
import au.com.evtevik.activity.profile.AgentProfileActivity
import au.com.evtevik.activity.profile.ProfileNetworkHandler
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.PropertyDetail
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet listing one contact section per agency, followed by the listing's enquiry section.
 * The close icon hands dismissal to closeAction. A sheet that the system re-creates takes back its
 * listing and its event's name, page and enquiry CTA, and its close icon just dismisses it.
 */
class PropertyEnquiryDialog(
    private var propertyDetail: PropertyDetail = PropertyDetail(),
    private var mixPanelEvent: MixPanelEvent = MixPanelEvent(EventName.EMAIL_ENQUIRY, null),
    private val closeAction: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener { it.dismiss() }
) : BottomSheetDialogFragment(), PropertyDetailActions {

    // Assigned in onCreateView, so the lazy adapter below, which reads binding.recyclerView, must
    // not be touched before the view is inflated.
    private var binding: RecyclerBinding4 by fragmentDelegate()

    private val adapter: SectionedAdapter by lazy { SectionedAdapter(binding.recyclerView) }
    // The presenter captures mixPanelEvent on first access, which happens in populateAdapter
    // during onViewCreated, so it sees any value restored in onCreate.
    private val presenter: EnquirySection by lazy { EnquirySection(requireActivity(), mixPanelEvent, this) }

    override fun onAttach(context: Context) {
        // Sets the style before attaching so that onCreateDialog, which passes theme to
        // BottomSheetDialog, builds the sheet with the bottom-sheet theme.
        setStyle(STYLE_NORMAL, StyleIds.bottomSheetDialogTheme)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring is keyed on "propertyDetail": without it, as on first creation, the
        // constructor values stay. eventName is cast as non-null, while enquiryCTA may be null.
        savedInstanceState?.getParcelable<PropertyDetail>("propertyDetail")?.let { detail ->
            propertyDetail = detail
            mixPanelEvent = MixPanelEvent(savedInstanceState.getSerializable("eventName") as EventName, savedInstanceState.getParcelable("eventPage"),
                EventAttributes(savedInstanceState.getSerializable("enquiryCTA") as EnquiryCta?))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreate; bundleOf chooses the Bundle put method
        // from each value's runtime type.
        outState.putAll(bundleOf("propertyDetail" to propertyDetail, "eventName" to mixPanelEvent.name,
            "eventPage" to mixPanelEvent.page, "enquiryCTA" to mixPanelEvent.attributes.enquiryCTA))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerBinding4.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = binding.root.context

        with(binding.itemBinding) {

            // The header row reuses a generic item layout, so it gets a transparent background,
            // its label is hidden, the group title becomes a centred heading and the value text
            // only carries the close icon.
            rootLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

            AnalyticsTracking.trackScreen("Detail Enquiry Screen")

            rowLabelText.isGone = true

            groupTitleText.text = SpannableTextBuilder.createSpannable(
                "Enquiry About",
                FontToken.StandardTokens.titleMediumAlt,
                alignment = Layout.Alignment.ALIGN_CENTER
            )

            // A relative end drawable keeps the close icon on the trailing side in right-to-left
            // layouts too.
            rowValueText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(context, DrawableIds.closeIcon),
                null
            )
            // The default closeAction just dismisses the dialog it is given, while a
            // caller-supplied one decides for itself what closing does.
            rowValueText.setOnClickListener { closeAction.onDismiss(dialog) }
        }

        with(binding.recyclerView) {
            layoutManager = WrapContentLinearLayoutManager(activity as Activity)
            setHasFixedSize(true)
            adapter = populateAdapter()
        }
    }

    /** Backing out of the sheet, or swiping it away, also goes through closeAction. */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        closeAction.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (BottomSheetDialog(requireContext(), theme)).apply {
            // Opens fully expanded rather than at the peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun populateAdapter(): SectionedAdapter {
        // Adds one section for each agency, in list order; with no agencies, only the enquiry
        // block is shown.
        propertyDetail.agencies.forEach { agency ->
            adapter.addSection(
                AgentContactSection.buildSection(
                    requireContext(), propertyDetail,
                    agency, hideHeading = false, callback = this
                )
            )
        }
        // A null listingId is looked up as an empty string. A stored enquiry gives SUCCESS, and no
        // match gives EXPANDED, the open form.
        val enquiry = PropertyEnquiryDao.getInstance(context).findEnquiry(propertyDetail.listingId ?: "")
        adapter.addAdapter(
            presenter.buildListingEnquiry(
                propertyDetail,
                status = if (enquiry != null) LoadState.SUCCESS else LoadState.EXPANDED
            )
        )
        return adapter
    }

    override fun setSimpleAdapter(simpleAdapter: SimpleAdapter?) {
        simpleAdapter?.let { adapter.addToMatchingSections(it, true) }
    }

    override fun refresh() {

    }

    // The sections get the activity's fragment manager, not this fragment's child manager.
    override fun getSupportFragmentManager(): FragmentManager {
        return requireActivity().supportFragmentManager
    }

    override fun showAgency(agency: Agency) {
        val dialog = LoadingDialog.showLoading(requireActivity())
        val networkCaller = ProfileNetworkHandler()
        // A null agencyId is sent as an empty string. Both callbacks dismiss the loading handle
        // returned above before opening the profile or showing the server error.
        networkCaller.fetchAgency(agency.agencyId ?: "", onSuccess = { loadedAgency ->
            dialog?.dismiss()
            AgencyProfileActivity.launch(context as Activity, loadedAgency)
        }, onError = { error ->
            dialog?.dismiss()
            SimpleAlertDialog(requireActivity()).showServerError()
        })
    }

    override fun showAgentDetails(agent: Agent) {
        val agentId = agent.agentId
        // Unlike showAgency, this drops the returned handle and closes the loader through
        // LoadingDialog.dismissLoading on the activity.
        LoadingDialog.showLoading(requireActivity())
        ProfileNetworkHandler().fetchAgent(agentId, onSuccess = {
            LoadingDialog.dismissLoading(requireActivity())
            AgentProfileActivity.launcher.launch(it, requireActivity())
        }, onError = {
            LoadingDialog.dismissLoading(requireActivity())
            SimpleAlertDialog(requireActivity()).showServerError()
        })
    }

    companion object {
        /**
         * The tag is the class's simple name, which getTag exposes for use when the sheet is
         * shown.
         */
        private val logTag = PropertyEnquiryDialog::class.simpleName
        fun getTag(): String? = logTag
    }
}
