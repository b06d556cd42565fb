package mapsearch

import analytics.AppPreferences
import analytics.PreferenceKey
import android.text.SpannableString
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.tooltip.TooltipFactory
import app.ui.tooltip.TooltipInfo
import app.ui.tooltip.TooltipPosition
import au.com.evtevik.R

/**
 * Onboarding tooltips of the search map: each points at the search bar from below, over a dimmed
 * screen that a tap closes. A tooltip with a preference key shows until the user closes it once.
 */
private fun showTooltip(
    activity: AppCompatActivity,
    tooltips: ArrayList<TooltipInfo>,
    position: TooltipPosition,
    text: String,
    shownKey: PreferenceKey?,
) {
    val preferences = AppPreferences.getInstance(activity)
    if (shownKey != null && preferences.getBoolean(shownKey)) return
    val density = activity.resources.displayMetrics.density
    val tooltip = TooltipFactory.createTooltip(
        { closedByUser -> if (closedByUser && shownKey != null) preferences.putBoolean(shownKey, true) },
        position,
        SpannableString(text),
        true,
        16 * density,
        8 * density,
        ContextCompat.getColor(activity, R.color.tooltip_overlay),
        0,
        activity,
        R.layout.map_tooltip,
        (16 * density).toInt(),
        R.layout.map_tooltip_overlay,
        R.id.app_bar,
        android.R.id.content,
    ) ?: return
    tooltips.add(tooltip)
}

fun showSearchTooltips(activity: AppCompatActivity, tooltips: ArrayList<TooltipInfo>) {
    showTooltip(activity, tooltips, TooltipPosition.TOP_LEFT, activity.getString(R.string.map_search_bar_tooltip),
        PreferenceKey.MAP_SEARCH_BAR_TOOLTIP_SHOWN)
}

fun showSoldSeparatelyTooltip(activity: AppCompatActivity, tooltips: ArrayList<TooltipInfo>) {
    showTooltip(activity, tooltips, TooltipPosition.SOLD_LISTING, activity.getString(R.string.sold_separately_tooltip),
        PreferenceKey.SEARCH_SOLD_SEPARATELY_ON_BOARDING_FLAG)
}

fun showSchoolCatchmentTooltip(activity: AppCompatActivity, tooltips: ArrayList<TooltipInfo>, catchmentTerm: String) {
    showTooltip(activity, tooltips, TooltipPosition.SCHOOL_SEARCH, catchmentTerm, null)
}

/** Closes every tooltip still showing; programmatic closes leave the shown flags unset. */
fun dismissTooltips(tooltips: ArrayList<TooltipInfo>) {
    tooltips.forEach { it.dismiss() }
    tooltips.clear()
}
