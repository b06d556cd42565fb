/*
 * Maps each button style to Int color values, a border width and a corner size, each found by a
 * getter that switches on the constant. Only the value string is stored per constant, and the rest
 * is computed on each access.
 */
package app.compose

import app.ui.resources.StrokeWidth
import au.com.evtevik.StringIds

enum class ButtonStyle(val value: String) {
    REGULAR("regular"),
    DISABLED("disabled"),
    LOWLIGHT("lowlight"),
    MUTED("muted"),
    OUTLINE("outline"),
    OUTLINE_ACCENT("outlineAccent"),
    GHOST("ghost"),
    GHOST_PRIMARY("ghostPrimary"),
    LINK("link"),
    TONAL("tonal"),
    ELEVATED("elevated");

    /**
     * Every getter except cornerRadius lists all constants with no else branch, so a new constant
     * will not compile until each of them gives it a value.
     */
    val containerColor: Int
        get() = when (this) {
            REGULAR -> StringIds.regularContainer
            DISABLED -> StringIds.disabledContainer
            LOWLIGHT -> StringIds.lowlightContainer
            MUTED -> StringIds.mutedContainer
            OUTLINE -> StringIds.neutralLight
            OUTLINE_ACCENT -> StringIds.neutralLight
            GHOST -> StringIds.neutralHeavy
            // GHOST_PRIMARY and LINK alone use a transparent container, and both draw their
            // content in StringIds.primary.
            GHOST_PRIMARY -> android.R.color.transparent
            LINK -> android.R.color.transparent
            TONAL -> StringIds.neutralLight
            ELEVATED -> StringIds.neutralLight
        }

    val contentColor: Int
        get() = when (this) {
            REGULAR -> StringIds.regularContent
            DISABLED -> StringIds.neutralLight
            LOWLIGHT -> StringIds.neutralLight
            MUTED -> StringIds.neutralHeavy
            OUTLINE -> StringIds.neutralHeavy
            OUTLINE_ACCENT -> StringIds.neutralHeavy
            GHOST -> StringIds.neutralLight
            GHOST_PRIMARY -> StringIds.primary
            LINK -> StringIds.primary
            TONAL -> StringIds.tonalContent
            ELEVATED -> StringIds.tonalContent
        }

    /**
     * Same as contentColor for every style except REGULAR, which uses StringIds.neutralLight here
     * instead of StringIds.regularContent.
     */
    val loadingTrackColor: Int
        get() = when (this) {
            REGULAR -> StringIds.neutralLight
            DISABLED -> StringIds.neutralLight
            LOWLIGHT -> StringIds.neutralLight
            MUTED -> StringIds.neutralHeavy
            OUTLINE -> StringIds.neutralHeavy
            OUTLINE_ACCENT -> StringIds.neutralHeavy
            GHOST -> StringIds.neutralLight
            GHOST_PRIMARY -> StringIds.primary
            LINK -> StringIds.primary
            TONAL -> StringIds.tonalContent
            ELEVATED -> StringIds.tonalContent
        }

    /**
     * Non-transparent for exactly the four styles whose borderWidth is 1: OUTLINE, OUTLINE_ACCENT,
     * GHOST and GHOST_PRIMARY. LINK has a transparent container but no border.
     */
    val borderColor: Int
        get() = when (this) {
            REGULAR -> android.R.color.transparent
            DISABLED -> android.R.color.transparent
            LOWLIGHT -> android.R.color.transparent
            MUTED -> android.R.color.transparent
            OUTLINE -> StringIds.neutralHeavy
            OUTLINE_ACCENT -> StringIds.neutralHeavy
            GHOST -> StringIds.neutralLight
            GHOST_PRIMARY -> StringIds.primary
            LINK -> android.R.color.transparent
            TONAL -> android.R.color.transparent
            ELEVATED -> android.R.color.transparent
        }

    /**
     * Always 0 or 1, and 1 only for the same four styles that get a visible borderColor.
     */
    val borderWidth: Int
        get() = when (this) {
            REGULAR -> 0
            DISABLED -> 0
            LOWLIGHT -> 0
            MUTED -> 0
            OUTLINE -> 1
            OUTLINE_ACCENT -> 1
            GHOST -> 1
            GHOST_PRIMARY -> 1
            LINK -> 0
            TONAL -> 0
            ELEVATED -> 0
        }

    /**
     * Only OUTLINE returns StrokeWidth.OUTLINE. OUTLINE_ACCENT and every other style fall through
     * to the else branch and get StrokeWidth.INNER.
     */
    val cornerRadius: StrokeWidth
        get() = when (this) {
            OUTLINE -> StrokeWidth.OUTLINE
            else -> StrokeWidth.INNER
        }
}
