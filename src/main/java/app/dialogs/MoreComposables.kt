/*
 * Builds the Terms and Conditions screen in Compose as a scaffold with a back-arrow top bar over a
 * column of tappable rows. Each row is a MoreMenuItem with a string-resource title and a click
 * action. Both shown actions record an analytics event and then open WebViewActivity for a URL
 * resource. The system back press and the top bar arrow both call the same onBack callback.
 * showItems, openWebPage and trackButtonPress are public pass-throughs to the private helpers
 * below them.
 */
package app.dialogs

import analytics.AnalyticsTracking
import analytics.AnnotatedStringUtils
import analytics.StyledIcon
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.MessageView
import app.compose.TopBar
import app.theme.ColorTokens
import app.theme.FontToken
import au.com.evtevik.ColorIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.WebViewActivity

/**
 * Draws a full-width divider in the theme divider colour; ItemList places one after every row,
 * including the last.
 */
@Composable
private fun Spacer() {
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        color = ColorTokens.divider()
    )
}

@Composable
private fun ItemList(paddingValues: PaddingValues, items: List<MoreMenuItem>) {
    // The scaffold padding keeps the content clear of the top bar. The 8 dp horizontal and 16 dp
    // vertical inset and the 8 dp gap between children are added on top of it.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        items.forEachIndexed { _, item ->
            ItemRow(item)
            Spacer()
        }
    }
}

@Composable
private fun ItemRow(item: MoreMenuItem) {
    // Renders the title resource in bodyMedium and the onSurface colour with the default trailing
    // icon; a tap runs item.onClick.
    MessageView(
        modifier = Modifier.fillMaxWidth(),
        title = AnnotatedStringUtils.createAnnotatedString(
            text = stringResource(id = item.title),
            token = FontToken.StandardTokens.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface
        ),
        trailingIcon = StyledIcon.default,
        action = item.onClick
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TermsScreen(onBack: () -> Unit = {}) {
    // The handler is always enabled, so while this screen is composed a back press goes to onBack
    // instead of the default handling. The default onBack does nothing.
    BackHandler(enabled = true) { onBack() }

    Scaffold(
        topBar = {
            TopBar(
                title = AnnotatedStringUtils.createAnnotatedString(
                    text = "Terms and Conditions",
                    token = FontToken.StandardTokens.labelLarge,
                    color = colorResource(id = ColorIds.topBarTitle)
                ),
                navigationIcon = Icons.AutoMirrored.Filled.ArrowBack
            ) { onBack() }
        },
        containerColor = ColorTokens.background(),
    ) { paddingValues ->
        val context = LocalContext.current
        // The context is captured during composition because the click lambdas run later, outside
        // composition, and need it to start an activity.
        showItems(paddingValues, listOf(
            MoreMenuItem(StringResources.termsLabel) {
                // The first argument is recorded as the screen name and the second as the button
                // action label.
                trackButtonPress("Terms and Conditions", "Terms_Of_Use")
                openWebPage(context, StringResources.termsUrl, StringResources.termsLabel)
            },
            MoreMenuItem(StringResources.privacyPolicyTitle) {
                trackButtonPress("Terms and Conditions", "Privacy_Policy")
                openWebPage(context, StringResources.privacyPolicyUrl, StringResources.privacyPolicyTitle)
            }
        ))
    }
}

@Composable
fun showItems(paddingValues: PaddingValues, items: List<MoreMenuItem>) {
    ItemList(paddingValues, items)
}

fun openWebPage(context: Context, url: Int, title: Int) {
    startWebView(context, url, title)
}

fun trackButtonPress(screen: String, action: String) {
    sendButtonPressEvent(screen, action)
}

private fun startWebView(context: Context, url: Int, title: Int) {
    // Both resource ids are resolved to strings here and sent under the extras "url" and "title".
    // The activity is started from inside apply on the built intent.
    Intent(context, WebViewActivity::class.java).apply {
        putExtra("url", context.getString(url))
        putExtra("title", context.getString(title))
        context.startActivity(this)
    }
}

private fun sendButtonPressEvent(screen: String, action: String) {
    // Each press records a screen view for the given name, then a "uiAction" / "buttonPress" event
    // labelled with the action.
    AnalyticsTracking.trackScreen(screen)
    AnalyticsTracking.trackEvent("uiAction", "buttonPress", action)
}
