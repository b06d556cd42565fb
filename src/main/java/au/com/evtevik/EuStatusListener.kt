package au.com.evtevik

/**
 * Notified with whether the user is in the EU
 */
interface EuStatusListener {
    /**
     * Receives true when the user is in the EU, false otherwise.
     */
    fun onEuStatusChanged(isEu: Boolean)
}
