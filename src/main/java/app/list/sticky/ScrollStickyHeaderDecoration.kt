package app.list.sticky

import analytics.SimpleAdapter
import analytics.isNullView
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Sticky header for a single SimpleAdapter. Touches on it are intercepted only while the list is
 * idle.
 */
class ScrollStickyHeaderDecoration() : RecyclerView.ItemDecoration(){
    private var headerHeight = 0
    /**
     * Only the secondary constructor sets this. After the no-arg constructor, onDrawOver throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mListener: StickyHeaderListener
    constructor(recyclerView: RecyclerView, mListener: StickyHeaderListener) : this() {
        this.mListener = mListener
        // touchListener is initialised by the primary constructor, which runs before this body, so
        // it isn't null here.
        recyclerView.addOnItemTouchListener(touchListener)
    }

    private val touchListener: RecyclerView.OnItemTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onInterceptTouchEvent(
            rv: RecyclerView,
            e: MotionEvent
        ): Boolean {
            // The first event in the header band, usually ACTION_DOWN, intercepts. RecyclerView
            // then sends the rest of the gesture to onTouchEvent, so the action runs once per
            // gesture. Before the first draw, headerHeight is 0.
            if (rv.scrollState == RecyclerView.SCROLL_STATE_IDLE && e.y <= headerHeight) {
                (currentHeaderItem as? ItemMarker)?.also {
                    it.action.invoke()
                }
                // Consumed even when the header item isn't an ItemMarker, so those touches never
                // reach the child beneath.
                return true
            }
            return false
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }
    private var currentHeaderItem: ListItemModel? = null
    private fun drawHeader(c: Canvas, header: View) {
        c.save()
        // Zero translation, so the header is drawn where it was laid out.
        c.translate(
            0f,
            0f
        )
        header.draw(c)
        c.restore()
    }

    /**
     * Measures the header view and lays it out from 0,0 to its measured size, keeping its height.
     *
     * @param parent RecyclerView containing all the views
     * @param view   header View to position
     */
    private fun measureAndLayoutHeader(parent: ViewGroup, view: View) {
        val widthSpec: Int =
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec: Int =
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(
            ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.paddingLeft + parent.paddingRight,
                view.layoutParams.width
            ),
            ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.paddingTop + parent.paddingBottom,
                view.layoutParams.height
            )
        )
        val right = view.measuredWidth
        // Kept for the touch hit area.
        headerHeight = view.measuredHeight
        view.layout(0, 0, right, headerHeight)
    }

    /**
     * Gets the first view that will intersects the sticky header view.
     *
     * @param contactPoint Y position in the RecyclerView where the header ends and the items begin
     * @return the child that will contact with the header or null if no child will collide with it
     */
    private fun findChildAtContactPoint(parent: RecyclerView, contactPoint: Int): View? {
        var i = 0
        val childCount = parent.childCount
        while (i < childCount) {
            val child = parent.getChildAt(i)
            // Matches a child with top <= contactPoint < bottom.
            if (child.bottom > contactPoint) {
                if (child.top <= contactPoint) {
                    // This is the first view intersecting the header
                    return child
                }
            }
            i++
        }
        return null
    }

    private fun createHeaderView(itemPosition: Int, parent: RecyclerView): View? {
        // Given the item position find the header and its position
        mListener.getHeaderPositionForItem(itemPosition)?.let {
            // Throws ClassCastException if the adapter isn't a SimpleAdapter. An empty list gives
            // no header.
            val adapter = parent.adapter as SimpleAdapter
            if(adapter.items.isEmpty()) return null
            // The listener's header position indexes adapter.items directly.
            val itemAtPosition = adapter.items[it]
            currentHeaderItem = itemAtPosition
            val headerViewHolder = mListener.createHeaderViewHolder(parent,it)
            // The view returned by bindHeaderView is drawn. A null view means no header, and
            // onDrawOver lays the view out afterwards.
            mListener.bindHeaderView(headerViewHolder,it)?.let { it1 -> return it1 }
        }?: return null
        return null
    }

    // We have to re-draw the header when the item and its header cross
    private fun drawPushedHeader(c: Canvas, currentHeader: View, nextHeader: View) {
        // Moves the header up so its bottom meets the next header's top. For example, a top of 30
        // with a 48 px header gives -18.
        val translationY = (nextHeader.top - currentHeader.height).toFloat()
        c.save()
        c.translate(0f, translationY)
        currentHeader.draw(c)
        c.restore()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        headerHeight = 0
        currentHeaderItem = null
        // Find selected header based on the view at the top of the screen
        val viewAtPosition1 = parent.getChildAt(0)
        if (viewAtPosition1.isNullView) return
        // Get the header view for the item that is currently at the top of the screen
        val itemAdapterPosition = parent.getChildAdapterPosition(viewAtPosition1)
        if(itemAdapterPosition == RecyclerView.NO_POSITION) return
        val itemAtPosition = createHeaderView(itemAdapterPosition, parent) ?: return

        // Make sure the header is in correct position and we are able to find the child
        // affecting its translationY position
        measureAndLayoutHeader(parent, itemAtPosition)
        // Find the next View next to the header, we use this to compare its top value to that of the header
        // in order to choose to first draw the header then the next item or the other way around.
        // The goal is to give the effect the header is being pushed by the order.
        val nextChildInContact = findChildAtContactPoint(parent, itemAtPosition.bottom)
        if (nextChildInContact.isNullView) {
            headerHeight = 0
            currentHeaderItem = null
            return
        }
        // Checked with the adapter position of the child under the header's bottom edge.
        if (mListener.isHeaderPosition(parent.getChildAdapterPosition(nextChildInContact!!))) {
            // The next header pushes the current one up
            drawPushedHeader(c, itemAtPosition, nextChildInContact)
            return

        }
        // Default draw header on top
        drawHeader(c, itemAtPosition)
    }
}
