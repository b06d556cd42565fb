package au.com.evtevik.activity.more.myaccount.model

/**
 * The account service's answer to an update: result is "OK" or "ERROR", and on "ERROR" errors
 * holds the error codes of each field that failed.
 */
data class AccountResponse(
        val result: String? = null,
        val errors: Errors = Errors()) {

    data class Errors(
            val firstname: List<String>? = null,
            val lastname: List<String>? = null,
            val phone: List<String>? = null,
            val newEmail: List<String>? = null,
            val currentPassword: List<String>? = null,
            val newPassword: List<String>? = null)
}
