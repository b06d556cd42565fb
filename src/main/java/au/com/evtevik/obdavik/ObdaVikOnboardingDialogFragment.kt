package au.com.evtevik.obdavik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.NotificationPreferences
import app.obdavik.ObdaVikOnBoardingAdapter

/**
 * Property alert onboarding: lets the user turn alert e-mails and push notifications on, and
 * closes on Done.
 */
class ObdaVikOnboardingDialogFragment : DialogFragment() {

    private var adapter: ObdaVikOnBoardingAdapter? = null

    companion object {
        const val TAG = "ObdaVikOnboardingDialog"

        fun show(fragmentManager: FragmentManager) {
            ObdaVikOnboardingDialogFragment().show(fragmentManager, TAG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        // A changed e-mail subscription rebuilds the host's alerts list, its banner and frequencies.
        val onboardingAdapter = ObdaVikOnBoardingAdapter(requireActivity(), NotificationPreferences(),
            { (activity as? ObdaVikViewCallback)?.onLoadFinished() }, { dismiss() })
        recyclerView.adapter = onboardingAdapter
        adapter = onboardingAdapter
        onboardingAdapter.populateItems()
        return recyclerView
    }

    /** The rows take the screen's width, so their text wraps as on the alerts screen. */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun refreshAdapter() {
        adapter?.populateItems()
    }
}
