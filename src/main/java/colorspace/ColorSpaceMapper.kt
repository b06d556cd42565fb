/*
 * Converts the library's ColorSpaceModel into an Android ColorSpace. Known presets map directly to
 * Android's named spaces. Any other model first tries the API 34 path. Failing that, an RGB model
 * gets a ColorSpace.Rgb built from its white point, primaries and transfer data, and everything
 * else falls back to sRGB.
 */
package colorspace

import android.graphics.ColorSpace
import android.os.Build
import colormodel.ColorSpaceModel
import colormodel.ColorSpacePresets
import colormodel.RgbColorSpace
import java.util.function.DoubleUnaryOperator

internal object ColorSpaceMapper {

    @JvmStatic
    fun toColorSpace(color: ColorSpaceModel): ColorSpace {
        // The when compares by equality, so a model equal to a preset gets that preset's named
        // space even if it is a different instance.
        return when (color) {
            ColorSpacePresets.srgb -> ColorSpace.get(ColorSpace.Named.SRGB)
            ColorSpacePresets.aces -> ColorSpace.get(ColorSpace.Named.ACES)
            ColorSpacePresets.acescg -> ColorSpace.get(ColorSpace.Named.ACESCG)
            ColorSpacePresets.adobeRgb -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
            ColorSpacePresets.bt2020 -> ColorSpace.get(ColorSpace.Named.BT2020)
            ColorSpacePresets.bt709 -> ColorSpace.get(ColorSpace.Named.BT709)
            ColorSpacePresets.cieLab -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
            ColorSpacePresets.cieXyz -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
            ColorSpacePresets.dciP3 -> ColorSpace.get(ColorSpace.Named.DCI_P3)
            ColorSpacePresets.displayP3 -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
            ColorSpacePresets.extendedSrgb -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
            ColorSpacePresets.linearExtendedSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
            ColorSpacePresets.linearSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
            ColorSpacePresets.ntsc1953 -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
            ColorSpacePresets.proPhotoRgb -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
            ColorSpacePresets.smpteC -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
            else -> {
                // For API 34+, try colorSpaceLegacy
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // A null result falls through to the manual build below instead of returning.
                    ColorSpaceApi34.colorSpaceLegacy(color)?.let { return it }
                }
                
                // Fallback: create custom ColorSpace from color properties
                if (color is RgbColorSpace) {
                    // Get white point
                    val whitePoint = color.whitePoint.toXyz()
                    
                    // Get transfer parameters (if available)
                    val transferParams = color.transferParameters?.let { params ->
                        ColorSpace.Rgb.TransferParameters(
                            params.a, params.b, params.c, 
                            params.d, params.e, params.f, params.g
                        )
                    }
                    
                    // Create Rgb ColorSpace
                    if (transferParams != null) {
                        // Use transfer parameters overload
                        ColorSpace.Rgb(
                            color.name,
                            color.primaries, // primaries
                            whitePoint,
                            transferParams
                        )
                    } else {
                        // Use function-based overload
                        val name = color.name
                        // These are read once into locals, so the operator lambdas below call the
                        // stored functions rather than reading the model's properties on each
                        // conversion.
                        val primaries = color.primaries
                        val oetf = color.oetf
                        val eotf = color.eotf
                        // Android's Rgb takes one range for every component, so the model's
                        // component-0 range stands for all of them. Android rejects a range whose
                        // minimum is not below its maximum.
                        ColorSpace.Rgb(
                            name,
                            primaries,
                            whitePoint,
                            DoubleUnaryOperator { value -> oetf(value) }, // OETF function
                            DoubleUnaryOperator { value -> eotf(value) }, // EOTF function
                            color.getMinValue(0),  // min value
                            color.getMaxValue(0)   // max value
                        )
                    }
                } else {
                    // A non-RGB model that matches no preset and gets no result from the API 34
                    // path ends up as plain sRGB.
                    ColorSpace.get(ColorSpace.Named.SRGB)
                }
            }
        }
    }
}
