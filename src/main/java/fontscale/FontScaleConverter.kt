package fontscale

import java.util.Arrays
import kotlin.math.abs

/**
 * A map of correspondences between sp and dp values on devices which have a non-standard font
 * scale.
 *
 * Values between two mapped points are linearly interpolated. Values beyond the last mapped
 * point are scaled by the ratio of that point.
 */
class FontScaleConverter
// These should be the same length, and that length should be nonzero
(
    // These should already be in sorted order.
    private val fromSpValues: FloatArray, private val toDpValues: FloatArray
) : ScaleConverter {
    init {
        // Both arrays must have the same nonzero length. An empty map would leave no last entry
        // for the clamp case, and mismatched lengths would index past the shorter array.
        require(!(fromSpValues.size != toDpValues.size || fromSpValues.size == 0)) { "Array lengths must match and be nonzero" }
    }

    override fun toSp(dp: Float): Float {
        // Cross over from dp to sp
        return interpolate(dp, toDpValues, fromSpValues)
    }

    override fun toDp(sp: Float): Float {
        // Cross over from sp to dp
        return interpolate(sp, fromSpValues, toDpValues)
    }

    // Compares array contents rather than references, matching hashCode below.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FontScaleConverter) {
            return false
        }
        val that = other
        return Arrays.equals(fromSpValues, that.fromSpValues) &&
                Arrays.equals(toDpValues, that.toDpValues)
    }

    override fun hashCode(): Int {
        var result = Arrays.hashCode(fromSpValues)
        result = 31 * result + Arrays.hashCode(toDpValues)
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=" + Arrays.toString(fromSpValues) +
                ", toDpValues=" + Arrays.toString(toDpValues) +
                '}'
    }

    companion object {
        /**
         * Perform interpolation on two slopes, determining the y value (targets) that belongs
         * to the given x value (sources).
         *
         * If the source value is not found in the list of sourceValues, it is assumed that
         * it lies between two numbers in sourceValues. If it is above the range of numbers in
         * sourceValues, it is scaled by the ratio of the rightmost mapping; if it is below,
         * it is interpolated between (0, 0) and the leftmost mapping.
         */
        private fun interpolate(
            sourceValue: Float, sourceValues: FloatArray,
            targetValues: FloatArray
        ): Float {
            // Work with the absolute value; the sign is applied afterwards
            val xSourceAbs = abs(sourceValue)
            val sign: Float

            // Multiplying by the sign afterwards will handle negative values for us
            sign = Math.signum(sourceValue)
            val targetY: Float
            // binarySearch needs sourceValues sorted ascending. The absolute value is searched, so
            // negative inputs reuse the positive mapping.
            val index = Arrays.binarySearch(sourceValues, xSourceAbs)
            if (index >= 0) {
                // Short path: our entry was found exactly on the x axis.
                targetY = targetValues[index]
            } else {
                // binarySearch returns (-(insertion point) - 1). So from here,
                // the 'target' lies between two indices, startIndex and stopIndex.
                val equivalentInsertionIndex = index + 1
                // Example: index -3 gives equivalentInsertionIndex -2, so startIndex is 1 and
                // stopIndex is 2. The value lies between entries 1 and 2. Insertion point 0 gives
                // startIndex -1.
                val startIndex: Int = -equivalentInsertionIndex - 1
                val stopIndex = startIndex + 1
                val yStart: Float
                val xStart: Float
                val xStop: Float
                val yStop: Float
                // Example: if the last mapping is 20 to 30, then 40 gives 60, because the ratio is
                // 1.5.
                if (startIndex >= sourceValues.size - 1) {
                    // Clamp cases:
                    // This source value exceeds the highest indexed entry in the map.
                    // Scale it by the ratio of the last entry.
                    val xSource = sourceValues[sourceValues.size - 1]
                    val yTarget = targetValues[sourceValues.size - 1]
                    // Avoids dividing by zero when the last source entry is 0.
                    if (xSource == 0f) {
                        // x=0 will match y=0, no other assumptions can be made here
                        return 0f
                    }

                    // Uses the signed sourceValue, so the sign is already applied and this path
                    // returns before the final multiplication.
                    return sourceValue * (yTarget / xSource)
                } else if (startIndex == -1) {
                    // We want to go down through x=0 now.
                    // With no bound on the left side, we assume that the Y value for x = 0
                    // stays at y = 0, and interpolate up to the entry at index 0.
                    xStart = 0f
                    yStart = 0f
                    xStop = sourceValues[0]
                    yStop = targetValues[0]
                } else {
                    xStart = sourceValues[startIndex]
                    xStop = sourceValues[stopIndex]
                    yStart = targetValues[startIndex]
                    yStop = targetValues[stopIndex]
                }

                // Arguments for interpolate are:
                // yStart, yStop, xStart, xStop, xSource
                targetY = Interpolator.interpolate(yStart, yStop, xStart, xStop, xSourceAbs)
            }

            // signum gives -1, 0 or 1. An input of 0 therefore always returns 0, and negative
            // inputs mirror the positive result.
            return sign * targetY
        }
    }
}
