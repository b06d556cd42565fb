package research

import android.app.Activity
import android.text.SpannableString
import au.com.evtevik.R
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.GraphListingStatus
import au.com.evtevik.model.research.PropertiesOnStreet
import app.navigation.PropertyDetailNavigator
import app.theme.FontToken
import analytics.SimpleAdapter
import analytics.SimpleAlertDialog
import analytics.SpannableTextBuilder
import app.ui.items.TitleRowModel

/**
 * A simple table section listing the properties on a street.
 * Properties for sale or for rent are shown with a badge.
 */
class StreetPropertiesSection(
        private val context: Activity,
        private val propertiesList: List<PropertiesOnStreet>)
    : SimpleAdapter() {

    /**
     * Rows are built once, in init; later changes to the source list are not reflected.
     */
    init {
        populate()
    }

    private fun populate() {
        items.clear()

        // An empty list shows a single no-results row whose tap does nothing.
        if (propertiesList.isEmpty()) {
            items.add(TitleRowModel(
                    title = context.getString(R.string.no_results_found),
                    leftImage = R.drawable.no_results_icon,
                    accessory = null,
                    tapAction = { onEmptyClick() }
            ))
            return
        }

        propertiesList.forEach { street ->
            //if the listing is for sale or for rent, then we will display a badge
            var badge : SpannableString?= null
            street.status?.apply{
                // Only the for-sale and for-rent statuses get a badge, matched by display title
                // text. Any other status, or a null status, leaves badge null.
                if(this.displayTitle == GraphListingStatus.FOR_SALE.displayTitle
                        || this.displayTitle == GraphListingStatus.FOR_RENT.displayTitle)
                {
                    badge =  SpannableTextBuilder.createSpannable(this.displayTitle, FontToken.StandardTokens.labelSmallBold, R.color.badge_text)
                }
            }


            items.add(TitleRowModel(
                    title = SpannableString.valueOf(street.addressLine1),
                    leftImage = null,
                    accessory = R.drawable.row_accessory_arrow,
                    badge = badge,
                    badgeBackgroundColor = R.color.badge_background,
                    textColor = R.color.row_text,
                    tapAction = { openProperty(streetProperty = street) }
            ))
        }
    }

    /**
     * Intercepts a click when no properties was found on a street, simply avoid any action
     */
    private fun onEmptyClick() { }

    /**
     * listingID takes priority; addressID is used only when listingID is null. With neither, the
     * tap does nothing.
     */
    private fun openProperty(streetProperty: PropertiesOnStreet) {
        val listingId = streetProperty.listingID
        if(listingId != null){
            PropertyDetailNavigator.openPropertyById(
                    listingId,
                    PageSource.RESEARCH_STREET,
                    context = context,
                    onSuccess = { onListingCancelled() },
                    onFailure = { onListingResolved(this, it) }
            )
        }else{
            val addressId = streetProperty.addressID
            if (addressId != null){
                PropertyDetailNavigator.openPropertyByIdSimple(
                        id = addressId,
                        source = PageSource.RESEARCH_STREET,
                        context = context,
                        onSuccess = { onAddressCancelled() },
                        onFailure = { onAddressResolved(this, it)})
            }

        }
    }

    /**
     * Intercepts cancellation while opening the property
     */
    private fun onListingCancelled() {
        // If the user cancelled we don't do anything.
    }

    /**
     * The error text is ignored; any failure shows the generic server error. The dialog uses the
     * section's Activity.
     */
    private fun onListingResolved(context: StreetPropertiesSection, it: String) {
        SimpleAlertDialog(context.context).showServerError()
    }

    /**
     * Intercepts cancellation while opening the property
     */
    private fun onAddressCancelled() {
        // If the user cancelled we don't do anything.
    }

    /**
     * Same as the listing case: the error text is ignored and the generic server error is shown.
     */
    private fun onAddressResolved(context: StreetPropertiesSection, it: String) {
        SimpleAlertDialog(context.context).showServerError()
    }

}
