/*
 * Declares a single callback asking for the list to be refreshed.
 */
package au.com.evtevik.inspectionplanner

interface InspectionPlannerCallback {
    fun onRefreshRequested()
}
