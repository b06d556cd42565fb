/*
 * Turns touches on a view into swipe callbacks for four directions. onTouch passes every event to
 * a GestureDetector, which is built in init with the inner gesture listener. On a fling, that
 * listener picks the dominant axis and checks distance and speed against the thresholds. It then
 * calls the matching dispatch method, which forwards to the SwipeCallback. onTouch returns the
 * detector's result, so the view consumes only the events the detector handles.
 */
package au.com.evtevik.inspectionplanner

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class SwipeTouchListener(ctx: Context, private val swipeCallback: SwipeCallback) : View.OnTouchListener {
    private val gestureDetector: GestureDetector
    private var touchInProgress: Boolean = false

    private inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            // This is needed for onFling to work
            return true
        }

        override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A fling can arrive without its starting event, and then it is reported as not
            // handled.
            if(event1 == null){
                return false;
            }
            var result = false
            try {
                val diffY = event2.y - event1.y
                val diffX = event2.x - event1.x
                // Example: dx=150, dy=-40 is horizontal, and since 150>100 it counts as a right
                // swipe if |velocityX|>100. When |dx| equals |dy|, the vertical branch is used.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SwipeTouchListener.Companion.SWIPE_THRESHOLD && Math.abs(velocityX) > SwipeTouchListener.Companion.SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            dispatchSwipeRight()
                        } else {
                            dispatchSwipeLeft()
                        }
                        result = true
                    }
                } else if (Math.abs(diffY) > SwipeTouchListener.Companion.SWIPE_THRESHOLD && Math.abs(velocityY) > SwipeTouchListener.Companion.SWIPE_VELOCITY_THRESHOLD) {
                    // Screen y grows downward, so a positive diffY is a downward swipe.
                    if (diffY > 0) {
                        dispatchSwipeDown()
                    } else {
                        dispatchSwipeUp()
                    }
                    // result becomes true only after a callback has returned normally. If a
                    // callback throws, the catch block leaves result false.
                    result = true
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            return result
        }
    }

    fun dispatchSwipeLeft() {
        swipeCallback.onSwipeLeft()
    }

    fun dispatchSwipeRight() {
        swipeCallback.onSwipeRight()
    }

    fun dispatchSwipeDown() {
        swipeCallback.onSwipeDown()
    }

    fun dispatchSwipeUp() {
        swipeCallback.onSwipeUp()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            touchInProgress = false
        }
        return gestureDetector.onTouchEvent(event)
    }

    companion object {
        /**
         * Distance is in pixels and velocity in pixels per second. Both are compared with a strict
         * greater-than, so exactly 100 does not count.
         */
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }

    init {
        gestureDetector = GestureDetector(ctx, SwipeGestureListener())
    }

}
