/*
 * Finds a view's parent, falling back to one saved in a view tag by setViewParent when the real
 * parent is null.
 */
package ui.view

import android.view.View
import android.view.ViewParent

internal object ViewParentUtils {
  fun getViewParent(view: View): ViewParent? {
    return view.parent ?: (view.getTag(ViewTagKeys.PARENT_VIEW) as? ViewParent)
  }

  fun setViewParent(view: View, parent: ViewParent?) {
    view.setTag(ViewTagKeys.PARENT_VIEW, parent)
  }
}
