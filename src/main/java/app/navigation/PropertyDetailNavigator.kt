/*
 * Opens the property detail screen that suits a listing's search type, either for a detail already
 * in hand or after fetching one by listing id or street id. openDetail is the shared end point:
 * both fetch helpers call it from their success callbacks, right after the caller's onSuccess.
 * Off-market listings go to their own screen along with the listing id list. Early-access listings
 * open only when a notification is given. Every other type goes to the general detail screen, and
 * a watchlist notification's description is copied onto the detail first.
 */
package app.navigation

import analytics2.AnalyticsLogger
import analytics2.AnalyticsProvider
import android.content.Context
import android.content.Intent
import app.notifications2.NotificationCategory
import app.property.detail.PropertyDetailNetwork
import app.obdavik.ObdaVik
import au.com.evtevik.activity.EarlyAccessActivity
import au.com.evtevik.activity.OffMarketActivity
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.PropertyDetailActivity
import au.com.evtevik.model.GraphEarlyAccess
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType

object PropertyDetailNavigator {

    /**
     * Picks the destination from detail.searchType. listingIds reaches the off-market screen and
     * the plain launch, but not the identifier launch or the early-access screen.
     */
    fun openDetail(
        detail: PropertyDetail,
        identifier: String? = null,
        viewSource: PageSource,
        notification: ObdaVik? = null,
        listingIds: ArrayList<String>,
        context: Context
    ) {
        when (detail.searchType) {

            SearchType.OffMarket -> {
                val intent = Intent(context, OffMarketActivity::class.java)
                intent.putExtra("GraphObject", detail)
                intent.putExtra("viewSource", viewSource.getSource())
                intent.putStringArrayListExtra("results_list_ids", listingIds)
                context.startActivity(intent)

            }
            SearchType.EarlyAccess -> {
                // Without a notification no GraphEarlyAccess can be built, so the call ends here
                // and no screen opens.
                notification ?: return
                val graphEarlyAccess = GraphEarlyAccess(notification, detail)
                val intent = Intent(context, EarlyAccessActivity::class.java)
                intent.putExtra("EarlyAccess", graphEarlyAccess)
                context.startActivity(intent)
            }

            else -> {
                // Both checks copy the notification description into the detail's title: one
                // matches the watchlist-updates category directly, and the other matches any
                // category whose base is "watchlist".
                if (notification?.alertType == NotificationCategory.WATCHLIST_UPDATES) {
                    detail.notificationTitle = notification.description
                } else if (notification?.alertType?.base == "watchlist") {
                    detail.notificationTitle = notification.description
                }
                // A non-null identifier opens the detail screen keyed by it; when identifier is
                // null, the launch takes the listing ids instead.
                identifier?.let {
                    PropertyDetailActivity.launchWithIdentifier(
                        context,
                        it,
                        detail,
                        viewSource
                    )
                } ?: PropertyDetailActivity.launch(
                    context,
                    detail,
                    viewSource,
                    listingIds
                )

                // Only this branch logs a view; a null listingId is logged as an empty suffix.
                AnalyticsLogger(context).appendLine(
                    AnalyticsProvider.AH,
                    "Property Details: ${detail.listingId ?: ""}"
                )
            }
        }
    }

    fun openPropertyByIdSimple(
        id: String,
        source: PageSource,
        context: Context,
        listingIds: ArrayList<String> = arrayListOf(),
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        // Looks up by street id and opens the result with no notification or identifier, so an
        // early-access result opens nothing.
        PropertyDetailNetwork.fetchPropertyByAddress(
            streetId = id,
            onSuccess = { detail ->
                onSuccess()
                openDetail(
                    detail = detail,
                    viewSource = source,
                    listingIds = listingIds,
                    context = context
                )
            },
            onFailure = { onFailure(it) }
        )
    }

    @JvmStatic
    fun openPropertyById(
        id: String,
        source: PageSource,
        context: Context,
        notification: ObdaVik?=null,
        listingIds: ArrayList<String> = arrayListOf(),
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit,

    ) {
        // On failure the message reaches onFailure unchanged and openDetail is skipped; on success
        // onSuccess runs before the screen is launched.
        PropertyDetailNetwork.fetchPropertyById(
            listingId = id,
            onSuccess = { detail ->
                onSuccess()
                openDetail(
                    detail = detail,
                    viewSource = source,
                    notification = notification,
                    listingIds = listingIds,
                    context = context
                )
            },
            onFailure = { onFailure(it) }
        )
    }

    /** The same, with no notification or listing ids, for callers that name the callbacks success and error. */
    fun openPropertyById(id: String, source: PageSource, context: Context, success: () -> Unit, error: (String) -> Unit) =
        openPropertyById(id, source, context, null, arrayListOf(), success, error)
}
