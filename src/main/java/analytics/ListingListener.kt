package analytics

/**
 * Implementers must supply isSaved; the selection and close callbacks are optional.
 */
interface ListingListener {
    fun isSaved(): Boolean
    fun onListingSelected(listingId: String) {
        // Default implementation does nothing
    }
    fun onClose() {
        // Default implementation does nothing
    }
}
