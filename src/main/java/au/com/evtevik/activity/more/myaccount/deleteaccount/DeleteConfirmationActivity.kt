/*
 * Shows a delete-account confirmation list from DeleteAccountAdapter. Its "primaryButton" action
 * sends a delete request through MyAccountViewModel, using the stored user's token and username.
 * The result arrives as LiveData of a Kotlin Result wrapping a Retrofit Response. An HTTP success
 * shows a success dialog whose button signs the user out and finishes the screen. An unsuccessful
 * status or a failed Result shows a failure dialog that only dismisses, leaving the user on this
 * screen. The loading flag toggles a loading dialog, and the close icon and back press finish with
 * a closing animation.
 */
package au.com.evtevik.activity.more.myaccount.deleteaccount

import B3.MyAccountViewModel
import B3.MyAccountViewModelFactory
import analytics.AccountHelper
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.UiUtils
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding3
import au.com.evtevik.AttrIds
import au.com.evtevik.StringResources
import myaccount.repository.MyAccountRepository
import retrofit2.Response

class DeleteConfirmationActivity : AppCompatActivity() {

    private val adapter: DeleteAccountAdapter by lazy { DeleteAccountAdapter(this, this::performAction) }
    private lateinit var binding: RecyclerListBinding3
    private lateinit var myAccountViewModel: MyAccountViewModel
    /**
     * Used as the fragment tag for each dialog shown in supportFragmentManager.
     */
    private val tag = DeleteConfirmationActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding3.inflate(layoutInflater)

        val application = application
        val repository = MyAccountRepository()
        val factory = MyAccountViewModelFactory(application, repository)
        myAccountViewModel = ViewModelProvider(this, factory).get(MyAccountViewModel::class.java)

        setContentView(binding.root)

        binding.emptyText.text = getString(StringResources.deleteAccountTitle)

        AnalyticsTracking.trackScreen(getString(StringResources.deleteAccountTitle))

        // Both calls need myAccountViewModel and binding, so they stay after those are assigned.
        observeLoadingState()
        setupRecyclerView()

        binding.iconImage.setOnClickListener { closeScreen() }
        onBackPressedDispatcher.addCallback { closeScreen() }
    }

    private fun submitDeleteAccount() {
        myAccountViewModel.deleteMyAccount(
            AppPreferences.getInstance(this).user.token,
            AppPreferences.getInstance(this).user.username.toString()
        ).observe(this) {
            val response = it.getOrNull()
            if (it.isSuccess) {
                // A successful Result can still carry an HTTP error; Retrofit's isSuccessful is
                // true only for status codes 200 through 299.
                if ((response as Response<*>).isSuccessful) {
                    val dialog = DeleteSuccessFailureDialog.newInstance(this, true) { di ->
                        di.dismiss()
                        // Only this path signs out and finishes; the failure dialogs below just
                        // dismiss, so the user can try again.
                        AccountHelper.signOut(this@DeleteConfirmationActivity)
                        finish()
                    }
                    dialog.show(supportFragmentManager, tag)
                } else {
                    val dialog = DeleteSuccessFailureDialog.newInstance(this, false) { di ->
                        di.dismiss()
                    }
                    dialog.show(supportFragmentManager, tag)
                }
            }
            // A Result holds either a value or an exception, so this branch and the isSuccess
            // branch never both run.
            if (it.exceptionOrNull() != null) {
                val dialog = DeleteSuccessFailureDialog.newInstance(this, false) { di ->
                    di.dismiss()
                }
                dialog.show(supportFragmentManager, tag)
            }
        }
    }

    /**
     * Action names come from the adapter; anything but "primaryButton" is ignored.
     */
    private fun performAction(action: String) {
        if (action == "primaryButton") {
            submitDeleteAccount()
        }
    }

    private fun closeScreen() {
        finish()
        overridePendingTransition(0, AttrIds.closeExit)
    }

    private fun setupRecyclerView() = with(binding.recyclerView) {
        layoutManager = LinearLayoutManager(this@DeleteConfirmationActivity)
        setHasFixedSize(true)
        // Items are built before the adapter is attached so the first layout has content.
        this@DeleteConfirmationActivity.adapter.buildItems()
        setAdapter(this@DeleteConfirmationActivity.adapter)
    }

    private fun observeLoadingState() {
        myAccountViewModel.loading.observe(this) {
            // True shows the loading dialog, false dismisses it.
            if (it) {
                UiUtils.showLoadingDialog(this)
            } else {
                UiUtils.dismissLoadingDialog(this)
            }
        }
    }
}
