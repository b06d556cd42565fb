/*
 * Maps a string to a SchoolSector by comparing it case-insensitively with the constant names, so
 * "catholic" gives CATHOLIC. Any unmatched string falls back to GOVERNMENT, so the result is never
 * null.
 */
package au.com.evtevik.model

enum class SchoolSector(val displayString: String) {
    GOVERNMENT("Government"), CATHOLIC("Catholic"), INDEPENDENT("Independent");

    companion object {
        fun getSchoolSectorFromString(name: String): SchoolSector {
            enumValues<SchoolSector>().forEach { sector ->
                val isMatch = sector.name.equals(name, ignoreCase = true)
                if (isMatch) {
                    return sector
                }
            }
            return GOVERNMENT
        }
    }
}
