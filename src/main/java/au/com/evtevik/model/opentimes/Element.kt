/*
 * Groups optional distance and duration results with a required status string.
 */
package au.com.evtevik.model.opentimes

data class Element(val distance: Distance? = null,
                   val duration: Duration? = null,
                   val duration_in_traffic: DurationInTraffic? = null,
                   val status: String)
