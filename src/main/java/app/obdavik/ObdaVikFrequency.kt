/*
 * Lists alert frequencies, each with a display name and an icon id; NEVER alone uses the off icon.
 * fromName maps display names back to constants.
 */
package app.obdavik

import au.com.evtevik.DrawableIds

enum class ObdaVikFrequency(val nameString: String, val drawableId: Int) {
    INSTANTLY("Instantly", DrawableIds.alertOn), DAILY("Daily", DrawableIds.alertOn), WEEKLY(
        "Weekly",
        DrawableIds.alertOn
    ),
    NEVER("Never", DrawableIds.alertOff);

    companion object {
        private val nameToFrequencyMap = hashMapOf(
            "Instantly" to INSTANTLY,
            "Daily" to DAILY,
            "Weekly" to WEEKLY,
            "Never" to NEVER
        )

        fun fromName(value: String): ObdaVikFrequency {
            // Matching is by exact display name, so "Daily" gives DAILY, but "daily", "DAILY" or
            // any unknown text gives NEVER.
            return nameToFrequencyMap[value] ?: NEVER
        }
    }

}
