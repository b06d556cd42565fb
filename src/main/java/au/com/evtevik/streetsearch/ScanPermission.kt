/*
 * Lists the Android permissions that scanning asks for: camera is required and fine location is
 * optional. The companion gathers every permission string for one request.
 */
package au.com.evtevik.streetsearch

enum class ScanPermission(val isOptional: Boolean, val permission: String) {
    CAMERA_PERMISSION(
        false,
        "android.permission.CAMERA"
    ),
    LOCATION_PERMISSION(
        true,
        "android.permission.ACCESS_FINE_LOCATION"
    );

    companion object {
        val allPermissions: ArrayList<String>
            get() {
                val perms: ArrayList<String> = ArrayList()
                values().forEach {
                    perms.add(it.permission)
                }
                return perms
            }

        fun findByPermission(perm: String) : ScanPermission? {
            // Maps a returned permission string back to its entry, or null if no entry holds it.
            return values().find { it.permission == perm }
        }
    }
}
