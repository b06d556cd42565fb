package au.com.evtevik.activity.newlistings

import analytics.AnalyticsTracking
import analytics.SectionedAdapter
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import au.com.evtevik.WrapContentLinearLayoutManager
import app.binding.RecyclerPanelBinding2

/**
 * Shared base for the location picker screens. Subclasses set the title, call setupRecyclerView,
 * then fill adapter.
 */
open class BaseLocationFragment : Fragment() {

    private var screenName: String? = null
    /**
     * Lazy, so the adapter is built on first use and bound to the itemsList of the binding current
     * at that moment.
     */
    val adapter: SectionedAdapter by lazy { SectionedAdapter(binding.itemsList) }
    private var _binding: RecyclerPanelBinding2? = null

    /**
     * Throws if read before onCreateView or after onDestroy has cleared _binding.
     */
    protected val binding: RecyclerPanelBinding2
        get() = _binding!!

    protected fun setTitleText(title: SpannableString) {
        binding.emptyText.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenName?.let { AnalyticsTracking.trackScreen(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RecyclerPanelBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Does nothing while the fragment has no activity. Call after onCreateView so binding is set.
     */
    protected fun setupRecyclerView() {
        // setup recyclerview
        val activity = activity ?: return
        binding.itemsList.layoutManager = WrapContentLinearLayoutManager(activity)
        binding.itemsList.adapter = adapter
    }

    companion object
}
