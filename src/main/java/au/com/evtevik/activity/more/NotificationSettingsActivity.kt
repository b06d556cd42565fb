/*
 * Shows the notification settings list and reloads it from the server each time the screen resumes
 * while the user is logged in. A NotificationPreferences object created with the activity is
 * exposed to the ScreenHost side through uiState. The list adapter is built once and then asked to
 * rebuild its items after each successful fetch, or after a login started from onRetry returns
 * RESULT_OK. Both the back button and system back finish with RESULT_OK.
 */
package au.com.evtevik.activity.more

import analytics.AlertDialogFragment
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.UiUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerScreenBinding
import app.dialogs.NotificationPreferences
import app.dialogs.NotificationSettingAdapter
import app.dialogs.ScreenHost
import au.com.evtevik.R
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.parentactivities.BaseActivity

class NotificationSettingsActivity : BaseActivity(), ScreenHost {
    lateinit var binding: RecyclerScreenBinding

    companion object {
        // Starts the activity
        fun start(context: Context) {
            val intent = Intent(context, NotificationSettingsActivity::class.java)
            context.startActivity(intent)
        }

        // Starts the activity for a result
        fun startFromFragment(context: Fragment) {
            // Request code 62 is the same in both start-for-result helpers. The back button and
            // system back both finish through closeWithResult, which sets RESULT_OK.
            context.startActivityForResult(Intent(context.context, NotificationSettingsActivity::class.java), 62)
        }

        // Starts the activity for a result
        fun startFromActivity(context: Activity) {
            context.startActivityForResult(Intent(context, NotificationSettingsActivity::class.java), 62)
        }
    }

    private val preferences: NotificationPreferences

    init {
        preferences = NotificationPreferences()
    }

    override val uiState: NotificationPreferences get() {
        return preferences
    }

    /**
     * Opens the login screen tagged with the screen it came from. Request code 46 is the one
     * onActivityResult checks before rebuilding the list.
     */
    override fun onRetry() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.NOTIFICATIONS_SETTINGS)
        startActivityForResult(intent, 46)
    }

    private fun refreshAdapter() {
        // Reuses the adapter already attached and creates one only on the first call, passing this
        // activity for both constructor arguments. buildSettingsItems then rebuilds the rows.
        val adapter = (binding.recyclerView.adapter as NotificationSettingAdapter?) ?: NotificationSettingAdapter(this, this)
        binding.recyclerView.adapter = adapter
        adapter.buildSettingsItems()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 46 && resultCode == Activity.RESULT_OK) {
            refreshAdapter()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AnalyticsTracking.trackScreen("Notification Settings")

        // Set up recycler view
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
        binding.backButton.setOnClickListener { closeWithResult() }

        refreshAdapter()

        // Tied to this activity's lifecycle, so system back runs closeWithResult only while the
        // activity is started, ending with the same RESULT_OK as the back button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeWithResult()
            }
        })
    }

    fun closeWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * -1 is the value of Activity.RESULT_OK.
     */
    override fun getDefaultResultCode(): Int {
        return -1
    }

    override fun onResume() {
        super.onResume()
        // Logged-out users skip the fetch, which leaves the list as built in onCreate. The loading
        // dialog is dismissed on both outcomes; a failure shows an error alert and leaves the list
        // unchanged.
        if (AppPreferences.getInstance(this).isLoggedIn) {
            UiUtils.showLoadingDialog(this)
            val token = AppPreferences.getInstance(this).user.token
            preferences.fetchPreferences(token, ArrayList(),
                //onSuccess
                    { modelNotify ->
                            UiUtils.dismissLoadingDialog(this)
                            refreshAdapter()
                    },
                    //onFailure
                    {
                            UiUtils.dismissLoadingDialog(this)
                            AlertDialogFragment.showAlertDialog(
                                    supportFragmentManager,
                                    getString(R.string.error_title),
                                    getString(R.string.error_message),
                                    false,
                                    null)
                    })
        }
    }
}
