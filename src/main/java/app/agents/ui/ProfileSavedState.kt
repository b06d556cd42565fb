package app.agents.ui

import java.io.Serializable

/**
 * The profile screen's state kept across recreation.
 */
class ProfileSavedState : Serializable
