package app.mediagallery

import D.Y0_2
import D.b1_2
import D.p_2
import D.q1_2
import E1.G0_2
import E1.g1_2
import E1.r0_2
import L0.g_2
import U.D0_2
import U.R2_2
import U.Y1_2
import U.j3_2
import U.l_2
import U.v0_2
import X.e0_2
import X.f0_2
import X.i0_2
import X.m_2
import X.r1_2
import X.r_2
import X.y2_2
import android.app.Activity
import android.view.View
import android.view.Window
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.R0_2
import app.detail.media.YouTubePlayer
import analytics.MediaLinks
import i1.i_2
import kotlin.text.s_2
import app.res.ids.d_2
import app.res.ids.k_2
import colorspace.s0_2
import y.j_2

/**
 * Video player with a black top bar that adjusts the window's insets controller while shown.
 * Takes the composer and the changed and default bit masks explicitly.
 *
 * @param mediaURL The complete URL for the video content
 * @param isManuallyOpened Passed on to the YouTube player
 * @param onClose Called by the top bar's navigation icon
 * @param openInBrowser Passed on to the YouTube player
 */
@Suppress("UNCHECKED_CAST")
fun VideoPlayer(
    mediaURL: String,
    isManuallyOpened: Boolean,
    onClose: (() -> Unit)?,
    openInBrowser: (() -> Unit)?,
    composer: r_2,
    changed: Int,
    defaults: Int,
) {
    val restartComposer = composer.t(1142593681)
    var dirty = changed
    // Each parameter owns a three-bit slot in changed, starting at bit 1, with masks 6, 0x30,
    // 0x180 and 0xc00. A defaulted parameter gets both low bits of its slot. Otherwise, if the
    // caller left the slot zero, it gets the higher bit when the composer call returns true and
    // the lower bit when it returns false.
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 6 == 0) {
        dirty = (if (restartComposer.V(mediaURL)) 4 else 2) or changed
    }
    if (defaults and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x30 == 0) {
        dirty = dirty or (if (restartComposer.c(isManuallyOpened)) 32 else 16)
    }
    if (defaults and 4 != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x180 == 0) {
        dirty = dirty or (if (restartComposer.l(onClose)) 256 else 128)
    }
    if (defaults and 8 != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0xc00 == 0) {
        dirty = dirty or (if (restartComposer.l(openInBrowser)) 2048 else 1024)
    }
    var manuallyOpened = isManuallyOpened
    var closeAction = onClose
    var browserAction = openInBrowser
    // 0x493 is 1171, which is bit 0 plus the low bit of each slot. Skipping needs 1170 (2 + 16 +
    // 128 + 1024): bit 0 clear and every low bit set. A parameter given only its high bit (4, 32,
    // 256 or 2048) forces the body to run.
    if (dirty and 0x493 == 1170 && restartComposer.w()) {
        restartComposer.D()
    } else {
        // Defaults are applied only when the body runs; on the skip path the vars keep the passed
        // values.
        if (defaults and 2 != 0) {
            manuallyOpened = false
        }
        if (defaults and 4 != 0) {
            // A defaulted onClose becomes an empty action, not null; an explicit null still passes
            // through.
            closeAction = ::noOp
        }
        if (defaults and 8 != 0) {
            browserAction = null
        }

        // Get the activity window for system UI control.
        val view: View = restartComposer.k(AndroidCompositionLocals_androidKt.h())
        // This is null when the view's context is not itself an Activity, including a wrapper
        // around one; the window effect is then skipped.
        val window: Window? = (view.context as? Activity)?.window

        // Set up the window's insets controller while the player is shown.
        restartComposer.W(1785323644)
        // Views in edit mode are skipped, so previews never touch a window.
        if (!view.isInEditMode && window != null) {
            restartComposer.W(1785325963)
            // The effect lambda is rebuilt only when window or view changed or nothing is stored
            // yet; otherwise the stored one is reused.
            val invalid = restartComposer.l(window) or restartComposer.l(view)
            var effect = restartComposer.f()
            if (invalid || effect === r_2.a.a()) {
                effect = { _: f0_2 -> applyWindowFlags(window, view) }
                restartComposer.M(effect)
            }
            restartComposer.L()
            i0_2.a(Unit, effect as (f0_2) -> e0_2, restartComposer, 6)
        }
        // Ends the group started before the window check, on both branches.
        restartComposer.L()

        // Black scaffold with a top bar and the player as content.
        val background = j_2.d(k_2.a_5, s0_2.b.a(), null, 2, null)
        val containerColor = s0_2.b.a()
        // Copied into vals so the lambdas below capture the resolved values, not the mutable vars.
        val onCloseAction = closeAction
        val opened = manuallyOpened
        val browser = browserAction
        Y1_2.f(
            background,
            f0.j_2.d(-725967283, true, { topBarComposer: r_2, topBarChanged: Int ->
                if (topBarChanged and 3 == 2 && topBarComposer.w()) {
                    topBarComposer.D()
                } else {
                    val barModifier = q1_2.i(q1_2.h(k_2.a_5, 0.0f, 1, null), i_2.q(100))
                    val barColors =
                        j3_2.a.f(
                            s0_2.b.a(), 0L, 0L, D0_2.a.a(topBarComposer, D0_2.b).Q(), 0L, 0L,
                            topBarComposer, (j3_2.k shl 18) or 6, 54,
                        )
                    l_2.l(
                        ComposableSingletons.lambda1,
                        barModifier,
                        f0.j_2.d(682970438, true, { iconComposer: r_2, iconChanged: Int ->
                            if (iconChanged and 3 == 2 && iconComposer.w()) {
                                iconComposer.D()
                            } else {
                                v0_2.c(
                                    onCloseAction, null, false, null, null, null, ComposableSingletons.lambda2,
                                    iconComposer, 1572864, 62,
                                )
                            }
                        }, topBarComposer, 54) as (r_2, Int) -> Unit,
                        null,
                        0.0f,
                        null,
                        barColors,
                        null,
                        topBarComposer,
                        438,
                        184,
                    )
                }
            }, restartComposer, 54) as (r_2, Int) -> Unit,
            null,
            null,
            null,
            0,
            containerColor,
            0L,
            null,
            f0.j_2.d(1152534114, true, { paddingValues: b1_2, contentComposer: r_2, contentChanged: Int ->
                val contentDirty =
                    if (contentChanged and 6 == 0) {
                        contentChanged or (if (contentComposer.V(paddingValues)) 4 else 2)
                    } else {
                        contentChanged
                    }
                // 0x13 is 19, covering bits 0, 1 and 4. Equality with 18 skips only when
                // paddingValues got the low bit, bit 4 is set and bit 0 is clear.
                if (contentDirty and 0x13 == 18 && contentComposer.w()) {
                    contentComposer.D()
                } else {
                    // Centered box filling the padded area.
                    val boxModifier = Y0_2.k(q1_2.f(k_2.a_5, 0.0f, 1, null), paddingValues)
                    val alignment = d_2.a.d()
                    val measurePolicy = p_2.i(alignment, false)
                    val keyHash = m_2.b(contentComposer, 0).hashCode()
                    val localMap = contentComposer.I()
                    val materialized = m0.i_2.e(contentComposer, boxModifier)
                    val node = g_2.c_4
                    val nodeConstructor = node.b()
                    if (contentComposer.y() == null) {
                        m_2.d()
                    }
                    contentComposer.v()
                    if (contentComposer.o()) {
                        contentComposer.B(nodeConstructor)
                    } else {
                        contentComposer.K()
                    }
                    val updater = y2_2.b(contentComposer)
                    y2_2.f(updater, measurePolicy, node.d())
                    y2_2.f(updater, localMap, node.f())
                    y2_2.c(updater, keyHash, node.c())
                    y2_2.d(updater, node.a())
                    y2_2.f(updater, materialized, node.e())
                    contentComposer.W(-1182205198)
                    // Every branch below ends two groups, its own and the one started just before
                    // this check, so starts and ends stay balanced.
                    if (s_2.V(mediaURL, "youtube.com", false, 2, null)) {
                        contentComposer.W(-1182173517)
                        val videoId = MediaLinks.youTubeVideoId(mediaURL)
                        // A YouTube URL with no video id leaves the box empty instead of showing
                        // the unsupported message.
                        if (videoId == null) {
                            contentComposer.L()
                            contentComposer.L()
                        } else {
                            // 1.7777778f is 16 divided by 9.
                            YouTubePlayer(
                                R0_2.a(D.i_2.b(k_2.a_5, 1.7777778f, false, 2, null), "YOUTUBE_PLAYER"),
                                videoId,
                                opened,
                                browser,
                                contentComposer,
                                6,
                                0,
                            )
                            contentComposer.L()
                            contentComposer.L()
                        }
                    } else {
                        // Only YouTube links are played.
                        contentComposer.W(-1181748724)
                        R2_2.j(
                            "Unsupported video format", null, s0_2.b.f(), null, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, contentComposer, 390, 0, 262138,
                        )
                        contentComposer.L()
                        contentComposer.L()
                    }
                    contentComposer.T()
                }
            }, restartComposer, 54) as (b1_2, r_2, Int) -> Unit,
            restartComposer,
            806879286,
            444,
        )
    }
    // The restart closure reuses the resolved values and passes the original defaults mask, so
    // defaulted parameters are filled in the same way again.
    val updateScope = restartComposer.A()
    if (updateScope != null) {
        val restartOpened = manuallyOpened
        val restartClose = closeAction
        val restartBrowser = browserAction
        updateScope.a { recomposer: r_2, _: Int ->
            VideoPlayer(
                mediaURL,
                restartOpened,
                restartClose,
                restartBrowser,
                recomposer,
                r1_2.a(changed or 1),
                defaults,
            )
        }
    }
}

private fun noOp() {}

// Applies the insets controller flags and restores them on dispose.
private fun applyWindowFlags(
    window: Window,
    view: View,
): e0_2 =
    with(r0_2.a(window, view)) {
        a(G0_2.n_2.i())

        e(2)

        WindowFlagsDisposable(this)
    }

/**
 * Holds the controller applyWindowFlags used, so disposal acts on that same window and view.
 */
class WindowFlagsDisposable(
    private val controller: g1_2,
) : e0_2 {
    override fun b() {
        controller.f(G0_2.n_2.i())
        controller.e(1)
    }
}
