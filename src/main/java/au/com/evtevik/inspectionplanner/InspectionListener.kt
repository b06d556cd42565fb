/*
 * Declares callbacks for an add-inspection click and a dismissal.
 */
package au.com.evtevik.inspectionplanner

interface InspectionListener {

    fun onAddInspectionClicked()

    fun onDismissed()
}
