/*
 * Read-only properties that each saved place exposes; by default there is no agent photo.
 */
package au.com.evtevik.model

interface SavedLocation {
    val locationType: LocalityType?
    val cellLocationTypeString: String?
    val cellLabel: String
    val agentPhotoURL: String?
        get() = null
    val priority: Int
}
