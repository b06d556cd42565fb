/*
 * Builds styled text for Compose as an AnnotatedString, and forwards the resource-id variant to
 * SpannableTextBuilder.createStyledSpannable for View text. createAnnotatedString puts the whole
 * text in one paragraph style carrying the token's line height and alignment. It then lays the
 * base span style over all of it. Next it adds bold and then underline styles, each over the first
 * occurrence of its given substring. Last, it uppercases the finished string when the token's
 * transform asks for it.
 */
package analytics

import android.text.Layout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import app.theme.FontToken
import app.theme.textStyle
import app.theme.TextTransform
import au.com.evtevik.R

object AnnotatedStringUtils {

    /**
     * Takes color resource ids rather than Compose colors and returns a SpannableString; its
     * arguments are passed by position, so their order must match createStyledSpannable's.
     */
    fun createSpannableText(
        string: String,
        token: FontToken = FontToken.StandardTokens.bodyMedium,
        color: Int = R.color.neutral_heavy_default,

        boldStrings: ArrayList<String> = arrayListOf(),
        boldToken: FontToken = FontToken.StandardTokens.bodyMediumAlt,
        boldColor: Int = R.color.neutral_heavy_default,

        underLineStrings: ArrayList<String> = arrayListOf(),
        underLineToken: FontToken = FontToken.StandardTokens.bodyMedium,
        underLineColor: Int = R.color.neutral_heavy_default,

        alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
    ) = SpannableTextBuilder.createStyledSpannable(
        string, token, color, boldStrings, boldToken, boldColor, underLineStrings, underLineToken, underLineColor, alignment
    )

    /**
     * The receiver form: "Title".createAnnotatedString(StandardTokens.titleMediumAlt).
     */
    fun String.createAnnotatedString(style: FontToken = FontToken.StandardTokens.bodyMedium): AnnotatedString =
        createAnnotatedString(this, style)

    fun createAnnotatedString(
        text: String,
        token: FontToken = FontToken.StandardTokens.bodyMedium,
        color: Color = ColorTokens.neutralHeavyDefault,

        boldStrings: ArrayList<String> = arrayListOf(),
        boldToken: FontToken = FontToken.StandardTokens.bodyMediumAlt,
        boldColor: Color = ColorTokens.neutralHeavyDefault,

        underLineStrings: ArrayList<String> = arrayListOf(),
        underLineToken: FontToken = FontToken.StandardTokens.bodyMedium,
        underLineColor: Color = ColorTokens.neutralHeavyDefault,

        textAlign: TextAlign = TextAlign.Start
    ): AnnotatedString = buildAnnotatedString {
        // Apply paragraph styling
        withStyle(style = ParagraphStyle(textAlign = textAlign, lineHeight = token.lineHeight.sp)) {
            // Apply default text styling to whole text
            withStyle(
                style = token.textStyle().toSpanStyle().copy(color = color)
            ) {
                // The text is appended to a fresh builder, so offsets from text.indexOf line up
                // exactly with positions in the built string.
                append(text)
            }

            // Apply bold styling to specific strings
            boldStrings.forEach { boldString ->
                val startIndex = text.indexOf(boldString)
                // Matching is case-sensitive, and a substring that does not occur is skipped; only
                // its first occurrence is styled.
                if (startIndex < 0) return@forEach
                // For text "Pay now" and bold string "now", start is 4 and end is 7, so the style
                // covers exactly "now".
                val endIndex = startIndex + boldString.length
                addStyle(
                    style = boldToken.textStyle().toSpanStyle().copy(color = boldColor),
                    start = startIndex,
                    end = endIndex
                )
            }

            // Apply underline styling to specific strings
            underLineStrings.forEach { underLineString ->
                val startIndex = text.indexOf(underLineString)
                if (startIndex < 0) return@forEach
                // An empty substring gives start 0 and end 0, a zero-length style that changes
                // nothing.
                val endIndex = startIndex + underLineString.length
                addStyle(
                    style = underLineToken.textStyle().toSpanStyle().copy(
                        color = underLineColor,
                        textDecoration = TextDecoration.Underline
                    ),
                    start = startIndex,
                    end = endIndex
                )
            }
        }
    }.run {
        // The case transform runs after every style is placed, so substrings are searched in the
        // caller's original casing, not the uppercased text.
        when (token.textTransform) {
            TextTransform.None -> this
            TextTransform.Uppercase -> toUpperCase()
        }
    }
}
