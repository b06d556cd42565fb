/*
 * Process-wide mutable holder: phase starts null, label empty, index -1.
 */
package au.com.evtevik.obdavik

/**
 * Shared property alert state.
 */
object ObdaVikState {
    enum class SessionPhase { START, END }

    var phase: SessionPhase? = null
    var label: String = ""
    var index: Int = -1
}
