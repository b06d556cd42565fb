/*
 * Callbacks for editing or deleting an alert, plus access to a fragment manager.
 */
package app.obdavik

import androidx.fragment.app.FragmentManager

interface ObdaVikCallback {

    fun onEditObdaVik(myObdaVik: ObdaVikAlert)

    fun onDeleteObdaVik(myObdaVik: ObdaVikAlert)

    fun getSupportFragmentManager(): FragmentManager

}
