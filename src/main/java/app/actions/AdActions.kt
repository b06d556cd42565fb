package app.actions

/**
 * Implemented by profile screens: the tab that opens first, or -1 for none.
 */
interface AdActions {
    fun getDefaultTabIndex(): Int
}
