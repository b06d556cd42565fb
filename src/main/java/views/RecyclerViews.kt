package views

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * With turnOff, a drag that runs more sideways than up or down, past the touch slop, is held by
 * the list, so neither it nor its rows move sideways; a row that itself scrolls sideways where the
 * drag began (a carousel, a photo pager) keeps it.
 */
fun RecyclerView.turnOffHorizontalMovement(turnOff: Boolean) {
    if (!turnOff) return
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
        private var startX = 0f
        private var startY = 0f

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = e.x
                    startY = e.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - startX
                    if (abs(dx) <= touchSlop || abs(dx) <= abs(e.y - startY)) return false
                    val row = rv.findChildViewUnder(startX, startY) ?: return true
                    return !scrollsSideways(row, startX - row.left, startY - row.top, if (dx < 0) 1 else -1)
                }
            }
            return false
        }
    })
}

/** Whether [view] or one of its children at (x, y), in the view's own coordinates, can scroll that way. */
private fun scrollsSideways(view: View, x: Float, y: Float, direction: Int): Boolean {
    if (view.canScrollHorizontally(direction)) return true
    if (view !is ViewGroup) return false
    val innerX = x + view.scrollX
    val innerY = y + view.scrollY
    for (i in view.childCount - 1 downTo 0) {
        val child = view.getChildAt(i)
        if (child.visibility == View.VISIBLE && innerX >= child.left && innerX < child.right &&
            innerY >= child.top && innerY < child.bottom &&
            scrollsSideways(child, innerX - child.left, innerY - child.top, direction)
        ) return true
    }
    return false
}
