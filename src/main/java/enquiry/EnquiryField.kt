/*
 * Describes each enquiry form input: its hint, keyboard input type, text shown when it is empty,
 * the preference it is stored under, and its layout.
 */
package enquiry

import analytics.PreferenceKey
import android.text.InputType
import au.com.evtevik.LayoutResources

/**
 * NAME, EMAIL, PHONE and POSTCODE use the CONTACT_FORM preference keys that EnquiryService reads
 * when it builds payloads. COMMENTS has a null key, an empty error text and its own multi-line
 * layout.
 */
enum class EnquiryField(val hint: String, val inputType: Int, val error: String, val appSettingsKey: PreferenceKey?, val layout: Int) {
    NAME("My full name is...", InputType.TYPE_CLASS_TEXT, "Name field is empty", PreferenceKey.CONTACT_FORM_NAME, LayoutResources.enquiry_input_field),
    EMAIL("Email me at ...", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, "Email field is empty", PreferenceKey.CONTACT_FORM_EMAIL, LayoutResources.enquiry_input_field),
    PHONE("Call me on...", InputType.TYPE_CLASS_PHONE, "Phone field is empty", PreferenceKey.CONTACT_FORM_PHONE, LayoutResources.enquiry_input_field),
    POSTCODE("My postcode is...", InputType.TYPE_CLASS_NUMBER, "Postcode field is empty", PreferenceKey.CONTACT_FORM_POSTCODE,LayoutResources.enquiry_input_field),
    COMMENTS("Comments", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, "", null, LayoutResources.enquiry_comments_field),
}
