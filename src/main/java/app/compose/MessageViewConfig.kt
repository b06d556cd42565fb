/*
 * Holds everything renderMessageView draws for one message and, through the secondary constructor,
 * derives it from plain strings, drawable ids, a color family and a MessageStyle. That constructor
 * first delegates to the primary constructor with only style and elevation, so the property
 * defaults and the family and textStyle initializers run before its body overwrites them with
 * colors from ColorTokens. The getters expose the fields read-only, and no method changes them
 * after construction. Equality, hashing and toString cover the seven primary constructor
 * properties.
 */
package app.compose

import analytics.BorderConfig
import analytics.StyledIcon
import analytics.AnnotatedStringUtils.createAnnotatedString
import app.ui.items.ButtonLayoutConfig
import app.ui.resources.ColorTokens
import app.ui.resources.ColorTokens.ColorFamily
import app.ui.resources.ColorTokens.ColorShade
import app.ui.resources.ColorTokens.ColorState
import app.ui.resources.Spacing
import app.ui.resources.StrokeWidth
import app.theme.FontToken.StandardTokens
import android.util.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

class MessageViewConfig(
    private var leadingIcon: StyledIcon? = null,
    private var title : AnnotatedString? = null,
    private var subTitle : AnnotatedString? = null,
    private var trailingButtonConfig: ButtonLayoutConfig? = null,
    private var leadingBorderWidth : Int = Spacing.XXS.value,
    private val messageStyle: MessageStyle = MessageStyle.STANDARD,
    private val elevation: Int = 4,
) {
    /**
     * This is the color family used to look up colors; the primary constructor on its own keeps
     * neutral and the default BorderConfig.
     */
    private var family : ColorFamily = ColorFamily.neutral
    private var textStyle : BorderConfig = BorderConfig()

    constructor(
        leadingIcon: Int? = null,
        title: String? = null,
        subTitle: String? = null,
        trailingIcon: Int? = null,
        trailingString: String? = null,
        family: ColorFamily,
        trailingTapAction: (() -> Unit)? = null,
        style: MessageStyle = MessageStyle.STANDARD,
        elevation: Int = 4,
    ) : this(
        messageStyle = style,
        elevation = elevation
    ) {
        this.family = family
        // The base color tints the leading icon, the trailing icon and the trailing text; the
        // subdued color goes into every style's BorderConfig.
        val baseColor = ColorTokens.getColor(family, ColorShade.base, ColorState.normal)
        val subduedColor = ColorTokens.getColor(family, ColorShade.subdued, ColorState.normal)
        leadingIcon?.let {
            // The leading icon is sized as a square with Spacing.L on each side.
            this.leadingIcon = StyledIcon(
                icon = it,
                tintColor = baseColor,
                size = Size(Spacing.L.value, Spacing.L.value)
            )
        }
        // With both strings, the title uses bodyMediumAlt above a bodyMedium subtitle. With only
        // one, that string becomes the title in bodyMedium and no subtitle is shown: subTitle
        // "Saved" with no title gives the title "Saved". With neither, the title is an empty
        // string.
        if (title != null && subTitle != null) {
            this.subTitle = createAnnotatedString(subTitle, StandardTokens.bodyMedium, app.theme.ColorTokens.neutralHeavyDefault)
            this.title = createAnnotatedString(title, StandardTokens.bodyMediumAlt, app.theme.ColorTokens.neutralHeavyDefault)
        } else {
            this.title = when {
                title != null -> createAnnotatedString(title, StandardTokens.bodyMedium, app.theme.ColorTokens.neutralHeavyDefault)
                subTitle != null -> createAnnotatedString(subTitle, StandardTokens.bodyMedium, app.theme.ColorTokens.neutralHeavyDefault)
                else -> createAnnotatedString("", StandardTokens.bodyMedium, app.theme.ColorTokens.neutralHeavyDefault)
            }
            this.subTitle = null
        }
        val icon = trailingIcon?.let {
            StyledIcon(
                icon = it,
                tintColor = baseColor
            )
        }
        val text = trailingString?.let { createAnnotatedString(it, StandardTokens.bodyMediumAlt, baseColor) }
        // A button is built only when there is trailing text or a trailing icon; a
        // trailingTapAction given without either is dropped.
        this.trailingButtonConfig = if (text != null || icon != null) {
            ButtonLayoutConfig(icon, text, borderConfig = BorderConfig.MINI_LIGHT, action = trailingTapAction)
        } else {
            null
        }

        // Each style sets the BorderConfig the view reads for border, colors and corners, and also
        // sets the leading stripe width.
        when (messageStyle) {
            MessageStyle.STANDARD ->  {
                textStyle = BorderConfig(
                    StrokeWidth.MINI,
                    baseColor,
                    1.dp,
                    subduedColor,
                )
                this.leadingBorderWidth = Spacing.XXS.value
            }
            // This is the same as STANDARD except that it passes 0.dp where STANDARD passes 1.dp.
            MessageStyle.TOAST ->  {
                textStyle = BorderConfig(
                    StrokeWidth.MINI,
                    baseColor,
                    0.dp,
                    subduedColor,
                )
                this.leadingBorderWidth = Spacing.XXS.value
            }
            MessageStyle.HIGHLIGHT -> {
                // The shared mini-light config's values with its own stroke color, so the shared
                // config stays as it is. The view uses that stroke color as the card background.
                textStyle = BorderConfig(StrokeWidth.MINI, Color.Transparent, 0.dp, subduedColor)
                // HIGHLIGHT uses Spacing.NONE for the stripe where the other two styles use
                // Spacing.XXS.
                this.leadingBorderWidth = Spacing.NONE.value
            }
        }
    }

    fun getTextStyle(): BorderConfig = this.textStyle

    fun getElevation(): Int = this.elevation

    fun getLeadingIcon(): StyledIcon?  = this.leadingIcon

    fun getTitle(): AnnotatedString?  = this.title

    fun getSubTitle(): AnnotatedString?  = this.subTitle

    fun getTrailingButtonConfig(): ButtonLayoutConfig? = this.trailingButtonConfig

    fun getLeadingBorderWidth() : Int = this.leadingBorderWidth

    /**
     * Compares the seven primary constructor properties; family and textStyle are not compared, so
     * they do not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageViewConfig) return false

        if (leadingIcon != other.leadingIcon) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (trailingButtonConfig != other.trailingButtonConfig) return false
        if (leadingBorderWidth != other.leadingBorderWidth) return false
        if (messageStyle != other.messageStyle) return false
        return elevation == other.elevation
    }

    override fun hashCode(): Int {
        var result = leadingIcon?.hashCode() ?: 0
        // Kotlin's hashCode on a nullable value gives 0 for null, which matches the explicit null
        // check used for leadingIcon.
        result = 31 * result + title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + trailingButtonConfig.hashCode()
        result = 31 * result + leadingBorderWidth
        result = 31 * result + messageStyle.hashCode()
        result = 31 * result + elevation
        return result
    }

    override fun toString(): String {
        return "MessageViewConfig(leadingIcon=$leadingIcon, title=$title, subTitle=$subTitle, trailingButtonConfig=$trailingButtonConfig, leadingBorderWidth=$leadingBorderWidth, messageStyle=$messageStyle, elevation=$elevation)"
    }
}
