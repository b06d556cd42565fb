package app.agents.ui

/**
 * Whether the profile header is expanded or collapsed into the toolbar.
 */
enum class AppBarState {
    EXPANDING,
    COLLAPSED
}
