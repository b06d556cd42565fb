/*
 * Shows the delete-account screen as a DeleteAccountItems list built around the stored user's full
 * name. The user is read from AppPreferences once in onCreate and shown straight away. If its full
 * name is empty, the account details are fetched with the stored token, and the first and last
 * names are copied into that same user, which is then saved back to preferences. A new adapter
 * built with the updated name then replaces the first one. The close icon and back press finish
 * with a closing animation.
 */
package au.com.evtevik.activity.more.myaccount.deleteaccount

import B3.MyAccountViewModel
import B3.MyAccountViewModelFactory
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.SimpleAlertDialog
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import app.binding.RecyclerListBinding3
import app.deleteaccount.DeleteAccountItems
import au.com.evtevik.AttrIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.more.myaccount.model.UserResponse
import account2.UserAccount
import myaccount.repository.MyAccountRepository

class DeleteMyAccountActivity : AppCompatActivity() {

    private lateinit var evteVikUser: UserAccount
    lateinit var binding: RecyclerListBinding3
    private lateinit var myAccountViewModel: MyAccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding3.inflate(layoutInflater)

        val application = application
        val repository = MyAccountRepository()
        val factory = MyAccountViewModelFactory(application, repository)
        myAccountViewModel = ViewModelProvider(this, factory).get(MyAccountViewModel::class.java)

        setContentView(binding.root)

        // Must be read before setupViews, which uses fullName both to build the list and to decide
        // whether to fetch the profile.
        evteVikUser = AppPreferences.getInstance(this).user
        binding.emptyText.text = getString(StringResources.deleteAccountTitle)

        AnalyticsTracking.trackScreen(getString(StringResources.deleteAccountTitle))

        setupViews()
        binding.iconImage.setOnClickListener { closeScreen() }
        onBackPressedDispatcher.addCallback { closeScreen() }
    }

    private fun setupViews() = with(binding.recyclerView) {
        layoutManager = LinearLayoutManager(this@DeleteMyAccountActivity)
        setHasFixedSize(true)
        // The list is shown at once with whatever name is stored, even an empty one, and is
        // replaced if the profile fetch succeeds.
        val adapter = DeleteAccountItems(this@DeleteMyAccountActivity, evteVikUser.fullName)
        adapter.buildItems()
        setAdapter(adapter)

        // Fetch the profile when no name is stored yet
        if (evteVikUser.fullName.isEmpty()) {
            loadUserProfile()
        }
    }

    private fun loadUserProfile() {
        myAccountViewModel.getAccountDetails(
            AppPreferences.getInstance(this).user.token
        ).observe(this) {
            val response = it.getOrNull()
            if (it.isSuccess) {
                val user = response as UserResponse
                // If either name is non-empty, both are copied as returned; if both are empty,
                // both stored names are set to empty strings.
                if (user.firstName.isNotEmpty() || user.lastName.isNotEmpty()) {
                    evteVikUser.firstName = user.firstName
                    evteVikUser.lastName = user.lastName
                } else {
                    evteVikUser.firstName = ""
                    evteVikUser.lastName = ""
                }
                // The same user object read in onCreate is saved, so its other stored fields go
                // back unchanged alongside the new names.
                AppPreferences.getInstance(this).saveUser(evteVikUser)
                val adapter = DeleteAccountItems(this, evteVikUser.fullName)
                adapter.buildItems()
                // A fresh adapter with the new full name replaces the one set in setupViews.
                binding.recyclerView.adapter = adapter
            }
            // A Result holds either a value or an exception, so only one of this branch and the
            // success branch runs.
            if (it.exceptionOrNull() != null) {
                SimpleAlertDialog(this).showServerError()
            }
        }
    }

    private fun closeScreen() {
        finish()
        // The 0 gives no enter animation for the screen beneath, and AttrIds.closeExit animates
        // this one out after finish.
        overridePendingTransition(0, AttrIds.closeExit)
    }
}
