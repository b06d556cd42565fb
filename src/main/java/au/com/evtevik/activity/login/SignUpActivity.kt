/*
 * Drives a sign-up form. It validates four text fields, submits them through AccountCreator and
 * handles the asynchronous onResult by showing either the server message or a confirmation dialog.
 * The activity is its own AccountCallback and dialog ReasonListener, so results and dialog reasons
 * come back to the same instance. The logo, footer and dialog-reason handlers each return the
 * searchInput text to the caller. onCreate also builds a footnote with two clickable links that
 * open WebViewActivity.
 */
package au.com.evtevik.activity.login

import analytics.AccountHelper
import analytics.AnalyticsTracking
import analytics.UiUtils
import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.WebViewActivity
import au.com.evtevik.activity.parentactivities.BaseActivity
import app.binding.FilterFormBinding
import app.dialog.ConfirmDialogFragment

class SignUpActivity : BaseActivity(), AccountCreator.AccountCallback, ConfirmDialogFragment.ReasonListener {
    private lateinit var binding: FilterFormBinding

    companion object

    /**
     * Runs before each validation so that messages from an earlier submit do not linger, including
     * the server error held in titleText.
     */
    private fun hideErrors() {
        binding.errorText.visibility = View.GONE
        binding.actionText.visibility = View.GONE
        binding.hintText.visibility = View.GONE
        binding.titleText.visibility = View.GONE
        binding.priceText.visibility = View.GONE
    }

    /**
     * The checks do not stop at the first failure, so every invalid field shows its message at
     * once. A null field text skips its blank check, and trim() makes spaces-only input count as
     * blank. A blank emailInput shows errorText, a blank passwordInput shows actionText, an
     * invalid searchInput shows hintText and a blank notesInput shows priceText.
     */
    private fun validateInputs(): Boolean {
        var success = true

        val email = binding.emailInput.text
        if (email != null) {
            if (email.trim().isEmpty()) {
                binding.errorText.visibility = View.VISIBLE
                success = false
            }
        }

        val password = binding.passwordInput.text
        if (password != null) {
            if (password.trim().isEmpty()) {
                binding.actionText.visibility = View.VISIBLE
                success = false
            }
        }

        if (!AccountHelper.isValidEmail(binding.searchInput.text.toString())) {
            binding.hintText.visibility = View.VISIBLE
            success = false
        }

        val notes = binding.notesInput.text
        if (notes != null) {
            if (notes.trim().isEmpty()) {
                binding.priceText.visibility = View.VISIBLE
                success = false
            }
        }

        return success
    }

    /**
     * Hands the searchInput text back under "ARG_EMAIL" with RESULT_OK and closes the screen.
     */
    private fun returnEmailResult() {
        val resultIntent = Intent()
        resultIntent.putExtra("ARG_EMAIL", binding.searchInput.text.toString())
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * The reason value is ignored, and any dialog reason leads to the same return.
     */
    override fun onReason(reason: String?) {
        returnEmailResult()
    }

    override fun getRequestCode(): Int {
        return -1
    }

    /**
     * On failure, titleText shows the server message, or nothing when it is null. On success, a
     * ConfirmDialogFragment is shown whose message has its "[email address]" placeholder replaced
     * with the searchInput text. The keyboard is hidden in both cases.
     */
    override fun onResult(success: Boolean, error: String?, errorCode: String?) {
        if (!success) {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = error ?: ""
        } else {
            val fragment = ConfirmDialogFragment()
            val args = Bundle()

            val response = resources.getString(StringResources.accountCreatedMessage).replace("[email address]", binding.searchInput.text.toString())

            args.putString(
                "Dialog Title",
                resources.getString(StringResources.accountCreatedTitle)
            )
            args.putString("Dialog Message", response)
            fragment.arguments = args
            fragment.show(supportFragmentManager, "AllSetDialog")
        }
        UiUtils.hideKeyboard(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FilterFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        UiUtils.applyHorizontalPadding(binding.contentLayout, this)
        AnalyticsTracking.trackScreen("Create Account")

        // A recreated screen reads the email from its saved bundle instead of the launching
        // intent.
        val email: String?
        if (savedInstanceState == null) {
            email = intent.getStringExtra("ARG_EMAIL")
        } else {
            email = savedInstanceState.getString("ARG_EMAIL")
        }
        binding.searchInput.setText(email)

        // When the caller names its source, the screen is reported to both analytics trackers with
        // that source attached.
        val comingFrom = intent.getStringExtra("ARG_COMING_FROM")
        if (comingFrom != null) {
            AnalyticsTracking.trackAction("Create Account from " + comingFrom, false)

            AnalyticsTracker.trackScreenView(
                "Create Account",
                mapOf<String, String>(
                    "interactionCTA" to comingFrom
                )
            )
        }

        binding.logoImage.setOnClickListener {
            returnEmailResult()
        }

        // The label works as a toggle. While it reads the show label (case ignored), the field
        // becomes plain text and the label switches to hide; otherwise the password variation
        // returns and the label switches to show.
        binding.sectionText.setOnClickListener {
            val sectionText = binding.sectionText.text.toString()
            val required = sectionText.equals(
                resources.getString(StringResources.showPasswordLabel),
                ignoreCase = true
            )
            binding.notesInput.inputType =
                if (required) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Puts the cursor at the end of the existing text after the input type changes; empty
            // or null text gives position 0.
            val inputLength = binding.notesInput.text?.length ?: 0
            binding.notesInput.setSelection(inputLength)
            binding.sectionText.text =
                resources.getText(if (required) StringResources.hidePasswordLabel else StringResources.showPasswordLabel)
        }

        binding.submitButton.setOnClickListener {
            hideErrors()
            if (validateInputs()) {
                val creator = AccountCreator()
                // The arguments are positional: emailInput goes in as first name, passwordInput as
                // last name, searchInput as email and notesInput as password.
                creator.createAccount(
                    binding.emailInput.text.toString(),
                    binding.passwordInput.text.toString(),
                    binding.searchInput.text.toString(),
                    binding.notesInput.text.toString(),
                    this@SignUpActivity
                )
            }
        }

        // Builds "footnote link1 and link2" and attaches a ClickableSpan to each link; the offsets
        // are counted by hand, so they must match the exact text appended.
        val textToSpan = SpannableStringBuilder(binding.footnoteText.text)
        textToSpan.append(" ")
        textToSpan.append(resources.getText(StringResources.linkText))

        // The +1 skips the space, so a 26-character footnote and a 5-character link give a first
        // span from 27 to 32.
        var startIndex = binding.footnoteText.text.length + 1
        var endIndex = startIndex + resources.getText(StringResources.linkText).length
        textToSpan.setSpan(object : ClickableSpan() {

            override fun onClick(view: View) {
                val intent = Intent(
                    this@SignUpActivity,
                    WebViewActivity::class.java
                )
                intent.putExtra("url", resources.getString(StringResources.linkUrl))
                intent.putExtra(
                    "title",
                    resources.getString(StringResources.linkTitle)
                )
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    this@SignUpActivity,
                    StringIds.linkColor
                )
                ds.isUnderlineText = false
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The first span is exclusive at both ends, so this appended text does not extend it.
        textToSpan.append(" and ")
        // Five is the length of " and ", so the second span starts right after it, at 37 in the
        // example above.
        startIndex = endIndex + 5
        textToSpan.append(resources.getText(StringResources.secondLinkText))
        endIndex = startIndex + resources.getText(StringResources.secondLinkText).length
        textToSpan.setSpan(object : ClickableSpan() {

            override fun onClick(view: View) {
                val intent = Intent(
                    this@SignUpActivity,
                    WebViewActivity::class.java
                )
                intent.putExtra("url", resources.getString(StringResources.secondLinkUrl))
                intent.putExtra(
                    "title",
                    resources.getString(StringResources.secondLinkText)
                )
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    this@SignUpActivity,
                    StringIds.linkColor
                )
                ds.isUnderlineText = false
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what lets taps reach the ClickableSpans.
        binding.footnoteText.movementMethod = LinkMovementMethod.getInstance()
        binding.footnoteText.text = textToSpan

        binding.footerText.setOnClickListener {
            returnEmailResult()
        }
    }
}
