package app.showcase

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the first visible row's section over the top of the list. The next header
 * pushes it up as it scrolls into its place.
 */
class StickyHeaderDecoration(
    @Suppress("UNUSED_PARAMETER") recyclerView: RecyclerView,
    private val listener: StickyHeaderListener
) : RecyclerView.ItemDecoration() {

    interface StickyHeaderListener {
        /** The position of the header of the row at itemPosition, or -1 when it has none. */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        @LayoutRes
        fun getHeaderLayout(headerPosition: Int): Int

        fun bindHeaderData(header: View?, headerPosition: Int)

        fun isHeader(itemPosition: Int): Boolean
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) return
        val headerPosition = listener.getHeaderPositionForItem(topChildPosition)
        if (headerPosition < 0) return

        val header = LayoutInflater.from(parent.context)
            .inflate(listener.getHeaderLayout(headerPosition), parent, false)
        listener.bindHeaderData(header, headerPosition)
        measureHeader(parent, header)

        val childInContact = childAt(parent, header.bottom)
        val pushUp = childInContact != null &&
            listener.isHeader(parent.getChildAdapterPosition(childInContact)) &&
            parent.getChildAdapterPosition(childInContact) != headerPosition
        c.save()
        if (pushUp) c.translate(0f, (childInContact!!.top - header.height).toFloat())
        header.draw(c)
        c.restore()
    }

    /** The row that spans the given y, where the bottom of the drawn header meets the list. */
    private fun childAt(parent: RecyclerView, y: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.bottom > y && child.top <= y) return child
        }
        return null
    }

    private fun measureHeader(parent: ViewGroup, header: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, header.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, header.layoutParams.height)
        header.measure(childWidth, childHeight)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }
}
