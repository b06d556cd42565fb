/*
 * Converts the single handled subtype into an Android verbatim TtsSpan built from a().
 */
package app.text

import V0.x1_2
import V0.z1_2
import android.text.style.TtsSpan

internal fun x1_2.toTtsSpan(): TtsSpan =
    when (this) {
        is z1_2 -> toVerbatimTtsSpan()
    }

internal fun z1_2.toVerbatimTtsSpan(): TtsSpan {
    val builder = TtsSpan.VerbatimBuilder(a()).build()
    return builder
}
