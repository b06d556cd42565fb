/*
 * Chooses which page transformer a multi-listing featured carousel installs.
 */
package app.featured

enum class PagerTransformationType {
    OFFSET_PAGER_TRANSFORMATION,
    COMPOSITE_PAGER_TRANSFORMATION,
}
