package app.compat

import android.os.Build
import base.BaseDecoderFactory
import codec.Decoder
import imagecodec.ImageDecoderDecoder

open class VersionAwareFactory : BaseDecoderFactory() {

    // True when the SDK level is unknown or at least this version.
    private fun Int.supportsVersion(): Boolean {
        return SdkVersion.sdkInt?.let { it >= this } ?: true
    }

    override fun create(): Decoder {
        // ImageDecoderDecoder is chosen on UPSIDE_DOWN_CAKE or later, and also when the SDK level
        // cannot be read.
        return if (Build.VERSION_CODES.UPSIDE_DOWN_CAKE.supportsVersion()) {
            ImageDecoderDecoder()
        } else {
            super.create()
        }
    }

    // Reads Build.VERSION.SDK_INT reflectively; null if unavailable or not positive.
    private object SdkVersion {

        val sdkInt: Int? = runCatching {
            // Any lookup or cast failure is caught, so sdkInt becomes null instead of throwing.
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let { it as? Int }
                ?.takeIf { it > 0 }
        }.getOrNull()
    }
}
