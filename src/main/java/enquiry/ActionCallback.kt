package enquiry

/**
 * Profile enquiries and transport failures report only the success flag, so agencyName and
 * errorMessage stay null there.
 */
interface ActionCallback {
    /**
     * Called when an enquiry action completes.
     *
     * @param success     true if the action completed successfully
     * @param agencyName  agency name returned by the API, or null if not applicable
     * @param errorMessage error message to display, or null if not applicable
     */
    fun onActionComplete(success: Boolean, agencyName: String? = null, errorMessage: String? = null)
}
