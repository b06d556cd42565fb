/*
 * Builds the Compose parts of a property's perils card and its explanation sheet. PerilsSection
 * stacks a heading row with an info button, the peril rows from PerilCards and the source link. It
 * holds no state, so showing the sheet is up to the caller through onShowBottomSheet, and removing
 * it is up to the caller through PerilsInfoSheet's onDismiss. PerilCards reads each type's finding
 * from PerilsData and hands it back to that type to produce the row text. The sheet's FAQ link
 * sends an analytics event through trackPerilsEvent before opening the link.
 */
package app.disclaimer

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import analytics.AnalyticsTracker
import analytics.AnnotatedStringUtils.createAnnotatedString
import analytics.ArticleLinkHelper
import analytics3.EventName
import analytics3.MixPanelPage
import app.theme.ColorTokens
import app.theme.FontToken
import au.com.evtevik.DrawableIds
import au.com.evtevik.model.PropertyDetail
import perils.PerilType
import perils.PerilsData
import perils.PerilsSource
import perils.zoneFor

/**
 * The perils and zoning card of a property: a row per peril with its finding, an info button
 * that opens the explanation sheet, and the link to the data source.
 */
@Composable
fun PerilsSection(
    modifier: Modifier = Modifier,
    perils: PerilsData,
    onShowBottomSheet: () -> Unit,
    onSourceLinkClick: () -> Unit,
) {
    // PerilCards emits its rows straight into this column without a wrapper, so each peril row
    // also gets the 16dp gap, not just the three parts.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title the width left after the icon button, which pushes the
            // button to the right edge.
            Text(
                text = createAnnotatedString("Zoning and risk", FontToken.StandardTokens.titleMediumAlt),
                modifier = Modifier.weight(1f)
            )
            // The button only reports the tap; it opens nothing itself.
            IconButton(onClick = onShowBottomSheet) {
                Icon(painterResource(DrawableIds.infoIcon), contentDescription = "About zoning and risk")
            }
        }
        PerilCards(perils)
        SourceLinkSection(perils.source, onSourceLinkClick)
    }
}

/**
 * One row per peril type, in the enum's order. A peril without data shows its unavailable text.
 */
@Composable
fun PerilCards(perils: PerilsData) {
    PerilType.entries.forEach { type ->
        Row(verticalAlignment = Alignment.Top) {
            // A null contentDescription marks the icon as decorative, so screen readers rely on
            // the title text beside it.
            Icon(
                painterResource(type.icon),
                contentDescription = null,
                modifier = Modifier.padding(end = 12.dp).size(24.dp)
            )
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(createAnnotatedString(type.title, FontToken.StandardTokens.bodyMediumAlt))
                // The finding for this type is taken out of perils and passed back to the same
                // type to produce its subtitle.
                Text(type.subTitle(type.zoneFor(perils)))
            }
        }
    }
}

/**
 * Draws the source name in the link colour and makes the whole line clickable. With the default
 * onClick, the line looks like a link but does nothing.
 */
@Composable
fun SourceLinkSection(source: PerilsSource, onClick: () -> Unit = {}) {
    Text(
        text = createAnnotatedString("Source: ${source.name}", FontToken.StandardTokens.bodySmall, ColorTokens.linkColor()),
        modifier = Modifier.clickable(onClick = onClick)
    )
}

/**
 * Explains where the zoning and risk findings come from; the FAQ link is tracked and opened in
 * the browser. Dismissing the sheet calls onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PerilsInfoSheet(propertyDetail: PropertyDetail, faqUri: Uri, onDismiss: () -> Unit) {
    // Read here during composition, because the click lambda below is not composable and cannot
    // read a composition local itself.
    val context = LocalContext.current
    // The sheet's only signal is onDismiss. Whether the sheet is composed at all is decided by the
    // caller.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // The two padding calls apply in order: 16dp on each side, then 32dp below the content.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(createAnnotatedString("About zoning and risk", FontToken.StandardTokens.titleMediumAlt))
            Text(
                createAnnotatedString(
                    "Flood, bushfire and heritage findings come from third-party data for the property's address. " +
                        "They may be incomplete or out of date, so check with your local council before you rely on them.",
                    FontToken.StandardTokens.bodyMedium
                )
            )
            Text(
                text = createAnnotatedString("Read the FAQ", FontToken.StandardTokens.bodyMediumAlt, ColorTokens.linkColor()),
                modifier = Modifier.clickable {
                    // The event is sent before the link opens, so it is recorded even when opening
                    // hands the user to another app.
                    trackPerilsEvent(context, EventName.OPEN_PERILS_FAQ, propertyDetail)
                    ArticleLinkHelper.openLink(faqUri, context)
                }
            )
        }
    }
}

/**
 * Internal, so it can be used anywhere in the module. Page properties are built from the property
 * detail for each event.
 */
internal fun trackPerilsEvent(context: Context, name: EventName, propertyDetail: PropertyDetail) {
    AnalyticsTracker.trackEvent(name, MixPanelPage(propertyDetail), context = context)
}
