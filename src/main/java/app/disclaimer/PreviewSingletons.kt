/*
 * Supplies composable lambdas with fixed sample data for previewing the perils sheet's parts: a
 * drag handle, peril cards with flags set, cards with every flag null next to a source link, and a
 * data source section with a no-op action.
 */
package app.disclaimer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import perils.PerilsData
import perils.PerilsSource

/**
 * The opt-in covers BottomSheetDefaults, which previewDivider uses.
 */
@OptIn(ExperimentalMaterial3Api::class)
object PreviewSingletons {
    val previewDivider: @Composable () -> Unit = { BottomSheetDefaults.DragHandle(color = ColorTokens.getNeutralHeavyDefault()) }

    val previewSourceInfo: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Flood-prone and heritage are true and BPA is false, so the cards show both set and
            // unset values.
            PerilCards(PerilsData(
                PerilsSource("Test source", "https://www.listings.example/"),
                isFloodProne = true, isBPA = false, isHeritage = true
            ))
        }
    }

    val previewSourceInfoEmpty: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // All three flags are passed as null by position, which shows how the cards and the
            // source link look when no peril values are known.
            PerilCards(PerilsData(PerilsSource("Test source", "https://www.listings.example/"), null, null, null))
            SourceLinkSection(PerilsSource("Test source", "https://www.listings.example/"))
        }
    }

    /**
     * onSecondAction is an empty lambda, so the preview's second action does nothing.
     */
    val previewEmptyContent: @Composable () -> Unit = { DataSourceSection(onSecondAction = {}) }
}
