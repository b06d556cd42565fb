/*
 * Holds one open-times slot as its display text; only code in the same module can construct it.
 */
package au.com.evtevik.model

class OpenTimesSlot internal constructor(val timeText: String)
