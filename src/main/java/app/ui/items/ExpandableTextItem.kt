package app.ui.items

import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import app.graph.ExpandableModel
import au.com.evtevik.StringIds

/**
 * A title row that shows its text when tapped, in the form its callers build it. The body
 * (expandedText or body, after the subtitle when there is one) shows while expanded. The
 * accessory icons (accessoryIcon or leadingIcon collapsed, accessoryExpandedIcon or trailingIcon
 * expanded) stand at the title's end, or at its start with Gravity.START, tinted by the icon
 * colour; padding sets the row's top and bottom space.
 */
@Suppress("FunctionName")
fun ExpandableTextItem(
    title: SpannableString,
    drawableIcon: Int? = null,
    drawableIconColor: Int? = null,
    iconGravity: Int = Gravity.END,
    expandedText: SpannableString? = null,
    isExpanded: Boolean = false,
    accessoryIcon: Int? = null,
    accessoryExpandedIcon: Int? = null,
    accessoryIconColor: Int? = null,
    subtitle: SpannableString? = null,
    body: SpannableString? = null,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    isInitialExpanded: Boolean = false,
    backgroundColor: Int? = null,
    startBuffer: Int? = null,
    padding: VerticalPadding? = null,
    verticalPadding: VerticalPadding? = null,
    action: () -> Unit = {},
    onClick: () -> Unit = {},
    onExpandTextTapped: () -> Unit = {},
): ExpandableModel {
    val text = body ?: expandedText
    return ExpandableModel(
        title = title,
        titleIcon = drawableIcon,
        expandedText = if (subtitle != null && text != null) SpannableString(TextUtils.concat(subtitle, "\n", text)) else subtitle ?: text,
        isExpanded = isExpanded || isInitialExpanded,
        backgroundColor = backgroundColor ?: startBuffer ?: StringIds.background_default,
        action = {
            action()
            onClick()
        },
        onExpandTextTapped = onExpandTextTapped,
        impressionAction = {},
        iconColor = drawableIconColor ?: accessoryIconColor,
        collapsedIcon = accessoryIcon ?: leadingIcon,
        expandedIcon = accessoryExpandedIcon ?: trailingIcon,
        padding = padding ?: verticalPadding,
        iconGravity = iconGravity,
    )
}
