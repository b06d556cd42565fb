/*
 * Shows a bottom sheet whose title, message, button label and inline link all come from remote
 * feature-flag strings. onCreateDialog inflates the binding, records a page view and routes
 * swipe-downs through SwipeCallback to dismiss. It then fills in the texts. When the link text
 * occurs in the message, that substring becomes a clickable span that opens the configured URI.
 * The binding exists from onCreateDialog until onDestroy clears it.
 */
package app.logging

import analytics.AnalyticsTracking
import analytics.UiUtils
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.binding.ContactActionsBinding
import app.rating.RemoteConfigManager.RemoteConfigOption
import au.com.evtevik.AppContext
import au.com.evtevik.ColorIds
import au.com.evtevik.DimenIds
import au.com.evtevik.inspectionplanner.SwipeCallback
import au.com.evtevik.inspectionplanner.SwipeTouchListener

class CovidOnboardingDialog : BaseSheetDialog(), SwipeCallback {
    private var _binding: ContactActionsBinding? = null
    /**
     * Throws if read before onCreateDialog inflates it or after onDestroy nulls it.
     */
    private val binding: ContactActionsBinding
        get() = _binding!!

    companion object {
        private const val TAG = "CovidTag"
        val tag: String
            get() = TAG

        fun show(supportFragmentManager: FragmentManager) {
            CovidOnboardingDialog().show(supportFragmentManager, tag)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view binding so the fragment holds no views after destruction.
        _binding = null
    }

    override fun getPeekHeightRes(): Int = DimenIds.covidOnboardingDialogHeight

    override fun onSwipeDown() {
        dismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The binding must be inflated here, before any access through the binding accessor.
        _binding = ContactActionsBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        // Without an activity, the dialog shows the inflated layout with no texts, tracking or
        // listeners.
        val activity = activity ?: return dialog

        AnalyticsTracking.trackPageView("COVID-19 Guidelines")

        val layoutContainer = binding.root
        UiUtils.applyHorizontalPadding(layoutContainer, activity)
        binding.actionLayout.setOnTouchListener(SwipeTouchListener(activity, this))

        //Configured options
        val titleText = AppContext.getInstance().featureFlags.getString(RemoteConfigOption.COVID_ONBOARDING_TITLE_TEXT)
        val messageText = AppContext.getInstance().featureFlags.getString(RemoteConfigOption.COVID_ONBOARDING_MESSAGE_TEXT)
            .replace("\\n", "\n")
        val ctaText = AppContext.getInstance().featureFlags.getString(RemoteConfigOption.COVID_ONBOARDING_CTA_TEXT)
        val linkText = AppContext.getInstance().featureFlags.getString(RemoteConfigOption.COVID_ONBOARDING_LINK_TEXT)
        val linkUrl = Uri.parse(
            AppContext.getInstance().featureFlags.getString(RemoteConfigOption.COVID_ONBOARDING_LINK_URL)
        )

        //Displaying texts to UI
        binding.phoneText.text = titleText
        binding.messageText.text = messageText
        binding.primaryButton.text = ctaText
        // Only the first occurrence is linked. For example, message "Read more here" with link
        // "here" gives start 10, and the span covers 10 until 14.
        val start = messageText.indexOf(linkText)
        if (start > -1) {
            val spanText = SpannableString(messageText)
            spanText.setSpan(CovidLinkSpan(linkUrl, this, activity), start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            binding.messageText.movementMethod = LinkMovementMethod.getInstance()
            binding.messageText.setText(spanText, TextView.BufferType.SPANNABLE)
        }

        //Close button click event
        binding.primaryButton.setOnClickListener { dismiss() }
        return dialog
    }

    class CovidLinkSpan(private val uri: Uri, private val dialog: CovidOnboardingDialog, private val activity: FragmentActivity) : ClickableSpan() {
        override fun onClick(view: View) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            // The view intent is started from the dialog fragment. The activity passed in is used
            // only to resolve the link colour.
            dialog.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Colours the link from the resource and drops the default underline.
            ds.color = ContextCompat.getColor(activity, ColorIds.linkColor)
            ds.isUnderlineText = false
        }
    }
}
