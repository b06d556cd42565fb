package fontscale

/**
 * Converts between sp and dp values.
 */
interface ScaleConverter {
    /**
     * Convert dps (as-rendered) to sps (the 1.0 configuration).
     */
    fun toSp(dp: Float): Float

    /**
     * Convert sps (the 1.0 configuration) to dps (as-rendered).
     */
    fun toDp(sp: Float): Float
}
