/*
 * Draws a strip that invites the user to ask for a property appraisal: a 2dp accent-coloured
 * divider above a row with a prompt and a button. The button's icon and label come from
 * AppraisalSingletons.appraisalButton, and tapping it calls onAppraisalAction.
 */
package app.disclaimer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import analytics.AnnotatedStringUtils
import app.theme.ColorTokens
import app.theme.FontToken

@Composable
fun AppraisalSection(modifier: Modifier = Modifier, onAppraisalAction: () -> Unit) {
    // The theme's background colour used here is also the tint of the button's icon and label in
    // AppraisalSingletons.
    Surface(modifier = modifier, color = MaterialTheme.colorScheme.background) {
        Column {
            HorizontalDivider(
                modifier = Modifier.height(2.dp),
                color = ColorTokens.getAccentColor()
            )
            // This Row takes a fresh Modifier, not the caller's modifier, so whatever is passed in
            // applies only to the Surface.
            Row(
                modifier = Modifier.padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the prompt whatever width is left once the button has measured
                // its content, so a long prompt wraps to two lines and is then cut off with an
                // ellipsis.
                Text(
                    text = AnnotatedStringUtils.createAnnotatedString(
                        "What is your property worth?",
                        token = FontToken.StandardTokens.bodyMedium),
                    modifier = Modifier.weight(1f).padding(end = 12.dp).padding(vertical = 8.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The padding comes before clip and background, so the rounded 8dp background sits
                // 11dp inside the button's top and bottom edges rather than filling its full
                // height.
                TextButton(
                    modifier = Modifier.wrapContentWidth().padding(vertical = 11.dp)
                        .clip(RoundedCornerShape(8.dp)).background(ColorTokens.getButtonBackground()),
                    onClick = { onAppraisalAction() },
                    content = AppraisalSingletons.appraisalButton)
            }
        }
    }

}
