/*
 * Builds an optional list section that shows a property's perils and zoning data, gated by feature
 * flags. Both public entry points check their flags and then call buildPerilsSection, which gives
 * up when the address or its perils are missing. The section holds one composable that remembers
 * whether the info sheet is open. Opening the sheet sets that state and logs VIEW_PERILS_INFO, and
 * dismissing it clears the state. A source-link tap logs VIEW_PERILS_SOURCE and opens the source
 * URL.
 */
package app.disclaimer

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import analytics3.EventName
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import app.data.FeatureFlags
import app.rating.RemoteConfigManager
import app.theme.ColorTokens
import perils.PerilsData
import analytics.SectionAdapter
import analytics.ArticleLinkHelper.openLink
import app.compose.GenericComposeViewHolder

object PerilsSectionFactory {

    /**
     * Build a section containing the Perils/Zoning composable, or null when the
     * property's address has no perils data.
     */
    private fun buildPerilsSection(propertyDetail: PropertyDetail): SectionAdapter? {
        // Either a null address or null perils ends the build with no section, so every caller
        // must handle a null adapter.
        val address = propertyDetail.address ?: return null
        val perils = address.perils ?: return null

        // The same name is passed again as the model's last argument below.
        val section = SectionAdapter("PerilsZoningSection")

        // Inside the content lambda, remember keeps the sheet state across recompositions. The FAQ
        // URL is read from remote config each time the content composes, with the built-in help
        // article as the fallback.
        section.items.add(GenericComposeViewHolder.GenericComposeModel(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 16.dp),
            content = {
                val context = LocalContext.current
                val bottomSheetShown = remember { mutableStateOf(false) }
                val perilFaqUrl = RemoteConfigManager().getStringOrDefault(
                    RemoteConfigManager.RemoteConfigOption.PERILS_FAQ_URL,
                    "https://help.example/hc/en-us/articles/understanding-zone-area-information"
                )

                if (isBottomSheetShown(bottomSheetShown)) {
                    // The sheet is composed only while the state is true. Its onDismiss sets the
                    // state back to false, which removes the sheet on the next recomposition.
                    PerilsInfoSheet(
                        propertyDetail,
                        Uri.parse(perilFaqUrl),
                        onDismiss = {
                            hideBottomSheet(
                                bottomSheetShown
                            )
                        })
                }

                PerilsSection(
                    modifier = Modifier.fillMaxWidth(),
                    perils = perils,
                    onShowBottomSheet = { showBottomSheet(context, propertyDetail, bottomSheetShown) },
                    onSourceLinkClick = {
                        openPerilsSource(
                            context, propertyDetail, perils
                        )
                    },
                )
            },
            ColorTokens.getSectionBackground(),
            ColorTokens.neutralHeavyDefault,
            true,
            "PerilsZoningSection"
        ))
        return section
    }

    private fun isBottomSheetShown(bottomSheetShown: MutableState<Boolean>): Boolean {
        // Reading .value during composition subscribes the content to this state, so the setters
        // below cause a recomposition.
        return bottomSheetShown.value
    }

    private fun setBottomSheetShown(
        bottomSheetShown: MutableState<Boolean>, shown: Boolean
    ) {
        bottomSheetShown.value = shown
    }

    private fun hideBottomSheet(bottomSheetShown: MutableState<Boolean>) {
        setBottomSheetShown(bottomSheetShown, false)
    }

    private fun showBottomSheet(
        context: Context,
        propertyDetail: PropertyDetail,
        bottomSheetShown: MutableState<Boolean>
    ) {
        // Every time the sheet is opened, a VIEW_PERILS_INFO event is logged for this property.
        setBottomSheetShown(bottomSheetShown, true)
        trackPerilsEvent(context, EventName.VIEW_PERILS_INFO, propertyDetail)
    }

    private fun openPerilsSource(
        context: Context, propertyDetail: PropertyDetail, perils: PerilsData
    ) {
        // The event is logged first, then perils.source.url is parsed into a Uri and opened.
        trackPerilsEvent(context, EventName.VIEW_PERILS_SOURCE, propertyDetail)
        openLink(Uri.parse(perils.source.url), context)
    }

    /**
     * Build the perils section adapter if the perils flag is enabled.
     * Does NOT check the search type — use [perilsSectionIfApplicable] for
     * residential-only paths.
     */
    fun perilsSectionIfEnabled(propertyDetail: PropertyDetail): SectionAdapter? {
        if (!FeatureFlags.isPerilsZoningEnabled()) return null
        return buildPerilsSection(propertyDetail)
    }

    /**
     * Build the perils section adapter only for residential search types.
     * Returns null when development perils are disabled for a development
     * property, when the residential perils flag is off, or when the search
     * type is not residential.
     */
    fun perilsSectionIfApplicable(propertyDetail: PropertyDetail): SectionAdapter? {
        // A development property is dropped only when the development flag is off. A development
        // property with that flag on still has to pass the residential flag and search-type checks
        // below.
        if (propertyDetail.hasDevelopment && !FeatureFlags.isDetailsPerilsForDevelopmentEnabled()) {
            return null
        }
        if (!FeatureFlags.isPerilsForResidentialEnabled()) return null
        if (!SearchType.isResidential(propertyDetail.searchType)) return null
        return buildPerilsSection(propertyDetail)
    }
}
