/*
 * Shows the signed-in user's personal details as an editable form list and saves changes. onCreate
 * builds the view model and starts watching the loading flag and the account fetch. A successful
 * fetch fills the form adapter and writes the names to the cached user in preferences. When the
 * user taps an item, the adapter calls performAction. That method checks the phone length locally,
 * then either redraws the form with errors or sends the update. handleSaveResult turns the
 * server's reply into a success message or per-field error messages.
 */
package au.com.evtevik.activity.more.myaccount.updateinfo

import B3.MyAccountViewModel
import B3.MyAccountViewModelFactory
import account.AccountFormAdapter
import account2.UserAccount
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.SimpleAlertDialog
import analytics.UiUtils
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding3
import au.com.evtevik.R
import au.com.evtevik.activity.more.myaccount.model.AccountResponse
import au.com.evtevik.activity.more.myaccount.model.UserResponse
import myaccount.repository.MyAccountRepository

class UpdatePersonalInfoActivity : AppCompatActivity() {


    private lateinit var myAccountViewModel: MyAccountViewModel
    lateinit var binding: RecyclerListBinding3
    private lateinit var evteVikUser: UserAccount
    private lateinit var user: UserResponse

    /**
     * Created lazily so it can capture this activity and performAction. setupRecyclerView is the
     * first place that uses it, so it exists before any fetch result arrives.
     */
    private val adapter: AccountFormAdapter by lazy { createAdapter() }


    /**
     * Finishes with no enter animation and a top-down exit animation. Both the close icon and
     * system back use this.
     */
    private fun closeScreen() {
        finish()
        overridePendingTransition(0, R.anim.translate_top_down)
    }

    private fun onCloseClicked(view: View?) {
        closeScreen()
    }

    private fun onBackPressedCallback(callback: OnBackPressedCallback) {
        closeScreen()
    }

    /**
     * Logs every result at error level. A success with a non-null body repopulates the form, keeps
     * the response as user and caches the names. A failure shows the generic server error dialog.
     */
    private fun handleUserResult(result: Result<UserResponse>) {
        Log.e("RESULT", result.toString())
        if (result.isSuccess) {
            result.getOrNull()?.let { userResponse ->
                adapter.populate(userResponse)
                binding.recyclerView.adapter = adapter
                user = userResponse
                saveNames(userResponse.firstName, userResponse.lastName)
            }

        }
        if (result.exceptionOrNull() != null) {
            SimpleAlertDialog(this).showServerError()
        }
    }

    /**
     * The adapter calls this with the edited form and a tag naming the tapped item; tags other
     * than these two are ignored. For primaryButton, a non-empty phone shorter than 7 or longer
     * than 12 characters gets an error. For example, "12345" (5) and "1234567890123" (13) fail,
     * while "0412345678" (10) passes. An empty phone skips the check.
     */
    private fun performAction(userResponse: UserResponse, tag: String) {
        if (tag == "primaryButton") {
            if (userResponse.phone.isNotEmpty() ) {
                if(userResponse.phone.length < 7) {
                    userResponse.phoneError = getString(R.string.invalid_phone_number_error)
                } else if(userResponse.phone.length > 12) {
                    userResponse.phoneError = getString(R.string.invalid_phone_number_error)
                }
            }
            // Any non-empty phoneError on the object blocks saving and redraws the form so the
            // error is shown.
            if (userResponse.phoneError != null && userResponse.phoneError!!.isNotEmpty()) {
                binding.recyclerView.clearFocus()
                adapter.populate(userResponse)
                binding.recyclerView.adapter = adapter
            } else {
                saveUserInfo(userResponse)
            }
        } else if (tag == "messageCard") {
            binding.recyclerView.clearFocus()
            adapter.populate(userResponse)
            binding.recyclerView.adapter = adapter
        }
    }

    private fun createAdapter(): AccountFormAdapter {
        return AccountFormAdapter(this, ::performAction)
    }


    /**
     * Sends the edited form with the token of the stored user. Each save attaches a new observer,
     * tied to this activity's lifecycle, to the LiveData that is returned.
     */
    private fun saveUserInfo(userResponse: UserResponse) {
        val accountDetails =
            myAccountViewModel.updateAccountDetails(AppPreferences.getInstance(this).user.token, userResponse)
            accountDetails.observe(this) { result -> handleSaveResult(userResponse, result) }
    }
    /**
     * "OK" makes the edited values the current user, shows the updated message and caches the
     * names. "ERROR" reads only the first code for each field. Other result strings do nothing.
     */
    private fun handleSaveResult(userResponse: UserResponse, result: Result<AccountResponse>) {
        if (result.isSuccess) {
            result.getOrNull()?.let { response ->
                when (response.result) {
                    "OK" -> {
                        user = userResponse
                        adapter.populate(userResponse, getString(R.string.personal_info_updated))
                        saveNames(user.firstName, user.lastName)
                        binding.recyclerView.adapter = adapter
                    }
                    "ERROR" -> {
                        // user now points at the same object as userResponse, so the error fields
                        // set below also appear on the form the adapter gave us.
                        user = userResponse
                        response.errors.apply {
                            val errorCodeFirstname = firstname?.firstOrNull()
                            if (errorCodeFirstname == "MAXIMUM_LENGTH") {
                                user.firstNameError = getString(R.string.name_maximum_length_error)
                            } else if (errorCodeFirstname == "INVALID_CHARACTER") {
                                user.firstNameError = getString(R.string.name_invalid_character_error)
                            }

                            val errorCodeLastname = lastname?.firstOrNull()
                            if (errorCodeLastname == "MAXIMUM_LENGTH") {
                                user.lastNameError = getString(R.string.name_maximum_length_error)
                            } else if (errorCodeLastname == "INVALID_CHARACTER") {
                                user.lastNameError = getString(R.string.name_invalid_character_error)
                            }
                            // MAXIMUM_LENGTH, MINIMUM_LENGTH and INVALID_CHARACTER all map to the
                            // same invalid phone message. Any other code, or none, leaves
                            // phoneError as it was.
                            val errorCodePhone = phone?.firstOrNull()

                            when (errorCodePhone) {
                                "MAXIMUM_LENGTH" -> {
                                    user.phoneError = getString(R.string.invalid_phone_number_error)
                                }
                                "MINIMUM_LENGTH" -> {
                                    user.phoneError = getString(R.string.invalid_phone_number_error)
                                }
                                "INVALID_CHARACTER" -> {
                                    user.phoneError = getString(R.string.invalid_phone_number_error)
                                }
                            }
                            binding.recyclerView.clearFocus()
                            adapter.populate(user)
                            binding.recyclerView.adapter = adapter
                        }
                    }
                }
            }
        }
        // A failed Result shows the generic server error dialog, whatever happened above.
        result.exceptionOrNull()?.let {
            SimpleAlertDialog(this).showServerError()
        }
    }

    /**
     * If either name is non-empty, both are copied. For example, ("Ann", "") stores "Ann" and an
     * empty last name. The whole cached user object is then saved back to preferences.
     */
    private fun saveNames(firstName: String, lastName: String) {
        if(firstName.isNotEmpty() || lastName.isNotEmpty()) {
            evteVikUser.firstName = firstName
            evteVikUser.lastName = lastName
        } else {
            evteVikUser.firstName = ""
            evteVikUser.lastName = ""
        }
        AppPreferences.getInstance(this).saveUser(evteVikUser)
    }


    /**
     * Lint is suppressed because the touch listener never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this)// set LayoutManager to RecyclerView
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        // populate() with no argument fills the form before the account data arrives;
        // handleUserResult later replaces it.
        adapter.populate()
        binding.recyclerView.adapter = adapter

        // Any layout change, such as the keyboard opening, scrolls so that position itemCount - 3
        // is visible. With 8 items that is position 5.
        binding.recyclerView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            scrollToBottom(
                view
            )
        }
        // hideKeyboardOnTouch returns false, so the RecyclerView still receives the touch and
        // scrolling and taps keep working while the keyboard is hidden.
        binding.recyclerView.setOnTouchListener { view, event ->
            hideKeyboardOnTouch(
                view,
                event
            )
        }
    }

    private fun scrollToBottom(view: View) {
        binding.recyclerView.scrollToPosition(adapter.itemCount - 3)

    }

    private fun hideKeyboardOnTouch(view: View?, event: MotionEvent?): Boolean {
        UiUtils.hideKeyboard(this)
        return false
    }

    private fun observeProgress() {
        val loadingState = myAccountViewModel.loading
        loadingState.observe(this) { isLoading ->
            handleProgress(isLoading)
        }
    }
    /**
     * The !! means a null loading value throws, so the view model must post only true or false.
     */
    private fun handleProgress(isLoading: Boolean?) {
        if (isLoading!!) {
            UiUtils.showLoadingDialog(this)
        } else {
            UiUtils.dismissLoadingDialog(this)
        }
    }

    /**
     * Fetches the details with the stored token and passes each result to handleUserResult.
     * onCreate calls this after setupRecyclerView, so the adapter is already attached.
     */
    private fun observeAccountInfo() {
        val accountDetails =
            myAccountViewModel.getAccountDetails(
                AppPreferences.getInstance(this).user.token
            )

        accountDetails.observe(this) { result ->
            handleUserResult(
                result
            )
        }
    }


    /**
     * ViewModelProvider returns the same view model for this activity across configuration
     * changes. The factory's new repository is used only when the view model is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding3.inflate(layoutInflater)
        val application = application
        val repository = MyAccountRepository()
        val factory = MyAccountViewModelFactory(application, repository)
        myAccountViewModel = ViewModelProvider(this, factory)[MyAccountViewModel::class.java]
        setContentView(binding.root)
        binding.emptyText.text = getString(R.string.update_personal_info_title)
        AnalyticsTracking.trackScreen(getString(R.string.update_personal_info_title))
        // Must be assigned before observeAccountInfo, because a successful load calls saveNames,
        // which writes to evteVikUser.
        evteVikUser = AppPreferences.getInstance(this).user

        observeProgress()

        setupRecyclerView()
        observeAccountInfo()
        binding.iconImage.setOnClickListener {
            onCloseClicked(it)
        }

        // While this activity is at least started, the callback replaces the default back
        // behaviour with closeScreen, so back uses the same exit animation as the close icon.
        onBackPressedDispatcher.addCallback {
            onBackPressedCallback(this)
        }
    }
}
