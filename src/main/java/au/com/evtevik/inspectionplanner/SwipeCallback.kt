/*
 * Swipe direction hooks, all no-ops by default; implement only those needed.
 */
package au.com.evtevik.inspectionplanner

interface SwipeCallback {
    fun onSwipeLeft() {}
    fun onSwipeDown() {}
    fun onSwipeRight() {}
    fun onSwipeUp() {}
}
