package app.list.sticky

import analytics.MultiSectionedAdapter
import analytics.isNullView
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.withSave
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the top visible item's section over a multi-section list. A tap released on
 * it runs the header item's action.
 */
class StickyHeaderDecoration constructor(
    private val recyclerView: RecyclerView,
    private val mListener: MultiSectionedAdapter
) : RecyclerView.ItemDecoration() {
    /**
     * Height of the last measured header. It stays 0 until the first draw, so until then the touch
     * area is empty.
     */
    private var headerHeight = 0
    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // The hit area spans the full list width from y 0 to headerHeight. Only ACTION_UP
                // is consumed; other events pass through.
                if (Rect(0, 0, rv.width, headerHeight).contains(e.x.toInt(), e.y.toInt())) {
                    if (e.action == MotionEvent.ACTION_UP) {
                        // a tap released on the sticky header performs the header item's action
                        (currentHeaderItem as? ItemMarker)?.also {
                            it.action.invoke()
                            // Returning true keeps the child underneath from also handling the
                            // tap. This happens only when the header item is an ItemMarker.
                            return true
                        }
                    }
                }
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    /**
     * Set by createHeaderView on each draw and read by the touch listener.
     */
    private var currentHeaderItem: ListItemModel? = null
    private fun drawHeader(c: Canvas, header: View) {
        c.withSave {
            // Zero translation, so the header is drawn where it was laid out, at the top.
            translate(0f, 0f)
            header.draw(c)
        }
    }

    /**
     * Measures the header view and lays it out from 0,0 to its measured size, keeping its height.
     *
     * @param parent RecyclerView containing all the views
     * @param view   header View to position
     */
    private fun measureAndLayoutHeader(parent: ViewGroup, view: View) {
        // Width is fixed to the list, and height is unconstrained so the header takes its wrapped
        // height. getChildMeasureSpec subtracts padding and applies the layout params.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width),
            ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)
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
        for (i in 0 until parent.childCount) {
            val currentView = parent.getChildAt(i)
            // Matches a child with top <= contactPoint < bottom. With a 48 px header, a child
            // spanning 40–120 matches.
            if (currentView.bottom > contactPoint && currentView.top <= contactPoint) return currentView
        }
        return null
    }

    private fun createHeaderView(itemPosition: Int, parent: RecyclerView): View? {
        // Given the item position find the header and its position
        if (itemPosition == RecyclerView.NO_POSITION) return null
        // count is the flat position where the current section starts. With sections of 5 and 3
        // items, item 6 is local position 1 of the second section.
        var count =0
        mListener.sections.forEach{
            val  adapter = it.adapter
            if (count <= itemPosition && itemPosition < count + adapter.itemCount) {
                // Adapter for the section is found, get the header view and render it
                adapter.getHeaderPositionForItem(itemPosition-count)?.let {

                    // A new view holder is created and bound on every draw.
                    val viewHolder =adapter.onCreateViewHolder(parent,adapter.getItemViewType(it))
                    adapter.onBindViewHolder(viewHolder,it)
                    val view = viewHolder.itemView
                    // Indexed by the local header position.
                    currentHeaderItem = adapter.items[it]
                    // Laid out at full list width ignoring padding; onDrawOver then measures it
                    // again with padding applied.
                    layoutHeaderView(parent,view)
                    return view
                }?:return null
            }
            count += adapter.itemCount
        }
        // A position past all sections gets no header.
        return null
    }

    /**
     * Measures the header view and lays it out at the top of the parent.
     */
    private fun layoutHeaderView(parent: RecyclerView, view: View) {
        val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec: Int =
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    // We have to re-draw the header when the item and its header cross
    private fun drawPushedHeader(c: Canvas, currentHeader: View, nextHeader: View?) {
        if (nextHeader == null) return
        // Moves the header up so its bottom meets the next header's top. With the next header's
        // top at 30 and a 48 px header, it is drawn at -18.
        var translationY = (nextHeader.top - currentHeader.height).toFloat()
        c.withSave {
            translate(0f, translationY)
            currentHeader.draw(c)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Find selected header based on the view at the top of the screen
        val viewAtPosition1 = parent.getChildAt(0)
        // An empty list draws no header.
        if (viewAtPosition1.isNullView) return
        // Get the header view for the item that is currently at the top of the screen
        val itemAdapterPosition = parent.getChildAdapterPosition(viewAtPosition1)
        // There is no position, for example, while the child is being removed.
        if(itemAdapterPosition == RecyclerView.NO_POSITION) return
        val currentHeader = createHeaderView(itemAdapterPosition, parent) ?: return
        // Make sure the header is in correct position and we are able to find the child
        // affecting its translationY position
        measureAndLayoutHeader(parent, currentHeader)
        // Find the next View next to the header, we use this to compare its top value to that of the header
        // in order to choose to first draw the header then the next item or the other way around.
        // The goal is to give the effect the header is being pushed by the order.
        val nextChildInContact = findChildAtContactPoint(parent, currentHeader.bottom)
        if (nextChildInContact.isNullView) return
        // Checked with the flat adapter position of the child under the header's bottom edge.
        if (mListener.isHeaderPosition(parent.getChildAdapterPosition(nextChildInContact!!))) {
            // The next header pushes the current one up
            drawPushedHeader(c, currentHeader, nextChildInContact)
            return

        }
        // Default draw header on top
        drawHeader(c, currentHeader)
    }
}
