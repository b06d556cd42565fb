package au.com.evtevik.inspectionplanner

import au.com.evtevik.model.Listing

/**
 * Upcoming and past inspections.
 */
data class InspectionPlannerResponse(
    val inspections: ArrayList<Listing>,
    val pastInspections: ArrayList<Listing>
)
