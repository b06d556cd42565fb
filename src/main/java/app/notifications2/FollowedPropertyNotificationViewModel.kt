/*
 * Bundles a followed-property notification with its followed property, listings and research
 * profile. The notification is private, but as a data-class constructor property it still counts
 * in equals, hashCode and copy.
 */
package app.notifications2

import au.com.evtevik.model.Listing
import au.com.evtevik.model.followproperties.FollowedProperty
import au.com.evtevik.model.research.DivisionResearchProfile

data class FollowedPropertyNotificationViewModel(
    private val notification: FollowedPropertyNotification,
    val property: FollowedProperty,
    val listings: ArrayList<Listing>,
    val profile: DivisionResearchProfile,
)
