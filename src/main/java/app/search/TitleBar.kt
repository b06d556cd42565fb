/*
 * Draws a title bar as a column, padded 8dp at the top and on both sides, holding a full-width
 * MessageView and a divider below it. The title is styled with bodyMedium in the theme's
 * onBackground colour over the header background colour. The icons, button config and action go
 * straight to MessageView. trailingIcon defaults to StyledIcon.default(), while leadingIcon and
 * buttonConfig default to null.
 */
package app.search

import analytics.StyledIcon
import analytics.AnnotatedStringUtils.createAnnotatedString
import app.compose.MessageView
import app.theme.ColorTokens
import app.theme.FontToken
import app.ui.items.ButtonLayoutConfig
import au.com.evtevik.StringIds
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
fun TitleBar(
    title: String,
    leadingIcon: StyledIcon? = null,
    trailingIcon: StyledIcon = StyledIcon.default(),
    buttonConfig: ButtonLayoutConfig? = null,
    action: () -> Unit = { },
) {
    Column(
        modifier = Modifier
            .padding(top = 8.dp)
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        MessageView(
            modifier = Modifier
                .fillMaxWidth(1f)
                .background(ColorTokens.headerBackground()),
            text = createAnnotatedString(title, FontToken.StandardTokens.bodyMedium, MaterialTheme.colorScheme.onBackground),
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            config = buttonConfig,
            action = action,
        )
        // The divider is inset a further 16dp on each side beyond the column's 8dp padding, so it
        // is narrower than the message row.
        Divider(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 16.dp),
            color = colorResource(StringIds.divider),
        )
    }
}
