/*
 * Drives a sheet view through three height states, kept in the sheet's view tag, in response to
 * vertical swipes that SwipeTouchListener reports from the given views. Each swipe moves one
 * state, animates the sheet between heights taken from the screen height and dimension resources,
 * and resizes the list view to the sheet's height minus its minimised strip. The constructor tags
 * the sheet MINIMISED and then calls onSwipeUp, so the sheet opens at half screen.
 */
package au.com.evtevik.inspectionplanner

import analytics.UiUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import au.com.evtevik.DimenIds
import app.logging.ScreenState

/**
 * Centralised class for managing bottom sheet states: MINIMISED, HALF_SCREEN and FULL_SCREEN.
 * Swiping up or down moves the sheet one state at a time.
 * Callbacks to update sheet state are only registered on a provided list of 'touchable views'.
 */
class BottomSheetStateController : SwipeCallback {
    private val bottomSheetView: View
    private val listFragmentView: View
    private val host: FragmentActivity

    constructor(context: FragmentActivity, array: ArrayList<View>, bottomSheetView: View, listFragment: View) {
        this.host = context
        this.bottomSheetView = bottomSheetView
        this.listFragmentView = listFragment

        for (view in array) {
            view.setOnTouchListener(SwipeTouchListener(host, this))
        }
        // onSwipeUp needs this tag to take its MINIMISED branch; with no tag, neither branch
        // matches and the sheet stays unsized.
        this.bottomSheetView.tag = ScreenState.MINIMISED
        onSwipeUp()
    }

    override fun onSwipeUp() {
        val layoutParams = bottomSheetView.layoutParams
        val layoutParams2 = listFragmentView.layoutParams
        // The tag is compared by identity, so any other value leaves both heights as they are.
        if (bottomSheetView.tag === ScreenState.MINIMISED) {
            UiUtils.animateHeight(bottomSheetView, host.resources.getDimension(DimenIds.bottomSheetMinimisedHeight), (UiUtils.getScreenHeight(host) / 2).toFloat(), 300)
            bottomSheetView.tag = ScreenState.HALF_SCREEN
            // For example, with a screen height of 2000 and a minimised height of 100, the sheet
            // animates from 100 to 1000 and the list gets 900.
            layoutParams2.height = UiUtils.getScreenHeight(host) / 2 - host.resources.getDimension(DimenIds.bottomSheetMinimisedHeight).toInt()
        } else if (bottomSheetView.tag === ScreenState.HALF_SCREEN) {
            UiUtils.animateHeight(bottomSheetView, (UiUtils.getScreenHeight(host) / 2).toFloat(), UiUtils.getScreenHeight(host) - host.resources.getDimension(DimenIds.bottomSheetTopOffset), 300)
            // The list height is the screen height less the minimised strip and the top offset.
            layoutParams2.height = UiUtils.getScreenHeight(host) - host.resources.getDimension(DimenIds.bottomSheetMinimisedHeight).toInt() - host.resources.getDimension(DimenIds.bottomSheetTopOffset).toInt()
            bottomSheetView.tag = ScreenState.FULL_SCREEN
        }
        bottomSheetView.layoutParams = layoutParams
        // Assigning the params back makes the changed list height take effect.
        listFragmentView.layoutParams = layoutParams2
    }

    override fun onSwipeDown() {
        val layoutParams = bottomSheetView.layoutParams
        val layoutParams2 = listFragmentView.layoutParams
        if (bottomSheetView.tag === ScreenState.FULL_SCREEN) {
            UiUtils.animateHeight(bottomSheetView, UiUtils.getScreenHeight(host) - host.resources.getDimension(DimenIds.bottomSheetTopOffset), (UiUtils.getScreenHeight(host) / 2).toFloat(), 300)
            layoutParams2.height = UiUtils.getScreenHeight(host) / 2 - host.resources.getDimension(DimenIds.bottomSheetMinimisedHeight).toInt()
            bottomSheetView.tag = ScreenState.HALF_SCREEN
        } else if (bottomSheetView.tag === ScreenState.HALF_SCREEN) {
            UiUtils.animateHeight(bottomSheetView, (UiUtils.getScreenHeight(host) / 2).toFloat(), host.resources.getDimension(DimenIds.bottomSheetMinimisedHeight), 300)
            // At MINIMISED the list has no height, since only the minimised strip shows.
            layoutParams2.height = 0
            bottomSheetView.tag = ScreenState.MINIMISED
        }
        bottomSheetView.layoutParams = layoutParams
        listFragmentView.layoutParams = layoutParams2
    }

    override fun onSwipeLeft() {}

    override fun onSwipeRight() {}
}
