/*
 * Shows a dialog with an early access FAQ text in which a placeholder token is replaced by an
 * alert name passed in the arguments. show() stores the name under "AlertName". onAttach sets a
 * phone style before the dialog exists. onCreateDialog then inflates the card, fills the text,
 * wires the close icon and sizes the window for phone or tablet. The dialog dismisses itself
 * whenever the host pauses.
 */
package app.obdavik

import analytics.AnalyticsTracking
import analytics.UiUtils
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.SimpleCardBinding
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources
import au.com.evtevik.StyleIds

class EarlyAccessFaqDialog : DialogFragment() {

	private var binding: SimpleCardBinding? = null
	private val _binding: SimpleCardBinding get() = binding!!

	companion object {

		private fun onCloseClick(earlyAccessFaqDialog: EarlyAccessFaqDialog, view: View) {
			earlyAccessFaqDialog.dismiss()
		}

		fun show(supportFragmentManager: FragmentManager, alertName: String) {
			val dialog = EarlyAccessFaqDialog().apply {
				arguments = Bundle().apply {
					putString("AlertName", alertName)
				}
			}
			dialog.show(supportFragmentManager, "EarlyAccessFAQDialogTag")
		}
	}

    override fun onAttach(context: Context) {
        super.onAttach(context)

		// setStyle only affects dialogs created afterwards, and onAttach runs before
		// onCreateDialog, so the phone style is in place in time.
		if (UiUtils.isPhone()){
			setStyle(STYLE_NORMAL, StyleIds.phone_dialog_style)
		}
    }

	override fun onPause() {
		super.onPause()
		dismiss()
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		binding = SimpleCardBinding.inflate(layoutInflater)

        val builder = super.onCreateDialog(savedInstanceState)
        // Without an activity or a window, another base dialog is returned, without the card
        // content or the sizing below.
        val context = activity ?: return super.onCreateDialog(savedInstanceState)
        val window = builder.window ?: return  super.onCreateDialog(savedInstanceState)
		
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
		builder.setContentView(_binding.root)

		AnalyticsTracking.tracker.trackScreen("Early Access FAQ")

		_binding.iconImage.setOnClickListener { onCloseClick(this, it) }

		val formattedString = SpannableStringBuilder(getText(StringResources.early_access_faq_text))
		val replacementToken = "{{property-alert-name}}"
		// The resource must contain the token. getString gives the same characters as getText
		// without the styling, so this index is also valid in formattedString. For example, a
		// 23-character token at index 10 makes endIndex 33.
		val startIndex = getString(StringResources.early_access_faq_text).indexOf(replacementToken)
		val endIndex = startIndex + replacementToken.length

		formattedString.replace(startIndex, endIndex, (arguments?.getString("AlertName", "") ?: ""))

		_binding.titleText.text = formattedString

		context.windowManager.defaultDisplay.getSize(Point())
		window.setBackgroundDrawableResource(DrawableIds.dialog_background)

		// Phones get the screen height less a top margin and the full screen width. Tablets get a
		// fixed height and the width less a single side margin.
		val height = if (UiUtils.isPhone()) {
			UiUtils.instance.getScreenHeight(context) - resources.getDimension(DimenIds.dialog_top_margin)
		} else {
			context.resources.getDimension(DimenIds.tablet_dialog_height)
		}

		window.setLayout(if (UiUtils.isPhone()) {
            UiUtils.getScreenWidth(context)
        } else {
            UiUtils.getScreenWidth(context) - context.resources.getDimension(DimenIds.tablet_dialog_side_margin).toInt()
        }, height.toInt())

		if (UiUtils.isTablet()) {
			window.setGravity(Gravity.CENTER)
		} else {
			window.setGravity(Gravity.BOTTOM)
		}

		return builder
	}
}
