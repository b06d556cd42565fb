/*
 * Names the kinds of sections a listing screen can contain.
 */
package app.showcase

enum class ListingSection {
    CONTACT_AGENT,
    POINT_OF_INTERESTS,
    AUCTION,
    MAP,
    AGENCY_SECTION,
    WHY_I_AM_ASKED_SECTION,
}
