package app.navigation2

import D.q1_2
import Q0.d_2
import U.z0_2
import androidx.compose.runtime.Composable
import au.com.evtevik.DrawableIds
import i1.i_2
import app.res.ids.k_2
import app.theme.ColorTokens

object BackIconComposables {
    /**
     * Stored as a composable lambda so it can be passed wherever back-icon content is expected.
     */
    val backIconContent: @Composable () -> Unit = {
        val iconModifier = q1_2.j(
            k_2.a_5,
            i_2.q(24)
        )
        z0_2.d(
            d_2.c(DrawableIds.ic_back_arrow),
            "Back",
            iconModifier,
            ColorTokens.iconTint()
        )
    }
}
