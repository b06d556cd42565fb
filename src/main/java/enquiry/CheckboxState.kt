/*
 * Pairs one enquiry checkbox with its mutable selected flag.
 */
package enquiry

class CheckboxState(val enquiryCheckbox: EnquiryCheckbox, var isSelected: Boolean) {
    companion object
}
