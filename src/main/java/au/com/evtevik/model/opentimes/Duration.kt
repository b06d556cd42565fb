/*
 * Holds a duration as display text alongside its integer value.
 */
package au.com.evtevik.model.opentimes

data class Duration(val text: String,
                    val value: Int)
