/*
 * Lays out one tappable menu row in Compose: a 24 dp icon tinted with the theme's onBackground
 * colour, the title stretched over the free width, and, when a BadgeSpec is passed, a rounded,
 * bordered label at the right end. The row keeps no state, and every tap goes straight to onClick.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.badge.BadgeSpec
import app.util.IconSpec

/**
 * One row of the More menu: icon, title and an optional badge. The whole row takes the tap.
 */
@Composable
fun MoreListItem(
    title: String,
    icon: IconSpec,
    badge: BadgeSpec? = null,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the chain, so the tap area covers the padding as well as
    // the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // A null contentDescription marks the icon as decorative for accessibility, so only the
        // title is read out.
        Icon(
            painter = painterResource(icon.resId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onBackground,
        )
        // weight(1f) gives the title whatever width the icon and badge leave, so the badge stays
        // pinned to the end.
        Text(title, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        badge?.let {
            // One shape serves both the border and the fill, so their corners line up; a
            // cornerRadius of 4 becomes 4.dp.
            val shape = RoundedCornerShape(it.border.cornerRadius.dp)
            // Padding comes after border and background, so the text sits 8 dp and 2 dp inside the
            // coloured box.
            Text(
                it.text,
                modifier = Modifier
                    .border(it.border.strokeWidth, it.border.strokeColor, shape)
                    .background(it.border.backgroundColor, shape)
                    .padding(horizontal = 8.dp, vertical = 2.dp),
            )
        }
    }
}
