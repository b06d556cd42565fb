/*
 * A menu entry: a title string resource and its click action.
 */
package app.dialogs

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable

@Immutable
data class MoreMenuItem(@StringRes val title: Int, val onClick: () -> Unit)
