/*
 * Lets a user follow a property, or change one already followed, by showing a screen of sections
 * and saving the result through FollowedPropertyService. onCreate reads the property, the mode and
 * the analytics page from the launching intent. It then builds a scrollable secondary list of
 * sections and a one-button footer in the primary list. Taps on rows change the shared
 * followedProperty field and then rebuild only the affected section, so each build method reads
 * that field afresh. Saving goes through submit, which detours through login on request code 46
 * and retries when login returns; success hands the saved property back to the caller with
 * RESULT_OK.
 */
package au.com.evtevik.followedproperties

import app.obdavik.ObdaVikMessageItem
import analytics.AlertDialogFragment
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.EventPropertiesSource
import analytics.LoadingDialog
import analytics.PreferenceKey
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SnackbarHelper
import analytics.SpannableTextBuilder
import analytics.UiUtils
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelPage
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ResultsListBinding4
import app.estimate.FollowedPropertyService
import app.view.holders.FollowedPropertyMode
import app.view.holders.FollowedPropertyViewHolder2.FollowedPropertyModel
import app.ui.items.BackgroundStyle
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ColorStyle
import app.ui.items.DividerViewHolder.DividerModel
import app.ui.items.VerticalPadding
import app.ui.items.RadioRowHolder.RadioModel
import app.ui.items.SpacerModel
import app.ui.items.SwitchRowModel
import app.ui.items.TitleBannerModel
import app.ui.items.TitleRowModel
import app.theme.FontToken.StandardTokens
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.SpannableStringBuilder
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.more.NotificationSettingsActivity
import au.com.evtevik.model.followproperties.FollowedProperty
import au.com.evtevik.model.followproperties.FollowedPropertyRelationShip
import au.com.evtevik.obdavik.ObdaVikState

/**
 * Upsert activity for Followed Properties. A single Activity used for both:
 *  - editing a saved followed property ([FollowedPropertyMode.EDIT])
 *  - creating a new followed property ([FollowedPropertyMode.ADD])
 */
class FollowedPropertyUpsertActivity : AppCompatActivity() {

    /**
     * Entry points for callers. Both start this screen for a result with request code 73, so the
     * caller receives the extras set by finishWithResult under that code.
     */
    companion object {

        /**
         * Without a page extra, mixPanelPage stays null in onCreate, and every
         * AnalyticsTracker.trackEvent call here then passes null for it.
         */
        fun launch(
            context: Activity,
            followedProperty: FollowedProperty,
            mode: FollowedPropertyMode
        ) {
            val intent = Intent(
                context,
                FollowedPropertyUpsertActivity::class.java
            )
            intent.putExtra("followedProperty", followedProperty)
            intent.putExtra("followedPropertyUpsertMode", mode)
            context.startActivityForResult(intent, 73)
        }

        /**
         * Same as launch, but also puts the analytics page, which onCreate reads back under the
         * same key and forwards to each tracked event.
         */
        fun launchWithMixPanelPage(
            context: Activity,
            followedProperty: FollowedProperty,
            mode: FollowedPropertyMode,
            mixPanelPage: MixPanelPage
        ) {
            val intent = Intent(
                context,
                FollowedPropertyUpsertActivity::class.java
            )
            intent.putExtra("followedProperty", followedProperty)
            intent.putExtra("followedPropertyUpsertMode", mode)
            intent.putExtra("followedPropertyMixpanelPage", mixPanelPage)
            context.startActivityForResult(intent, 73)
        }
    }

    /**
     * Created on first use because it wraps binding.secondaryList, so binding must already be
     * inflated; the first access is in setupRecyclerViews, which runs after inflate in onCreate.
     */
    private val sectionAdapter by lazy {
        SectionedAdapter(binding.secondaryList)
    }

    /**
     * Defaults to ADD when the intent carries no mode extra. It decides the toolbar title, the
     * save button title and icon, the logged screen name, and whether the notification section is
     * added.
     */
    private var mode: FollowedPropertyMode = FollowedPropertyMode.ADD
    /**
     * Null unless the screen was started through launchWithMixPanelPage; it is passed as-is to
     * analytics.
     */
    private var mixPanelPage: MixPanelPage? = null

    /** The property being added or edited, taken from the launching intent. */
    private var followedProperty: FollowedProperty? = null

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ResultsListBinding4

//region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResultsListBinding4.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                this,
                StringIds.background
            )
        )
        UiUtils.applyPhoneOrientation(this)

        // From API 33 the typed getParcelableExtra overload is used and the untyped one is
        // deprecated, so each extra is read behind a version check. A missing extra leaves the
        // field at its default instead of overwriting it with null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "followedProperty",
                FollowedProperty::class.java
            )?.let {
                followedProperty = it
            }
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<FollowedProperty>(
                "followedProperty"
            )?.let {
                followedProperty = it
            }
        }

        // The mode is read with getSerializableExtra rather than as a Parcelable; the pre-33 path
        // needs the cast because the untyped call returns Serializable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "followedPropertyUpsertMode",
                FollowedPropertyMode::class.java
            )?.let {
                mode = it
            }
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("followedPropertyUpsertMode")
                ?.let {
                    mode = it as FollowedPropertyMode
                }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "followedPropertyMixpanelPage",
                MixPanelPage::class.java,
            )?.let {
                mixPanelPage = it
            }
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<MixPanelPage>(
                "followedPropertyMixpanelPage"
            )?.let {
                mixPanelPage = it
            }
        }

        // These run after the extras are read because the toolbar title, the section list and the
        // footer all depend on mode and followedProperty.
        setupToolbar()
        setupRecyclerViews()
        populateSections()
        // Back only finishes, without setResult, so the caller receives Activity.RESULT_CANCELED
        // and no extras, the same as tapping the toolbar icon.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            },
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including each return from login or notification settings, so the
        // screen is logged again each time.
        AnalyticsTracking.logScreen(mode.getScreenName())
    }

    /**
     * Handles the results of the two screens this activity starts itself: request code 46 comes
     * from launchLogin and 62 from the warning card in the notification section.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // As a result, a cancelled login does not retry the save, and a settings screen that
        // returns cancelled leaves the alerts section as it was built.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        when (requestCode) {
            46 -> {
                // Back from login: retry the save.
                submit()
            }

            62 -> {
                // Refreshes Alerts section.
                refreshNotificationSection()
            }
        }
    }
//endregion

    private fun setupToolbar() {
        // The icon acts as a close button; it finishes with no result, just like back.
        binding.headerText.text = mode.getScreenTitle()
        binding.iconImage.setOnClickListener { finish() }
    }

    /**
     * The secondary list holds the scrollable sections. The primary list gets a new SectionAdapter
     * with nothing added here, and setupFooterList later gives it the footer.
     */
    private fun setupRecyclerViews() {
        val manager = WrapContentLinearLayoutManager(this)
        binding.secondaryList.layoutManager = manager
        binding.secondaryList.adapter = sectionAdapter
        binding.primaryList.layoutManager = LinearLayoutManager(this)
        binding.primaryList.adapter = SectionAdapter()
    }

    /**
     * Populates the scrollable secondary list with all visible sections.
     * The notification section is only shown in EDIT mode.
     */
    private fun populateSections() {
        with(sectionAdapter) {
            // Cleared first so that repeated calls start from an empty adapter.
            clearAll()
            addSection(buildTopSection(), notify = true)
            addSection(buildDetailSection(), notify = true)
            // Sections are added top, detail, then notifications only in EDIT mode; in ADD mode
            // only the first two are added.
            if (mode == FollowedPropertyMode.EDIT) {
                addSection(buildNotificationSection(), notify = true)
            }
        }
        binding.secondaryList.adapter = sectionAdapter
        // The footer is built only here, inside onCreate, so its title reflects the sign-in state
        // at creation time and is not rebuilt after login returns.
        setupFooterList()
    }

    /**
     * Each refresh rebuilds the whole section from current state and passes it to
     * addToMatchingSections with notify set, rather than editing individual rows.
     */
    private fun refreshTopSection() {
        sectionAdapter.addToMatchingSections(buildTopSection(), notify = true)
    }

    private fun refreshDetailSection() {
        sectionAdapter.addToMatchingSections(buildDetailSection(), notify = true)
    }

    /**
     * Called after the alerts switch changes and after notification settings return, since both
     * can change whether the warning card appears.
     */
    private fun refreshNotificationSection() {
        sectionAdapter.addToMatchingSections(buildNotificationSection(), notify = true)
    }

    /**
     * Top section: "What best describes you?" radio options.
     */
    fun buildTopSection(): SectionAdapter {
        val section = SectionAdapter("TopSection-MFP")
        section.items.add(
            TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    "What best describes you?",
                    StandardTokens.titleMediumAlt
                ),
                VerticalPadding(24, 0),
            )
        )
        section.items.add(
            TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    "Your relationship with this property allows us to give you relevant insights",
                    StandardTokens.bodyMedium
                ),
                VerticalPadding(0, 0)
            )
        )
        // The four radios differ only in relationship and top padding. Each is checked when it
        // equals getCurrentRelationship, so exactly one shows checked, and a tap sets the
        // relationship then rebuilds the section to move the check. Example: with no
        // followedProperty, OWNER shows checked and a tap on TENANT changes nothing, because the
        // ?. call skips the assignment and the rebuild checks OWNER again.
        section.items.add(
            RadioModel(
                title = SpannableTextBuilder.createSpannable(
                    FollowedPropertyRelationShip.OWNER.iAmTitle,
                    StandardTokens.bodyMedium
                ),
                isChecked = FollowedPropertyRelationShip.OWNER == getCurrentRelationship(),
                checkedColor = StringIds.actionText,
                checkedRadioSelector = DrawableIds.radioIcon,
                style = BackgroundStyle.NEUTRAL_TRIM,
                padding = VerticalPadding(16, 0),
            ) { _ ->
                followedProperty?.relationship = FollowedPropertyRelationShip.OWNER
                refreshTopSection()
            }
        )
        section.items.add(
            RadioModel(
                title = SpannableTextBuilder.createSpannable(
                    FollowedPropertyRelationShip.LANDLORD.iAmTitle,
                    StandardTokens.bodyMedium
                ),
                isChecked = FollowedPropertyRelationShip.LANDLORD == getCurrentRelationship(),
                checkedColor = StringIds.actionText,
                checkedRadioSelector = DrawableIds.radioIcon,
                style = BackgroundStyle.NEUTRAL_TRIM,
                padding = VerticalPadding(8, 0),
            ) { _ ->
                followedProperty?.relationship = FollowedPropertyRelationShip.LANDLORD
                refreshTopSection()
            }
        )
        section.items.add(
            RadioModel(
                title = SpannableTextBuilder.createSpannable(
                    FollowedPropertyRelationShip.TENANT.iAmTitle,
                    StandardTokens.bodyMedium
                ),
                isChecked = FollowedPropertyRelationShip.TENANT == getCurrentRelationship(),
                checkedColor = StringIds.actionText,
                checkedRadioSelector = DrawableIds.radioIcon,
                style = BackgroundStyle.NEUTRAL_TRIM,
                padding = VerticalPadding(8, 0),
            ) { _ ->
                followedProperty?.relationship = FollowedPropertyRelationShip.TENANT
                refreshTopSection()
            }
        )
        section.items.add(
            RadioModel(
                title = SpannableTextBuilder.createSpannable(
                    FollowedPropertyRelationShip.CURIOUS.iAmTitle,
                    StandardTokens.bodyMedium
                ),
                isChecked = FollowedPropertyRelationShip.CURIOUS == getCurrentRelationship(),
                checkedColor = StringIds.actionText,
                checkedRadioSelector = DrawableIds.radioIcon,
                style = BackgroundStyle.NEUTRAL_TRIM,
                padding = VerticalPadding(8, 0),
            ) { _ ->
                followedProperty?.relationship = FollowedPropertyRelationShip.CURIOUS
                refreshTopSection()
            }
        )

        // The spacer and divider end this section before the detail section.
        section.items.add(
            SpacerModel(24)
        )

        section.items.add(
            DividerModel()
        )

        return section
    }

    /**
     * Detail section: the property details card and a link that opens
     * the editor for those details.
     */
    fun buildDetailSection(): SectionAdapter {
        val section = SectionAdapter("Detail")
        section.items.add(
            TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    "Property details",
                    StandardTokens.labelLarge
                ),
                VerticalPadding(24, 0),
            )
        )
        // Falls back to a new FollowedProperty so the card still renders when the intent had no
        // property; that fallback is never stored in the field.
        section.items.add(
            FollowedPropertyModel(
                followedProperty = followedProperty ?: FollowedProperty(),
                padding = VerticalPadding(8, 8),
                backgroundColor = StringIds.propertyCard
            )
        )

        section.items.add(
            TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    "Are these details incorrect? Update property details",
                    StandardTokens.bodyMedium,
                    boldString = "Update property details",
                    boldToken = StandardTokens.bodyMediumAlt,
                    boldColor = StringIds.actionText
                ),
                VerticalPadding(24, 0),
            ) {
                // The tappable banner opens an edit fragment on the current property. Inside the
                // update lambda, the parameter shadows the field, so the field is reached through
                // this. The field is replaced with whatever the fragment returns, possibly null,
                // and only the detail section is rebuilt. The confirm event is tracked only for a
                // non-null result.
                FollowedPropertyEditFragment(
                    followedProperty = this.followedProperty,
                    onCloseListener = {
                        it.dismiss()
                    },
                    onUpdateAction = { followedProperty ->
                        this.followedProperty = followedProperty
                        refreshDetailSection()

                        followedProperty?.let {
                            AnalyticsTracker.trackEvent(
                                EventName.CONFIRM_EDIT_PROPERTY_DETAILS,
                                this.mixPanelPage,
                                arrayListOf<EventPropertiesSource>(it),
                                this
                            )
                        }
                    }
                ).show(
                    supportFragmentManager,
                    FollowedPropertyEditFragment.tag
                )
            }
        )

        section.items.add(
            SpacerModel(24)
        )

        section.items.add(
            DividerModel()
        )

        return section
    }

    /**
     * Notification settings section — EDIT mode only.
     * Contains the alerts switch, a warning card when email and push
     * notifications are off, and the remove button.
     */
    fun buildNotificationSection(): SectionAdapter {
        val section = SectionAdapter("Notifications")

        section.items.add(
            TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    "Notification settings",
                    StandardTokens.titleMediumAlt
                ),
                VerticalPadding(24, 0),
            )
        )

        section.items.add(
            TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    "We will send you notifications with insights about this property and the local area.",
                    StandardTokens.bodyMedium
                ),
                VerticalPadding(0, 16),
            )
        )

        // The switch shows on when there are no notification settings. Toggling writes sold, which
        // is skipped when followedProperty or its settings are null, then rebuilds the section.
        section.items.add(
            SwitchRowModel(
                label1 = SpannableTextBuilder.createSpannable(
                    "Nearby sales and marketing updates",
                    StandardTokens.bodyMedium
                ),
                switchOn = followedProperty?.notificationSettings?.sold ?: true,
                onTapAction = {},
            ) { value, _ ->
                followedProperty?.notificationSettings?.sold = value
                // Rebuilding is what shows or hides the warning card below, since its condition
                // reads the same sold value.
                refreshNotificationSection()
            }
        )

        section.items.add(
            SpacerModel(24)
        )

        // Warn when alerts are on but both email and push notifications are off
        if (followedProperty?.notificationSettings?.sold == true &&
            !AppPreferences.getInstance(this).getBoolean(PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_EMAILS) &&
            !AppPreferences.getInstance(this).getBoolean(PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_NOTIFICATIONS)
        ) {
            // Example: sold true with the email preference false and the push preference false
            // shows the card; turning either preference on, or sold off, hides it at the next
            // rebuild.
            val warning = SpannableTextBuilder.createStyledSpannable(
                "Email and Push Notifications are currently turned off for followed properties. Change your settings to receive alerts.",
                StandardTokens.bodyMedium,
                boldStrings = arrayListOf("Email", "Push Notifications"),
                boldToken = StandardTokens.bodyMediumAlt,
                boldColor = StringIds.primaryText
            )
            // ObdaVikState is used as an object; its label, index and phase are set here before it
            // is passed as the card's buttonStyle.
            val alertState = ObdaVikState
            alertState.label = "Notification settings"
            alertState.index = DrawableIds.messageIcon
            alertState.phase = ObdaVikState.SessionPhase.END

            // The card's button opens notification settings with request code 62, and
            // onActivityResult then rebuilds this section so the warning follows the new
            // preferences.
            section.items.add(
                ObdaVikMessageItem(
                    message = null,
                    title = null,
                    subtitle = SpannableStringBuilder()
                        .append(warning),
                    buttonStyle = alertState,
                    buttonClick = {
                        AnalyticsTracking.logEvent("Settings from Alerts")
                        startActivityForResult(Intent(this, NotificationSettingsActivity::class.java), 62)
                    },
                )
            )

            section.items.add(
                SpacerModel(8)
            )
        }

        section.items.add(
            DividerModel()
        )

        // The icon, a null, the accessory and the colour are passed positionally. The tap handler
        // does nothing when followedProperty is null.
        section.items.add(
            TitleRowModel(
                SpannableTextBuilder.createSpannable(
                    "Remove from your properties",
                    StandardTokens.bodyMediumAlt,
                    StringIds.actionText
                ),
                DrawableIds.removeIcon,
                null,
                accessory = null,
                StringIds.actionText,
                padding = VerticalPadding(16, 16),
            ) {
                followedProperty?.let { followedProperty ->
                    AlertDialogFragment.showAlertDialogWithAction(
                        supportFragmentManager,
                        title = SpannableTextBuilder.createSpannable(
                            "Remove property",
                            StandardTokens.titleMediumAlt,
                            StringIds.primaryText,
                            alignment = Layout.Alignment.ALIGN_CENTER
                        ),
                        message = SpannableTextBuilder.createSpannable(
                            "You can always add it back later",
                            StandardTokens.bodyMedium,
                            StringIds.primaryText,
                            alignment = Layout.Alignment.ALIGN_CENTER
                        ),
                        actionPositiveTitle = SpannableTextBuilder.createSpannable(
                            "Remove",
                            StandardTokens.bodyMediumAlt,
                            StringIds.actionText,
                            alignment = Layout.Alignment.ALIGN_CENTER
                        ),
                        actionNegativeTitle = SpannableTextBuilder.createSpannable(
                            "Cancel",
                            StandardTokens.bodyMediumAlt,
                            StringIds.primaryText,
                            alignment = Layout.Alignment.ALIGN_CENTER
                        ),
                        onAction = { action ->
                            if (action == "Remove") {
                                // Only the action "Remove" triggers the unfollow, since the action
                                // string is compared with the literal button titles and "Cancel"
                                // falls into an empty branch. On success finishWithResult is
                                // called with no property, so the caller gets RESULT_OK without
                                // extras; on failure the screen stays open with an error box. No
                                // loading dialog is shown on this path, unlike in submit.
                                FollowedPropertyService.unfollowProperty(
                                    followedProperty,
                                    AppPreferences.getInstance(this).user.token,
                                    onSuccess = {
                                        AnalyticsTracker.trackEvent(
                                            EventName.CONFIRM_UNFOLLOW_PROPERTY,
                                            mixPanelPage,
                                            context = this
                                        )
                                        SnackbarHelper.showInfoBox(
                                            this,
                                            this.findViewById(android.R.id.content),
                                            "Remove from your properties",
                                            null,
                                            ColorStyle.MY_ACCOUNT_STYLE,
                                        )
                                        finishWithResult()
                                    },
                                    onFailure = {
                                        SnackbarHelper.showInfoBox(
                                            this,
                                            message = this.getString(StringResources.saveError),
                                            rightIcon = DrawableIds.errorIcon,
                                            infoBoxStyle = ColorStyle.CRITICAL,
                                            duration = 3000,
                                            vPadding = VerticalPadding(0, 16),
                                        )
                                    }
                                )
                            } else if (action == "Cancel") { }
                        }
                    )
                }
            }
        )

        section.items.add(
            DividerModel()
        )

        return section
    }

    /**
     * Footer list holding the save button.
     */
    private fun setupFooterList() {
        binding.primaryList.layoutManager = LinearLayoutManager(this)
        binding.primaryList.adapter = buildFooterSection()
    }

    /**
     * Installed directly as the primary list's adapter, separate from the sectioned secondary
     * list.
     */
    private fun buildFooterSection(): SectionAdapter {
        val section = SectionAdapter("FooterSection")
        // Example: signed out in ADD mode shows "Sign in to add this property" with the add icon,
        // while signed in in EDIT mode shows the mode's save title and no icon. Either way the tap
        // goes to submit, which handles the signed-out case.
        val buttonTitle = if (isSignedIn()) {
            mode.getSaveButtonTitle()
        } else {
            "Sign in to add this property"
        }
        section.items.add(
            ButtonItem(
                title = buttonTitle,
                type = ButtonStyle.RED,
                leftIcon = if (mode == FollowedPropertyMode.ADD) {
                    DrawableIds.addIcon
                } else {
                    null
                },
                action = {
                    submit()
                },
            )
        )

        return section
    }

    /**
     * Primary save action. Asks for login first when signed out; adds the
     * property when it has no id yet, otherwise updates it.
     */
    fun submit() {
        // Sign-in is checked here through getUser rather than isLoggedIn. A null user starts login
        // and returns, and a login result that is not cancelled calls submit again from
        // onActivityResult.
        val preferences = AppPreferences.getInstance(this)
        val user = preferences.getUser()
        if (user == null) {
            launchLogin()
            return
        }

        // Nothing happens when followedProperty is null: no loading dialog and no request.
        // Otherwise the loading dialog shown here is dismissed on every callback path, before
        // either finishing or showing the error.
        followedProperty?.let { property ->
            LoadingDialog.showLoading(this)
             // A null id takes the add call and any other id the update call. The boolean passed
             // to finishWithResult records which one ran: false after add, true after update. Both
             // track the same follow event, using the relationship of the property that was
             // returned.
             if (property.id == null) {
                // New property
                FollowedPropertyService.addFollowedProperty(property, user.token,
                    onSuccess = { created ->
                        AnalyticsTracker.trackEvent(
                            EventName.CONFIRM_FOLLOW_THIS_PROPERTY,
                            mixPanelPage,
                            arrayListOf<EventPropertiesSource>(
                                property,
                                EventAttributes(created.relationship.name),
                            ),
                            this
                        )
                        LoadingDialog.dismissLoading(this)
                        finishWithResult(created, false)
                    },
                    onFailure = {
                        LoadingDialog.dismissLoading(this)
                        val message = this.getString(StringResources.saveError)
                        SnackbarHelper.showInfoBox(
                            this,
                            message = message,
                            rightIcon = DrawableIds.errorIcon,
                            infoBoxStyle = ColorStyle.CRITICAL,
                            duration = 3000,
                            vPadding = VerticalPadding(0, 16),
                        )
                    }
                )
            } else {
                // Existing property
                FollowedPropertyService.updateFollowedProperty(property, user.token,
                    onSuccess = { updated ->
                        AnalyticsTracker.trackEvent(
                            EventName.CONFIRM_FOLLOW_THIS_PROPERTY,
                            mixPanelPage,
                            arrayListOf<EventPropertiesSource>(
                                property,
                                EventAttributes(updated.relationship.name),
                            ),
                            this
                        )
                        LoadingDialog.dismissLoading(this)
                        finishWithResult(updated, true)
                    },
                    onFailure = {
                        LoadingDialog.dismissLoading(this)
                        val message = this.getString(StringResources.saveError)
                        SnackbarHelper.showInfoBox(
                            this,
                            message = message,
                            rightIcon = DrawableIds.errorIcon,
                            infoBoxStyle = ColorStyle.CRITICAL,
                            duration = 3000,
                            vPadding = VerticalPadding(0, 16),
                        )
                    }
                )
            }
        }
    }

    /** Returns the current relationship, defaulting to OWNER when no followedProperty is set. */
    private fun getCurrentRelationship(): FollowedPropertyRelationShip {
        return followedProperty?.relationship ?: FollowedPropertyRelationShip.OWNER
    }

    /**
     * With no property, as after unfollow, the result intent carries no extras and isUpdated is
     * dropped. With a property, the caller can read it along with the followedPropertyUpdated
     * flag.
     */
    private fun finishWithResult(followedProperty: FollowedProperty? = null, isUpdated: Boolean = false) {
        val result = Intent().apply {
            followedProperty?.let {
                putExtra("followedProperty", it)
                putExtra("followedPropertyUpdated", isUpdated)
            }
        }
        // RESULT_OK is what distinguishes a save or removal from back or close, which finish with
        // the default cancelled result.
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun launchLogin() {
        AnalyticsTracking.logEvent("Login_from_Followed_Properties")
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.MY_PROPERTIES)
        // Request code 46 ties the login result back to the retry in onActivityResult;
        // MY_PROPERTIES is passed under ARG_COMING_FROM.
        startActivityForResult(intent, 46)
    }

    private fun isSignedIn(): Boolean {
        // Used only for the footer button title.
        return AppPreferences.getInstance(this).isLoggedIn()
    }
}
