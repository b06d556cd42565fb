/*
 * Handles the watchlist star toggle on listing cards: it works out the listing id from the
 * button's tag, tracks the press, and then either sends a logged-out user to LoginActivity or adds
 * or removes the listing through the session's watchlist manager. Removal can be gated by a
 * confirmation dialog when the listener is built with showConfirmation. The listingId field is
 * overwritten on every handled press, so one listener can serve many cards.
 */
package app.showcase

import android.content.Intent
import android.text.Layout
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.createInputDialog
import analytics.SpannableTextBuilder.createSpannable
import app.data.FeatureFlags
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.graph.PropertyCardViewHolder
import app.listing.card.ListingCardHolder
import app.theme.FontToken
import app.ui.items.CompactListingViewHolder
import au.com.evtevik.AppContext
import au.com.evtevik.StringIds
import au.com.evtevik.StyleIds
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.model.Listing
import watchlist.WatchlistAction

class WatchlistToggleListener @JvmOverloads constructor(private val showConfirmation: Boolean = false) :
    CompoundButton.OnCheckedChangeListener {
    private var listingId: String? = null
    private var activity: FragmentActivity? = null
    private val watchlistManager: WatchlistManager = AppContext.getInstance().sessionStore

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == null) {
            return
        }

        // Only user presses count; check changes made in code while the button is not pressed
        // return here, so rebinding a card does not touch the watchlist.
        if(!buttonView.isPressed) {
            return
        }

        // The tag decides where the id comes from: list and compact holders carry a Listing on
        // their item view, the property card holder carries the id string itself, and a bare
        // Listing tag is used directly; any other tag ends the handling.
        if (buttonView.tag is ListingCardHolder) {
            val itemView = (buttonView.tag as ListingCardHolder).itemView
            listingId = (itemView.tag as? Listing)?.listingId
        } else if (buttonView.tag is CompactListingViewHolder) {
            val itemView = (buttonView.tag as CompactListingViewHolder).itemView
            listingId = (itemView.tag as? Listing)?.listingId
        } else if (buttonView.tag is PropertyCardViewHolder) {
            val itemView = (buttonView.tag as PropertyCardViewHolder).itemView
            listingId = itemView.tag as? String
        } else if (buttonView.tag is Listing) {
            val listing =
                buttonView.tag as Listing
            listingId = listing.listingId
        } else {
            return
        }

        val id = listingId ?: return

        if (id.isNotEmpty()) {
            // A FragmentActivity is needed to start login and show dialogs; it is taken from the
            // button's context, else from the activity field, and without one nothing happens.
            val activity = buttonView.context as? FragmentActivity ?: activity ?: return

            AnalyticsTracking.trackButtonPress(
                if (isChecked) "Add_To_Watchlist" else "Remove_From_Watchlist"
            )

            val appPreferences = AppPreferences.getInstance(activity)

            // A logged-out user is sent to login with the intended action and the listing id, and
            // the star is unchecked because nothing has been saved yet.
            if (!appPreferences.isLoggedIn) {
                AnalyticsTracking.trackUiButtonPress("Login_from_Watchlist_Star")
                val intent = Intent(activity, LoginActivity::class.java)
                intent.putExtra(
                    "ARG_COMING_FROM", LoginActivity.ScreenName.WATCHLIST
                )
                if(isChecked)
                    intent.putExtra(
                        "AddOrRemoveWatchList", WatchlistAction.ADD
                    )
                else
                    intent.putExtra(
                        "AddOrRemoveWatchList",WatchlistAction.REMOVE
                    )
                intent.putExtra("ListingId", listingId)
                activity.startActivityForResult(intent, 46)
                buttonView.isChecked = false
            } else {
                listingId?.let {

                    if (isChecked) {
                        watchlistManager.addToWatchlist(it, activity)
                    } else {
                        // Without confirmation the removal happens at once; with it, the star
                        // stays unchecked while the dialog is open and the removal waits for the
                        // Remove button.
                        if(!showConfirmation) {
                            watchlistManager.removeFromWatchlist(it,activity)
                            return
                        }
                        val title =
                            if (FeatureFlags.isShortlistEnabled())
                                "Are you sure you want to remove this property from your Shortlist?"
                            else
                                "Are you sure you want to remove this property from your Watchlist?"

                        val builder = MaterialAlertDialogBuilder(
                            activity,
                            StyleIds.dialogTheme
                        )

                        // The dialog is built as not cancelable; Remove dismisses it before
                        // removing, and Cancel re-checks the star to restore its watched state.
                        builder.createInputDialog(activity,
                            message = title.createSpannable(FontToken.StandardTokens.labelLarge, StringIds.textDefault),
                            positiveText = "Remove".createSpannable(FontToken.StandardTokens.bodyMediumAlt, StringIds.textAlert, alignment = Layout.Alignment.ALIGN_CENTER),
                            negativeText = "Cancel".createSpannable(FontToken.StandardTokens.bodyMediumAlt, StringIds.textDefault, alignment = Layout.Alignment.ALIGN_CENTER),
                            positiveAction = { dialog, _ ->
                                dialog.dismiss()
                                watchlistManager.removeFromWatchlist(it,activity)
                            },
                            negativeAction = { dialog, _ ->
                                buttonView.isChecked = true
                                dialog.dismiss()
                            },
                            isDialogCancelable = false,
                            isShowInputText = false)


                    }
                }
            }
        }
    }

    companion object
}
