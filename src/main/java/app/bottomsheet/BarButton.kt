/*
 * Holds the optional label, icon, colour, dismiss listener and click action for one header button.
 */
package app.bottomsheet

import android.content.DialogInterface

data class BarButton(
    val title: String? = null,
    val imageId: Int? = null,
    val textColor: Int? = null,
    val dismissDialogAction: DialogInterface.OnDismissListener? = null,
    val action: (() -> Unit)? = null
)
