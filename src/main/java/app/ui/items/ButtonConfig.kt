/*
 * Immutable description of a button with optional leading and trailing icons, title, border,
 * spacing between parts and click action; every primary parameter has a default.
 */
package app.ui.items

import androidx.compose.ui.text.AnnotatedString
import analytics.BorderConfig
import analytics.StyledIcon
import app.ui.resources.Spacing

data class ButtonConfig(
    val leadingIcon: StyledIcon? = null,
    val title: AnnotatedString? = null,
    val trailingIcon: StyledIcon? = null,
    val borderConfig: BorderConfig? = null,
    val spacing: Spacing = Spacing.XS,
    val action: (() -> Unit)? = null,
) {
    /**
     * Secondary form where border and action must be given; its first positional slot is the
     * trailing icon, and the leading icon is always null.
     */
    constructor(
        trailingIcon: StyledIcon? = null,
        title: AnnotatedString? = null,
        spacing: Spacing = Spacing.XS,
        borderConfig: BorderConfig,
        action: (() -> Unit)?,
    ) : this(null, title, trailingIcon, borderConfig, spacing, action)
}
