/*
 * Builds the "Travel times" section and handles the actions its rows and header trigger.
 * buildTravelTimes stores its arguments in the object's fields before building, because
 * createHeader reads commutes and editing and reloadSection later reads currentDetail, editing and
 * callback. Each rebuild (edit toggle, delete) hands a new SectionAdapter to
 * callback.setSimpleAdapter. Add and edit open UpsertCommuteActivity. Delete runs confirmDelete,
 * deleteCommute, fetchPreferences, then onTokenLoaded, which edits the stored list, pushes it and
 * then rebuilds or rolls back. Every end of the delete path dismisses the loading dialog that
 * deleteCommute shows.
 */
package app.detail.sections

import analytics.AlertDialogFragment
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.ExternalIntents
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import android.app.Activity
import android.content.Context
import android.text.Layout
import android.text.SpannableString
import app.dialogs.NotificationPreferences
import app.listing.cards.PropertyDetailActions
import app.messagecard.CommuteViewHolder
import app.messagecard.MessageViewHolder
import app.messagecard.TitleButtonsViewHolder
import app.showcase.ListingNavigation
import app.theme.FontToken
import app.ui.items.BaseListingModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.SpacerModel
import androidx.fragment.app.FragmentActivity
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.activity.traveltimes.UpsertCommuteActivity
import au.com.evtevik.model.Commute
import au.com.evtevik.model.Coordinate
import au.com.evtevik.model.Mode
import au.com.evtevik.model.PropertyDetail
import membership.MembershipCardRowModel

/**
 * Travel Times section for the property detail screen.
 * Shows the user's saved commutes for the property.
 */
object TravelTimesSection {

    /**
     * Being fields of an object, these hold the arguments of the most recent build for the whole
     * process; each buildTravelTimes call overwrites them.
     */
    private var currentDetail: PropertyDetail? = null
    private var editing: Boolean = false
    private var callback: PropertyDetailActions? = null
    private var commutes: ArrayList<Commute> = ArrayList()

    // =========================================================================
    // Main Builder
    // =========================================================================

    /**
     * Builds the travel times section.
     *
     * @param context Current activity
     * @param detail The property detail
     * @param isEditing Whether we're in edit mode
     * @param commutes Current list of saved commutes
     * @param callback Actions callback
     * @return SectionAdapter or null if there is no address or location data
     */
    fun buildTravelTimes(
        context: Activity,
        detail: PropertyDetail,
        isEditing: Boolean = false,
        commutes: ArrayList<Commute>,
        callback: PropertyDetailActions?
    ): SectionAdapter? {
        // With no address or no location data there is nothing to measure travel from, so no
        // section is built and the caller receives null.
        if (detail.address == null || detail.address?.getHasLocationData() == false) {
            return null
        }

        val section = SectionAdapter("Travel Times")

        // These assignments must come before createHeader, which decides its buttons from commutes
        // and editing.
        this.commutes = commutes
        this.editing = isEditing
        this.callback = callback
        this.currentDetail = detail

        // The first header button toggles edit mode through a full rebuild; the second opens the
        // form for a new place.
        section.header = createHeader(
            context,
            button1Action = { reloadForEdit(isEditing, context, detail, commutes, callback) },
            button2Action = { openNewPlaceForm(context, detail) }
        )
        section.items.add(ImpressionSpacerModel(16))

        // Signed-out users get only the sign-in card, and createHeader also hides both header
        // buttons for them.
        val prefs = AppPreferences.getInstance(context)
        if (!prefs.isLoggedIn) {
            // Not logged in - show sign in prompt
            section.items.add(
                MembershipCardRowModel(
                    imageId = DrawableIds.travelTimesImage,
                    title = SpannableTextBuilder.createSpannable(
                        "Tell us where you travel to the most and we’ll show you how far they’ll be from your new home.",
                        FontToken.StandardTokens.bodyMedium,
                        alignment = Layout.Alignment.ALIGN_CENTER
                    ),
                    buttonString = SpannableTextBuilder.createSpannable(
                        "Sign in to add places",
                        FontToken.StandardTokens.bodyMediumAlt,
                        StringIds.linkText,
                        alignment = Layout.Alignment.ALIGN_CENTER
                    ),
                    action = { onSignIn(callback) }
                )
            )
        } else {
            // Logged in
            if (commutes.isEmpty()) {
                // No commutes yet - show add place message
                section.items.add(
                    MessageViewHolder.MessageModel(
                        title = SpannableString(""),
                        subTitle = SpannableTextBuilder.createSpannable(
                            "Tell us where you travel to the most and we’ll show you how far they’ll be from your new home.",
                            FontToken.StandardTokens.bodyMedium
                        ),
                        buttonImage = DrawableIds.addIcon,
                        buttonTitle = SpannableTextBuilder.createSpannable(
                            "Add a place",
                            FontToken.StandardTokens.bodyMediumAlt
                        ),
                        action = { openAddPlaceForm(context, detail) }
                    )
                )
            }

            // Show commutes
            val onDeleteCommute: ((Commute) -> Unit)? = if (isEditing) {
                { commute -> onEditCommute(context, commute) }
            } else null

            // Each row captures isEditing at build time: in edit mode its delete action asks to
            // confirm removal and a tap opens the editor, otherwise there is no delete action and
            // a tap opens the route, so behaviour changes only after a rebuild.
            commutes.forEach { commute ->
                section.items.add(
                    CommuteViewHolder.CommuteModel(
                        commute = commute,
                        detail = detail,
                        deleteAction = onDeleteCommute,
                        action = { openCommuteEditor(isEditing, context, detail, commute) }
                    )
                )
            }

            section.items.add(ImpressionSpacerModel(16))
            section.items.add(SpacerModel())
        }

        return section
    }

    // =========================================================================
    // Header
    // =========================================================================

    /**
     * Creates the section header with Edit and Add buttons.
     */
    private fun createHeader(
        activity: Activity,
        button1Action: () -> Unit,
        button2Action: () -> Unit
    ): BaseListingModel {
        // Both buttons exist only when there is at least one commute, since the empty state offers
        // its own "Add a place" action; Edit is tinted accent while editing.
        var button1Text: String? = "Edit".takeIf { commutes.isNotEmpty() }
        var button1Icon: Int? = DrawableIds.editIcon.takeIf { commutes.isNotEmpty() }
        var button1Color: Int = if (editing) StringIds.accent else StringIds.primaryText

        var button2Text: String? = "Add".takeIf { commutes.isNotEmpty() }
        var button2Icon: Int? = DrawableIds.addIcon.takeIf { commutes.isNotEmpty() }
        var button2Color: Int = StringIds.primaryText

        // Three or more commutes hide the Add button: with 2 commutes both buttons show, with 3
        // only Edit remains.
        if (commutes.size >= 3) {
            button2Text = null
            button2Icon = null
            button2Color = 0
        }

        val prefs = AppPreferences.getInstance(activity)
        // Signed out, both buttons are cleared whatever the commute count, with colour 0 standing
        // for no button.
        if (!prefs.isLoggedIn) {
            button1Text = null
            button1Icon = null
            button1Color = 0
            button2Text = null
            button2Icon = null
            button2Color = 0
        }

        // The actions are set even when a button's text is null.
        return TitleButtonsViewHolder.TitleButtonsModel(
            title = "Travel times",
            button1 = button1Text,
            button1Image = button1Icon,
            button1Color = button1Color,
            button2 = button2Text,
            button2Image = button2Icon,
            button2Color = button2Color,
            button1Action = { button1Action() },
            button2Action = { button2Action() }
        )
    }

    // =========================================================================
    // Actions
    // =========================================================================

    /**
     * Opens the upsert commute activity for editing or adding.
     */
    private fun openUpsertCommute(
        context: Activity,
        propertyDetail: PropertyDetail,
        commute: Commute? = null
    ) {
        // An existing commute is passed through for editing; for a new one a Commute is seeded
        // with two empty strings, Driving mode and the property's coordinates, and nothing opens
        // when the property has no address.
        if (commute != null) {
            // Edit existing commute
            UpsertCommuteActivity.launch(context, propertyDetail, commute)
        } else {
            // Add new commute
            val address = propertyDetail.address ?: return
            val coordinate = Coordinate(address.latitude, address.longitude)
            val newCommute = Commute("", "", Mode.Driving, coordinate)
            UpsertCommuteActivity.launch(context, propertyDetail, newCommute)
        }
    }

    /**
     * Confirms and deletes a commute.
     */
    private fun confirmDelete(context: Context, commute: Commute) {
        // The dialog needs a supportFragmentManager, so any other context shows nothing and
        // deletes nothing.
        if (context !is FragmentActivity) return

        AlertDialogFragment.showAlertDialogWithAction(
            fragmentManager = context.supportFragmentManager,
            title = SpannableTextBuilder.createSpannable(
                "Delete this place?",
                FontToken.StandardTokens.titleMediumAlt,
                StringIds.primaryText,
                alignment = Layout.Alignment.ALIGN_CENTER
            ),
            message = null,
            actionPositiveTitle = SpannableTextBuilder.createSpannable(
                "Delete",
                FontToken.StandardTokens.bodyMediumAlt,
                StringIds.accent,
                alignment = Layout.Alignment.ALIGN_CENTER
            ),
            actionNegativeTitle = SpannableTextBuilder.createSpannable(
                "Cancel",
                FontToken.StandardTokens.bodyMediumAlt,
                StringIds.primaryText,
                alignment = Layout.Alignment.ALIGN_CENTER
            ),
            onAction = { action -> onDeleteChoice(context, commute, action) }
        )
    }

    /**
     * Only the action string "Delete" starts the removal; "Cancel" and any other value leave
     * everything as it was.
     */
    private fun onDeleteChoice(context: Context, commute: Commute, it: String) {
            when (it) {
                "Cancel" -> {} // Do nothing
                "Delete" -> deleteCommute(context, commute)
            }
        }

    /**
     * Deletes a commute from the saved commutes and pushes the updated list.
     */
    private fun deleteCommute(context: Context, commute: Commute) {
        // Requires a signed-in user, since the stored user's token is read and sent with both
        // requests.
        val token = AppPreferences.getInstance(context).user.token

        AnalyticsTracking.trackAction("Delete travel time place")

        // The loading dialog stays up until reloadSection, onSaveError or onDeleteError dismisses
        // it.
        UiUtils.showLoadingDialog(context as FragmentActivity)

        val preferences = NotificationPreferences()
        // Fetches the "commutes" preference before any change; a fetch error only dismisses the
        // loading dialog, and the response is passed on but not read by onTokenLoaded.
        preferences.fetchPreferences(
            token,
            arrayListOf("commutes"),
            { response -> onTokenLoaded(token, commute, context, response) },
            { error -> onDeleteError(context, error) }
        )
    }

    /**
     * Called after preferences are fetched for delete operation.
     */
    private fun onTokenLoaded(token: String, commute: Commute, context: Context, response: Any) {
        // Works from the locally stored list, not the fetched response, and keeps a copy for
        // rollback.
        val commutes = Commute.fromUserDefaults()
        val original = ArrayList(commutes)

        // Only the first commute with a matching id is removed; when none matches, the unchanged
        // list is still saved and pushed.
        for (i in commutes.indices) {
            if (commutes[i].id == commute.id) {
                commutes.removeAt(i)
                break
            }
        }

        // The field and the stored copy are updated before the push. A failed push restores
        // both to the list as it was before the removal.
        this.commutes = commutes

        Commute.toUserDefaults(commutes)

        val preferences = NotificationPreferences()
        // On success the section is rebuilt from the shortened list.
        preferences.pushCommutes(
            token,
            commutes,
            { reloadSection(context, commutes) },
            { error ->
                this.commutes = original
                Commute.toUserDefaults(original)
                onSaveError(context, error)
            }
        )
    }

    /**
     * Reloads the section after successful save.
     */
    private fun reloadSection(context: Context, commutes: ArrayList<Commute>) {
        // Rebuilds with the stored editing flag and callback, so edit mode survives a delete; with
        // no currentDetail it stops after dismissing the dialog.
        UiUtils.dismissLoadingDialog(context as FragmentActivity)
        val detail = currentDetail ?: return
        val section = buildTravelTimes(
            context as Activity,
            detail,
            editing,
            commutes,
            callback
        )
        // The adapter passed on can be null when buildTravelTimes finds no location data.
        callback?.setSimpleAdapter(section)
    }

    // =========================================================================
    // Action Handlers
    // =========================================================================

    /**
     * Toggles edit mode and rebuilds the section.
     */
    private fun reloadForEdit(
        editing: Boolean,
        activity: Activity,
        detail: PropertyDetail,
        commutes: ArrayList<Commute>,
        callback: PropertyDetailActions?
    ) {
        // Passes the negated flag captured when the header was built: a section built with false
        // rebuilds with true, turning Edit accent and giving rows their delete action.
        val section = buildTravelTimes(activity, detail, !editing, commutes, callback)
        callback?.setSimpleAdapter(section)
    }

    /**
     * Opens the add place form.
     */
    private fun openNewPlaceForm(context: Activity, detail: PropertyDetail) {
        openUpsertCommute(context, detail)
    }

    /**
     * Opens the sign in flow.
     */
    private fun onSignIn(callback: PropertyDetailActions?) {
        // Sign-in goes through the callback, so nothing happens when the callback is null.
        callback?.startNewActivity(ListingNavigation.TRAVEL_TIMES_LOGIN)
    }

    /**
     * Opens the add place form.
     */
    private fun openAddPlaceForm(context: Activity, detail: PropertyDetail) {
        openUpsertCommute(context, detail)
    }

    /**
     * Handles delete action on a commute.
     */
    private fun onEditCommute(context: Activity, commute: Commute) {
        // Serves as the row's delete action and only asks for confirmation.
        confirmDelete(context, commute)
    }

    /**
     * Opens the commute editor when editing, otherwise the commute route.
     */
    private fun openCommuteEditor(
        editing: Boolean,
        context: Activity,
        detail: PropertyDetail,
        commute: Commute
    ) {
        // In edit mode a tap edits the commute; otherwise it opens the route from the property to
        // that place.
        if (editing) {
            // Open commute editor
            openUpsertCommute(context, detail, commute)
        } else {
            ExternalIntents.openCommuteRoute(context, detail, commute)
        }
    }

    /**
     * Called on save error.
     */
    private fun onSaveError(context: Context, it: String) {
        // Dismisses the loading dialog; the error text is not shown, and the rollback in
        // onTokenLoaded has already run.
        UiUtils.dismissLoadingDialog(context as FragmentActivity)
    }

    /**
     * Called on delete error.
     */
    private fun onDeleteError(context: Context, it: String) {
        // Ends a delete whose preference fetch failed, before any list was changed, by dismissing
        // the loading dialog.
        UiUtils.dismissLoadingDialog(context as FragmentActivity)
    }
}
