/*
 * Shows the navigation graph in a Compose view, fed by an activity-scoped view model. onCreateView
 * creates composeView, and onViewCreated sets its content, so that order must hold. Each time the
 * view reaches RESUMED, the stored user is loaded into the view model again.
 */
package app.dialogs

import analytics.AppPreferences
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.compose.rememberNavController
import au.com.evtevik.AppContext
import kotlinx.coroutines.launch
import ui.navigation.AppNavGraph.AppNavHost

class MoreFragment : Fragment() {

    companion object {
        fun newInstance() = MoreFragment()
    }

    private lateinit var composeView: ComposeView

    /**
     * This is a getter, so every access calls requireContext(), which throws if the fragment is
     * detached.
     */
    private val preferences get() = AppPreferences.getInstance(requireContext())
    /**
     * Scoped to the activity, so fragments of the same activity share this view model.
     */
    private val viewModel by activityViewModels<MoreViewModel>()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 61 with RESULT_OK finishes the host activity; any other result is
        // ignored.
        if (requestCode == 61) {
            if (resultCode == Activity.RESULT_OK) {
                activity?.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        composeView = ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle rather than the
            // fragment's lifecycle.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        composeView.setContent {
            val navController = rememberNavController()
            val state by viewModel.state.collectAsStateWithLifecycle()
            AppNavHost(
                navController = navController,
                state = state,
                context = AppContext.getInstance(),
                preferences = preferences,
                onEvent = viewModel::onEvent
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below RESUMED and restarts on every
            // resume, so the user is read again on each return.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val user = preferences.getUser()
                viewModel.setUser(user)
            }
        }
    }
}
