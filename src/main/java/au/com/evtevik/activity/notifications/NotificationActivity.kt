/*
 * Shows the signed-in user's notifications in a refreshable list, and swaps in an empty-state
 * panel when the user is signed out or has none. onCreate builds the binding and adapter, then
 * loads only for a logged-in user. Pull-to-refresh and a successful sign-in reload through
 * loadNotifications, whose callbacks hand the results to the adapter. The adapter's currentList is
 * the shared state: delete-all reads its ids, removals and seen flags rewrite it, and
 * updateEmptyState reads its size to choose which views show.
 */
package au.com.evtevik.activity.notifications

import app.notifications.NotificationAdapter
import app.obdavik.ObdaVik
import analytics.AlertDialogFragment
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.LoadingDialog
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.obdavik.ObdaVikViewCallback
import app.binding.ListScreenBinding
import app.notifications2.PushNotificationService as NotificationService

/**
 * Activity that displays Property Alert Notifications.
 */
class NotificationActivity : BaseActivity(), ObdaVikViewCallback, AlertDialogFragment.AlertActionListener {

  /**
   * Assigned in onCreate and read by every other method, so none of them may run before onCreate
   * or lateinit access throws.
   */
  private lateinit var binding: ListScreenBinding

  private fun loadNotifications() {
    // Both service callbacks below clear the spinner once the fetch answers.
    binding.refreshLayout.isRefreshing = true
    val user = AppPreferences.getInstance(this).user
    // A missing stored user is treated as signed out, so the sign-in panel is shown instead of
    // fetching.
    if (user == null) {
      updateEmptyState(false, 0)
      return
    }
    NotificationService.fetchNotifications(
      user.token,
      { notifications ->
        binding.refreshLayout.isRefreshing = false
        // An empty result shows the no-notifications panel rather than submitting an empty list.
        if (notifications.isEmpty()) {
          updateEmptyState(true, 0)
          return@fetchNotifications
        }
        (binding.recyclerView.adapter as NotificationAdapter).submitNotifications(notifications)
      },
      {
        // On failure only the spinner stops; the list and empty state are left as they were.
        binding.refreshLayout.isRefreshing = false
      }
    )
  }

  /**
   * Drops the given ids from the adapter, then passes the remaining row count to updateEmptyState;
   * if removal leaves 0 rows, the no-notifications panel is shown.
   */
  override fun onSuggestionsLoaded(alertIds: java.util.ArrayList<String>) {
    (binding.recyclerView.adapter as NotificationAdapter).removeNotifications(alertIds)
    updateEmptyState(AppPreferences.getInstance(this).isLoggedIn,
      (binding.recyclerView.adapter as NotificationAdapter).currentList.size)
  }

  /**
   * Gathers the id of every row currently in the adapter and requests their deletion in one call,
   * logging a delete-all event first.
   */
  override fun onTextConfirmed(text: String, dialogTitle: String) {
    val notificationIds = ArrayList<String>()
    for (item in (binding.recyclerView.adapter as NotificationAdapter).currentList) {
      notificationIds.add(item.notification.id)
    }

    AnalyticsTracking.trackEvent(
      "contentTracking",
      "buttonPress",
      "Delete All property alert Notifications"
    )
    NotificationService.deleteNotifications(supportFragmentManager, notificationIds, this)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A cancelled result stops here for every request code, so the RESULT_OK checks below only
    // separate OK from other non-cancel codes.
    if (resultCode == android.app.Activity.RESULT_CANCELED) {
      return
    }
    when(requestCode) {
      // 46 is the request code onLoginClicked starts the login screen with. A count of 1 is passed
      // so the header and list, not the empty panel, show while the reload runs.
      46 -> {
        if (resultCode == android.app.Activity.RESULT_OK) {
          updateEmptyState(AppPreferences.getInstance(this).isLoggedIn, 1)
          loadNotifications()
        }
      }
      60 -> {
        if (resultCode == android.app.Activity.RESULT_OK) {
          // Sets an OK result carrying a "Source" extra, then closes this screen so the result
          // returns to the activity that started it.
          val returnIntent = android.content.Intent()
          returnIntent.putExtra("Source", 62)
          setResult(android.app.Activity.RESULT_OK, returnIntent)
          finish()
        }
      }
    }
  }

  override fun getTitleResId(): Int = ResourceIds.notificationsTitle

  override fun onCreate(savedInstanceState: android.os.Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ListScreenBinding.inflate(layoutInflater)
    val view = binding.root
    setContentView(view)
    AnalyticsTracking.trackScreen("Property Alert Notification List")

    // The adapter must be set before any load, since loadNotifications and the callbacks cast it
    // to NotificationAdapter.
    binding.recyclerView.layoutManager = LinearLayoutManager(this)
    binding.recyclerView.adapter = NotificationAdapter(this, supportFragmentManager, this)

    // Signed-out users get no fetch here; onResume shows the sign-in panel for them.
    if (AppPreferences.getInstance(this).isLoggedIn) {
      this.loadNotifications()
    }
    binding.headerImage.setOnClickListener(this::onBackClicked)
    binding.refreshLayout.setOnRefreshListener(this::onRefreshTriggered)
    // Tapping the header title opens the delete-all confirmation rather than navigating.
    binding.headerTitle.setOnClickListener(this::onDeleteAllClicked)
  }

  private fun onBackClicked(view: android.view.View) {
    finish()
  }

  private fun onRefreshTriggered() {
    this.loadNotifications()
  }

  private fun onDeleteAllClicked(view: android.view.View) {
    AlertDialogFragment.showAlertDialog(
      supportFragmentManager,
      getString(StringResources.deleteAllNotificationsMessage),
      null,
      false,
      "Delete"
    )
  }

  /**
   * Picks one of three layouts: signed out shows the sign-in panel with its button, a positive
   * count shows the header and list, and zero shows the no-notifications panel with its button
   * hidden. Login state is checked first, so (false, 5) still gives the sign-in panel.
   */
  private fun updateEmptyState(loggedIn: Boolean, notificationCount: Int) {
    if (!loggedIn) {
      binding.refreshLayout.visibility = android.view.View.GONE
      binding.headerTitle.visibility = android.view.View.GONE
      binding.emptyState.iconView.visibility = android.view.View.VISIBLE
      binding.emptyState.titleView.visibility = android.view.View.VISIBLE
      binding.emptyState.titleView.text = getString(StringResources.signedOutTitle)
      binding.emptyState.subtitleView.visibility = android.view.View.VISIBLE
      binding.emptyState.subtitleView.text = getString(StringResources.signedOutMessage)
      binding.emptyState.actionButton.visibility = android.view.View.VISIBLE
      binding.emptyState.actionButton.text = getString(StringResources.signInButton)
      binding.emptyState.actionButton.setOnClickListener(this::onLoginClicked)
    } else if (notificationCount > 0) {
      binding.headerTitle.visibility = android.view.View.VISIBLE
      binding.emptyState.iconView.visibility = android.view.View.GONE
      binding.refreshLayout.visibility = android.view.View.VISIBLE
    } else {
      binding.headerTitle.visibility = android.view.View.GONE
      binding.emptyState.iconView.visibility = android.view.View.VISIBLE
      binding.refreshLayout.visibility = android.view.View.GONE
      binding.emptyState.actionButton.visibility = android.view.View.GONE
      binding.emptyState.titleView.visibility = android.view.View.VISIBLE
      binding.emptyState.titleView.text = getString(StringResources.noNotificationsTitle)
      binding.emptyState.subtitleView.visibility = android.view.View.VISIBLE
      binding.emptyState.subtitleView.text = getString(StringResources.noNotificationsMessage)
    }
  }

  private fun onLoginClicked(view: android.view.View) {
    val loginIntent = android.content.Intent(this, LoginActivity::class.java)
    loginIntent.putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.NOTIFICATIONS)
    // Request code 46 is handled in onActivityResult, which reloads the list after a successful
    // sign-in.
    startActivityForResult(loginIntent, 46)
  }

  override fun onDestroy() {
    // Any loading dialog is dismissed on both pause and destroy so it does not outlive the visible
    // screen.
    LoadingDialog.dismissLoading(this)
    super.onDestroy()
  }

  override fun onPause() {
    LoadingDialog.dismissLoading(this)
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Checked again on each resume, so a sign-out elsewhere switches this screen to the sign-in
    // panel.
    if (AppPreferences.getInstance(this).isLoggedIn) {
    } else {
      updateEmptyState(AppPreferences.getInstance(this).isLoggedIn, 0)
    }
  }

  /**
   * Copies the adapter's notifications into a new list, flags the first one whose id matches as
   * seen, and resubmits the list. A null argument does nothing, and an id with no match resubmits
   * the list unchanged.
   */
  override fun onNotificationReceived(evtevikNotification: ObdaVik?) {
    evtevikNotification?.let {
      val adapter = binding.recyclerView.adapter as NotificationAdapter
      val data = ArrayList<ObdaVik>()
      data.addAll(adapter.currentList.map { item -> item.notification })
      data.find { alert -> alert.id == it.id }?.seen = true
      adapter.submitNotifications(data)
    }
  }
}
