/*
 * Applies a style object to the receiver's paint properties and returns only the parts that must
 * still go into a separate span. Size, typeface, feature settings, scale and skew are set before
 * letter spacing, because that spacing is divided by the size and scale already set.
 * applyTextMotion separately sets subpixel and linear flags and hinting.
 */
package app.text

import V0.k1_2
import Y0.D_2
import Y0.l_2
import Y0.y_2
import Y0.z_2
import android.graphics.Paint
import android.graphics.Typeface
import c1.k_2
import f1.a_2
import f1.p_2
import f1.r_2
import i1.w_2
import colorspace.s0_2

internal fun k_2.applyTextStyle(
    style: k1_2,
    resolveTypeface: (l_2?, D_2?, y_2, z_2) -> Typeface?,
    density: i1.e_2,
    requiresLetterSpacing: Boolean
): k1_2? {
    val fontSizeUnit = w_2.g(style.k())
    val spFontSizeUnit = i1.y_2.b.b()
    // With spFontSizeUnit the size goes through density and replaces textSize. With the other unit
    // it multiplies the current textSize, so 20 times 1.5 gives 30. Any other unit leaves textSize
    // unchanged.
    if (i1.y_2.g(fontSizeUnit, spFontSizeUnit)) {
        textSize = density.P1(style.k())
    } else if (i1.y_2.g(fontSizeUnit, i1.y_2.b.a())) {
        textSize *= w_2.h(style.k())
    }
    // Missing font parts get defaults, but only when at least one part is set; otherwise the
    // current typeface stays.
    if (style.hasFontAttributes()) {
        typeface = resolveTypeface(
            style.i(),
            style.n() ?: D_2.y.d(),
            y_2.c(style.l()?.i() ?: y_2.b.b()),
            z_2.c(style.m()?.k() ?: z_2.b.a())
        )
    }
    if (style.p() != null && style.p() != b1.e_2.z.a()) {
        d1.a_2.a.b(this, style.p()!!)
    }
    if (style.j() != null && style.j() != "") {
        fontFeatureSettings = style.j()
    }
    // Scale multiplies and skew adds, so applying the same style twice compounds them: with a
    // factor of 2, textScaleX goes from 1 to 2, then to 4.
    if (style.u() != null && style.u() != p_2.c.a()) {
        textScaleX *= style.u()!!.b()
        textSkewX += style.u()!!.c()
    }
    h(style.g())
    f(style.f(), s0.k_2.b.a(), style.c())
    j(style.r())
    k(style.s())
    i(style.h())
    if (i1.y_2.g(w_2.g(style.o()), spFontSizeUnit) && w_2.h(style.o()) != 0.0f) {
        val scaledTextSize = textSize * textScaleX
        // The spacing goes through density and is divided by the scaled size, so 2 over 20 times 1
        // gives 0.1. A zero size skips the update instead of dividing by zero.
        val letterSpacing = density.P1(style.o())
        if (scaledTextSize != 0.0f) {
            this.letterSpacing = letterSpacing / scaledTextSize
        }
    } else if (i1.y_2.g(w_2.g(style.o()), i1.y_2.b.a())) {
        letterSpacing = w_2.h(style.o())
    }
    return createSpanStyle(style.o(), requiresLetterSpacing, style.d(), style.e())
}


/**
 * Replaces exactly zero with Float.MIN_VALUE so the result is never zero: 0 becomes
 * Float.MIN_VALUE and 3 stays 3.
 */
internal fun nonZeroRadius(blurRadius: Float): Float {
    return if (blurRadius == 0.0f) Float.MIN_VALUE else blurRadius
}

// Collects the letter spacing, background and baseline shift that need a separate span; null if none is set.
private fun createSpanStyle(
    letterSpacing: Long,
    requiresLetterSpacing: Boolean,
    background: Long,
    baselineShift: a_2?
): k1_2? {
    // Spacing goes to the span only when the caller requires it, its unit matches the one
    // applyTextStyle calls spFontSizeUnit, and its value is non-zero.
    val hasLetterSpacing = requiresLetterSpacing && w_2.g(letterSpacing) == i1.y_2.b.b() && w_2.h(
        letterSpacing
    ) != 0.0f
    val hasBackground = !s0_2.m(background, s0_2.b.e()) && !s0_2.m(background, s0_2.b.d())
    val hasBaselineShift = baselineShift != null && !a_2.e(
        baselineShift.h(),
        a_2.b.a()
    )
    // Fields that are not flagged get defaults.
    return if (hasLetterSpacing || hasBackground || hasBaselineShift) k1_2(
        letterSpacing = if (hasLetterSpacing) letterSpacing else w_2.b.a(),
        baselineShift = if (hasBaselineShift) baselineShift else null,
        background = if (hasBackground) background else s0_2.b.e()
    ) else null
}

/**
 * True when any of the three font parts is set. applyTextStyle uses this to decide whether to
 * resolve a typeface.
 */
internal fun k1_2.hasFontAttributes(): Boolean {
    return this.i() != null || this.l() != null || this.n() != null
}

internal fun k_2.applyTextMotion(textMotion: r_2?) {
    // A null motion falls back to the default value. The subpixel flag is then set or cleared to
    // match it.
    val resolvedTextMotion = textMotion ?: r_2.c.a()
    flags = if (resolvedTextMotion.c()) {
        this.flags or Paint.SUBPIXEL_TEXT_FLAG
    } else {
        this.flags and Paint.SUBPIXEL_TEXT_FLAG.inv()
    }
    val linearity: Int = resolvedTextMotion.b()
    val linearityValues = r_2.b_2.b
    // Only this branch sets LINEAR_TEXT_FLAG. The others change only hinting and leave that flag
    // as it was. An unmatched linearity leaves hinting unchanged too.
    if (r_2.b_2.g(linearity, linearityValues.b())) {
        this.flags = this.flags or Paint.LINEAR_TEXT_FLAG
        this.hinting = Paint.HINTING_OFF
    } else if (r_2.b_2.g(linearity, linearityValues.a())) {
        this.flags
        this.hinting = Paint.HINTING_ON
    } else if (r_2.b_2.g(linearity, linearityValues.c())) {
        this.flags
        this.hinting = Paint.HINTING_OFF
    } else {
        this.flags
    }
}
