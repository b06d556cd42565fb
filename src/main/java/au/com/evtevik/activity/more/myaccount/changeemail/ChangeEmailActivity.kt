/*
 * Lets the user change their email through one list whose adapter renders the form and a message
 * card. The adapter calls performAction with the edited UserResponse and a tag. The primary button
 * runs local checks, then submitChange sends the address through the view model and turns the
 * reply into field errors or a success message. Every outcome ends in refreshList, which rebuilds
 * the adapter's items. The view model must be created in onCreate before observeLoading or any
 * submit runs.
 */
package au.com.evtevik.activity.more.myaccount.changeemail

import adapters.EmailChangeAdapter
import analytics.AccountHelper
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
import au.com.evtevik.AttrIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.more.myaccount.model.UserResponse
import app.binding.RecyclerListBinding3
import B3.MyAccountViewModel
import B3.MyAccountViewModelFactory
import myaccount.repository.MyAccountRepository

class ChangeEmailActivity : AppCompatActivity() {

    private lateinit var binding: RecyclerListBinding3

    private lateinit var myAccountViewModel: MyAccountViewModel
    /**
     * Lazy so the adapter is built on first use in setupViews, receiving performAction as its
     * callback.
     */
    private val adapter by lazy { EmailChangeAdapter(this, this::performAction) }

    private fun submitChange(user: UserResponse) {
        // The stored user token is what the request sends as the user id.
        val userId = AppPreferences.getInstance(this).user.token

        // Each submit observes the LiveData that changeEmail returns, tied to this activity's
        // lifecycle.
        myAccountViewModel.changeEmail(
            userId,
            user.emailAddress.toString()
        ).observe(this) { result ->
            result.getOrNull()?.apply {
                if (result.isSuccess) {
                    // On "OK" the list is rebuilt with no user and a success message naming the
                    // new address.
                    if (this.result == "OK") {
                        val message = getString(StringResources.emailChangeSuccessMessage, user.emailAddress)
                        refreshList(null, message)
                    } else if (this.result == "ERROR") {
                        // Only the first newEmail error code is mapped. An unknown code sets no
                        // field error, but the form is still redrawn.
                        errors.newEmail?.firstOrNull()?.apply {
                            when (this) {
                                "EMAIL_TAKEN" -> user.emailAddressError = getString(StringResources.emailTakenError)
                                "INVALID_CHARACTER" -> user.emailAddressError = getString(StringResources.emailInvalidCharacterError)
                                "EMAIL_ALREADY_SET" -> user.emailAddressError = getString(StringResources.emailAlreadySetError)
                            }
                        }
                        // Passing the user keeps the typed values and any error text on screen.
                        refreshList(user, "")
                    }
                }
            }
            // A failed result shows a generic server error dialog and leaves the form as it was.
            result.exceptionOrNull()?.apply {
                SimpleAlertDialog(this@ChangeEmailActivity).showServerError()
            }
        }
    }

    private fun closeScreen() {
        finish()
        // Enter animation 0 means the screen underneath appears without animation.
        overridePendingTransition(0, AttrIds.exitAnimation)
    }

    private fun isValidEmail(email: String?): Boolean {
        return AccountHelper.isValidEmail(email)
    }

    /**
     * Tags other than the two handled here are ignored.
     */
    private fun performAction(user: UserResponse, tag: String) {
        if (tag == "primaryButton") {
            // Check if the email is valid and also check if they match
            val emailAddress = user.emailAddress
            // Checks stop at the first failure, so only one error shows at a time. An invalid
            // primary address is reported even when the confirmation is also invalid.
            if (!isValidEmail(emailAddress.toString())) {
                user.emailAddressError = getString(StringResources.invalidEmailError)
                refreshList(user, "")
                return
            }
            val confirmEmailAddress = user.confirmEmailAddress
            if (!isValidEmail(confirmEmailAddress.toString())) {
                user.confirmEmailAddressError = getString(StringResources.invalidEmailError)
                refreshList(user, "")
                return
            }
            if (emailAddress.toString() != confirmEmailAddress.toString()) {
                user.confirmEmailAddressError = getString(StringResources.emailMismatchError)
                refreshList(user, "")
                return
            }
            submitChange(user)
        } else if (tag == "messageCard") {
            // Redraws the current user with an empty message.
            refreshList(user, "")
        }
    }

    private fun refreshList(user: UserResponse?, message: String) {
        binding.recyclerView.clearFocus()
        adapter.updateItems(user, message)
        // Setting the adapter again makes the RecyclerView rebind every view instead of reusing
        // the old ones.
        binding.recyclerView.setAdapter(adapter)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ChangeEmailActivity)
            setHasFixedSize(true)
            setBackgroundColor(ContextCompat.getColor(this@ChangeEmailActivity, StringIds.changeEmailBackground))

            // Called with default arguments to build the initial form.
            this@ChangeEmailActivity.adapter.updateItems()
            setAdapter(this@ChangeEmailActivity.adapter)
            // Every layout change, such as the keyboard resizing the window, scrolls to the last
            // item so the bottom of the form stays visible.
            addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                binding.recyclerView.scrollToPosition(this@ChangeEmailActivity.adapter.itemCount - 1)
            }

            setOnTouchListener { view, motionEvent ->
                UiUtils.hideKeyboard(this@ChangeEmailActivity)
                // Returning false lets the touch still reach the list and its fields after the
                // keyboard is hidden.
                false
            }
        }
    }

    private fun observeLoading() {
        myAccountViewModel.loading.observe(this) {
            if (it) UiUtils.showLoadingDialog(this) else UiUtils.dismissLoadingDialog(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding3.inflate(layoutInflater)
        val repository = MyAccountRepository()
        val factory = MyAccountViewModelFactory(application, repository)
        // The factory supplies the application and repository, and the provider keeps the same
        // view model across configuration changes.
        myAccountViewModel = ViewModelProvider(this, factory).get(MyAccountViewModel::class.java)
        setContentView(binding.root)
        binding.emptyText.text = getString(StringResources.changeEmailTitle)
        AnalyticsTracking.trackScreen(getString(StringResources.changeEmailTitle))
        setupViews()
        observeLoading()

        // Both exits go through closeScreen so they share the same exit animation.
        binding.iconImage.setOnClickListener {
            closeScreen()
        }

        onBackPressedDispatcher.addCallback {
            closeScreen()
        }
    }
}
