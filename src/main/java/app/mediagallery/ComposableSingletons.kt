package app.mediagallery

import D.q1_2
import P.b_2
import R.a_2
import U.R2_2
import U.z0_2
import X.r_2
import app.theme.ColorTokens
import app.theme.FontToken
import app.util.styledText
import f0.j_2
import i1.i_2
import app.res.ids.k_2

/**
 * Neither lambda captures anything, so each is built once here and shared by every caller.
 */
object ComposableSingletons {
    // Top bar title.
    @Suppress("UNCHECKED_CAST")
    val lambda1: (r_2, Int) -> Unit =
        j_2.b(1537509896, false, { r_: r_2, i: Int ->
            if (i and 3 == 2 && r_.w()) {
                r_.D()
            } else {
                // The title and the icon's description below are fixed text that no caller input
                // changes.
                R2_2.k(
                    styledText("Property Video", FontToken.Fonts.title(), ColorTokens.barContent()),
                    null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, null,
                    r_, 0, 0, 524286,
                )
            }
        }) as (r_2, Int) -> Unit

    // Navigation icon.
    @Suppress("UNCHECKED_CAST")
    val lambda2: (r_2, Int) -> Unit =
        j_2.b(779255144, false, { r_: r_2, i: Int ->
            if (i and 3 == 2 && r_.w()) {
                r_.D()
            } else {
                val iconModifier = q1_2.j(k_2.a_5, i_2.q(24))
                z0_2.e(
                    a_2.a(b_2.a.a()),
                    "Navigation Icon",
                    iconModifier,
                    ColorTokens.barContent(),
                    r_,
                    3504,
                    0,
                )
            }
        }) as (r_2, Int) -> Unit
}
