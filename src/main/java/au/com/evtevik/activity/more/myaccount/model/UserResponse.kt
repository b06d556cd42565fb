/*
 * Holds a user's account details and password-change inputs, each paired with a nullable error
 * message, in one data class.
 */
package au.com.evtevik.activity.more.myaccount.model

/**
 * Names and phone default to empty strings, emails and passwords to null; state is the only
 * read-only field, so changing it needs copy().
 */
data class UserResponse(
        var firstName: String = "",
        var firstNameError: String? = null,
        var lastName: String = "",
        var lastNameError: String? = null,
        var phone: String = "",
        var emailAddress: String? = null,
        var emailAddressError: String? = null,
        var confirmEmailAddress: String? = null,
        var confirmEmailAddressError: String? = null,
        var phoneError: String? = null,
        val state: String = "",
        //change password
        var currentPassword: String? = null,
        var currentPasswordError: String? = null,
        var newPassword: String? = null,
        var newPasswordError: String? = null) {

}
