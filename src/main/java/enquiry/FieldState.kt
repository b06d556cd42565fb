/*
 * Tracks whether each enquiry form field is currently showing its empty-field error.
 */
package enquiry

class FieldState(val enquiryField: EnquiryField, var showError: Boolean) {

    companion object {
        /**
         * Returns a new list with one entry per EnquiryField, in declaration order, all with
         * errors hidden.
         */
        fun createAll(): ArrayList<FieldState> {
            var arrayList = ArrayList<FieldState>()
            for (field in EnquiryField.values()) {
                arrayList.add(FieldState(field, false))
            }
            return arrayList
        }
    }
}
