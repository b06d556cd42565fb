/*
 * Collects ready-made headers for a lazy list, each a header call with a fixed title, plus two
 * bars. One bar is an account section built from a fixed QA state, and the other is a My
 * Properties agency row with a "New" badge. Each is exposed as a composable lambda. The tab
 * lambdas take a LazyItemScope receiver and an Int index they ignore, which matches the item
 * content shape of LazyListScope.items(count).
 */
package app.search

import analytics.BorderConfig
import analytics.StyledIcon
import analytics.styledText
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.more.MoreUiState
import au.com.evtevik.activity.settings.AppEnvironment
import app.theme.ColorTokens
import app.theme.FontToken
import app.ui.items.ButtonLayoutConfig
import au.com.evtevik.DrawableIds
import app.ui.resources.StrokeWidth

object TabHeaders {
    object MySearchTab {
        @Composable
        fun LazyItemScope.drawContent() { header("My Search") }
    }
    object ResearchTab {
        @Composable
        fun LazyItemScope.drawContent() { header("Research") }
    }
    object OnWebsiteTab {
        @Composable
        fun LazyItemScope.drawContent() { header("On northwind.example") }
    }
    object AccountTab {
        @Composable
        fun LazyItemScope.drawContent() { header("Account") }
    }
    object SettingsTab {
        @Composable
        fun LazyItemScope.drawContent() { header("Settings") }
    }
    object ContactTab {
        @Composable
        fun LazyItemScope.drawContent() { header("Contact Northwind") }
    }
    object SignInBar {
        fun ignoreItem(it: Any) {
            // Action for item click
        }
        @Composable
        fun drawSignInBar() {
            // Passes a QA-environment state with a null second field, two null positional
            // arguments, and a click handler that forwards to ignoreItem, whose body is empty.
            AccountSection(
                MoreUiState(AppEnvironment.QA, null),
                null,
                null,
                onItemClick = { ignoreItem(it) }
            )
        }
    }
    object MyPropertiesBar {
        @Composable
        fun drawMyProperties() {
            // The action is a "New" badge drawn in the background color on a border filled with
            // neutralHeavyDefault at the inner stroke width.
            AgencyRow(
                title = "My Properties",
                icon = StyledIcon(iconId = DrawableIds.myPropertiesIcon) ,
                action = ButtonLayoutConfig(
                    label = styledText("New", FontToken.Presets.badge, MaterialTheme.colorScheme.background),
                    borderConfig = BorderConfig(StrokeWidth.INNER, fill = ColorTokens.neutralHeavyDefault)
                )
            )
        }
    }

    /**
     * with(MySearchTab) brings the member extension into scope, the lambda's own LazyItemScope
     * becomes its receiver, and the index argument is dropped.
     */
    val mySearchTab: @Composable LazyItemScope.(Int) -> Unit = { _ -> with(MySearchTab) { drawContent() } }
    val researchTab: @Composable LazyItemScope.(Int) -> Unit = { _ -> with(ResearchTab) { drawContent() } }
    val onWebsiteTab: @Composable LazyItemScope.(Int) -> Unit = { _ -> with(OnWebsiteTab) { drawContent() } }
    val accountTab: @Composable LazyItemScope.(Int) -> Unit = { _ -> with(AccountTab) { drawContent() } }
    val settingsTab: @Composable LazyItemScope.(Int) -> Unit = { _ -> with(SettingsTab) { drawContent() } }
    val contactTab: @Composable LazyItemScope.(Int) -> Unit = { _ -> with(ContactTab) { drawContent() } }
    /**
     * Unlike the tab values, these two take no receiver or index, so they fit plain composable
     * slots rather than lazy list items.
     */
    val signInBar: @Composable () -> Unit = { SignInBar.drawSignInBar() }
    val myPropertiesBar: @Composable () -> Unit = { MyPropertiesBar.drawMyProperties() }
}
