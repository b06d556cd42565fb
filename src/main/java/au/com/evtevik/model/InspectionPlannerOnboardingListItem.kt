/*
 * Declares a class with no members, state or behaviour.
 */
package au.com.evtevik.model

class InspectionPlannerOnboardingListItem
