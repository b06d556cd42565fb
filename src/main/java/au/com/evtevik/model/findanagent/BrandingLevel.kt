package au.com.evtevik.model.findanagent

enum class BrandingLevel {

    NONE,
    GOLD,
    PLATINUM;

    /**
     * Reports the constant's name, so renaming a constant changes the analytics value.
     */
    val analyticsName: String
        get() = name

    companion object {

        /**
         * Case-insensitive lookup by name; unknown values fall back to [NONE].
         */
        fun getBrandingLevel(brandingLevel: String): BrandingLevel {
            // For example, "gold" gives GOLD.
            return BrandingLevel.entries.firstOrNull { brandingLevelItem ->
                brandingLevelItem.name.equals(brandingLevel, true)
            } ?: BrandingLevel.NONE
        }
    }
}
