package app.evtevik.propertylist

/**
 * The launcher icons the user can choose between.
 */
enum class AppIcon {
    EVTEVIK,
    EVTEVIK_PRIDE
}
