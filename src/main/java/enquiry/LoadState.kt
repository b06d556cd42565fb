/*
 * Lists the load states an enquiry screen can be in.
 */
package enquiry

enum class LoadState {
    ERROR,
    LOADING,
    SUCCESS,
    EXPANDED;

    companion object
}
