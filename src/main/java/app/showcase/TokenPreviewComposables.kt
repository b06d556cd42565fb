/*
 * Builds Compose preview screens for the app's design tokens: a sorted list of color swatches and
 * a list of typography samples, plus title and back-icon slots for each screen. The top-level
 * values wrap each piece as a composable lambda that a host can pass as a slot argument, and each
 * lambda only forwards to a nested object that does the drawing. The color screen turns the token
 * map into name–color pairs, sorts them by name once, and shows each with a swatch and its ARGB
 * hex. The typography screen builds a compact and a regular group of named text styles and emits
 * them into one lazy column, each group under its own sticky header, compact first.
 */
package app.showcase

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.search.header
import analytics.AnnotatedStringUtils.createAnnotatedString
import app.theme.ColorTokens
import app.theme.FontTokens
import app.theme.toTextStyle
import Q.b_2
import P.a_2
import java.util.Comparator

object TokenPreviewComposables {
    /**
     * These are stored as lambda values rather than declared as functions so they can be handed
     * directly to slot parameters; no state lives in the object itself.
     */
    val colorsTitle: @Composable () -> Unit = { ColorsTitleComposable.render() }

    val backIcon: @Composable () -> Unit = { BackIconComposable.render() }

    /**
     * The padding the host supplies is passed through as the list's content padding, so the first
     * and last rows can scroll clear of any bars the host draws.
     */
    val colorList: @Composable (PaddingValues) ->
        Unit = { padding ->
            ColorListScreen.content(padding)
        }
    val fontsTitle: @Composable () -> Unit = { FontTokensTitle.render() }

    val backIconFonts: @Composable () -> Unit = { BackIconFontsComposable.render() }

    /**
     * The Int is the index that stickyHeader passes to its content; it is not used, and only the
     * LazyItemScope receiver is forwarded.
     */
    val compactHeader: @Composable LazyItemScope.(Int) -> Unit = { CompactHeader.renderHeader(this) }

    val regularHeader: @Composable LazyItemScope.(Int) -> Unit =
        { RegularHeader.renderHeader(this) }

    val typographyList: @Composable (PaddingValues) ->
        Unit = { padding ->
            TypographyScreen.content(padding)
        }

    internal object ColorsTitleComposable {
        @Composable
        fun render() {
            Text(
                text = createAnnotatedString("AH Colors", FontTokens.Compact.displaySmall)
            )
        }
    }

    internal object BackIconComposable {
        @Composable
        fun render() {
            Icon(
                imageVector = b_2.a(a_2.a),
                contentDescription = "Back"
            )
        }
    }

    internal object ColorListScreen {
        @Composable
        fun content(padding: PaddingValues) {
            val state = rememberLazyListState()
            // With no keys, the sorted list is computed once while this composable stays in the
            // composition; later changes to tokenMap are not picked up until it leaves and
            // re-enters.
            val list = remember {
                ColorTokens.tokenMap
                    .toList()
                    .sortedWith(ColorNameComparator())
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(vertical = 16.dp),
                state = state,
                contentPadding = padding
            ) {
                // populateList is a plain function rather than a LazyListScope extension, so the
                // builder's scope has to be passed in explicitly.
                populateList(list, this)
            }
        }

        private fun populateList(
            colorList: List<Pair<String, Color>>,
            scope: LazyListScope
        ) {
            // Each name–color pair becomes one row, in sorted order.
            scope.items(colorList) { colorEntry ->
                ColorItemContent.renderItem(colorEntry)
            }
        }
    }

    /**
     * Compares names only, using String's natural order, which is case-sensitive: "Zinc" sorts
     * before "amber" because uppercase letters have lower code points. Entries with equal names
     * compare as 0, and sortedWith is stable, so they keep their map order.
     */
    private class ColorNameComparator : Comparator<Pair<String, Color>> {
        override fun compare(o1: Pair<String, Color>, o2: Pair<String, Color>): Int =
            compareValues(o1.first, o2.first)
    }

    internal object ColorItemContent {
        @Composable
        fun renderItem(colorEntry: Pair<String, Color>) {
            val name = colorEntry.first
            val colorToken = colorEntry.second
            // Keyed on the packed color value, so the string is rebuilt only when the color
            // changes. toArgb gives alpha first, and %08X pads to eight uppercase digits; opaque
            // red gives 0xFFFF0000, shown as "#FFFF0000". A negative Int still prints as unsigned
            // hex.
            val hex = remember(colorToken.value) {
                String.format("#%08X", colorToken.toArgb())
            }

            Row(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed 100 by 48 dp swatch is filled first and then bordered, so the 1 dp
                // black outline is drawn over the fill and a white or transparent token still has
                // a visible edge.
                Box(
                    modifier = Modifier
                        .size(width = 100.dp, height = 48.dp)
                        .background(colorToken)
                        .border(1.dp, Color.Black)
                )
                // Keeps a 16 dp gap between the swatch and the two text lines.
                Spacer(modifier = Modifier.width(16.dp))

                Column {
                    Text(text = name)
                    Text(text = hex, style = MaterialTheme.typography.e())
                }
            }
        }
    }

    internal object FontTokensTitle {
        @Composable
        fun render() {
            Text(
                text = createAnnotatedString("FontTokens", FontTokens.Compact.displaySmall),
            )
        }
    }

    internal object BackIconFontsComposable {
        @Composable
        fun render() {
            Icon(
                imageVector = b_2.a(a_2.a),
                contentDescription = "Back"
            )
        }
    }

    internal object CompactHeader {
        @Composable
        fun renderHeader(scope: LazyItemScope) {
            header("Compact")
        }
    }

    internal object RegularHeader {
        @Composable
        fun renderHeader(scope: LazyItemScope) {
            header("Regular")
        }
    }

    internal object TypographyScreen {
        @Composable
        fun content(padding: PaddingValues) {
            // These lists are not remembered, so they are rebuilt and every style is converted
            // again on each recomposition. Both lists hold the same fourteen names in the same
            // order, which lets the two groups be compared row by row.
            val compactList = listOf(
                "mini" to FontTokens.Compact.mini.toTextStyle(),
                "miniBold" to FontTokens.Compact.miniBold.toTextStyle(),
                "caption" to FontTokens.Compact.caption.toTextStyle(),
                "captionBold" to FontTokens.Compact.captionBold.toTextStyle(),
                "body" to FontTokens.Compact.body.toTextStyle(),
                "bodyBold" to FontTokens.Compact.bodyBold.toTextStyle(),
                "lead" to FontTokens.Compact.lead.toTextStyle(),
                "overline" to FontTokens.Compact.overline.toTextStyle(),
                "subheading" to FontTokens.Compact.subheading.toTextStyle(),
                "heading" to FontTokens.Compact.heading.toTextStyle(),
                "pageHeading" to FontTokens.Compact.pageHeading.toTextStyle(),
                "displaySmall" to FontTokens.Compact.displaySmall.toTextStyle(),
                "displayMedium" to FontTokens.Compact.displayMedium.toTextStyle(),
                "displayLarge" to FontTokens.Compact.displayLarge.toTextStyle(),
            )

            val regularList = listOf(
                "mini" to FontTokens.Regular.mini.toTextStyle(),
                "miniBold" to FontTokens.Regular.miniBold.toTextStyle(),
                "caption" to FontTokens.Regular.caption.toTextStyle(),
                "captionBold" to FontTokens.Regular.captionBold.toTextStyle(),
                "body" to FontTokens.Regular.body.toTextStyle(),
                "bodyBold" to FontTokens.Regular.bodyBold.toTextStyle(),
                "lead" to FontTokens.Regular.lead.toTextStyle(),
                "overline" to FontTokens.Regular.overline.toTextStyle(),
                "subheading" to FontTokens.Regular.subheading.toTextStyle(),
                "heading" to FontTokens.Regular.heading.toTextStyle(),
                "pageHeading" to FontTokens.Regular.pageHeading.toTextStyle(),
                "displaySmall" to FontTokens.Regular.displaySmall.toTextStyle(),
                "displayMedium" to FontTokens.Regular.displayMedium.toTextStyle(),
                "displayLarge" to FontTokens.Regular.displayLarge.toTextStyle(),
            )

            val state = rememberLazyListState()
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(vertical = 16.dp),
                state = state,
                contentPadding = padding
            ) {
                // Both groups go into a single lazy column, so they share one scroll position.
                populateList(compactList, regularList, this)
            }
        }

        private fun populateList(
            compactList: List<Pair<String, TextStyle>>,
            regularList: List<Pair<String, TextStyle>>,
            scope: LazyListScope
        ) {
            // The order of calls sets the layout: a header, then its items. A sticky header stays
            // pinned at the top until the next header pushes it out, so "Compact" stays visible
            // while compact rows scroll, and then "Regular" replaces it.
            scope.stickyHeader(content = TokenPreviewComposables.compactHeader)

            // Each pair renders as a label above a sample line drawn in that style.
            scope.items(compactList) { item ->
                CompactTypographyItem.renderItem(item)
            }


            scope.stickyHeader(content = TokenPreviewComposables.regularHeader)

            scope.items(regularList) { item ->
                RegularTypographyItem.renderItem(item)
            }
        }

        /**
         * The label uses a fixed theme style so that only the sample line shows the token being
         * previewed.
         */
        internal object CompactTypographyItem {
            @Composable
            fun renderItem(item: Pair<String, TextStyle>) {
                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    Text(text = item.first, style = MaterialTheme.typography.w())
                    Spacer(modifier = Modifier.height(4.dp))
                    // The sample is a pangram, so every letter of the alphabet is shown in the
                    // style under preview.
                    Text(
                        text = "The quick brown fox jumps over the lazy dog",
                        style = item.second
                    )
                }
            }
        }

        /**
         * Lays out a regular-group row exactly as the compact renderer does, so any difference
         * between matching rows comes only from the token style.
         */
        internal object RegularTypographyItem {
            @Composable
            fun renderItem(item: Pair<String, TextStyle>) {
                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    Text(text = item.first, style = MaterialTheme.typography.w())
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "The quick brown fox jumps over the lazy dog",
                        style = item.second
                    )
                }
            }
        }
    }
}
