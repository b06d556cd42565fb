/*
 * Maps a string to a SchoolType by comparing it case-insensitively with the constant names, so
 * "secondary" gives SECONDARY. Any unmatched string falls back to PRIMARY, so the result is never
 * null.
 */
package au.com.evtevik.model

enum class SchoolType(val displayString: String) {
    PRIMARY("Primary"), SECONDARY("Secondary"), COMBINED("Combined"), SPECIAL("Special");

    companion object {
        fun getSchoolTypeFromString(name: String): SchoolType {
            enumValues<SchoolType>().forEach { type ->
                val isMatch = type.name.equals(name, ignoreCase = true)
                if (isMatch) {
                    return type
                }
            }
            return PRIMARY
        }
    }
}
