/*
 * Gives each peril a display title and icon resource, and builds its subtitle text from a nullable
 * zone flag. A null flag returns a fixed unavailable-data message in bodyMedium. True or false
 * builds a sentence of the form "This property is / is not located within…", with the qualifier
 * passed as the string to restyle with bodyMediumAlt.
 */
package perils

import androidx.compose.ui.text.AnnotatedString
import analytics.AnnotatedStringUtils.createAnnotatedString
import au.com.evtevik.DrawableIds
import app.theme.FontToken

enum class PerilType(val title: String, val icon: Int) {
    FLOOD("Flood risk", DrawableIds.ic_flood),
    BUSHFIRE("Bushfire risk", DrawableIds.ic_bushfire),
    HERITAGE("Heritage zone", DrawableIds.ic_heritage);

    fun subTitle(hasPeril: Boolean?): AnnotatedString {
        if (hasPeril == null) {
            return when (this) {
                FLOOD -> createAnnotatedString("Flooding risk data is unavailable for this property.", FontToken.StandardTokens.bodyMedium)
                BUSHFIRE -> createAnnotatedString("Bushfire risk data is unavailable for this property.", FontToken.StandardTokens.bodyMedium)
                HERITAGE -> createAnnotatedString("Heritage listing data is unavailable for this property.", FontToken.StandardTokens.bodyMedium)
            }
        }
        // Past the null check, hasPeril is smart-cast to Boolean. The qualifier carries its own
        // spaces so it joins the fixed words, for example BUSHFIRE with false gives "This property
        // is not located within a bushfire risk area."
        val notQualifier = if (hasPeril) " is " else " is not "
        val perilUnavailable = when (this) {
            FLOOD -> "located within a flood zone."
            BUSHFIRE -> "located within a bushfire risk area."
            HERITAGE -> "located within a heritage listed area."
        }
        val content = "This property$notQualifier$perilUnavailable"
        // The qualifier is highlighted with the alternate style
        return createAnnotatedString(
            content,
            FontToken.StandardTokens.bodyMedium,
            boldStrings = arrayListOf(notQualifier),
            boldToken = FontToken.StandardTokens.bodyMediumAlt
        )
    }
}
