/*
 * Supplies the title, save-button label and screen name for the followed-property screen, choosing
 * the text by whether it is in ADD or EDIT mode.
 */
package app.view.holders

enum class FollowedPropertyMode {
    ADD,
    EDIT;

    fun getScreenTitle(): String = when (this) {
        ADD -> "Add this property"
        EDIT -> "Update details"
    }

    fun getSaveButtonTitle(): String = when (this) {
        ADD -> "Add this property"
        EDIT -> "Update details"
    }

    fun getScreenName(): String = when (this) {
        ADD -> "Followed Property - Add"
        EDIT -> "Followed Property - Edit"
    }
}
