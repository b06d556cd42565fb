package analytics

import android.annotation.SuppressLint
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LineHeightSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.theme.FontToken
import app.theme.TextTransform
import au.com.evtevik.AppContext
import au.com.evtevik.R
import java.util.Locale

/**
 * This class is responsible to transform a simple string to a spannable one with the provided attributes.
 * The method createStyledSpannable lets you define multiple substrings to be in bold.
 */
object SpannableTextBuilder {

    /**
     * This method is responsible to transform a simple string to a spannable one with the provided
     * attributes of the underline.
     *
     * @param string The string to be spannable
     * @param token Font token of the whole string
     * @param color Text color
     * @param boldString String to be bolded
     * @param boldToken Font token of the bold string
     * @param boldColor Text color of the bold string
     * @param underLine String to be underlined
     * @param underLineToken Font token of the underlined string
     * @param underLineColor Text color of the underlined string
     * @param alignment Text alignment
     * @return Returns the SpannableString
     */
    /**
     * The receiver form: "Remove".createSpannable(token, color, alignment = ..).
     */
    fun String.createSpannable(
        token: FontToken = FontToken.StandardTokens.bodyMedium,
        color: Int = R.color.neutral_heavy_default,
        alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    ) = createSpannable(this, token, color, alignment = alignment)

    @JvmStatic
    fun createSpannable(
        text: String,
        token: FontToken = FontToken.StandardTokens.bodyMedium,
        color: Int = R.color.neutral_heavy_default,

        boldString: String = "",
        boldToken: FontToken = FontToken.StandardTokens.bodyMediumAlt,
        boldColor: Int = R.color.neutral_heavy_default,

        underLine: String = "",
        underLineToken: FontToken = FontToken.StandardTokens.bodyMedium,
        underLineColor: Int = R.color.neutral_heavy_default,

        alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    ) = createStyledSpannable(
        text,
        token,
        color,

        arrayListOf(boldString),
        boldToken,
        boldColor,

        arrayListOf(underLine),
        underLineToken,
        underLineColor,
        alignment
    )

    /** The same spannable as createSpannable, under the name other callers build it by. */
    @JvmStatic
    fun build(
        text: String,
        token: FontToken = FontToken.StandardTokens.bodyMedium,
        color: Int = R.color.neutral_heavy_default,
        alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    ) = createSpannable(text, token, color, alignment = alignment)

    /**
     * This method is responsible to transform a simple string to a spannable one with the provided
     * attributes including allows for the provision of multiple substrings.
     *
     * @param string The string to be spannable
     * @param token Font token of the whole string
     * @param color Text color
     * @param boldStrings Strings to be bolded
     * @param boldToken Font token of the bold strings
     * @param boldColor Text color of the bold strings
     * @param underLineStrings Strings to be underlined
     * @param underLineToken Font token of the underlined strings
     * @param underLineColor Text color of the underlined strings
     * @param alignment Text alignment
     * @return Returns the SpannableString
     */
    @JvmStatic
    @SuppressLint("ResourceAsColor")
    fun createStyledSpannable(
        string: String,
        token: FontToken = FontToken.StandardTokens.bodyMedium,
        color: Int = R.color.neutral_heavy_default,

        boldStrings: ArrayList<String> = arrayListOf(),
        boldToken: FontToken = FontToken.StandardTokens.bodyMediumAlt,
        boldColor: Int = R.color.neutral_heavy_default,

        underLineStrings: ArrayList<String> = arrayListOf(),
        underLineToken: FontToken = FontToken.StandardTokens.bodyMedium,
        underLineColor: Int = R.color.neutral_heavy_default,

        alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    ): SpannableString {
        // The case transform runs before any substring search. With Uppercase, bold and underline
        // strings must already be uppercase or they match nothing. Locale.ROOT keeps the result
        // independent of the device language.
        val finalString = when (token.textTransform) {
            TextTransform.None -> string
            TextTransform.Uppercase -> string.uppercase(Locale.ROOT)
        }

        val spannable = SpannableStringBuilder(finalString)

        // With no application context, the text comes back with its case transform applied but
        // with no spans at all.
        val context = AppContext.getInstance() ?: return SpannableString(spannable)

        // Set the typeface, size and default color
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            token.size.toFloat(),
            context.resources.displayMetrics
        ).toInt()
        // Order matters here. These whole-string spans are added first, so the bold and underline
        // spans of the same kind added later take effect inside their own ranges.
        spannable.setSpan(
            AbsoluteSizeSpan(size),
            0,
            finalString.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            AlignmentSpan.Standard(alignment),
            0,
            finalString.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // If the font cannot be resolved, no typeface span is added. The size and color spans
        // still apply.
        val typeface = ResourcesCompat.getFont(context, token.fontRes)
        if (typeface != null) {
            spannable.setSpan(
                TypefaceSpan(typeface),
                0,
                finalString.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // color must be a color resource id, not an ARGB value, because it is resolved through the
        // resources. The same applies to boldColor and underLineColor.
        val textColor = ContextCompat.getColor(context, color)
        spannable.setSpan(
            ForegroundColorSpan(textColor),
            0,
            finalString.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // On API levels below 29, token.lineHeight has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Set the Line Spacing
            // LineHeightSpan.Standard is only available from API 29
            spannable.setSpan(
                LineHeightSpan.Standard(
                    UiUtils.instance.pxToDp(
                        context,
                        token.lineHeight
                    )
                ), 0, finalString.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // Set the Bold text
        val boldColorRes = ContextCompat.getColor(context, boldColor)
        // Only the first occurrence of each string is styled, because indexOf finds the earliest
        // match. An empty string matches at index 0 and gives zero-length spans. createSpannable
        // passes "" as the underline by default, so this case is routine.
        boldStrings.forEach { boldString ->
            if (finalString.contains(boldString)) {
                // The font is loaded again for every string that matches.
                val boldedTypeface = ResourcesCompat.getFont(context, boldToken.fontRes)
                if (boldedTypeface != null) {
                    spannable.setSpan(
                        TypefaceSpan(boldedTypeface),
                        finalString.indexOf(boldString),
                        finalString.indexOf(boldString) + boldString.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }

                // Set the Bold text size
                val boldTextSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    boldToken.size.toFloat(),
                    context.resources.displayMetrics
                ).toInt()
                spannable.setSpan(
                    AbsoluteSizeSpan(boldTextSize),
                    finalString.indexOf(boldString),
                    finalString.indexOf(boldString) + boldString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                // Set the Bold text color
                spannable.setSpan(
                    ForegroundColorSpan(boldColorRes),
                    finalString.indexOf(boldString),
                    finalString.indexOf(boldString) + boldString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }

        // Perform underline
        val underLineColorRes = ContextCompat.getColor(context, underLineColor)
        // Underline spans are added after the bold spans. Where the two ranges overlap, the
        // underline token's typeface, size and color win. For example, with "Call 1300" in bold
        // and "1300" underlined, "1300" takes the underline styling.
        underLineStrings.forEach { underLineString ->
            if (finalString.contains(underLineString)) {
                val underLineTypeface = ResourcesCompat.getFont(context, underLineToken.fontRes)
                if (underLineTypeface != null) {
                    spannable.setSpan(
                        TypefaceSpan(underLineTypeface),
                        finalString.indexOf(underLineString),
                        finalString.indexOf(underLineString) + underLineString.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }

                // Set the Underline text size
                val underlineTextSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    underLineToken.size.toFloat(),
                    context.resources.displayMetrics
                ).toInt()
                spannable.setSpan(
                    AbsoluteSizeSpan(underlineTextSize),
                    finalString.indexOf(underLineString),
                    finalString.indexOf(underLineString) + underLineString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                // Set the Underline text color
                spannable.setSpan(
                    ForegroundColorSpan(underLineColorRes),
                    finalString.indexOf(underLineString),
                    finalString.indexOf(underLineString) + underLineString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                spannable.setSpan(
                    UnderlineSpan(),
                    finalString.indexOf(underLineString),
                    finalString.indexOf(underLineString) + underLineString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }

        // The builder is copied into a SpannableString, so the returned text cannot be edited.
        return SpannableString(spannable)
    }

    /**
     * No underline string is given, so the default "" is passed and all colors keep their
     * defaults.
     */
    @JvmStatic
    fun createBoldSpannable(string: String, token: FontToken, boldString: String) =
        createSpannable(
            string,
            token = token,
            boldString = boldString
        )

    /**
     * Strings are read from resources. A null bold or underline id leaves that list empty, so no
     * extra styling is applied.
     */
    fun buildFromResources(
        @StringRes stringId: Int,
        token: FontToken = FontToken.StandardTokens.bodyMedium,
        @ColorRes color: Int = R.color.neutral_heavy_default,

        @StringRes boldStringId: Int? = null,
        boldToken: FontToken = FontToken.StandardTokens.bodyMediumAlt,
        @ColorRes boldColor: Int = R.color.neutral_heavy_default,

        @StringRes underLineStringId: Int? = null,
        underLineToken: FontToken = FontToken.StandardTokens.bodyMedium,
        @ColorRes underLineColor: Int = R.color.neutral_heavy_default,
        alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
    ): SpannableString {
        val boldStrings = arrayListOf<String>()
        if (boldStringId != null) {
            boldStrings.add(AppContext.getInstance().getString(boldStringId))
        }

        val underLineStrings = arrayListOf<String>()
        if (underLineStringId != null) {
            underLineStrings.add(AppContext.getInstance().getString(underLineStringId))
        }

        val string = AppContext.getInstance().getString(stringId)

        return createStyledSpannable(
            string,
            token,
            color,
            boldStrings,
            boldToken,
            boldColor,
            underLineStrings,
            underLineToken,
            underLineColor,
            alignment
        )
    }
}
