/*
 * Supplies the shared skeleton for the location picker screens. It inflates a panel binding that
 * holds a title text, a close button and a list, builds a sectioned adapter on that list on first
 * use, and releases both in onDestroyView. Subclasses set the title, call setupRecyclerView and
 * then fill adapter.items from onViewCreated. The adapter must not be read before onCreateView,
 * because its getter reads binding.
 */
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

open class BaseLocationFragment : Fragment() {

    /**
     * Stays null unless it is set, and onCreate reports a screen view only when it is non-null.
     */
    private var screenName: String? = null
    /**
     * Built on first use after each view creation and bound to the itemsList of the binding current
     * at that moment.
     */
    private var _adapter: SectionedAdapter? = null
    val adapter: SectionedAdapter
        get() = _adapter ?: SectionedAdapter(binding.itemsList).also { _adapter = it }
    private var _binding: RecyclerPanelBinding2? = null

    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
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

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the binding, so the next view gets an adapter built on its new
        // list instead of the destroyed one.
        _adapter = null
        _binding = null
    }

    protected fun setupRecyclerView() {
        // setup recyclerview
        val activity = activity ?: return
        binding.itemsList.layoutManager = WrapContentLinearLayoutManager(activity)
        binding.itemsList.adapter = adapter
    }

    companion object
}
