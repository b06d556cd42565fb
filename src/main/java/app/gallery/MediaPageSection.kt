/*
 * Lists the media page sections in order, each with its display title.
 */
package app.gallery

enum class MediaPageSection(val title: String) {
    HERO("Hero"),
    WALKTHROUGH("Property walkthrough"),
    GALLERY("Gallery"),
    PROPERTY_HISTORY("Property History");
}
