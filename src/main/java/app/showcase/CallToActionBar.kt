/*
 * Binds a listing's sticky footer with a call row, an email or enquire row, and an optional apply
 * row, logging analytics on each tap. bind shows the footer, wires the click listeners and styles
 * the caption row through updateActionButton, picking a style by whether the listing has an
 * apply-online URL. Tapping the call row runs callAgent, which fills a popup with names and
 * numbers from addAgentMenuItems. Picking a number in that popup dials it.
 */
package app.showcase

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import analytics.AnalyticsLogger
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.EventPropertiesSource
import analytics.ExternalIntents
import analytics.SpannableTextBuilder
import analytics2.AnalyticsEvent2
import analytics2.AnalyticsTracker as AnalyticsTracker2
import analytics2.ElementGroupingEvent
import analytics2.LeadGroupingEvent
import analytics3.EnquiryCta
import analytics3.EventName
import analytics3.MixPanelEvent
import app.binding.GalleryItemBinding2
import app.theme.FontToken
import au.com.evtevik.R
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.util.FontHelper

class CallToActionBar {
	/**
	 * Log tag shared by every log call in this class.
	 */
	private val TAG = "CallToActionBarView"

	/**
	 * The "CTA click" event fires on every tap. The reveal-phone and lead events fire only when
	 * the first agent of the first agency has a non-empty phone. The popup is built and shown
	 * whether or not those events fired.
	 */
	private fun callAgent(detail:PropertyDetail, view: View) {
		Log.d(TAG, "Call button has been tapped on the call to action bar")
		AnalyticsTracking.trackEvent("Enquiries", "CTA click", "Call")
		val agency = detail.agencies.firstOrNull()
		if (agency != null) {
			val agent = agency.agents.firstOrNull()
			if (agent != null) {
				if (agent.phone?.isNotEmpty() == true) {
					val ame = MixPanelEvent(EventName.REVEAL_PHONE, detail, EnquiryCta.FLOATING_CTA)
					AnalyticsTracker.trackPropertyEvent(ame, detail, agent, view.context)

					val detailLeadBlockSelectionEvent = ElementGroupingEvent(
						grouping = "Sticky footer",
						name = "Call",
						elementType = "button"
					)
					val revealPhoneEvent = LeadGroupingEvent(
						value = "phone"
					)
					AnalyticsTracker2.trackEvent(
						AnalyticsEvent2.GENERATE_LEAD,
						"Listing",
						properties = listOf<EventPropertiesSource>(detail, detailLeadBlockSelectionEvent, revealPhoneEvent)
					)
				}
			}
		}
		val popupMenu = PopupMenu(view.context, view)
		addAgentMenuItems(view.context, popupMenu, detail)
		AnalyticsLogger.logAnalytic(view.context,"listing.event.public.mobile.call_agent",detail.ahAnalyticsPayload)
		// Returns true to mark the click handled. The title's spans do not affect the letter
		// check.
		popupMenu.setOnMenuItemClickListener { item ->
			// Agent and agency names hold letters; their phone numbers do not.
			if (item.title?.any { it.isLetter() } == true) {
				Log.d(TAG, "Tapped on the agents name")
				// A menu item click dismisses a PopupMenu, so a tap on a name shows the menu again
				// rather than closing it.
				popupMenu.show()
			} else {
				Log.d(TAG,"About to dial number: ${item.title}")
				AnalyticsTracking.trackEvent("Enquiries", "System confirmation click", "Call")
				AnalyticsLogger.logAnalytic(view.context,"listing.event.public.mobile.call_agent",detail.ahAnalyticsPayload)
				// The title is a spanned phone string; toString drops the font span and passes the
				// plain digits to the dialer.
				ExternalIntents.dialPhone(view.context, item.title.toString())
			}
			true
		}
		popupMenu.show()
	}

	/**
	 * Adds two items for each agent whose phone is non-null, the name in semibold and then the
	 * number in regular. An empty phone string is not null, so it is still added. Agency numbers
	 * are used only when no agent added anything. Example: two agencies whose agents have no
	 * phones, one agency with a phone, gives two items.
	 */
	protected fun addAgentMenuItems(context: Context, popupMenu: PopupMenu, detail: PropertyDetail) {
		for (agency in detail.agencies) {
			for (profile in agency.agents) {
				val phone = profile.phone
				if (phone != null) {
					popupMenu.menu.add(FontHelper.createFontSpan(context, "inter_semibold.ttf", profile.name))
					popupMenu.menu.add(FontHelper.createFontSpan(context, "inter_regular.ttf", phone))
				}
			}
		}
		val menu: android.view.Menu = popupMenu.menu
		// Checks the menu size rather than tracking a flag, which relies on callAgent passing a
		// fresh, empty PopupMenu.
		if (menu.size() == 0) {
			// No agent has a phone number, fall back to the agencies' numbers
			for (profile in detail.agencies) {
				val phone = profile.phone
				if (phone != null) {
					popupMenu.menu.add(FontHelper.createFontSpan(context, "inter_semibold.ttf", profile.name))
					popupMenu.menu.add(FontHelper.createFontSpan(context, "inter_regular.ttf", phone))
				}
			}
		}
	}

	/**
	 * Builds the binding from a raw view, then runs the binding overload.
	 */
	fun bind(view: View, detail: PropertyDetail, onClickContact: () -> Unit, onClickApplyOnline: () -> Unit) =
		bind(GalleryItemBinding2.bind(view), detail, onClickContact, onClickApplyOnline)

	/**
	 * The header row is first hidden and the caption row styled as enquire, and both change only
	 * when applyOnlineURL is non-null. Rebinding a reused footer for a listing without the URL
	 * therefore resets it.
	 */
	fun bind(view: GalleryItemBinding2, detail: PropertyDetail, emailAction: () -> Unit, applyAction: () -> Unit) {

		view.root.visibility = View.VISIBLE
		view.bodyRow.setOnClickListener { v -> callAgent(detail,v)}
			view.captionRow.visibility = View.VISIBLE
			view.captionRow.setOnClickListener {
				Log.d(TAG, "Email button has been tapped on the call to action bar")
				val ame = MixPanelEvent(EventName.DISPLAY_CONTACT_AGENT_FORM, detail, EnquiryCta.FLOATING_CTA)
				AnalyticsTracker.trackPropertyEvent(ame, detail, context = view.root.context)
				AnalyticsLogger.logAnalytic(view.root.context,"listing.event.public.mobile.email_CTA",detail.ahAnalyticsPayload)
				AnalyticsTracking.trackEvent("Enquiries", "CTA click", "Email")
				emailAction.invoke()
			}
			view.headerRow.visibility = View.GONE
			updateActionButton(false,view)

			if (detail.applyOnlineURL != null) {
				updateActionButton(true,view)
				view.headerRow.visibility = View.VISIBLE
				view.headerRow.setOnClickListener {
					Log.d(TAG, "Apply button has been tapped on the call to action bar")
					AnalyticsLogger.logAnalytic(view.root.context, "listing.event.public.apply_online", detail.ahAnalyticsPayload)
					AnalyticsTracking.trackEvent("uiAction", "buttonPress", "PropertyDetail_ApplyOnline")
					applyAction.invoke()
				}
			}
		}

	/**
	 * With isApply true, the caption reads Email in the apply colors and the background tint is
	 * cleared. With false, it reads Enquire in the enquire colors and the background is tinted.
	 * Both use the same icon.
	 */
	private fun updateActionButton(isApply: Boolean, view: GalleryItemBinding2) {
		if (isApply) {
			view.captionText.text = SpannableTextBuilder.createSpannable(view.root.context?.getString(R.string.emailLabel) ?: "Email", FontToken.StandardTokens.bodyMediumAlt)
			view.captionIcon.setImageResource(R.drawable.captionIconDrawable)
			view.captionIcon.setColorFilter(ContextCompat.getColor(view.root.context, R.color.applyColor))
			view.captionRow.background = ContextCompat.getDrawable(view.root.context, R.drawable.applyBackground)
			view.captionRow.background.setTintList(null)
		} else {
			view.captionText.text = SpannableTextBuilder.createSpannable(view.root.context?.getString(R.string.enquireLabel) ?: "Enquire", FontToken.StandardTokens.bodyMediumAlt, R.color.enquireColor)
			view.captionIcon.setImageResource(R.drawable.captionIconDrawable)
			view.captionIcon.setColorFilter(ContextCompat.getColor(view.root.context, R.color.enquireColor))
			view.captionRow.background = ContextCompat.getDrawable(view.root.context,R.drawable.enquireBackground)
			view.captionRow.background.setTint(ContextCompat.getColor(view.root.context,R.color.enquireTint))
		}
	}
}
