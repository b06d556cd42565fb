package account2

import analytics.AppPreferences
import analytics.PreferenceKey
import au.com.evtevik.AppContext

/**
 * The signed-in user. AppPreferences saves it as Gson JSON under EVTEVIK_USER_KEY; every request
 * made for the user sends its token.
 */
class UserAccount @JvmOverloads constructor(
    val userId: Int = -1,
    var token: String = "",
    val username: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
) {
    /** First and last name joined by a space, leaving out an empty one. */
    val fullName: String
        get() = listOfNotNull(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")

    /**
     * The identifiers of the addresses that the user follows, kept in the preferences under
     * FOLLOWED_PROPERTY_IDS, so that signing out clears them.
     */
    companion object CREATOR {
        private fun preferences() = AppPreferences.getInstance(AppContext.getInstance())

        /** Null until an identifier has been recorded. */
        val followedIds: Set<String>?
            get() = preferences().getStringSetWithDefault(PreferenceKey.FOLLOWED_PROPERTY_IDS, null)

        fun followedIdentifiers(): Set<String>? = followedIds

        fun addFollowedPropertyId(identifier: String) {
            preferences().addToStringSet(PreferenceKey.FOLLOWED_PROPERTY_IDS, identifier)
        }

        fun addFollowedAddress(identifier: String) = addFollowedPropertyId(identifier)

        fun removeFollowedAddress(identifier: String) {
            val ids = followedIds ?: return
            preferences().putStringSet(PreferenceKey.FOLLOWED_PROPERTY_IDS, ids - identifier)
        }
    }
}
