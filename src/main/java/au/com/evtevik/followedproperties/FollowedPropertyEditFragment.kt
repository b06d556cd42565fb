/*
 * Shows a bottom sheet that lets the user edit a followed property's bedroom, bathroom and parking
 * counts and its property type, then hands the property back through a callback. The adapter is a
 * list of row models: a highlighted address title, three counters, a single-choice pill group and
 * an update button. Counter and pill callbacks write straight into the FollowedProperty passed in.
 * When the update button runs, that same instance already carries the edits, and it goes to
 * onUpdateAction after the dialog is dismissed. Cancel dismisses through the supplied listener
 * without calling the update callback.
 */
package au.com.evtevik.followedproperties

import android.content.Context
import android.content.DialogInterface
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.StyledIcon
import analytics.UiUtils
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImpressionSpacerModel
import app.ui.items.SpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import app.view.holders.CounterViewHolder
import app.view.holders.PillGroupViewHolder
import app.view.holders.PillItem
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.followproperties.FollowedProperty

/**
 * A null followedProperty still builds the sheet: counters start at 0, no pill is checked, edits
 * have nowhere to go and the update callback receives null.
 */
class FollowedPropertyEditFragment(private val followedProperty: FollowedProperty?, private val onCloseListener: DialogInterface.OnDismissListener, private val onUpdateAction: (property: FollowedProperty?) -> Unit): BaseBottomSheetFragment() {
    private val cancelButton = BarButton(title = "Cancel", dismissDialogAction = onCloseListener)
    override val screenName = "Followed Property Details - Edit"
    override val config = NavigationItem(
        title = "Property details",
        leftItem = cancelButton,
        backgroundColor = android.R.color.transparent
    )

    /**
     * The getter builds a fresh adapter on every read, and requireContext throws while the
     * fragment has no context, so it should only be read once the fragment is attached.
     */
    override val adapter: SectionAdapter
        get() = buildAdapter(requireContext(), followedProperty)

    fun buildAdapter(context: Context, followedProperty: FollowedProperty?): SectionAdapter {
        val address = followedProperty?.property?.address
        val adapter = SectionAdapter("UpsertDetails")
        // Missing address parts fall back to empty strings, so the title text and its bold part
        // always match.
        val line1 = address?.line1 ?: ""
        val line2 = address?.line2 ?: ""
        // The address part of the title is highlighted with its own font and colour
        adapter.items += TitleBannerModel(
            title =
                SpannableTextBuilder.createSpannable(
                "Update property details for $line1, $line2",
                FontToken.StandardTokens.bodyMedium,
                boldString = "$line1, $line2",
                boldToken = FontToken.StandardTokens.bodyMediumAlt,
                boldColor = StringIds.primaryText
            ),
            padding = VerticalPadding(24, 0)
        )
        // Each counter starts from the stored value or 0 and is bounded to 0 through 30; its
        // change callback writes the new count into the model at once rather than waiting for
        // submit.
        adapter.items += CounterViewHolder.Model(
            title = SpannableTextBuilder.createSpannable("Bedrooms"),
            value = followedProperty?.features?.bedrooms ?: 0,
            minValue = 0,
            maxValue = 30,
            styledIcon = StyledIcon(DrawableIds.bedroomIcon),
            padding = VerticalPadding(16),
            valueChanged = {updateBedrooms(followedProperty, it)}
        )
        // Bathrooms and parking store a nested total, so when that nested object is null the
        // update is skipped and the counter change is not kept.
        adapter.items += CounterViewHolder.Model(
            title = SpannableTextBuilder.createSpannable("Bathrooms"),
            value = followedProperty?.features?.bathrooms?.total ?: 0,
            minValue = 0,
            maxValue = 30,
            styledIcon = StyledIcon(DrawableIds.bathroomIcon),
            padding = VerticalPadding(8),
            valueChanged = {updateBathrooms(followedProperty, it)}
        )
        adapter.items += CounterViewHolder.Model(
            title = SpannableTextBuilder.createSpannable("Parking"),
            value = followedProperty?.features?.parking?.total ?: 0,
            minValue = 0,
            maxValue = 30,
            styledIcon = StyledIcon(DrawableIds.parkingIcon),
            padding = VerticalPadding(8),
            valueChanged = {updateParking(followedProperty, it)}
        )

        // The 16 is converted by pxToDp before being used as both spacer dimensions.
        val spacerSize = UiUtils.pxToDp(context, 16)
        adapter.items += SpacerModel(spacerSize, spacerSize)
        adapter.items += TitleBannerModel(
            title =
                SpannableTextBuilder.createSpannable(
                    "What’s the best way to describe this property? ",
                    FontToken.StandardTokens.bodyMedium
                ),
            padding = VerticalPadding(0, 0)
        )
        // The pre-checked pill is the one whose GraphPropertyType equals the type the features
        // report; if none matches, for example when features is null, no pill starts checked.
        val propertyType = followedProperty?.features?.getType()

        val pills = arrayListOf(
            PillItem(title = "House", styledIcon = StyledIcon(DrawableIds.houseIcon), isChecked = GraphPropertyType.HOUSE == propertyType, anyObject = GraphPropertyType.HOUSE),
            PillItem(title = "TownHouse", styledIcon = StyledIcon(DrawableIds.townhouseIcon), isChecked = GraphPropertyType.TOWNHOUSE == propertyType, anyObject = GraphPropertyType.TOWNHOUSE),
            PillItem(title = "Unit /Apartment", styledIcon = StyledIcon(DrawableIds.apartmentIcon),isChecked = GraphPropertyType.UNIT == propertyType, anyObject = GraphPropertyType.UNIT),
            PillItem(title = "Other", styledIcon = StyledIcon(DrawableIds.apartmentIcon),isChecked = GraphPropertyType.OTHER == propertyType, anyObject = GraphPropertyType.OTHER)
        )
        // With multiple selection off, picking a pill replaces the previous choice, and its
        // callback stores the chosen type on the features.
        adapter.items += PillGroupViewHolder.PillGroupModel(pillItems =  pills, isAllowMultipleSelection = false,  backgroundStyle = DrawableIds.pillBackground, action = {updatePropertyType(followedProperty, it) })
        adapter.items += ImpressionSpacerModel(height = 24)
        adapter.items += ButtonItem("Update details", ButtonStyle.RED, null, null, action = { submitDetails (followedProperty)})
        return adapter
    }

    /**
     * Dismisses first, then invokes the callback with the same instance that the counters and
     * pills edited.
     */
    private fun submitDetails(property: FollowedProperty?) {
        dialog?.dismiss()
        onUpdateAction.invoke(property)
    }

    companion object {
        val tag = FollowedPropertyEditFragment::class.simpleName

        /**
         * These update helpers sit in the companion and take the property explicitly; each one
         * does nothing when the property or the features object it needs is null.
         */
        private fun updateBedrooms(property: FollowedProperty?, count: Int) {
            property?.features?.bedrooms = count
        }

        private fun updateBathrooms(property: FollowedProperty?, count: Int) {
            property?.features?.bathrooms?.total = count
        }
        private fun updateParking(property: FollowedProperty?, count: Int) {
            property?.features?.parking?.total = count
        }
        /**
         * Stores the enum name taken from the pill, or the string OTHER when the pill carries no
         * type.
         */
        private fun updatePropertyType(property: FollowedProperty?, pillItem: PillItem) {
            property?.features?.propertyType = pillItem.graphPropertyType?.name ?: "OTHER"
        }
    }
}
