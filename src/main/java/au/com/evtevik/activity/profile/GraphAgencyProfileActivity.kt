/*
 * Shows an estate agency's profile screen from a GraphAgency passed in as a parcel under the
 * "GraphAgency" key. start puts the agency into the intent extras. onCreate reads it back,
 * preferring saved state, then fills the header (logo, name, phone, website and email buttons) and
 * calls setupContent to build the list adapter and share text. onSaveInstanceState copies the
 * intent's agency into the outgoing bundle, so a recreated screen finds it through the same key.
 * The click handlers log analytics and send agency enquiries through EnquiryUtil.shared, using the
 * screenInfo field.
 */
package au.com.evtevik.activity.profile

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.R
import au.com.evtevik.View.FontTextView
import au.com.evtevik.ViewIds
import au.com.evtevik.model.GraphAgency
import au.com.evtevik.model.Profile
import au.com.evtevik.model.profiles.ProfileShowAllModel
import app.glide.GlideApp
import au.com.evtevik.util.Analytics
import au.com.evtevik.util.ColorUtil
import au.com.evtevik.util.EnquiryUtil
import au.com.evtevik.util.PhoneUtil
import au.com.evtevik.y.EnquiryRequest
import au.com.evtevik.y.EnquiryType
import au.com.evtevik.y.ProfileHeaderSource
import au.com.evtevik.y.ProfileTrackingData
import au.com.evtevik.y.ScreenInfo
import au.com.evtevik.y.ScreenName
import au.com.evtevik.y.ScreenSection

class GraphAgencyProfileActivity : BaseActivity() {

	companion object {
		/**
		 * Packs the agency under "GraphAgency", the same key that onCreate, loadAgencyFromBundle
		 * and onSaveInstanceState read.
		 */
		fun start(activity: Activity, agencyProfile: GraphAgency) {
			val bundle = Bundle()
			val intent = Intent(activity, GraphAgencyProfileActivity::class.java)
			bundle.putParcelable("GraphAgency", agencyProfile)
			intent.putExtras(bundle)
			activity.startActivity(intent)
		}
	}

	/**
	 * This is shared by every enquiry this screen sends, so they all report the same screen name
	 * and section.
	 */
	private val screenInfo = ScreenInfo(ScreenName.AGENCY_PROFILE, ScreenSection.AGENCY_PROFILE, "Agency Profile", "Find an Agent")
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// A non-null saved state is used even if it lacks the key, so the intent is not consulted
		// then; on this early return the screen keeps only what the base class set up.
		val bundle = savedInstanceState ?: intent.extras ?: return
		if (!bundle.containsKey("GraphAgency")) {
			return
		}
	
		// Nothing guards this call, so it logs again on every recreation, such as after a
		// rotation.
		Analytics.tracker.trackScreen("Agency Profile Screen")

		val agencyProfile = loadAgencyFromBundle(savedInstanceState) ?: return
		
		// Agency header view
		val agencyLogoView = findViewById<ImageView>(ViewIds.agencyLogo)
		agencyLogoView.visibility = View.VISIBLE
		findViewById<ImageView>(ViewIds.profileImage).visibility = View.GONE
		
		GlideApp.with(this)
			.load(agencyProfile.logo)
			.into(agencyLogoView)

		// The cast assumes this drawable resource is a GradientDrawable; the white curved border
		// is then filled with the agency's logo background colour.
		agencyLogoView.background = ContextCompat.getDrawable(this, R.drawable.white_curved_border)
		(agencyLogoView.background as GradientDrawable).setColor(ColorUtil.parse(agencyProfile.logoBackgroundColor))
		
		findViewById<ConstraintLayout>(ViewIds.agencyBanner).visibility = View.GONE
		findViewById<FontTextView>(ViewIds.jobTitle).visibility = View.GONE
		findViewById<FontTextView>(ViewIds.profileName).visibility = View.VISIBLE
		findViewById<FontTextView>(ViewIds.profileName).text = agencyProfile.name
		findViewById<ConstraintLayout>(ViewIds.smsButton).visibility = View.GONE
		GlideApp.with(this)
			.load(ContextCompat.getDrawable(this, R.drawable.background_agency_act))
			.into(findViewById<ImageView>(ViewIds.headerBackground))

		// resolveActivity returns null when no installed app handles ACTION_DIAL, and then the
		// phone button is hidden even if a number exists.
		val isPhoneActionAvailable = Intent(Intent.ACTION_DIAL).resolveActivity(packageManager) != null

		if (!agencyProfile.phone.isNullOrEmpty() && isPhoneActionAvailable) {
			findViewById<ConstraintLayout>(ViewIds.phoneButton).visibility = View.VISIBLE
			findViewById<ConstraintLayout>(ViewIds.phoneButton).setOnClickListener { revealPhone(agencyProfile, it) }
		} else {
			findViewById<ConstraintLayout>(ViewIds.phoneButton).visibility = View.GONE
		}
		
		// An empty website string skips this branch, but the later null check below can still
		// install a listener.
		if (!agencyProfile.website?.toString().isNullOrEmpty()) {
			findViewById<ConstraintLayout>(ViewIds.websiteButton).visibility = View.VISIBLE
			findViewById<ConstraintLayout>(ViewIds.websiteButton).setOnClickListener {
				openWebLink(agencyProfile.website.toString(), agencyProfile.name)
			}
		}

		if (agencyProfile.isEmailContactable()) {
			findViewById<ConstraintLayout>(ViewIds.emailButton).visibility = View.VISIBLE
		} else {
			findViewById<ConstraintLayout>(ViewIds.emailButton).visibility = View.GONE
		}

		// The listener is attached even when the button is GONE; a gone view receives no clicks.
		findViewById<ConstraintLayout>(ViewIds.emailButton).setOnClickListener { sendEnquiry(agencyProfile, it) }
		
		// For a non-null website this replaces the listener set above, so clicks go through
		// clicked and also log the website event.
		if (agencyProfile.website != null) {
			findViewById<ConstraintLayout>(ViewIds.websiteButton).setOnClickListener {
				clicked(it, agencyProfile)
			}
		} else {
			findViewById<ConstraintLayout>(ViewIds.websiteButton).visibility = View.GONE
		}
		setupContent(agencyProfile)
	}

	/**
	 * Passing null makes the lookup read the intent extras, not the incoming saved state; it is
	 * written before super so the key is present on recreation.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		loadAgencyFromBundle(null)?.let {
			outState.putParcelable("GraphAgency", it)
		}
		super.onSaveInstanceState(outState)
	}


	/**
	 * The cast expects the GraphAgencyProfileAdapter that setupContent installs and a GraphAgency
	 * profile; anything else throws ClassCastException.
	 */
	override fun bindProfile(profile: Profile, selectedAgentProfileType: AgentProfileType, profileShowAllModel: ProfileShowAllModel) {
		(findViewById<RecyclerView>(ViewIds.profileList).adapter as GraphAgencyProfileAdapter).bind(profile as GraphAgency, selectedAgentProfileType, profileShowAllModel)
	}

	/**
	 * Saved state wins over intent extras; the result is null when the chosen bundle has no
	 * "GraphAgency" entry.
	 */
	private fun loadAgencyFromBundle(savedInstanceState: Bundle?): GraphAgency? {
		val extras = savedInstanceState
				?: intent.extras
		return extras?.getParcelable("GraphAgency")
	}

	private fun clicked(view: View, agencyProfile: GraphAgency) {
		Analytics.tracker.trackEvent("Agency Website Click")
		openWebLink(agencyProfile.website.toString(), agencyProfile.name)
	}

	private fun revealPhone(agencyProfile: GraphAgency, view: View) {
		// A null phone skips everything, including the analytics and the reveal enquiry.
		agencyProfile.phone?.let {
			PhoneUtil.showPhone(this, it)
			Analytics.tracker.trackEvent("Click to Reveal - Find an Agent")
			val enquiryRequest = EnquiryRequest(EnquiryType.REVEAL_PHONE, screenInfo,
					ProfileTrackingData(ProfileHeaderSource.AGENCY_PROFILE_HEADER))
			EnquiryUtil.shared.sendAgencyEnquiry(enquiryRequest, agencyProfile, this)
		}
	}

	private fun sendEnquiry(agencyProfile: GraphAgency, view: View) {
		// The profile action is set before the enquiry is sent.
		setProfileAction(ProfileActionType.ENQUIRY)
		val enquiryRequest = EnquiryRequest(EnquiryType.DISPLAY_CONTACT_AGENT_FORM, screenInfo,
				ProfileTrackingData(ProfileHeaderSource.AGENCY_PROFILE_HEADER))
		EnquiryUtil.shared.sendAgencyEnquiry(enquiryRequest, agencyProfile, this)
	}

	private fun setupContent(agency: GraphAgency) {
		findViewById<RecyclerView>(ViewIds.profileList).layoutManager = LinearLayoutManager(this)
		findViewById<RecyclerView>(ViewIds.profileList).hasFixedSize()

		val adapter = GraphAgencyProfileAdapter(this, this, screenInfo)
		findViewById<RecyclerView>(ViewIds.profileList).adapter = adapter
		// getOrNull(0) binds the first valid type, or null when validTypes is empty.
		adapter.bind(agency, agency.validTypes.getOrNull(0), ProfileShowAllModel())
		val shareSubject = resources.getString(R.string.take_a_look_agency)
		// The share body is the subject, a blank line, the agency label followed by the name, a
		// blank line, then the profile URL.
		val shareBody = "$shareSubject\n\n" +
				resources.getString(R.string.agency_colon_space) + agency.name + "\n\n" +
				agency.profileUrl
		val shareTitle = resources.getString(R.string.take_a_look_agent)
		setupShare(agency.logoUrl, agency.name, "AgencyProfile", shareBody, shareTitle)
	}
	
}
