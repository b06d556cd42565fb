/*
 * Contract for sending a session ID to one monitoring provider, gated by an enabled flag.
 */
package app.monitoring

interface SessionReporter {
  enum class Provider {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI
  }
  data class SessionDetails(val sessionId: String)

  val isEnabled: Boolean
  val provider: Provider

  fun reportSession(sessionDetails: SessionDetails)
}
