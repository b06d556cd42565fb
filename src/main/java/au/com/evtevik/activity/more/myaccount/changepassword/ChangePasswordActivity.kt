/*
 * Shows a password-change form as RecyclerView rows from PasswordFormAdapter, which reports each
 * row action to performAction along with the entered user data. A "primaryButton" action sends the
 * current and new passwords, plus the stored user token, through MyAccountViewModel. The LiveData
 * result then either rebuilds the rows with a success message or rebuilds the form with per-field
 * error text. A "messageCard" action rebuilds the form from the given user. The view model's
 * loading flag shows or hides a loading dialog, and the close icon and back press both finish with
 * a closing animation.
 */
package au.com.evtevik.activity.more.myaccount.changepassword

import B3.MyAccountViewModel
import B3.MyAccountViewModelFactory
import passwordform.PasswordFormAdapter
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.SimpleAlertDialog
import analytics.UiUtils
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding3
import au.com.evtevik.AttrIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.more.myaccount.model.AccountResponse
import au.com.evtevik.activity.more.myaccount.model.UserResponse
import myaccount.repository.MyAccountRepository

class ChangePasswordActivity : AppCompatActivity() {

    /**
     * Created lazily on first use in setupRecyclerView; performAction is the callback, so every
     * row action from the adapter lands there.
     */
    private val adapter: PasswordFormAdapter by lazy { PasswordFormAdapter(this, this::performAction) }
    lateinit var binding: RecyclerListBinding3
    private lateinit var myAccountViewModel: MyAccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding3.inflate(layoutInflater)

        val application = application
        val repository = MyAccountRepository()
        val factory = MyAccountViewModelFactory(application, repository)
        // ViewModelProvider builds the view model through the factory only on first request for
        // this activity and returns the same instance after a configuration change.
        myAccountViewModel = ViewModelProvider(this, factory).get(MyAccountViewModel::class.java)

        setContentView(binding.root)

        binding.emptyText.text = getString(StringResources.changePasswordTitle)

        AnalyticsTracking.trackScreen(getString(StringResources.changePasswordTitle))

        // Both setup calls depend on binding and myAccountViewModel, so they must stay after those
        // assignments above.
        setupRecyclerView()
        observeLoadingState()

        binding.iconImage.setOnClickListener { closeScreen() }
        // Registering this callback replaces the default back handling, so back also runs
        // closeScreen with its exit animation.
        onBackPressedDispatcher.addCallback { closeScreen() }
    }

    private fun submitPasswordChange(user: UserResponse) {
        // Observed with this activity as lifecycle owner, so the observer stops delivering once
        // the activity is destroyed.
        myAccountViewModel.changePassword(
            AppPreferences.getInstance(this).user.token,
            user.currentPassword.toString(),
            user.newPassword.toString()
        ).observe(this) {
            // getOrNull is null for a failed Result, so the cast below only runs inside the
            // isSuccess branch where a value exists.
            val response = it.getOrNull()
            if (it.isSuccess) {
                val result = response as AccountResponse
                val action = result.result
                // A result other than "OK" or "ERROR" leaves the rows as they are.
                if (action == "OK") {
                    adapter.buildRows(message = getString(StringResources.passwordChangedMessage))
                    binding.recyclerView.clearFocus()
                    // Reassigning the adapter makes the RecyclerView drop its views and bind all
                    // rows again from what buildRows just produced.
                    binding.recyclerView.adapter = adapter
                } else if (action == "ERROR") {
                    // On a null or empty error list, firstOrNull gives null and Kotlin's nullable
                    // equals returns false, so that field's error text is left untouched.
                    if (result.errors.currentPassword?.firstOrNull().equals(
                            "INCORRECT_PASSWORD"))
                        user.currentPasswordError = getString(StringResources.incorrectPasswordError)
                    if (result.errors.newPassword?.firstOrNull().equals("INVALID_PASSWORD"))
                        user.newPasswordError = getString(StringResources.invalidPasswordError)
                    binding.recyclerView.clearFocus()
                    // Rebuilding from the same user object carries the error strings set just
                    // above.
                    adapter.buildRows(user)
                    binding.recyclerView.adapter = adapter
                }
            }
            // Kotlin's Result holds either a value or an exception, so exactly one of this branch
            // and the isSuccess branch runs.
            if (it.exceptionOrNull() != null) {
                SimpleAlertDialog(this).showServerError()
            }
        }
    }

    private fun performAction(user: UserResponse, action: String) {
        // Action names come from the adapter; any other name is ignored.
        if (action == "primaryButton") {
            submitPasswordChange(user)
        } else if (action == "messageCard") {
            binding.recyclerView.clearFocus()
            // Rows are rebuilt from the user passed back with the action rather than from the
            // initial empty form.
            adapter.buildRows(user)
            binding.recyclerView.adapter = adapter
        }
    }

    private fun closeScreen() {
        finish()
        // Called right after finish to set the transition: 0 gives no enter animation for the
        // screen beneath, and AttrIds.closeExit animates this one out.
        overridePendingTransition(0, AttrIds.closeExit)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() = with(binding.recyclerView) {
        layoutManager = LinearLayoutManager(this@ChangePasswordActivity)
        setHasFixedSize(true)
        setBackgroundColor(ContextCompat.getColor(this@ChangePasswordActivity, StringIds.listBackground))
        // The initial rows are built with no arguments before the adapter is attached, so the
        // first layout already has content.
        this@ChangePasswordActivity.adapter.buildRows()
        setAdapter(this@ChangePasswordActivity.adapter)

        // Keep the last row in view whenever the layout changes
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            scrollToPosition(this@ChangePasswordActivity.adapter.rowCount() - 1)
        }

        // Hide the keyboard on touch without consuming the event
        setOnTouchListener { _, _ ->
            UiUtils.hideKeyboard(this@ChangePasswordActivity)
            false
        }
    }

    private fun observeLoadingState() {
        myAccountViewModel.loading.observe(this) {
            // True shows the loading dialog and false dismisses it, so each request's loading
            // flips drive the dialog.
            if (it) {
                UiUtils.showLoadingDialog(this)
            } else {
                UiUtils.dismissLoadingDialog(this)
            }
        }
    }
}
