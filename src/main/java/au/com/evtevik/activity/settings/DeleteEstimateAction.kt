/*
 * Removes one estimate from the stored helpful estimates, then runs the reload callback so the
 * list shows the change.
 */
package au.com.evtevik.activity.settings

import au.com.evtevik.followedproperties.HelpfulEstimate

internal class DeleteEstimateAction(
    private val estimate: HelpfulEstimate,
    private val reloadAction: () -> Unit
) {
    fun deleteEstimate() {
        HelpfulEstimate.removeEstimate(estimate)
        reloadAction()
    }
}
