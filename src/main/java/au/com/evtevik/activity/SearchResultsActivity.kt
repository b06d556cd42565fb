package au.com.evtevik.activity

import analytics.SectionAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listing.cards.PropertyDetailActions
import au.com.evtevik.R
import au.com.evtevik.activity.parentactivities.BaseActivity

/**
 * Base of screens that list sections of a listing or profile. The sections call back through
 * PropertyDetailActions; refresh redraws the list that the screen hands over in setRecyclerView.
 * A screen may hide the list's contentLayout until its results arrive: the list's first row shows it.
 */
abstract class SearchResultsActivity : BaseActivity(), PropertyDetailActions {

    companion object {
        /** The page that the listings on screen were reached from, as tracking reports it. */
        @JvmStatic
        var current: PageSource = PageSource.SEARCH_RESULTS_LIST
    }

    private var resultsList: RecyclerView? = null

    fun setRecyclerView(recyclerView: RecyclerView) {
        resultsList = recyclerView
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                generateSequence<View>(recyclerView) { it.parent as? View }
                    .firstOrNull { it.id == R.id.contentLayout }?.visibility = View.VISIBLE
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    open fun refreshAdapter() {
        resultsList?.adapter?.notifyDataSetChanged()
    }

    override fun refresh() = refreshAdapter()

    override fun setSimpleAdapter(simpleAdapter: SectionAdapter?) {}

    /** The bottom-navigation entry that the screen selects, as BaseActivity reads it: none by default. */
    open fun getSelectedPosition(): Int = -1

    override fun getDefaultIndex(): Int = getSelectedPosition()

    open fun getSectionLimit(): Int = -1
}
