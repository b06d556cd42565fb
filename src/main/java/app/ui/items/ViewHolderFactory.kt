/*
 * Lets a list model build its own holder from an inflated view.
 */
package app.ui.items

import android.view.View

interface ViewHolderFactory {

    fun createViewHolder(view: View): BaseViewHolder
}
