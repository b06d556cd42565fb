package views

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * With turnOff, a drag that runs more sideways than up or down is held by the list, so neither it
 * nor its rows move sideways.
 */
fun RecyclerView.turnOffHorizontalMovement(turnOff: Boolean) {
    if (!turnOff) return
    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
        private var startX = 0f
        private var startY = 0f

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = e.x
                    startY = e.y
                }
                MotionEvent.ACTION_MOVE -> return abs(e.x - startX) > abs(e.y - startY)
            }
            return false
        }
    })
}
