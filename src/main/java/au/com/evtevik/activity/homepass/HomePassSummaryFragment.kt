/*
 * Shows a booked inspection's date, time range, address and agent line, with two controls that
 * close the hosting activity. onAttach keeps the host as the data source only when it implements
 * HomepassMainFragment.Callback. onCreateView then reads the start and end dates from saved state
 * or from the fragment arguments and fills the labels. onSaveInstanceState copies the dates from
 * the arguments into the saved bundle, so a recreated view finds them under the same keys.
 */
package au.com.evtevik.activity.homepass

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.DateUtils
import androidx.fragment.app.Fragment
import app.binding.ListingDetailBinding
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringResources
import java.util.Date

class HomePassSummaryFragment : Fragment() {
    private var _binding: ListingDetailBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws because
     * of the non-null assertion.
     */
    private val binding: ListingDetailBinding
        get() {
            return this._binding!!
        }
    /**
     * Stays null when the host does not implement the callback, and in that case the view is
     * returned with no labels filled.
     */
    private var listener: HomepassMainFragment.Callback? = null

    companion object {
        const val ARG_START_DATE = "ArgStartDate"
        const val ARG_END_DATE = "ArgEndDate"

        @JvmStatic
        fun newInstance(): HomePassSummaryFragment {
            return HomePassSummaryFragment()
        }
    }

    // Both buttons close the hosting activity
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            ResourceIds.actionButton, ResourceIds.rowThree -> {
                activity?.finish()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomepassMainFragment.Callback) {
            listener = context
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        _binding = ListingDetailBinding.inflate(layoutInflater, viewGroup, false)
        // Returning here still leaves _binding set, so onDestroyView has to clear it as usual.
        val listener = this.listener ?: return binding.root

        // Saved state takes priority over arguments, and both carry the dates under ARG_START_DATE
        // and ARG_END_DATE.
        val args = bundle ?: this.arguments
        val dateLabel = binding.txtLine1
        val timeLabel = binding.txtLine2
        val addressLabel = binding.txtAddress
        val agentNameLabel = binding.txtInfo
        // If either date key is absent, the layout is shown unfilled and neither button gets a
        // click listener.
        if (args == null || !args.containsKey(ARG_END_DATE) || !args.containsKey(ARG_START_DATE)) {
            return binding.root
        }

        // These casts throw if a key holds something other than a Date, including a stored null.
        val startDate = args.getSerializable(ARG_START_DATE) as Date
        val endDate = args.getSerializable(ARG_END_DATE) as Date
        addressLabel.text = listener.address
        dateLabel.text = DateUtils.formatDate(startDate)
        timeLabel.text = DateUtils.formatTimeRange(startDate, endDate)
        // The label is the agent name, a single space, then the localised suffix string.
        agentNameLabel.text = listener.primaryAgentName + " " + getString(StringResources.agentInfoSuffix)

        binding.actionButton.setOnClickListener(clickListener)
        binding.rowThree.setOnClickListener(clickListener)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Without arguments no date keys are saved, so a recreated view finds nothing and stays
        // unfilled.
        if (this.arguments != null) {
            outState.putSerializable(ARG_START_DATE, arguments?.getSerializable(ARG_START_DATE))
            outState.putSerializable(ARG_END_DATE, arguments?.getSerializable(ARG_END_DATE))
        }
        super.onSaveInstanceState(outState)
    }
}
