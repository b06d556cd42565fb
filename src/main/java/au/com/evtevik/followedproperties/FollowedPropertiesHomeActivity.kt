/*
 * Shows the signed-in user's followed properties, or an empty-state page with an address prompt
 * when there are none or no user is signed in. loadFollowedProperties clears the single
 * SectionedAdapter and fills it with either buildFollowedSection or buildEmptySection, depending
 * on the user and the fetch result. Taps on those items start other activities for a result:
 * address selection, login, the upsert screen and the details screen. onActivityResult reacts to
 * what comes back, usually by fetching data or reloading the list. The showingFollowedList flag
 * records which of the two layouts is on screen, so that analytics get the index page or the
 * landing page.
 */
package au.com.evtevik.followedproperties

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.LoadingDialog
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SimpleAlertDialog
import analytics.SnackbarHelper
import analytics.SpannableTextBuilder
import analytics.UiUtils
import analytics2.AnalyticsLogger
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelPage
import analytics3.PageType
import app.dialogs.ConfirmationDialogFragment
import app.binding.ResultsListBinding4
import app.estimate.FollowBenefitsSection
import app.estimate.FollowedPropertyService
import app.listing.ui.LocalityResearchRepository
import app.property.detail.PropertyDetailNetwork
import app.theme.FontToken.StandardTokens
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ColorStyle
import app.ui.items.HintFieldViewHolder.HintFieldModel
import app.ui.items.ImageModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.SpacerViewHolder.SpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import app.view.holders.FollowedPropertyMode
import app.view.holders.FollowedPropertyViewHolder.Model as FollowedPropertyModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.model.Coordinate
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.NearBySalesResults
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.followproperties.FollowedProperty
import au.com.evtevik.model.research.DivisionResearchProfile
import au.com.evtevik.research.appraisal.AddressSelectLocationActivity

class FollowedPropertiesHomeActivity : AppCompatActivity() {

    companion object {
        /**
         * Starts this screen for a result under request code 72; the header icon and the back
         * callback both finish with RESULT_OK.
         */
        fun launch(context: Activity) {
            context.startActivityForResult(
                Intent(context, FollowedPropertiesHomeActivity::class.java),
                72
            )
        }
    }

    lateinit var binding: ResultsListBinding4

    /**
     * Lazy because it reads binding, which is lateinit and only assigned in onCreate; touching
     * adapter before setContentView would throw UninitializedPropertyAccessException.
     */
    val adapter: SectionedAdapter by lazy { SectionedAdapter(binding.secondaryList) }

    /**
     * True only after a non-empty list has been loaded; reset to false whenever the list is
     * cleared, so openUpsertScreen can pick index or landing tracking.
     */
    private var showingFollowedList: Boolean = false

    /**
     * Only secondaryList gets the sectioned adapter; primaryList receives a layout manager but no
     * adapter, so all content of this screen is drawn in secondaryList.
     */
    private fun setupRecyclerViews() {
        binding.apply {
            secondaryList.apply {
                layoutManager = WrapContentLinearLayoutManager(this@FollowedPropertiesHomeActivity)
                adapter = this@FollowedPropertiesHomeActivity.adapter
            }
            primaryList.apply {
                layoutManager = WrapContentLinearLayoutManager(this@FollowedPropertiesHomeActivity)
                adapter = null
            }
        }
    }

    private fun setupViews() {
        showingFollowedList = false
        binding.apply {
            headerText.text = getString(StringResources.followedPropertiesTitle)
            iconImage.setOnClickListener {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The picked address comes back through onActivityResult under request code 72, where it is
     * turned into a property lookup.
     */
    private fun openAddressSelection() {
        AddressSelectLocationActivity.launch(
            activity = this,
	        requestCode = 72,
	        hintText = "Select Address"
        )
        AnalyticsLogger(this).logUnitTest("showAddressSelectionScreen")
    }

    private fun showSuccessDialog(successMessage: String) {
        ConfirmationDialogFragment.show(
            dialogTitle = "Done",
            dialogMessage = successMessage,
            fragmentManager = supportFragmentManager
        )
    }

    /**
     * Takes data already fetched by the card tap chain in buildFollowedSection; nearBySalesResults
     * is null whenever that lookup was skipped or failed.
     */
    private fun openPropertyDetails(
        followedProperty: FollowedProperty,
        propertyDetail: PropertyDetail,
        divisionResearchProfile: DivisionResearchProfile,
        nearBySalesResults: NearBySalesResults?
    ) {
        FollowedPropertyDetailsActivity.start(
            this, followedProperty, propertyDetail, divisionResearchProfile, nearBySalesResults
        )
    }

    private fun showSnackbar(message: String) {
        SnackbarHelper.showInfoBox(
            context = this,
            view = findViewById(android.R.id.content),
            message = message,
            rightIcon = null,
            infoBoxStyle = ColorStyle.PRIMARY_TRIM,
            duration = 1000
        )
    }

    /**
     * With a signed-in user, the token is used to fetch the list asynchronously and the loading
     * dialog stays up until one of the two callbacks dismisses it. With no user, the empty section
     * is added at once and no request is made. The adapter is cleared first, so repeated calls
     * from onActivityResult replace the content rather than appending to it.
     */
    private fun loadFollowedProperties() {
        adapter.clearAll()
        showingFollowedList = false
        AppPreferences.getInstance(this).user?.let {
            LoadingDialog.showLoading(this)
            FollowedPropertyService.fetchAllFollowedProperties(
                it.token,
                { followedProperties ->
                    onFollowedPropertiesLoaded(followedProperties)
                },
                {errorMessage ->
                    onFollowedPropertiesError(errorMessage)
                }
            )
        } ?: run {
            adapter.addSection(buildEmptySection(), true)
        }
    }

    /**
     * Dismisses the loading dialog started in loadFollowedProperties. An empty list gets the same
     * empty-state section as a signed-out user. A non-empty list sets showingFollowedList and logs
     * the index page view.
     */
    private fun onFollowedPropertiesLoaded(followedProperties: ArrayList<FollowedProperty>) {
        LoadingDialog.dismissLoading(this)
        if (followedProperties.isEmpty()) {
            val emptySection = buildEmptySection()
            adapter.addSection(emptySection, true)
        } else {
            val followingListSection = buildFollowedSection(followedProperties)
            adapter.addSection(followingListSection, true)
            showingFollowedList = true
            AnalyticsTracker.trackEvent(
                name = EventName.VIEW_MFP_INDEX_PAGE,
                page = getIndexTrackingInfo(),
                context = this
            )
        }
        // Reattaches the same adapter instance that setupRecyclerViews already assigned to
        // secondaryList.
        binding.secondaryList.adapter = adapter
    }

    /**
     * Shows a fixed message rather than errorMessage, and adds no section, so the list cleared by
     * loadFollowedProperties stays empty.
     */
    private fun onFollowedPropertiesError(errorMessage: String) {
        LoadingDialog.dismissLoading(this)
        SnackbarHelper.showInfoBox(
            context = this,
            view = findViewById(android.R.id.content),
            message = "My properties loading error",
            rightIcon = null,
            infoBoxStyle = ColorStyle.MY_ACCOUNT_STYLE,
            duration = 1000,
            vPadding = VerticalPadding(bottom = 20)
        )
    }

    /**
     * Only EDIT logs an expand event here; ADD goes straight to the screen. The page passed on
     * depends on the current layout: adding from the empty state sends landing info, and editing a
     * card sends index info.
     */
    private fun openUpsertScreen(followedProperty: FollowedProperty, mode: FollowedPropertyMode) {
        when (mode) {
            FollowedPropertyMode.ADD -> Unit
            FollowedPropertyMode.EDIT -> AnalyticsTracker.trackEvent(
                name = EventName.EXPAND_OPTIONS,
                page = getIndexTrackingInfo(),
                attributes = arrayListOf(
                    followedProperty,
                    EventAttributes(interactionCTA = "MFP Listing card")
                ), context = this
            )
        }
        val trackingInfo = if (showingFollowedList) {
            getIndexTrackingInfo()
        } else {
            getLandingTrackingInfo()
        }
        FollowedPropertyUpsertActivity.launchWithMixPanelPage(
            this, followedProperty, mode, trackingInfo
        )
    }

    /**
     * Items are added in this order: image, title, body text, address hint field, then either a
     * sign-in prompt (signed out) or a 24 spacer (signed in), then an impression tracker, then the
     * benefits items. The image is 130 high on a phone and 260 otherwise.
     */
    fun buildEmptySection(): SectionAdapter {
        val section = SectionAdapter("LogoutEmptySection_MFP")
        val imageHeight = if (UiUtils.isPhone()) {
            130
        } else {
            260
        }

        section.items.apply {
            add(
                ImageModel(
                    DrawableIds.emptyStateImage,
                    imageHeight,
                    ImageView.ScaleType.FIT_XY,
                    0,
                    0,
                    imageDescription = "MyPropertiesHome"
                )
            )
            val title = SpannableTextBuilder.createSpannable(
                text = "My properties",
                token = StandardTokens.bodyLarge
            )
            add(TitleBannerModel(title, VerticalPadding(24, 0)))
            val body = SpannableTextBuilder.createSpannable(
                text = "Add your home to track how much it’s worth and keep up to date with local " +
                        "market activity in your area.",
                token = StandardTokens.bodyMedium
            )
            add(TitleBannerModel(body, VerticalPadding(0, 16)))
            add(
                HintFieldModel(
                    placeHolderText = "Type your address and get started",
                    image = DrawableIds.hintFieldBackground,
                    backgroundColor = StringIds.pageBackground,
                    action = {
                        openAddressSelection()
                    }
                )
            )
            // Signed-out users get a tappable "Sign in" line. Its login launch uses request code
            // 46, which onActivityResult answers by reloading the list.
            if (!isLoggedIn()) {
                val spannable = SpannableTextBuilder.createSpannable(
                    text = "Already added a property? Sign in",
                    token = StandardTokens.bodyMedium,
                    color = StringIds.bodyText,
                    boldString = "Sign in",
                    boldToken = StandardTokens.bodyMediumAlt,
                    boldColor = StringIds.linkText,
                )
                add(
                    TitleBannerModel(
                        title = spannable,
                        padding = VerticalPadding(16, 24),
                        action = {
                            AnalyticsTracking.trackEvent("Login_from_Followed_Properties")
                            val intent = Intent(this@FollowedPropertiesHomeActivity, LoginActivity::class.java)
                            intent.putExtra(
                                "ARG_COMING_FROM",
                                LoginActivity.ScreenName.MY_PROPERTIES
                            )
                            startActivityForResult(intent, 46)
                        }
                    )
                )
            } else {
                add(ImpressionSpacerModel(24))
            }
            add(ImpressionTrackingModel())
            // Only the items of the built benefits section are copied in, so they appear after the
            // tracker within this one section.
            addAll(FollowBenefitsSection
                .buildBenefitsSection(this@FollowedPropertiesHomeActivity).items)
        }
        return section
    }

    private fun isLoggedIn(): Boolean {
        return AppPreferences.getInstance(this).isLoggedIn()
    }

    /**
     * Builds a 16 spacer, the add button and an 8 spacer, then one card and one 16 spacer per
     * property; three properties give 3 + 2 × 3 = 9 items. The card's editAction opens the upsert
     * screen in EDIT mode.
     */
    fun buildFollowedSection(followedProperties: ArrayList<FollowedProperty>): SectionAdapter {
        val section = SectionAdapter("followingPropertiesSection_MFP")
        section.items.apply {
            add(ImpressionSpacerModel(16))
            add(
                ButtonItem(
                    title = "Add another property",
                    type = ButtonStyle.RED,
                    leftIcon = DrawableIds.addIcon,
                    rightIcon = null,
                    action = {
                        openAddressSelection()
                        AnalyticsTracker.trackEvent(
                            name = EventName.CLICK_FOLLOW_PROPERTY,
                            page = getIndexTrackingInfo(),
                            context = this@FollowedPropertiesHomeActivity
                        )
                    }
                )
            )
            add(ImpressionSpacerModel(8))
            // A card tap runs a chain of calls: address lookup, then suburb research, then an
            // optional nearby-sales lookup, then the details screen. If the property has no
            // address identifier, the tap does nothing and no loading dialog appears.
            followedProperties.forEach { followedProperty ->
                add(
                    FollowedPropertyModel(
                        followedProperty = followedProperty,
                        padding = VerticalPadding(0, 0),
                        action = {
                            followedProperty.property?.address?.identifier?.let {

                                // Every exit from this chain, success or failure, calls
                                // dismissLoading before it opens a screen or shows an error, so
                                // the dialog shown here does not outlive the request.
                                LoadingDialog.showLoading(this@FollowedPropertiesHomeActivity)

                                PropertyDetailNetwork.fetchPropertyByAddress(
                                    it,
                                    { propertyDetail ->

                                        propertyDetail.address?.suburbID?.let { suburbID ->

                                            LocalityResearchRepository.fetchDivisionResearch(
                                                suburbID, { profile ->
                                                    val searchLocation = Coordinate(
                                                        propertyDetail.address?.latitude ?: 0.0,
                                                        propertyDetail.address?.longitude ?: 0.0
                                                    )

                                                    // Nearby sales are only looked up when bedrooms and property type are known
                                                    followedProperty.features?.bedrooms?.let { bedroomCount ->
                                                        followedProperty.features?.propertyType?.let { propertyType ->
                                                            val graphPropertyType =
                                                                GraphPropertyType.getGraphPropertyTypeFromName(propertyType)

                                                            // searchLocation falls back to 0.0 for a missing
                                                            // latitude or longitude, so the nearby lookup still
                                                            // runs with a zero coordinate in that case.
                                                            PropertyDetailNetwork.fetchNearBySales(
                                                                searchLocation,
                                                                bedroomCount,
                                                                graphPropertyType,
                                                                { nearBySales ->
                                                                    LoadingDialog.dismissLoading(this@FollowedPropertiesHomeActivity)
                                                                    openPropertyDetails(
                                                                        followedProperty, propertyDetail,
                                                                        profile, nearBySales
                                                                    )
                                                                },
                                                                {
                                                                    LoadingDialog.dismissLoading(this@FollowedPropertiesHomeActivity)
                                                                    // A failed nearby-sales lookup still opens the
                                                                    // details screen, just without nearby results.
                                                                    openPropertyDetails(
                                                                        followedProperty, propertyDetail,
                                                                        profile, null
                                                                    )
                                                                },
                                                            )
                                                        }
                                                    } ?: run {
                                                        // If bedrooms is null, or bedrooms is set but
                                                        // propertyType is null, the let chain yields null
                                                        // and this fallback opens details without nearby
                                                        // sales.
                                                        LoadingDialog.dismissLoading(this@FollowedPropertiesHomeActivity)
                                                        openPropertyDetails(
                                                            followedProperty, propertyDetail,
                                                            profile, null
                                                        )
                                                    }
                                                },
                                                {
                                                    LoadingDialog.dismissLoading(this@FollowedPropertiesHomeActivity)
                                                    // A failed research fetch stops the chain with a
                                                    // server error dialog, and the details screen is not
                                                    // opened.
                                                    SimpleAlertDialog(this@FollowedPropertiesHomeActivity).showServerError()
                                                }
                                            )
                                        } ?: run {
                                            // A property detail without a suburbID cannot be
                                            // researched, so it is treated like a server error.
                                            LoadingDialog.dismissLoading(this@FollowedPropertiesHomeActivity)
                                            SimpleAlertDialog(this@FollowedPropertiesHomeActivity).showServerError()
                                        }
                                    },
                                    {
                                        LoadingDialog.dismissLoading(this@FollowedPropertiesHomeActivity)
                                        SimpleAlertDialog(this@FollowedPropertiesHomeActivity).showServerError()
                                    })
                            }
                        }, editAction = {
                            openUpsertScreen(followedProperty, FollowedPropertyMode.EDIT)
                        })
                )
                add(SpacerModel(16))
            }
        }
        return section
    }

    /**
     * Any cancelled result returns here before the request code is checked, so no branch below
     * runs on RESULT_CANCELED.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        when (requestCode) {
            // Back from login
            46 -> {
                loadFollowedProperties()
            }
            // Back from address selection
            72 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Android 13 (TIRAMISU) and later use the typed getParcelableExtra overload;
                    // older versions fall back to the deprecated untyped one.
                    val locationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data?.getParcelableExtra("LocationInfo", LocationInfo::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        data?.getParcelableExtra<LocationInfo>("LocationInfo")
                    }
                    locationInfo?.let {
                        // The chosen address is resolved to a PropertyDetail and converted into a
                        // FollowedProperty, which then opens the upsert screen in ADD mode. If the
                        // conversion yields null or the request fails, only a snackbar is shown.
                        PropertyDetailNetwork.fetchPropertyByAddress(
                            it.identifier,
                            { propertyDetail ->
                                FollowedProperty.followedPropertyUsing(propertyDetail)?.let { followedProperty ->
                                    openUpsertScreen(followedProperty, FollowedPropertyMode.ADD)
                                } ?: showSnackbar("Couldn't find PropertyDetail please try again!")
                            },
                            { errorMessage ->
                                showSnackbar("$errorMessage")
                            })

                    }
                }
            }
            // Back from adding, editing or removing a followed property
            73 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Yields the followedPropertyUpdated flag only when a followedProperty extra
                    // is present, and null otherwise. For example, data holding a property and
                    // updated=true gives true ("updated"); a property without the flag gives false
                    // ("added"); no property or no data gives null ("removed").
                    val isEditMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data?.getParcelableExtra("followedProperty", FollowedProperty::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        data?.getParcelableExtra<FollowedProperty>("followedProperty")
                    }?.let {
                        data?.getBooleanExtra("followedPropertyUpdated", false)
                    }
                    when (isEditMode) {
                        true -> {
                            showSuccessDialog("This property has been updated in your list.")
                        }
                        false -> {
                            showSuccessDialog("This property has been added in your list.")
                        }
                        null -> {
                            showSuccessDialog("This property has been removed from your list.")
                        }
                    }
                    // The list is reloaded after each of the three outcomes, so the success dialog
                    // appears over freshly fetched content.
                    loadFollowedProperties()
                }
            }
        }
    }

    /**
     * Order matters here: binding has to be assigned before setupRecyclerViews touches the lazy
     * adapter, and the adapter has to be attached before loadFollowedProperties adds sections to
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResultsListBinding4.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setBackgroundColor(ContextCompat.getColor(this, StringIds.pageBackground))
        UiUtils.applyPhoneOrientation(this)
        setupViews()
        setupRecyclerViews()
        loadFollowedProperties()

        // System back is overridden to return RESULT_OK, just like the header icon, so the caller
        // sees the same result either way.
        onBackPressedDispatcher.addCallback {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        LoadingDialog.dismissLoading(this)
        super.onDestroy()
    }

    /**
     * Hides any loading dialog still up from a fetch or a card tap when the screen pauses;
     * onDestroy does the same.
     */
    override fun onPause() {
        LoadingDialog.dismissLoading(this)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Logged on every onStart, so it fires again each time the screen returns to the
        // foreground, not just once per creation.
        AnalyticsTracking.trackScreenView("Following Properties Home")
    }

    /**
     * Page descriptor for the populated list. It is used by the index view event, the add button,
     * EDIT taps and upsert launches while showingFollowedList is true.
     */
    fun getIndexTrackingInfo() = MixPanelPage(
        pageType = PageType.INDEX,
        pageName = "My Followed Properties - Index page",
        subCategory = "My Followed Properties - Index page",
        primaryCategory = "My Followed Properties"
    )

    /**
     * Page descriptor for the empty-state layout. openUpsertScreen passes it on only while
     * showingFollowedList is false.
     */
    fun getLandingTrackingInfo() = MixPanelPage(
        pageType = PageType.LANDING,
        pageName = "My Followed Properties - Landing page",
        subCategory = "My Followed Properties - Landing page",
        primaryCategory = "My Followed Properties"
    )

}
