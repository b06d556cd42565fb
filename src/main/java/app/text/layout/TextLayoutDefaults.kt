/*
 * Holds the default text alignment, normal, and the direction heuristic, which uses the first
 * strong character and falls back to left-to-right.
 */
package app.text.layout

import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics

object TextLayoutDefaults {
    val DefaultAlignment = Layout.Alignment.ALIGN_NORMAL

    val DefaultTextDirection: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
}
