/*
 * Shows one commute as a list row: its name, a mode icon, and either a delete control or a travel
 * time fetched in the background. CommuteModel carries the data and creates the holder, and bind
 * picks delete mode when the model has a deleteAction and normal mode otherwise. In normal mode
 * bind either redraws the route cached on the holder or calls
 * CommuteDistanceClient.fetchDistances, whose callbacks store and draw the route or draw an error.
 * The route and routeCommute are the only state kept between binds.
 */
package app.messagecard

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.api.CommuteDistanceClient
import app.binding.ContactRowBinding
import app.theme.FontToken
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import analytics.SpannableTextBuilder
import au.com.evtevik.DrawableIds
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.resolveColor
import au.com.evtevik.model.Commute
import au.com.evtevik.model.Mode
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.opentimes.Route
import com.google.android.gms.maps.model.LatLng

class CommuteViewHolder(private val binding: ContactRowBinding) : BaseViewHolder(binding.root) {

    /**
     * A non-null deleteAction puts the row in delete mode. The address in detail supplies the
     * coordinates sent to the distance fetch.
     */
    data class CommuteModel(
        val commute: Commute,
        val detail: PropertyDetail,
        val deleteAction: ((Commute) -> Unit)?,
        val action: () -> Unit
    ) : ListItemModel(LayoutIds.commuteRow), ViewHolderFactory {
        override fun createViewHolder(view: View): BaseViewHolder =
            CommuteViewHolder(ContactRowBinding.bind(view))
    }

    /**
     * Kept across binds of this holder: once a route has loaded, later binds of the same commute
     * redraw it instead of fetching again.
     */
    private var route: Route? = null

    /**
     * The commute that route belongs to. bind compares it by equals with the bound commute and
     * drops route when they differ, so a reused holder never shows another commute's time.
     */
    private var routeCommute: Commute? = null

    /**
     * Puts error text styled with errorText in the first label and an error icon at its start.
     * showRouteDuration removes that icon again on success.
     */
    private fun showRouteError(context: Context) {
        binding.firstLabel.text = SpannableTextBuilder.createSpannable(
            "Route data failed",
            FontToken.StandardTokens.bodyMedium,
            StringIds.errorText
        )
        binding.firstLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(
                context,
                DrawableIds.routeErrorIcon
            ), null, null, null
        )
    }

    private fun onDeleteClick(deleteAction: (Commute) -> Unit, model: ListItemModel, view: View) {
        deleteAction((model as CommuteModel).commute)
    }

    /**
     * Success callback: caches the route for later binds of the same commute, then draws it.
     */
    private fun onRouteLoaded(binding: ContactRowBinding, context: Context, route: Route) {
        this.route = route
        binding.firstLabel.text = ""
        showRouteDuration(route, context)
    }

    /**
     * Failure callback: replaces the loading text with the error text and icon.
     */
    private fun onRouteFailed(binding: ContactRowBinding, context: Context, message: String) {
        binding.firstLabel.text = ""
        showRouteError(context)
    }

    private fun onActionClick(model: ListItemModel, view: View) {
        (model as CommuteModel).action()
    }

    /**
     * Both views are set in every bind. Delete mode shows the label and hides the icon, and normal
     * mode does the reverse, so a reused row never keeps the other mode's header.
     */
    private fun updateHeader(context: Context, isDeleteMode: Boolean) {
        binding.leadingText.text = context.getString(StringResources.deleteModeLabel)
        binding.leadingText.isVisible = isDeleteMode
        binding.leadingIcon.setImageResource(DrawableIds.headerIcon)
        binding.leadingIcon.isVisible = !isDeleteMode
    }

    /**
     * Uses only the first element, so elements must not be empty because first() throws on an
     * empty list. With no duration it shows the error, even when a distance is present.
     */
    private fun showRouteDuration(route: Route, context: Context) {
        val elem = route.elements.first()
        // The null check sits inside let. For example, "12 km" becomes " (12 km)", and a missing
        // distance adds nothing.
        val distance = elem.distance?.text.let { t -> if (t == null) "" else " ($t)"}
        elem.duration?.let {
            // The label uses labelSmallBold, and the duration text, e.g. "25 mins", is restyled
            // with bodyMedium.
            binding.firstLabel.text = SpannableTextBuilder.createStyledSpannable(
                "${it.text} $distance",
                FontToken.StandardTokens.labelSmallBold,
                boldStrings = arrayListOf(it.text),
                boldToken = FontToken.StandardTokens.bodyMedium
            )
            binding.firstLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        } ?: run {
            showRouteError(context)
        }
    }

    /**
     * Models of other types are ignored. The name and mode icon are always set; the header, end
     * icon and first label depend on deleteAction.
     */
    override fun bind(model: ListItemModel) {
        if (model is CommuteModel) {
            val context = binding.root.context
            val commute = model.commute
            binding.secondLabel.text = SpannableTextBuilder.createSpannable(
                commute.name,
                FontToken.StandardTokens.bodyMediumAlt
            )
            val mode = Mode.getModeTypeName(commute.mode)
            // There is no else branch, so this compiles only while it covers every Mode value.
            val modeIcon = when (mode) {
                Mode.PublicTransport -> DrawableIds.publicTransportIcon
                Mode.Driving -> DrawableIds.drivingIcon
                Mode.Cycling -> DrawableIds.cyclingIcon
                Mode.Walking -> DrawableIds.walkingIcon
            }

            // In delete mode, tapping the end icon passes this commute to deleteAction, and no
            // route is fetched.
            model.deleteAction?.let {
                updateHeader(context, true)
                binding.endIcon.setImageResource(DrawableIds.deleteIcon)
                binding.endIcon.setColorFilter(context.resolveColor(StringIds.deleteIconTint))
                binding.endIcon.setOnClickListener { view -> onDeleteClick(it, model, view) }
            } ?: run {
                updateHeader(context, false)
                // Removes a delete listener left by an earlier bind in delete mode.
                binding.endIcon.setOnClickListener(null)
                binding.endIcon.setImageResource(modeIcon)
                binding.endIcon.setColorFilter(context.resolveColor(StringIds.modeIconTint))
                val address = model.detail.address
                // This is null when the property has no address, and it is passed on unchanged.
                val t = address?.let {
                    LatLng(it.latitude, it.longitude)
                }
                if (routeCommute != commute) {
                    route = null
                    routeCommute = commute
                }
                // A route loaded earlier for the same commute is shown again instead of being fetched anew
                route?.let {
                    showRouteDuration(it, context)
                } ?: run {
                    binding.firstLabel.text = "Loading..."
                    // "Loading..." stays until a callback replaces it. The commute is sent as a
                    // one-item list.
                    CommuteDistanceClient.fetchDistances(
                        mode,
                        t,
                        arrayListOf(commute),
                        { route -> onRouteLoaded(binding, context, route) },
                        { message -> onRouteFailed(binding, context, message) },
                    )
                }
            }
            // Runs the model's action in both modes.
            binding.endRow.setOnClickListener { view -> onActionClick(model, view) }
        }
    }

}
