/*
 * Lists the travel modes, each with a display title, a key string and a drawable id, and looks a
 * mode up by either its name or its title.
 */
package au.com.evtevik.model

import au.com.evtevik.DrawableIds

enum class Mode(val title: String, val googleKey: String, val icon: Int){
    PublicTransport("Public Transport", "transit", DrawableIds.publicTransportIcon), Driving("Driving", "driving", DrawableIds.drivingIcon),
    Cycling("Cycling", "bicycling", DrawableIds.cyclingIcon), Walking("Walking", "walking", DrawableIds.walkingIcon);
    companion object {
        /**
         * Both "PublicTransport" and "Public Transport" give PublicTransport; an unknown or empty
         * name falls back to Driving.
         */
        fun getModeTypeName (name: String): Mode {
            for (mode in Mode.values()) {
                if (name == mode.name || name == mode.title) return mode
            }
            return Driving
        }
    }
}
