/*
 * Three display sizes a sheet can take: minimised, half, full.
 */
package app.logging

enum class ScreenState {
    MINIMISED,
    HALF_SCREEN,
    FULL_SCREEN
}
