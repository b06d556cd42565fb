/*
 * Turns a list of MetaListing items into RecyclerView rows for map callouts, each shown as a
 * school row, a property or development card, or a locality profile card. getItemViewType returns
 * a layout resource that onCreateViewHolder both inflates and switches on, and onBindViewHolder
 * casts the holder back using the same item flags, so the flag checks in these methods must stay
 * in step. A property card is filled by a chain of bind helpers, each looking up its own views and
 * reading favourite and enquiry state from local data stores. Agency logo colour loads are kept
 * per layout in mLogoTargets, so a recycled card cancels its earlier Glide request before a new
 * one starts.
 */
package app.showcase

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import analytics.AnalyticsTracker
import analytics.BitmapColorHelper
import analytics.EventPropertiesSource
import analytics.SpannableTextBuilder
import analytics.UiUtils
import app.binding.ContactCardBinding
import app.binding.ListingCardBinding3
import app.data.FeatureFlags
import app.database.EvteVikDao
import app.database.ListingRepository
import app.database.PropertyEnquiryDao
import app.glide.GlideApp
import coil.Coil
import coil.request.ImageRequest
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.map.cluster.MapCallbacks
import app.theme.FontToken.StandardTokens
import app.ui.items.LocalityMapCardViewHolder
import app.ui.items.LocalityProfileMapCardRowModel
import analytics.LocationOrdering
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.CalloutCardViewHolder
import au.com.evtevik.DrawableIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.getColor
import au.com.evtevik.View.FontTextView
import au.com.evtevik.activity.SchoolViewHolder
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.Badge
import au.com.evtevik.model.BadgeAnnotation
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.MetaListing
import au.com.evtevik.model.PropertyTypes
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.SearchType
import au.com.evtevik.research.districtscreen.EvleTecActivity
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity
import java.util.Locale

/**
 * mContext serves layout inflation, data store lookups, analytics and starting activities; mItems
 * is read by position only, and mMapReadyListener is handed to every CalloutCardViewHolder this
 * adapter creates.
 */
class ListingCalloutAdapter(
    private val mContext: Context,
    private val mItems: List<MetaListing>,
    private val mMapReadyListener: MapCallbacks?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = mItems.size

    /**
     * Keyed by the agency logo layout of a card, so each recycled card has at most one pending
     * colour target, replaced on every property bind.
     */
    private val mLogoTargets = HashMap<View, LogoTarget>()

    /**
     * Checks run in order, so an item flagged both as school and property listing gets the school
     * layout. Items with none of the three flags, such as development-only items, fall through to
     * the property layout, which matches onBindViewHolder binding development listings into a
     * CalloutCardViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            mItems[position].isSchool -> {
                EvtevikResourceIdsA.schoolViewType
            }
            mItems[position].isPropertyListing -> {
                EvtevikResourceIdsA.propertyViewType
            }
            mItems[position].isLocationProfile -> {
                EvtevikResourceIdsA.locationViewType
            }
            else -> {
                EvtevikResourceIdsA.propertyViewType
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]
        // A property listing wins over a development listing; the empty Listing() only fills the
        // school and locality cases, which never read it.
        val listing = when {
            item.isPropertyListing -> item.propertyListing
            item.isDevelopmentListing -> item.devListing
            else -> Listing()
        }

        if (item.isPropertyListing || item.isDevelopmentListing) {
            // This cast relies on getItemViewType giving property and development items the
            // property layout.
            val customHolder = holder as CalloutCardViewHolder
            val view = customHolder.mCalloutCardLayout
            view.findViewById<TextView>(ResourceIds.listingIdText)?.text = listing.listingId
            bindImageAndBadge(view, listing)
            bindFavourite(view, listing)
            bindAddress(view, listing)
            view.findViewById<TextView>(ResourceIds.priceText)?.text = listing.getPrice()
            bindStats(view, listing)
            bindAgencyLogo(view, listing)
            bindSavedIndicator(view, listing)
            customHolder.mCalloutCardLayout = view
        } else if (item.isSchool) {
            val schoolViewHolder = holder as SchoolViewHolder
            val school = item.school
            // Only the first selected location of school type is used, and its identifier is
            // matched against the school's catchment ids; without such a location or a matching
            // catchment, bind2 is not called for this row.
            val locations = BaseSearchParameters.getLocationsArrayOfType(getSelectedLocations2(), LocalityType.SCHOOL)
            val location = locations.firstOrNull()
            if (location != null) {
                val catchmentId = location.identifier
                for (catchment in school.schoolCatchments) {
                    if (catchment.catchmentId == catchmentId) {
                        // The loop breaks on the first catchment whose id matches, so later
                        // duplicates with the same id are ignored.
                        schoolViewHolder.bind2(SchoolViewModel(school, catchment.catchmentId ?: "", true, true, pos = -1))
                        break
                    }
                }
            }
        } else if (item.isLocationProfile) {
            val localityHolder = holder as LocalityMapCardViewHolder
            val locationProfile = item.locationProfile
            val stats = locationProfile.localityStatistics
            // The locality card is bound only when statistics are present; otherwise bind2 is not
            // called.
            if (stats != null) {
                val title = locationProfile.name ?: ""
                // For example, state "VIC" with postCode "3000" gives "VIC 3000", and a null
                // postCode gives "VIC " with a trailing space.
                val subTitle = "${locationProfile.state} ${locationProfile.postCode ?: ""}"
                val icon = DrawableIds.locationIcon
                val color = StringIds.iconColor
                localityHolder.bind2(
                    LocalityProfileMapCardRowModel(
                        title,
                        subTitle,
                        icon,
                        color,
                        localityStatistics = stats,
                        locationInfo = locationProfile.locationInfo,
                        selectedInsightButton = locationProfile.selectedInsightOption,
                        tapAction = {
                            val mixPanelEvent = locationProfile.mixPanelEvent
                            mixPanelEvent?.let {
                                // The event is tracked with the profile first and the event
                                // attributes second, and only when the profile carries a
                                // mixPanelEvent; navigation below happens either way.
                                val arr = ArrayList<EventPropertiesSource>()
                                arr.add(locationProfile)
                                arr.add(it.attributes)
                                AnalyticsTracker.trackEvent(
                                    it.name,
                                    it.page,
                                    arr,
                                    mContext
                                )
                            }
                            val locationInfo = locationProfile.locationInfo
                            locationInfo.locationType?.let { type ->
                                when (type) {
                                    // Only DIVISION and DISTRICT open a research screen, each
                                    // receiving the LocationInfo under the "LocationInfo" extra
                                    // key; a null locationType or any other type does nothing on
                                    // tap.
                                    LocalityType.DIVISION -> {
                                        val intent = Intent(mContext, ResearchDivisionActivity::class.java)
                                        intent.putExtra("LocationInfo", locationInfo)
                                        mContext.startActivity(intent)
                                    }
                                    LocalityType.DISTRICT -> {
                                        val intent = Intent(mContext, EvleTecActivity::class.java)
                                        intent.putExtra("LocationInfo", locationInfo)
                                        mContext.startActivity(intent)
                                    }
                                    else -> {
                                        // do nothing
                                    }
                                }
                            }

                        }
                    )
                )
            }
        }
    }

    /**
     * Each count is shown when positive and hidden otherwise, except that residential,
     * non-development, non-land listings show "-" for an empty group so the card keeps its layout.
     * Bathrooms use bathrooms plus ensuites: 0 bathrooms and 1 ensuite hides the view. Car spaces
     * use garages plus carports plus allocated spaces: 0 allocated with 2 garages hides the view,
     * while all three zero shows "-".
     */
    @SuppressLint("SetTextI18n")
    private fun bindStats(view: View, listing: Listing) {
        val bedroomView = view.findViewById<TextView>(ResourceIds.bedroomsText)!!
        bedroomView.visibility = View.VISIBLE
        if (listing.numBedrooms > 0) {
            bedroomView.text = listing.numBedrooms.toString()
        } else {
            if (SearchType.isResidential(listing.searchType) && !listing.isADevListing && !PropertyTypes.isLandListing(listing.propertyTypeId)) {
                bedroomView.text = "-"
            } else {
                bedroomView.visibility = View.GONE
            }
        }
        val bathroomView = view.findViewById<TextView>(ResourceIds.bathroomsText)!!
        if (listing.numBathrooms > 0) {
            bathroomView.text = listing.numBathrooms.toString()
            bathroomView.visibility = View.VISIBLE
        } else {
            bathroomView.visibility = View.GONE
        }
        if (SearchType.isResidential(listing.searchType) && !listing.isADevListing && !PropertyTypes.isLandListing(listing.propertyTypeId)) {
            if (listing.numBathrooms + listing.numEnsuites == 0) {
                bathroomView.text = "-"
                bathroomView.visibility = View.VISIBLE
            }
        }
        val eerView = view.findViewById<TextView>(ResourceIds.eerText)!!
        // The energy rating appears only when it is non-null and above zero.
        if (listing.eer != null) {
            if (listing.eer > 0) {
                eerView.text = listing.eer.toString()
                eerView.visibility = View.VISIBLE
            } else {
                eerView.visibility = View.GONE
            }
            if (SearchType.isResidential(listing.searchType) && !listing.isADevListing && !PropertyTypes.isLandListing(listing.propertyTypeId)) {
                if (listing.numBathrooms + listing.numEnsuites == 0) {
                    bathroomView.text = "-"
                    bathroomView.visibility = View.VISIBLE
                }
            }
        } else {
            eerView.visibility = View.GONE
        }
        val carSpacesView = view.findViewById<TextView>(ResourceIds.carSpacesText)!!
        if (listing.numAllocatedCarSpaces > 0) {
            carSpacesView.text = listing.numAllocatedCarSpaces.toString()
            carSpacesView.visibility = View.VISIBLE
        } else {
            carSpacesView.visibility = View.GONE
        }
        if (SearchType.isResidential(listing.searchType) && !listing.isADevListing && !PropertyTypes.isLandListing(listing.propertyTypeId)) {
            if (listing.numGarages + listing.numCarPorts + listing.numAllocatedCarSpaces == 0) {
                carSpacesView.text = "-"
                carSpacesView.visibility = View.VISIBLE
            }
        }
        // The type name is lowercased and its first character uppercased with the default locale,
        // so "HOUSE" becomes "House"; a null or empty name shows the UNKNOWN display name.
        val property = listing.propertyTypeName
        val propertyLetter = property?.lowercase() ?: ""
        val propertyTypeView = view.findViewById<TextView>(ResourceIds.propertyTypeText)!!
        if (property != null && property.isNotEmpty()) {
            propertyTypeView.text =
                "${propertyLetter.substring(0, 1).uppercase(Locale.getDefault())}${
                    propertyLetter.substring(
                        1
                    )
                }"

        } else {
            propertyTypeView.text = GraphPropertyType.UNKNOWN.displayName
        }
    }

    private fun setPlaceholderImage(propertyImage: ImageView) {
        propertyImage.setImageResource(DrawableIds.placeholder)
    }

    /**
     * The thumbnail is cleared first so a recycled card does not show the previous listing's photo
     * while the new one loads. smallThumbnailUrl is tried first, then the HD URL of the first
     * media item that is a photo, and otherwise the static placeholder is set. Both Coil requests
     * use the placeholder while loading and on error, and crossfade in.
     */
    private fun bindImageAndBadge(view: View, listing: Listing) {
        val listImage = view.findViewById<ImageView>(ResourceIds.thumbnailImage)!!
        if (listImage != null) {
            listImage.setImageBitmap(null)
            val hdUrl = listing.smallThumbnailUrl
            val mediaItem = listing.mediaItems?.firstOrNull { it.isPhoto }
            if (LocationOrdering.hasValue(hdUrl)) {
                val request = ImageRequest.Builder(listImage.context)
                    .data(hdUrl)
                    .target(listImage)
                    .placeholder(DrawableIds.placeholder)
                    .error(DrawableIds.placeholder)
                    .crossfade(true)
                    .build()
                Coil.imageLoader(listImage.context).enqueue(request)
            } else if (mediaItem != null) {
                val url = mediaItem.imageURLHD
                val request = ImageRequest.Builder(listImage.context)
                    .data(url)
                    .target(listImage)
                    .placeholder(DrawableIds.placeholder)
                    .error(DrawableIds.placeholder)
                    .crossfade(true)
                    .build()
                Coil.imageLoader(listImage.context).enqueue(request)
            } else {
                setPlaceholderImage(listImage)
            }
        }

        // The badge starts hidden on every bind, so a recycled card never keeps the previous
        // listing's badge unless one of the branches below shows it again.
        val badgeTextView = view.findViewById<FontTextView>(ResourceIds.badgeText)!!
        badgeTextView.visibility = View.GONE
        val annotation = findBadge(listing.badgeAnnotations)
        val listingRepo = ListingRepository.getInstance(mContext)
        val isFavourite = listingRepo.findFavorite(listing.listingId) != null
        // A favourite always shows the enquiry badge, taking precedence over any listing
        // annotation. The favourite checkbox reads EvteVikDao instead.
        if (isFavourite) {
            badgeTextView.visibility = View.VISIBLE
            val hasSentEnquiry =
                PropertyEnquiryDao.getInstance(mContext)
                    .findEnquiry(listing.listingId) != null
            badgeTextView.setBackgroundResource(DrawableIds.badgeBackground)
            badgeTextView.setTextColor(getColor(mContext, StringIds.badgeTextColor))

            // The label depends only on whether PropertyEnquiryDao holds an enquiry for this
            // listing id.
            if (hasSentEnquiry) {
                badgeTextView.setText(StringResources.enquirySent)
            } else {
                badgeTextView.setText(StringResources.enquire)
            }
        } else if (annotation != null) {
            // Here the annotation supplies the background resource and text, while the text colour
            // is a fixed override colour.
            badgeTextView.setBackgroundResource(annotation.badge.backgroundColour)
            badgeTextView.text = annotation.overrideText
            badgeTextView.visibility = View.VISIBLE
            badgeTextView.setTextColor(getColor(mContext, StringIds.overrideTextColor))
        } else {
            badgeTextView.visibility = View.GONE
        }
    }

    /**
     * Shows the saved row only for listings found as favourites in ListingRepository, with the
     * same enquiry-sent or enquire label as the favourite badge.
     */
    private fun bindSavedIndicator(view: View, listing: Listing) {
        val savedLayout = view.findViewById<LinearLayout>(ResourceIds.savedLayout)!!
        val button = view.findViewById<TextView>(ResourceIds.savedText)!!
        if (savedLayout != null && button != null) {
            val listingRepo = ListingRepository.getInstance(mContext)
            val isFavorite = listingRepo.findFavorite(listing.listingId) != null
            if (isFavorite) {
                savedLayout.visibility = View.VISIBLE
                val hasSentEnquiry =
                    PropertyEnquiryDao.getInstance(mContext)
                        .findEnquiry(listing.listingId) != null
                if (hasSentEnquiry) {
                    button.setText(StringResources.enquirySent)
                } else {
                    button.setText(StringResources.enquire)
                }
            } else {
                savedLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The checkbox state comes from EvteVikDao for this listing id; the listing is stored in the
     * checkbox tag and a new WatchlistToggleListener is attached on every bind.
     */
    private fun bindFavourite(view: View, listing: Listing) {
        val evtevikDao = EvteVikDao.getInstance(mContext)
        val isFavourite = evtevikDao.isFavorite(listing.listingId)
        val favouriteRadioButton = view.findViewById<CheckBox>(ResourceIds.favouriteCheckBox)!!
        favouriteRadioButton.isChecked = isFavourite
        favouriteRadioButton.tag = listing
        favouriteRadioButton.setOnCheckedChangeListener(WatchlistToggleListener())
    }

    // Returns the annotation of the highest-priority badge present, or null.
    private fun findBadge(badgeAnnotations: List<BadgeAnnotation>): BadgeAnnotation? {
        // Priority runs from first to last in this list. For example, annotations holding isNew
        // and featuredProperty return the featuredProperty one. Badges missing from this list are
        // never returned, and an empty input returns null.
        val expectedOrder = listOf(
            Badge.sold,
            Badge.topSpot,
            Badge.propertyOfTheWeek,
            Badge.featuredProperty,
            Badge.fullyFurnished,
            Badge.isNew,
            Badge.development
        )

        // Each pass takes the next badge in priority order and stores the first annotation
        // carrying it; the loop ends at the first hit, or returns null once the order is used up.
        val iterator = expectedOrder.iterator()
        var badgeAnnotation = null as BadgeAnnotation?

        do {
            if (!(iterator.hasNext())) return badgeAnnotation
            val currentBadge = iterator.next()
            if (badgeAnnotations.firstOrNull { it.badge == currentBadge }
                    .also { badgeAnnotation = it } == null) continue
        } while (badgeAnnotation == null)

        return badgeAnnotation
    }

    /**
     * With the new search flag on, the current SearchParameters supply the locations; otherwise
     * the saved ToBuy search parameters from SavedSearchDAO do.
     */
    private fun getSelectedLocations2(): ArrayList<LocationInfo> {
        return if (FeatureFlags.isNewSearchEnabled) {
            SearchParameters.current().selectedLocations
        } else {
            val savedSearch = SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy)
            savedSearch.selectedLocations
        }
    }

    private fun bindAddress(view: View, listing: Listing) {
        val address = view.findViewById<TextView>(ResourceIds.addressText)
        // The check is on listing.address, but the text is built from street and locality fields.
        // When there is no address, the view's text is cleared.
        if (address != null && LocationOrdering.hasValue(listing.address)) {
            // With street "1 Main St", suburb "Carlton", state "VIC" and postcode "3053",
            // trimIndent drops the blank first and last lines and the shared indent, giving "1
            // Main St" and "Carlton, VIC 3053" on two lines, styled with labelSmallBold.
            val localityStr = "${listing.suburb}, ${listing.state} ${listing.postcode}"
            val src = """
                      ${listing.street}
                      $localityStr
                      """.trimIndent()
            address.text =
                SpannableTextBuilder.createSpannable(src, StandardTokens.labelSmallBold, alignment = Layout.Alignment.ALIGN_NORMAL)
        } else {
            address?.text = ""
        }
    }

    /**
     * The layout background comes from the listing's hex colour when one is given; otherwise, if a
     * logo URL has a value, Glide loads the logo bitmap into a LogoTarget that paints the dominant
     * colour. The logo image itself is then loaded into the ImageView, and the whole layout is
     * hidden when there is no logo URL.
     */
    private fun bindAgencyLogo(view: View, listing: Listing) {
        val logoLayout = view.findViewById<LinearLayout>(ResourceIds.agencyLogoLayout)!!
        val logoImageView = view.findViewById<ImageView>(ResourceIds.agencyLogoImage)
        // Clearing the previous target cancels its pending load, so a late callback cannot paint
        // this recycled layout with the colour of the listing it showed before.
        mLogoTargets.remove(logoLayout)?.let { Glide.with(mContext).clear(it) }
        val backgroundColor: String? = listing.agencyLogoBackgroundColor
        backgroundColor?.let {
            logoLayout.setBackgroundColor(BitmapColorHelper.parseHexColor(backgroundColor))
        } ?: run {
            listing.agencyLogoUrl?.let {
                if (LocationOrdering.hasValue(it)) {
                    val target = LogoTarget(logoLayout)
                    // The target is stored before the load starts so the next bind of this layout
                    // can find and clear it.
                    mLogoTargets[logoLayout] = target
                    Glide
                        .with(mContext)
                        .asBitmap()
                        .load(it)
                        .into(target)
                }
            }
        }
        logoImageView?.let {
            logoLayout.visibility = View.VISIBLE
            it.setImageBitmap(null)
            val imageUrl = listing.agencyLogoUrl
            if (LocationOrdering.hasValue(imageUrl)) {
                GlideApp.with(logoImageView.context).load(imageUrl).into(it)
            } else {
                logoLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Uses the loaded bitmap only to colour the layout. The dominant colour int is written as hex
     * and parsed back; for example 0xFF336699 becomes "ff336699".
     */
    private class LogoTarget(private val layout: LinearLayout) : CustomTarget<Bitmap>() {

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            val logoBackgroundColour = BitmapColorHelper.getDominantColor(resource)
            val dominantColourHex = Integer.toHexString(logoBackgroundColour)
            layout.setBackgroundColor(BitmapColorHelper.parseHexColor(dominantColourHex))
        }

        /**
         * Nothing to release: the bitmap is only read for its colour in onResourceReady and is not
         * kept.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * viewType is the layout resource from getItemViewType and is inflated without attaching to
     * the parent. School rows bind ContactCardBinding, and locality rows bind ListingCardBinding3.
     * On phones the property card width is the full screen width minus four times ITEM_SPAN in dp;
     * if dpToPx(8) returns 21 px on a 1080 px wide screen, the card is 1080 − 84 = 996 px wide.
     * Resources.getSystem() gives the device screen, not the parent's width.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(viewType, parent, false)
        when (viewType) {
            EvtevikResourceIdsA.schoolViewType -> {
                val binding = ContactCardBinding.bind(view)
                return SchoolViewHolder(binding)
            }
            EvtevikResourceIdsA.propertyViewType -> {
                if (!UiUtils.isTablet()) {
                    val width = Resources.getSystem().displayMetrics.widthPixels
                    val cardLayout = view.findViewById<ConstraintLayout>(ResourceIds.cardLayout)
                    cardLayout?.let {
                        val params = it.layoutParams
                        val insets = UiUtils.dpToPx(mContext, ITEM_SPAN)  * 4
                        params.width = width - insets
                    }
                }
                return CalloutCardViewHolder(view, mMapReadyListener)
            }
            EvtevikResourceIdsA.locationViewType -> {
                val binding = ListingCardBinding3.bind(view)
                return LocalityMapCardViewHolder(binding)
            }
            else -> {
                return CalloutCardViewHolder(view, mMapReadyListener)
            }
        }
    }

    companion object {
        /**
         * Measured in dp and converted with UiUtils.dpToPx; onCreateViewHolder takes away four of
         * these from the card width.
         */
        const val ITEM_SPAN = 8
    }
}
