/*
 * Three nested function objects, each taking an r_2 and an Int. The content lambda hands an
 * AltScaffoldActionLambda through j_2.d to Y1_2.f, and that lambda hands an
 * AltScaffoldButtonLambda through j_2.d to l_2.r. onClick is carried down unchanged and is used
 * only by v0_2.c in the innermost lambda. Colors come from ColorTokens, and text and content come
 * from ShowcaseComposables.
 */
package app.showcase

import D.q1_2
import U.Y1_2
import U.j3_2
import U.l_2
import U.v0_2
import X.r_2
import f0.j_2
import app.res.ids.k_2
import app.theme.ColorTokens

internal class AltScaffoldContentLambda(private val onClick: () -> Unit) : (r_2, Int) -> Unit {

    override fun invoke(composer: r_2, changed: Int) {
        // Building is skipped, with composer.D() called instead, only when the low two bits of
        // changed equal 2 (for example 6 and 3 = 2) and composer.w() returns true. changed = 0
        // always builds.
        if ((changed and 3) == 2 && composer.w()) {
            composer.D()
        } else {
            val containerColor = ColorTokens.getContainerColor()
            val neutralHeavyDefault = ColorTokens.neutralHeavyDefault
            Y1_2.f(
                q1_2.f(k_2.a_5, 0.0f, 1, null),
                j_2.d(-1427741696, true, AltScaffoldActionLambda(onClick), composer, 54),
                null, null, null, 0, containerColor, neutralHeavyDefault, null,
                ShowcaseComposables.altScaffoldContent, composer, 819462198, 316
            )
        }
    }
}

internal class AltScaffoldActionLambda(private val onClick: () -> Unit) : (r_2, Int) -> Unit {

    override fun invoke(composer: r_2, changed: Int) {
        if ((changed and 3) == 2 && composer.w()) {
            composer.D()
        } else {
            val defaults = j3_2.a
            val containerColor = ColorTokens.getContainerColor()
            val titleColor = ColorTokens.neutralHeavyDefault
            val textColor = ColorTokens.neutralHeavyDefault
            // The third, fourth and fifth color arguments all read
            // ColorTokens.neutralHeavyDefault, so they always match.
            val colors = defaults.f(
                containerColor, 0L, ColorTokens.neutralHeavyDefault, titleColor, textColor, 0L,
                composer, (j3_2.k shl 18) or 0x6d86, 34
            )
            l_2.r(
                ShowcaseComposables.altScaffoldTitle, null,
                j_2.d(-1075338170, true, AltScaffoldButtonLambda(onClick), composer, 54),
                null, 0.0f, null, colors, null, composer, 390, 186
            )
        }
    }
}

internal class AltScaffoldButtonLambda(private val onClick: () -> Unit) : (r_2, Int) -> Unit {

    override fun invoke(composer: r_2, changed: Int) {
        if ((changed and 3) == 2 && composer.w()) {
            composer.D()
        } else {
            v0_2.c(onClick, null, false, null, null, null, ShowcaseComposables.altScaffoldButtonLabel, composer, 1572864, 62)
        }
    }
}
