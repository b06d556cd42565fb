/*
 * Shows the signed-in user's property alert notifications in a list fed by NotificationViewModel.
 * Each resume and each pull to refresh reload through the view model with the stored user's token.
 * The view model's loading flag drives the refresh spinner, and each notification list it emits is
 * submitted to the adapter while the view is started. updateEmptyState then chooses between the
 * list, the empty message and the signed-out sign-in prompt. As the ObdaVik callback, the fragment
 * also drops alerts named in onSuggestionsLoaded and marks an alert seen when
 * onNotificationReceived delivers it.
 */
package app.notifications

import analytics.AnalyticsTracking
import analytics.AppPreferences
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListScreenBinding
import app.obdavik.ObdaVik
import au.com.evtevik.StringResources
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.obdavik.ObdaVikViewCallback
import kotlinx.coroutines.launch

/**
 * The Notifications tab: the signed-in user's property alert notifications, pulled to refresh.
 * A signed-out user is offered the sign-in screen.
 */
class NotificationFragment : Fragment(), ObdaVikViewCallback {

    companion object {
        fun newInstance() = NotificationFragment()
    }

    /**
     * Set in onCreateView, and every other member reads it, so none of them may run before the
     * view exists.
     */
    private lateinit var binding: ListScreenBinding
    private val viewModel: NotificationViewModel by viewModels()
    /**
     * A getter rather than a stored field, so after the view is recreated it returns the adapter
     * of the current binding.
     */
    private val adapter get() = binding.recyclerView.adapter as NotificationAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListScreenBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = NotificationAdapter(requireActivity(), childFragmentManager, this)
        binding.refreshLayout.setOnRefreshListener { loadNotifications() }
        // Runs on every view creation, so coming back from the back stack is tracked again.
        AnalyticsTracking.trackScreen("Property Alert Notification List")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loading.observe(viewLifecycleOwner) { binding.refreshLayout.isRefreshing = it }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // adapter is not updated while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.notifications.collect {
                    adapter.submitNotifications(it)
                    // Sign-in state is read fresh from AppPreferences on each emission rather than
                    // kept in the fragment.
                    updateEmptyState(AppPreferences.getInstance(requireContext()).isLoggedIn, it.size)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up a sign-in or sign-out made on another screen, such as
        // the login screen opened from here.
        loadNotifications()
    }

    private fun loadNotifications() {
        val user = AppPreferences.getInstance(requireContext()).user
        // No stored user counts as signed out. The sign-in prompt is shown and no load is
        // requested.
        if (user == null) {
            updateEmptyState(false, 0)
            return
        }
        viewModel.loadNotifications(user.token)
    }

    private fun updateEmptyState(loggedIn: Boolean, notificationCount: Int) {
        val emptyState = binding.emptyState
        // The list shows only when signed in with at least one notification. Signed in with 0, the
        // icon, title and subtitle show the no-notifications text. Signed out, the sign-in button
        // also appears.
        binding.refreshLayout.visibility = if (loggedIn && notificationCount > 0) View.VISIBLE else View.GONE
        emptyState.iconView.visibility = if (loggedIn && notificationCount > 0) View.GONE else View.VISIBLE
        // Title and subtitle copy the icon's visibility, so the three empty-state views appear and
        // disappear together.
        emptyState.titleView.visibility = emptyState.iconView.visibility
        emptyState.subtitleView.visibility = emptyState.iconView.visibility
        emptyState.actionButton.visibility = if (loggedIn) View.GONE else View.VISIBLE
        // Both branches set the texts on every call, because the same views carry both the
        // signed-out message and the empty message.
        if (!loggedIn) {
            emptyState.titleView.text = getString(StringResources.signedOutTitle)
            emptyState.subtitleView.text = getString(StringResources.signedOutMessage)
            emptyState.actionButton.text = getString(StringResources.signInButton)
            emptyState.actionButton.setOnClickListener {
                startActivity(
                    Intent(requireContext(), LoginActivity::class.java)
                        .putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.NOTIFICATIONS)
                )
            }
        } else {
            emptyState.titleView.text = getString(StringResources.noNotificationsTitle)
            emptyState.subtitleView.text = getString(StringResources.noNotificationsMessage)
        }
    }

    override fun onSuggestionsLoaded(alertIds: ArrayList<String>) {
        // Counted against the list as it stands before removal. With 5 items, 2 of whose ids are
        // in alertIds, remaining is 3, and that number decides whether the empty state shows.
        val remaining = adapter.currentList.count { it.notification.id !in alertIds }
        adapter.removeNotifications(alertIds)
        updateEmptyState(AppPreferences.getInstance(requireContext()).isLoggedIn, remaining)
    }

    override fun onNotificationReceived(evtevikNotification: ObdaVik?) {
        // A null notification changes nothing.
        evtevikNotification?.let { seen ->
            val data = ArrayList(adapter.currentList.map { item -> item.notification })
            // Only the first item with the received id is marked seen. When none matches, the list
            // is still submitted again with no item changed.
            data.find { alert -> alert.id == seen.id }?.seen = true
            adapter.submitNotifications(data)
        }
    }
}
