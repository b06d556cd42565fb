/*
 * Maps a string to a SchoolGender by comparing it case-insensitively with the constant names, so
 * "girls" gives GIRLS. Any unmatched string, including "Co-ed", gives COED.
 */
package au.com.evtevik.model

enum class SchoolGender(val displayString: String) {
    BOYS("Boys"), GIRLS("Girls"), COED("Co-ed");

    companion object {
        fun getSchoolGender(name: String): SchoolGender {
            enumValues<SchoolGender>().forEach { gender ->
                val isMatch = gender.name.equals(name, ignoreCase = true)
                if (isMatch) {
                    return gender
                }
            }
            return COED
        }
    }
}
