/*
 * Shows an agent's profile screen from a GraphAgent passed in as a parcel under the "GraphAgent"
 * key. onCreate reads it back, preferring saved state, and hands it to bindAgent. bindAgent sends
 * a view enquiry, fills the header, shows the contact buttons and the agency banner, installs the
 * list adapter and sets up the toolbar and share. Each contact button sends an agent enquiry of
 * its own type through EnquiryUtil.shared before or instead of acting. onSaveInstanceState copies
 * the intent's agent into the outgoing bundle so recreation finds the same key.
 */
package au.com.evtevik.activity.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.R
import au.com.evtevik.View.FontTextView
import au.com.evtevik.ViewIds
import au.com.evtevik.model.GraphAgent
import au.com.evtevik.model.Profile
import au.com.evtevik.model.profiles.ProfileShowAllModel
import app.glide.GlideApp
import au.com.evtevik.util.Analytics
import au.com.evtevik.util.BundleUtil
import au.com.evtevik.util.ColorUtil
import au.com.evtevik.util.EnquiryUtil
import au.com.evtevik.util.FeatureToggles
import au.com.evtevik.util.PhoneUtil
import au.com.evtevik.y.EnquiryRequest
import au.com.evtevik.y.EnquiryType
import au.com.evtevik.y.ProfileHeaderSource

class GraphAgentProfileActivity : BaseActivity() {

	companion object {
		/**
		 * Packs the agent under "GraphAgent", the key read by onCreate and loadAgentFromBundle.
		 */
		fun start(agent: GraphAgent, activity: Context) {
			val bundle = Bundle()
			val intent = Intent(activity, GraphAgentProfileActivity::class.java)
			bundle.putParcelable("GraphAgent", agent)
			intent.putExtras(bundle)
			activity.startActivity(intent)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// A non-null saved state without the key returns here even when the intent carries an
		// agent.
		val bundle = savedInstanceState ?: intent.extras ?: return
		if (!bundle.containsKey("GraphAgent")){
			return
		}
		// Screen tracking is gated by BundleUtil.isFirstCreate on the saved state, unlike the
		// VIEW_AGENT_PROFILE enquiry in bindAgent.
		if (BundleUtil.isFirstCreate(savedInstanceState)) {
			Analytics.tracker.trackScreen("Agent Profile Screen")
		}

		val agentProfile = loadAgentFromBundle(savedInstanceState)

		if (agentProfile != null) {
			bindAgent(agentProfile)
		}
	}
	
	/**
	 * Null makes the lookup read the intent extras, and the agent is put in before super so it is
	 * there on recreation.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		loadAgentFromBundle(null)?.let {
			outState.putParcelable("GraphAgent", it)
		}
		super.onSaveInstanceState(outState)
	}
	
	private fun bindAgent(agentProfile: GraphAgent) {
		
		// This runs on every bindAgent call, which means every onCreate that finds an agent,
		// recreations included.
		var enquiryRequest = EnquiryRequest(EnquiryType.VIEW_AGENT_PROFILE, agentProfile, null)
		EnquiryUtil.shared.sendAgentEnquiry(enquiryRequest, agentProfile, this)
		
		findViewById<FontTextView>(ViewIds.profileName).text = agentProfile.name
		
		GlideApp.with(this)
			.load(agentProfile.photoUrl)
			.placeholder(R.drawable.img_profile_pic_placeholder)
			.centerCrop()
			.into(findViewById<ImageView>(ViewIds.profileImage))
		
		findViewById<FontTextView>(ViewIds.jobTitle).text = agentProfile.jobTitle
		// Only null hides the SMS and phone buttons; an empty string leaves them shown with
		// listeners attached.
		if(agentProfile.phone == null){
			findViewById<ConstraintLayout>(ViewIds.smsButton).visibility = View.GONE
		} else {
			findViewById<ConstraintLayout>(ViewIds.smsButton).setOnClickListener { sendSms(agentProfile, it) }
		}
		if (agentProfile.phone == null) {
			findViewById<ConstraintLayout>(ViewIds.phoneButton).visibility = View.GONE
		} else {
			findViewById<ConstraintLayout>(ViewIds.phoneButton).setOnClickListener  { revealPhone(agentProfile, it) }
		}
		// Agents never show a website button.
		findViewById<ConstraintLayout>(ViewIds.websiteButton).visibility = View.GONE
		if (agentProfile.isEmailContactable()) {
			findViewById<ConstraintLayout>(ViewIds.emailButton).visibility = View.VISIBLE
		} else {
			findViewById<ConstraintLayout>(ViewIds.emailButton).visibility = View.GONE
		}
		findViewById<ConstraintLayout>(ViewIds.emailButton).setOnClickListener { showContactForm(agentProfile, it) }

		// This is true only when both agency and logo are non-null; a missing background colour
		// falls back to white "#ffffff".
		val agencyAvailable = agentProfile.agency?.logo?.let {
			GlideApp.with(this)
				.load(it)
				.into(findViewById<ImageView>(ViewIds.agencyBannerLogo))

			findViewById<ViewGroup>(ViewIds.agencyBanner).setBackgroundColor(ColorUtil.parse(agentProfile.agency?.logoBackgroundColor ?: "#ffffff"))
			true
		} ?: false

		if(!agencyAvailable){
			findViewById<ConstraintLayout>(ViewIds.agencyBanner).visibility = View.GONE
		}

		// The banner listener depends only on agencyId, so it is attached even when a missing logo
		// hid the banner.
		agentProfile.agency?.agencyId?.let { agencyId ->
			findViewById<ConstraintLayout>(ViewIds.agencyBanner).setOnClickListener { openAgencyProfile(agencyId, it) }
		}
		
		findViewById<RecyclerView>(ViewIds.profileList).layoutManager = LinearLayoutManager(this)
		findViewById<RecyclerView>(ViewIds.profileList).hasFixedSize()
		// This is a one-shot listener: it calls FeatureToggles.refreshLayout after the first
		// layout pass, then removes itself so later layouts skip it.
		findViewById<RecyclerView>(ViewIds.profileList).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				FeatureToggles.refreshLayout(this@GraphAgentProfileActivity)
				findViewById<RecyclerView>(ViewIds.profileList).viewTreeObserver.removeOnGlobalLayoutListener(this)
			}
		})
		
		val adapter = GraphAgentProfileAdapter(this, this)
		findViewById<RecyclerView>(ViewIds.profileList).adapter = adapter
		// Binds the first valid type, or null when validTypes is empty.
		adapter.bind(agentProfile, agentProfile.validTypes.getOrNull(0), ProfileShowAllModel())

		setupToolbar(false, agentProfile.name)
		val shareSubject = resources.getString(R.string.take_a_look_agency)
		// The share body is the subject, a blank line, the agency label followed by the agent's
		// name, a blank line, then the profile URL.
		val shareBody = "$shareSubject\n\n" +
				resources.getString(R.string.agency_colon_space) + agentProfile.name + "\n\n" +
				agentProfile.profileUrl
		val shareTitle = resources.getString(R.string.take_a_look_agent)
		setupShare(agentProfile.photoUrl, agentProfile.name, "AgentProfile", shareBody, shareTitle)
	}

	private fun openAgencyProfile(agencyId: String, view: View) {
		// The id is passed straight to agencyLoader().openAgency with this activity.
		agencyLoader().openAgency(agencyId, this)
	}
	
	private fun sendSms(agentProfile: GraphAgent, view: View) {
		// Order here is analytics, then the SMS enquiry, then the SMS intent built from the
		// agent's phone.
		Analytics.tracker.trackAction("SMS Enquiry - Find an Agent")
		var enquiryRequest = EnquiryRequest(EnquiryType.SMS_ENQUIRY, agentProfile, ProfileHeaderSource.AGENT_PROFILE_HEADER)
		EnquiryUtil.shared.sendAgentEnquiry(enquiryRequest, agentProfile, this)
		val agentPhoneNumber = agentProfile.phone
		PhoneUtil.sendSms(this, agentPhoneNumber)
	}
	
	private fun revealPhone(agentProfile: GraphAgent, view: View) {
		// The event and enquiry are sent before the number is shown, which is the reverse of the
		// agency screen's order.
		Analytics.tracker.trackAction("Click to Reveal - Find an Agent")
		
		var enquiryRequest = EnquiryRequest(EnquiryType.REVEAL_PHONE, agentProfile, ProfileHeaderSource.AGENT_PROFILE_HEADER)
		EnquiryUtil.shared.sendAgentEnquiry(enquiryRequest, agentProfile, this)

		PhoneUtil.showPhone(this, agentProfile.phone)
	}
	
	private fun showContactForm(agentProfile: GraphAgent, view: View) {
		// The profile action is set before the enquiry is sent.
		setProfileAction(ProfileActionType.ENQUIRY)
		var enquiryRequest = EnquiryRequest(EnquiryType.DISPLAY_CONTACT_AGENT_FORM, agentProfile, ProfileHeaderSource.AGENT_PROFILE_HEADER)
		EnquiryUtil.shared.sendAgentEnquiry(enquiryRequest, agentProfile, this)
	}

	/**
	 * Saved state wins over intent extras; the result is null when the chosen bundle has no
	 * "GraphAgent" entry.
	 */
	private fun loadAgentFromBundle(savedInstanceState: Bundle?): GraphAgent? {
		val extras = savedInstanceState
				?: intent.extras
		return extras?.getParcelable("GraphAgent")
	}

	/**
	 * The cast expects the GraphAgentProfileAdapter installed in bindAgent and a GraphAgent
	 * profile; anything else throws ClassCastException.
	 */
	override fun bindProfile(profile: Profile, selectedAgentProfileType: AgentProfileType, profileShowAllModel: ProfileShowAllModel) {
		(findViewById<RecyclerView>(ViewIds.profileList).adapter as GraphAgentProfileAdapter).bind(profile as GraphAgent, selectedAgentProfileType, profileShowAllModel)
	}
}
