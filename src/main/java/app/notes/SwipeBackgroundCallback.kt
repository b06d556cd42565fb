/*
 * Base swipe handler for the suggestion list: rows swipe left only, dragging is off, and the add
 * row cannot move at all. While a row slides, it paints a coloured strip over the exposed area and
 * a vertically centred delete icon at the right end. Subclasses supply onSwiped.
 */
package app.notes

import analytics.UiUtils
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.R

abstract class SwipeBackgroundCallback(context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * The icon is scaled to delete_icon_size; if it is null, the sizes below fall back to 0 and
     * only the strip is drawn.
     */
    private val deleteIcon: Drawable? = UiUtils.scaleDrawable(context, ContextCompat.getDrawable(context, R.drawable.ic_delete), context.resources.getDimension(
            R.dimen.delete_icon_size))
    private val backgroundColor: Int = ContextCompat.getColor(context, R.color.swipe_delete_background)
    /**
     * CLEAR mode erases the pixels it covers instead of painting a colour.
     */
    private val clearPaint: Paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val background = ColorDrawable()
    private val intrinsicWidth: Int = this.deleteIcon?.intrinsicWidth ?: 0
    private val intrinsicHeight: Int = this.deleteIcon?.intrinsicHeight ?: 0

    private fun clearRect(c: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        c?.drawRect(left, top, right, bottom, clearPaint)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Flags of 0 block both swiping and dragging for the add row.
        return if (viewHolder.itemViewType == SuggestionsAdapter.ViewType.ADD_SUGGESTION.ordinal) {
            0
        } else {
            super.getMovementFlags(recyclerView, viewHolder)
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView,
                             viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top
        // A dX of 0 with no active touch means the row has settled back after a swipe was let go.
        val isCanceled = dX == 0f && !isCurrentlyActive


        if (isCanceled) {
            // Erases from right+dX to the right edge and skips drawing the strip and icon.
            clearRect(c, itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        // Draw the delete background
        background.color = backgroundColor
        // Left swipes give a negative dX: with right 1080 and dX -300, the strip spans 780 to
        // 1080.
        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        background.draw(c)

        // Calculate position of delete icon
        val deleteIconTop = itemView.top + (itemHeight - intrinsicHeight) / 2
        // Equals the top inset, so the icon sits as far from the right edge as from the top. With
        // height 120 and icon 48, the margin is 36, and the icon runs from right-84 to right-36.
        val deleteIconMargin = (itemHeight - intrinsicHeight) / 2
        val deleteIconLeft = itemView.right - deleteIconMargin - intrinsicWidth
        val deleteIconRight = itemView.right - deleteIconMargin
        val deleteIconBottom = deleteIconTop + intrinsicHeight

        // Draw the delete icon
        deleteIcon?.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
        deleteIcon?.draw(c)

        // The default call applies dX as the row's translation, so the row slides over the strip.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
