/*
 * Holds the data for one locality map card row: display text, optional icon and colour resources,
 * the locality statistics, which insight is selected, whether to show a separator, and the tap
 * callback. It creates a LocalityMapCardViewHolder over a ListingCardBinding3.
 */
package app.ui.items

import android.view.View
import app.binding.ListingCardBinding3
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.LocalityStatistics
import au.com.evtevik.model.LocationInfo

data class LocalityProfileMapCardRowModel(
    val title: String,
    val subTitle: String? = null,
    val icon: Int? = null,
    val iconColor: Int? = null,
    val circleColor: Int? = null,
    val accessoryIcon: Int? = null,
    val accessoryIconColor: Int? = null,
    val backgroundColor: Int? = null,
    val localityStatistics: LocalityStatistics,
    val locationInfo: LocationInfo? = null,
    val selectedInsightButton: String? = null,
    val showSectionSeparator: Boolean = false,
    val tapAction: () -> Unit,
) : BaseListingModel(LayoutIds.localityMapCardRow), HasAction {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ListingCardBinding3.bind(view);
        return LocalityMapCardViewHolder(binding);
    }

}
