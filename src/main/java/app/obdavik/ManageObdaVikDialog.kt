/*
 * Presents one saved search alert in a bottom sheet and reports the button chosen to a
 * ManageObdaVikCallback. newInstance stores the alert as Gson JSON, plus an update flag and a
 * result count, in the arguments. onAttach finds the callback, first in the search fragment's
 * nested child and then in the host activity. onCreateDialog decodes the alert, shows either the
 * update layout or the new-alert layout and wires the buttons. The handlers track the button
 * label, call the callback and dismiss the sheet.
 */
package app.obdavik

import analytics.AnalyticsTracking
import analytics.UiUtils
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.binding.ActionPanelBinding
import app.logging.BaseSheetDialog
import au.com.evtevik.DimenIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringResources
import au.com.evtevik.inspectionplanner.SwipeCallback
import au.com.evtevik.inspectionplanner.SwipeTouchListener
import au.com.evtevik.model.BaseSearchParameters
import com.google.gson.Gson

/**
 * Bottom sheet that shows one saved search alert and reports the chosen action to a
 * ManageObdaVikCallback. A downward swipe is handled the same way as the buttons, by calling
 * n1().
 */
class ManageObdaVikDialog : BaseSheetDialog(), SwipeCallback {

	interface ManageObdaVikCallback {
		fun onAlertSaved(obdaVik: ObdaVikAlert)
		fun onAlertRemoved()
		fun onAlertEdited(obdaVik: ObdaVikAlert)
		fun onDialogCancelled()
	}

	private var binding: ActionPanelBinding? = null
	private val _binding: ActionPanelBinding get() = binding!!

	private var obdaVik : ObdaVikAlert? = null
	/**
	 * Set in onAttach. While it is still null, onCreateDialog leaves the buttons without
	 * listeners.
	 */
	private var alertCallback: ManageObdaVikCallback? = null

	override fun onSwipeDown() {
		dismiss()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		val hostActivity = activity ?: return
		// Prefer the callback nested in the search fragment
		val fragment = hostActivity.supportFragmentManager.findFragmentByTag("SearchFragment")
		val nestedFragment = fragment?.childFragmentManager?.findFragmentById(ResourceIds.fragment_container)
		if (nestedFragment is ManageObdaVikCallback){
			alertCallback = nestedFragment
			return
		}

		if (context is ManageObdaVikCallback) {
			alertCallback = context
		} else {
			// Attaching fails outright when neither the nested fragment nor the host implements
			// the callback.
			throw RuntimeException("Please implement ObdaVikOnAlertHelperDialogCallback")
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		binding = null
	}

	override fun onSaveInstanceState(outState: Bundle) {
		outState.putParcelable("ObdaVik", arguments?.getParcelable("ObdaVik"))
		outState.putBoolean("ForUpdate", arguments?.getBoolean("ForUpdate") ?: false)
		outState.putInt("PropertyCount", arguments?.getInt("PropertyCount") ?: 0)
		super.onSaveInstanceState(outState)
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val builder = super.onCreateDialog(savedInstanceState)
		binding = ActionPanelBinding.inflate(layoutInflater)
		// The content is set before the early returns, so the sheet shows the layout even when the
		// text and listeners below are skipped.
		builder.setContentView(_binding.root)

        val context = activity ?: return builder
		val callback = alertCallback ?: return builder


		AnalyticsTracking.tracker.trackScreen("My Property Alerts - Manage")

		// When arguments exist, getBoolean returns false for a missing key, so the saved state is
		// read only when arguments are null.
		val forUpdate = arguments?.getBoolean("ForUpdate")
                ?: savedInstanceState?.getBoolean("ForUpdate") ?: false

		_binding.fourthText.setOnTouchListener(SwipeTouchListener(context, this))

		// The alert arrives as Gson JSON from newInstance. If it is absent, obdaVik stays
		// null: the name shows empty and the summary is built from a default BaseSearchParameters.
		arguments?.getString("ObdaVik")?.let {
			obdaVik = Gson().fromJson(it, ObdaVikAlert::class.java)
		}

		// The key check tells an absent count apart from a stored 0, since getInt returns 0 for
		// both.
		val alertCount: Int? = if (arguments?.get("PropertyCount") != null) {
			arguments?.getInt("PropertyCount")
		} else {
			savedInstanceState?.getInt("PropertyCount")
		}

		_binding.secondText.text = obdaVik?.name ?: ""
		_binding.firstText.text = UiUtils.buildSearchSummary(obdaVik?.baseSearchParameters
				?: BaseSearchParameters(), context)

		// Update mode shows the fourthButton and firstButton together with the count and the
		// summary. Otherwise the save and remove buttons appear, and the alert name is replaced by
		// the new-alert title.
		if (forUpdate) {
			_binding.secondButton.visibility = View.GONE
			_binding.thirdButton.visibility = View.GONE
			_binding.fourthButton.visibility = View.VISIBLE
			_binding.firstButton.visibility = View.VISIBLE
			_binding.thirdText.visibility = View.VISIBLE
			_binding.firstText.visibility = View.VISIBLE
		} else {
			_binding.thirdText.visibility = View.GONE
			_binding.firstText.visibility = View.GONE
			_binding.fourthButton.visibility = View.GONE
			_binding.firstButton.visibility = View.GONE
			_binding.secondButton.visibility = View.VISIBLE
			_binding.thirdButton.visibility = View.VISIBLE
			_binding.secondText.text = getString(StringResources.new_property_alert_title)
		}

		// A count of 12 renders as "12 " followed by the properties string.
		_binding.thirdText.text = "$alertCount ${resources.getString(StringResources.properties)}"

		// Wiring as it stands: secondButton calls onAlertSaved, thirdButton calls onAlertRemoved,
		// fourthButton calls onDialogCancelled and firstButton calls onAlertEdited.
		_binding.secondButton.setOnClickListener { onSaveClick(this, callback, it) }
		_binding.thirdButton.setOnClickListener { onRemoveClick(this, callback, it) }
		_binding.fourthButton.setOnClickListener { onEditClick(this, callback, it) }
		_binding.firstButton.setOnClickListener { onDeleteClick(this, callback, it) }

		return builder
	}

	override fun onSwipeUp() {
		super.onSwipeUp()
	}

	override fun onSwipeRight() {
		super.onSwipeRight()
	}

	override fun onSwipeLeft() {
		super.onSwipeLeft()
	}

	override fun getPeekHeightRes(): Int {
		return DimenIds.manage_alert_peek_height
	}

	companion object {

		private fun onSaveClick(dialog: ManageObdaVikDialog, callback: ManageObdaVikCallback, view: View) {
			// With no decoded alert, the click is ignored before any tracking, and the sheet stays
			// open.
			val alert = dialog.obdaVik ?: return
			AnalyticsTracking.tracker.trackButtonClick(dialog._binding.secondButton.text.toString())
			callback.onAlertSaved(alert)
			dialog.dismiss()
		}

		private fun onRemoveClick(dialog: ManageObdaVikDialog, callback: ManageObdaVikCallback, view: View) {
			AnalyticsTracking.tracker.trackButtonClick(dialog._binding.thirdButton.text.toString())
			callback.onAlertRemoved()
			dialog.dismiss()
		}

		private fun onEditClick(dialog: ManageObdaVikDialog, callback: ManageObdaVikCallback, view: View) {
			AnalyticsTracking.tracker.trackButtonClick(dialog._binding.fourthButton.text.toString())
			callback.onDialogCancelled()
			dialog.dismiss()
		}

		private fun onDeleteClick(dialog: ManageObdaVikDialog, callback: ManageObdaVikCallback, view: View) {
			AnalyticsTracking.tracker.trackButtonClick(dialog._binding.firstButton.text.toString())
			
			// Tracking has already happened above, so a click with no alert is still logged but
			// reaches no callback and leaves the sheet open.
			val alert = dialog.obdaVik ?: return
			callback.onAlertEdited(alert)
			dialog.dismiss()
		}

		fun newInstance(obdaVik: ObdaVikAlert,
		                isForUpdate: Boolean,
		                propertyResultCount: Int): ManageObdaVikDialog {
			val args = Bundle().apply {
				// The alert is stored as a JSON string, which onCreateDialog decodes back into an
				// object with Gson.
				putString("ObdaVik", Gson().toJson(obdaVik))
				putBoolean("ForUpdate", isForUpdate)
				putInt("PropertyCount", propertyResultCount)
			}
			return ManageObdaVikDialog().apply {
				arguments = args
			}
		}
	}
}
