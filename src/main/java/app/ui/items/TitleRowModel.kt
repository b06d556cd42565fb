/*
 * Holds the data for a title row, with an optional left image, accessory, right image and badge,
 * text and badge colours, an optional background colour, vertical padding and a tap action. The
 * model is also the factory that binds the row view and returns its holder. Three secondary
 * constructors all delegate to the primary one, each fixing some values so callers can pass fewer
 * arguments or plain strings.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.binding.ImageRowBinding
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds

/**
 * backgroundColour is marked as a colour value rather than a resource id, and null means no colour
 * was given; padding defaults to 8 top and 8 bottom.
 */
class TitleRowModel(
    val title: SpannableString,
    val leftImage: Int?,
    val accessory: Int?,
    val badge: SpannableString? = null,
    @ColorRes val badgeBackgroundColor: Int = StringIds.accentRed,
    @ColorRes val textColor: Int = StringIds.textPrimary,
    val rightImage: Int? = null,
    @ColorInt val backgroundColour: Int? = null,
    val padding: VerticalPadding = VerticalPadding(8, 8),
    val tapAction: () -> Unit
) : ListItemModel(
    EvtevikResourceIdsA.titleRow
), ViewHolderFactory {

    /**
     * Takes rightImage as its third argument where the primary constructor takes accessory, so a
     * four-image-argument positional call lands here; the badge is always null and its colour
     * stays at the default.
     */
    constructor(
        title: SpannableString,
        leftImage: Int?,
        rightImage: Int?,
        accessory: Int?,
        @ColorRes textColor: Int = StringIds.textPrimary,
        @ColorInt backgroundColour: Int? = null,
        padding: VerticalPadding = VerticalPadding(8, 8),
        tapAction: () -> Unit
    ) : this(
        title = title,
        leftImage = leftImage,
        accessory = accessory,
        badge = null,
        rightImage = rightImage,
        textColor = textColor,
        backgroundColour = backgroundColour,
        padding = padding,
        tapAction = tapAction,
    )

 /**
  * Leaves out both the left and right images and the badge, keeping only title, accessory, colour,
  * padding and action.
  */
 constructor(
        title: SpannableString,
        accessory: Int?,
        @ColorInt backgroundColour: Int? = null,
        padding: VerticalPadding = VerticalPadding(8, 8),
        tapAction: () -> Unit
    ) : this(
        title = title,
        leftImage = null,
        accessory = accessory,
        backgroundColour = backgroundColour,
        padding = padding,
        tapAction = tapAction,
    )


    /**
     * Turns the string title into a SpannableString, and the badge too only when it is not null,
     * so a null badge means no badge.
     */
    constructor(
        title: String,
        leftImage: Int?,
        accessory: Int?,
        badge: String? = null,
        @ColorRes badgeBackgroundColor: Int = StringIds.accentRed,
        @ColorRes textColor: Int = StringIds.textPrimary,
        @ColorInt backgroundColour: Int? = null,
        padding: VerticalPadding = VerticalPadding(8, 8),
        tapAction: () -> Unit
    ) : this(
        title = SpannableString.valueOf(title),
        leftImage = leftImage,
        accessory = accessory,
        badge = if (badge != null) SpannableString.valueOf(badge) else null,
        badgeBackgroundColor = badgeBackgroundColor,
        textColor = textColor,
        backgroundColour = backgroundColour,
        padding = padding,
        tapAction = tapAction,
    )

    /**
     * Binds the view as ImageRowBinding and hands it to BannerViewHolder2.
     */
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ImageRowBinding.bind(view)
        return BannerViewHolder2(binding)
    }
}
