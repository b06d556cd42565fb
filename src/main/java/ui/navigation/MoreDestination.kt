/*
 * Typed, serializable navigation routes; SerialName fixes each route's serialized name, so it does
 * not follow this class's own package or name.
 */
package ui.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class MoreDestination {

    @Serializable
    @SerialName("au.com.evtevik.activity.more.navigation.MoreDestination.More")
    data object More : MoreDestination()

    @Serializable
    @SerialName("au.com.evtevik.activity.more.navigation.MoreDestination.TermsAndConditions")
    data object TermsAndConditions : MoreDestination()
}
