/*
 * Lets the user request a password-reset email and returns the entered address to the caller.
 * onCreate fills the field from the launching intent, or from saved state on recreation, and sends
 * the submit button through an email check, a connectivity check and
 * PasswordRepository.requestPasswordReset. The reset result becomes a ConfirmDialogFragment, and
 * if state is already saved it waits in pendingDialogArgs until onPostResume. A reason reported
 * back by the dialog through onReason, or a tap on the logo view, finishes the activity with
 * RESULT_OK and the field's current text under ARG_EMAIL.
 */
package au.com.evtevik.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.AccountHelper
import analytics.AnalyticsTracking
import analytics.NetworkUtils
import analytics.UiUtils
import account2.PasswordRepository
import app.binding.ToolbarScreenBinding2
import app.dialog.ConfirmDialogFragment
import au.com.evtevik.StringResources
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.util.FontHelper

class ForgotPwdActivity : BaseActivity(), ConfirmDialogFragment.ReasonListener {

    private lateinit var binding: ToolbarScreenBinding2

    /**
     * Holds a dialog result that arrived after state was saved; onPostResume shows it once and
     * then clears it.
     */
    private var pendingDialogArgs: Bundle? = null

    companion object {
        private var ALERT_DIALOG_TAG = "alertDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        AnalyticsTracking.trackScreenView("Forgot Password")
        val parentLayout = binding.topLayout

        UiUtils.applyHorizontalPadding(parentLayout, this)

        // On first launch the address comes from the caller's intent extra; after recreation it
        // comes from the saved bundle under the same key.
        val email: String?
        email = if (savedInstanceState == null) {
            intent.getStringExtra("ARG_EMAIL")
        } else {
            savedInstanceState.getString("ARG_EMAIL")
        }

        binding.searchField.setText(email)

        binding.logoView.setOnClickListener { returnEmailResult() }

        binding.actionButton.setOnClickListener {
            // Hidden before each attempt, so the message is visible only when the current text
            // fails the email check.
            binding.titleText.visibility = View.GONE
            if (AccountHelper.isValidEmail(binding.searchField.text.toString())) {
                if (!NetworkUtils.isNetworkConnected(this)) {
                    FontHelper.showBottomToast(this, resources.getString(StringResources.noInternetConnection))
                } else {
                    val repository = PasswordRepository()
                    repository.requestPasswordReset(binding.searchField.text.toString()) { success ->
                        val args = Bundle()
                        if (success) {
                            args.putString("Dialog Title", getString(StringResources.forgotPasswordSuccessTitle))
                            args.putString("Dialog Message", getString(StringResources.forgotPasswordSuccessMessage))
                        } else {
                            args.putString("Dialog Title", getString(StringResources.forgotPasswordFailureTitle))
                            args.putString("Dialog Message", getString(StringResources.forgotPasswordFailureMessage))
                        }
                        // A result that arrives while the activity is finishing or already
                        // destroyed is dropped, and no dialog is shown.
                        if (isFinishing || isDestroyed) return@requestPasswordReset
                        // Showing a dialog after state is saved makes FragmentManager throw
                        // IllegalStateException, so the args are parked for onPostResume.
                        if (supportFragmentManager.isStateSaved) {
                            pendingDialogArgs = args
                            return@requestPasswordReset
                        }
                        val confirmDialogFragment = ConfirmDialogFragment()
                        confirmDialogFragment.arguments = args
                        confirmDialogFragment.show(supportFragmentManager, ALERT_DIALOG_TAG)
                    }
                    // Runs right after the request is started, not from inside its result
                    // callback.
                    UiUtils.hideKeyboard(this)
                }
            } else {
                binding.titleText.setVisibility(View.VISIBLE)
            }
        }
    }

    override val selectedMenuId: Int
        get() = -1

    override fun onPostResume() {
        super.onPostResume()
        // Clearing the field before show means each parked result is displayed at most once.
        val args = pendingDialogArgs ?: return
        pendingDialogArgs = null
        val confirmDialogFragment = ConfirmDialogFragment()
        confirmDialogFragment.arguments = args
        confirmDialogFragment.show(supportFragmentManager, ALERT_DIALOG_TAG)
    }

    override fun onReason(reason: String?) {
        returnEmailResult()
    }

    private fun returnEmailResult() {
        val result = Intent()
        result.putExtra(
                "ARG_EMAIL", binding.searchField.text.toString())
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
