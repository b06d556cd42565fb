/*
 * Holds a bottom sheet's navigation bar settings: title and subtitle with font tokens, optional
 * left and right buttons, and a background colour resource.
 */
package app.bottomsheet

import app.theme.FontToken

data class NavigationItem(
    val title: String? = null,
    val titleToken: FontToken = FontToken.StandardTokens.titleMediumAlt,
    val subTitle: String? = null,
    val subTitleToken: FontToken = FontToken.StandardTokens.labelLarge,
    val leftItem: BarButton? = null,
    val rightItem: BarButton? = null,
    val backgroundColor: Int = android.R.color.transparent
)
