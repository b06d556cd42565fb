/*
 * Lists gallery item types, each with a display title and an icon id, and maps text to a type.
 */
package au.com.evtevik.model

import au.com.evtevik.DrawableIds
import java.util.Locale

/**
 * Gallery item types supported in Graph.
 */
enum class GraphMediaItemType(val title: String, val icon: Int) {
    PHOTO ("Photo", DrawableIds.photoIcon),
    COVER_SHOT("Cover Shot", DrawableIds.photoIcon),
    FLOORPLAN ("Floorplan", DrawableIds.floorplanIcon),
    VIDEO ("Video", DrawableIds.videoIcon),
    VIRTUAL_TOUR("3D tour", DrawableIds.virtualTourIcon);

    companion object {
        /**
         * Matches the constant name ignoring case. Unknown text such as "panorama" returns PHOTO
         * rather than null, so callers always get a type.
         */
        fun getTypeFromString(name: String): GraphMediaItemType {
            for (type in values()) {
                if (type.name.equals(name, ignoreCase = true)) {
                    return type
                }
                if (type.name.lowercase(Locale.ROOT).equals(name.lowercase(Locale.ROOT), ignoreCase = true)) {
                    return type
                }
            }
            return PHOTO
        }
    }

    /**
     * Returns the constant name, not the title, so VIRTUAL_TOUR prints as "VIRTUAL_TOUR" rather
     * than "3D tour".
     */
    override fun toString(): String {
        return name
    }
}
