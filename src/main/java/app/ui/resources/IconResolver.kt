/*
 * Resolves an icon name to a drawable resource id at runtime by name lookup.
 */
package app.ui.resources

import android.annotation.SuppressLint
import android.content.Context

object IconResolver {
    @SuppressLint("DiscouragedApi")
    fun getIconResourceId(context: Context, iconName: String): Int {
        // Prefixes "icon_" only when missing and then lowercases, so "Star" becomes "icon_star";
        // getIdentifier returns 0 when no drawable matches.
        val name = if(iconName.startsWith("icon_")) iconName else "icon_"+iconName
        return context.resources.getIdentifier(name.lowercase(), "drawable", context.packageName)
    }
}
