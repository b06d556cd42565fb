/*
 * Event source that handles plain and back events, returning a Boolean for each.
 */
package events

import app.diff.EventSource

interface EventHandler : EventSource {

    fun onEvent(event: Event): Boolean

    fun onBackEvent(event: Event): Boolean
}
