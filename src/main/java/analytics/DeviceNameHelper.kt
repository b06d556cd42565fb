/*
 * Returns the user-set device name from global settings, or the manufacturer and model when that
 * setting is null.
 */
package analytics

import android.content.Context
import android.os.Build
import android.provider.Settings

object DeviceNameHelper {

    fun getDeviceName(context: Context): String {
        val deviceName = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
        return deviceName ?: "${Build.MANUFACTURER} ${Build.MODEL}"
    }
}
