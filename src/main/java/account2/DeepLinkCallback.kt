package account2

/**
 * The outcome of activating an account from an activation link.
 */
interface DeepLinkCallback {
    /** The account is active; emailAddress is the address that it signs in with. */
    fun onEmailSent(emailAddress: String)

    fun onActivationFailed()
}
