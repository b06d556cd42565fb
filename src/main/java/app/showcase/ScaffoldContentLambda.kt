/*
 * Three function objects nest here: ScaffoldContentLambda builds a ScaffoldActionLambda for
 * Y1_2.f, that lambda builds a ScaffoldButtonLambda for l_2.r, and the button lambda gives onClick
 * to v0_2.c. Each level wraps the next through j_2.d with its own integer key.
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

internal class ScaffoldContentLambda(private val onClick: () -> Unit) : (r_2, Int) -> Unit {

    override fun invoke(composer: r_2, changed: Int) {
        // All three invoke methods share this guard. When changed and 3 is 2 (for example changed
        // = 2 or 6) and composer.w() is true, composer.D() runs and nothing is built.
        if ((changed and 3) == 2 && composer.w()) {
            composer.D()
        } else {
            val containerColor = ColorTokens.getContainerColor()
            val neutralHeavyDefault = ColorTokens.neutralHeavyDefault
            Y1_2.f(
                q1_2.f(k_2.a_5, 0.0f, 1, null),
                j_2.d(-2101166780, true, ScaffoldActionLambda(onClick), composer, 54),
                null, null, null, 0, containerColor, neutralHeavyDefault, null,
                ShowcaseComposables.scaffoldContent, composer, 819462198, 316
            )
        }
    }
}

internal class ScaffoldActionLambda(private val onClick: () -> Unit) : (r_2, Int) -> Unit {

    override fun invoke(composer: r_2, changed: Int) {
        if ((changed and 3) == 2 && composer.w()) {
            composer.D()
        } else {
            val defaults = j3_2.a
            val containerColor = ColorTokens.getContainerColor()
            val titleColor = ColorTokens.neutralHeavyDefault
            val textColor = ColorTokens.neutralHeavyDefault
            // titleColor and textColor are both neutralHeavyDefault, as is the third argument; the
            // second and sixth arguments are 0L.
            val colors = defaults.f(
                containerColor, 0L, ColorTokens.neutralHeavyDefault, titleColor, textColor, 0L,
                composer, (j3_2.k shl 18) or 0x6d86, 34
            )
            l_2.r(
                ShowcaseComposables.scaffoldTitle, null,
                j_2.d(48228670, true, ScaffoldButtonLambda(onClick), composer, 54),
                null, 0.0f, null, colors, null, composer, 390, 186
            )
        }
    }
}

internal class ScaffoldButtonLambda(private val onClick: () -> Unit) : (r_2, Int) -> Unit {

    override fun invoke(composer: r_2, changed: Int) {
        if ((changed and 3) == 2 && composer.w()) {
            composer.D()
        } else {
            // onClick passes straight through, so the handler given to ScaffoldContentLambda is
            // exactly what v0_2.c receives.
            v0_2.c(onClick, null, false, null, null, null, ShowcaseComposables.scaffoldButtonLabel, composer, 1572864, 62)
        }
    }
}
