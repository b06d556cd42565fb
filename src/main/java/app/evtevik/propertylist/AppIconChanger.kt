package app.evtevik.propertylist

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import au.com.evtevik.activity.fragment.SplashScreenAliasPride

/**
 * Switches the launcher icon by enabling one of the two launcher aliases of the splash screen and
 * disabling the other. The pride alias is off until chosen, so the default icon shows first.
 * The view is the screen that offers the choice; null where the icon is only read.
 */
class AppIconChanger(private val context: Context, @Suppress("UNUSED_PARAMETER") view: View?) {

    private val defaultAlias = ComponentName(context, "au.com.evtevik.activity.fragment.SplashScreenAliasDefault")
    private val prideAlias = ComponentName(context, SplashScreenAliasPride::class.java)

    val currentIcon: AppIcon
        get() = if (context.packageManager.getComponentEnabledSetting(prideAlias) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            AppIcon.EVTEVIK_PRIDE
        } else {
            AppIcon.EVTEVIK
        }

    fun setAppIcon(icon: AppIcon) {
        if (icon == currentIcon) return
        val pride = icon == AppIcon.EVTEVIK_PRIDE
        setEnabled(prideAlias, pride)
        setEnabled(defaultAlias, !pride)
    }

    private fun setEnabled(component: ComponentName, enabled: Boolean) {
        val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        context.packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP)
    }
}
