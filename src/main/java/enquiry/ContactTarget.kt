/*
 * Lists who an enquiry is addressed to and which analytics label each target reports.
 */
package enquiry

enum class ContactTarget {
    Sale,
    Rent,
    NewDevelopment,
    Agent,
    Agency;

    /**
     * Agent and Agency share the find-an-agent label, and the three listing targets share the
     * other one.
     */
    val analyticsLabel: String
        get() = when (this) {
            Agent, Agency -> "Email Enquiry - Find an Agent"
            else -> "ContactAgent_SendEnquiry"
        }
}
