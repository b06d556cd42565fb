/*
 * Receives link Intents, passes the URI and a QR flag to DeepLinkHandler, and closes itself.
 */
package au.com.evtevik.activity

import analytics.ActionBarUtils
import analytics.ListingListener
import android.content.Intent
import android.os.Bundle
import android.util.Log
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.activity.parentactivities.BaseActivity
import deeplink.DeepLinkHandler

class WebLinkViewer : BaseActivity(), ListingListener {
	companion object {
		/**
		 * This key marks the Intent as coming from QR scanning. Callers get the key through
		 * getQrExtraKey.
		 */
		private val qrActivityExtra: String = "isQRActivity"

		fun getQrExtraKey(): String = qrActivityExtra
	}

	override fun getLayoutResId() = EvtevikResourceIdsA.single_frame_layout

	private var linkHandler: DeepLinkHandler? = null

	override fun isSaved(): Boolean {
		return true
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		ActionBarUtils.clearActionBar(this)
		linkHandler = DeepLinkHandler(this, this)
		val intent: Intent = intent
		Log.d("WebLinkViewer", "OnCreate")
		// An Intent with no action does nothing, and the activity stays open.
		if (intent.action == null)
			return
		if (intent.data != null) {
			// finish only schedules the close, so the handler below still runs during this call.
			finish()
			linkHandler?.handleDeepLink(
					intent.data,
					intent.getBooleanExtra(qrActivityExtra, false)
			)
		}

	}
}
