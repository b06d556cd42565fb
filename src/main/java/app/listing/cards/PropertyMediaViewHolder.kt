/*
 * Drives the hero media carousel of a property detail. Bind fills a pager with the detail's media,
 * shows status badges, a floor-plan shortcut and an agency card, and registers the holder as its
 * own page listener. The bound model and a copy of its media are kept as state, so onPageSelected
 * can store the page in the model's lastIndex and log photo or floor-plan views, and the next bind
 * restores that page.
 */
package app.listing.cards

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import analytics.AnalyticsLogger
import analytics.AnalyticsTracking
import analytics.BitmapColorHelper
import analytics.UiUtils
import app.binding.CarouselCardBinding
import app.data.FeatureFlags
import app.glide.GlideApp
import app.gallery.MediaPageSection
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.DimenIds
import au.com.evtevik.StringIds
import au.com.evtevik.activity.detail.GalleryLauncher
import au.com.evtevik.activity.graphphoto.GraphPhotoPagerAdapter
import au.com.evtevik.model.Badge
import au.com.evtevik.model.BadgeAnnotation
import au.com.evtevik.model.GraphMediaItem
import au.com.evtevik.model.GraphMediaItemType
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.StatusTags
import au.com.evtevik.widget.HackyViewPager
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * Shows the media gallery for a property
 */
class PropertyMediaViewHolder(private val binding: CarouselCardBinding) :
    BaseViewHolder(binding.root),
    ViewPager.OnPageChangeListener {

    private val viewPager: HackyViewPager = binding.imagePager
    private val pageIndicator: ScrollingPagerIndicator = binding.pagerIndicator
    private val floorplanButton: LinearLayout = binding.infoLayout
    private val headerSection: ConstraintLayout = binding.contentLayout
    private val emptyPhoto: ImageView = binding.secondaryImage
    /**
     * Set on each bind and read by onPageSelected; null until the first bind of a
     * PropertyDetailItem2.
     */
    private var currentModel: PropertyDetailItem2? = null

    /**
     * Replaced on every bind; onPageSelected and the floor-plan click both read from it.
     */
    private val mediaItems: ArrayList<GraphMediaItem> = ArrayList()

    override fun bind(model: ListItemModel) {
        if (model !is PropertyDetailItem2) return
        val detail = model.detail
        currentModel = model
        val context = binding.root.context
        // On a landscape tablet the header gets a fixed height from default_detail_map_height and
        // full width; the cast requires the header to sit directly in a RecyclerView.
        if (UiUtils.isTabletLandscape()) {
            val params = headerSection.layoutParams as RecyclerView.LayoutParams
            params.height = context.resources.getDimension(DimenIds.default_detail_map_height).toInt()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        val itemList = detail.mediaItems
        val currentIndex = model.lastIndex
        val officeName = detail.actionBarTitle
        val address = detail.shortSubAddress
        detail.ahAnalyticsPayload
        // With no media the placeholder image replaces the pager and the floor-plan button; the
        // floor-plan check below may hide that button again.
        if (itemList.isEmpty()) {
            emptyPhoto.visibility = View.VISIBLE
            viewPager.visibility = View.GONE
            floorplanButton.visibility = View.GONE
        } else {
            emptyPhoto.visibility = View.GONE
            viewPager.visibility = View.VISIBLE
            floorplanButton.visibility = View.VISIBLE
        }

        binding.includedPart.root.visibility = View.GONE

        if (!detail.badgeAnnotations.isEmpty() || detail.searchType == SearchType.OffMarket) {
            // Off-market listings have their annotations replaced by a single sold badge, and the
            // change is written into the detail itself, so it carries over to later binds.
            if (detail.searchType == SearchType.OffMarket) {
                val sold = BadgeAnnotation(Badge.sold, "OFF THE MARKET")
                detail.badgeAnnotations = arrayListOf(sold)
            }
            binding.includedPart.root.visibility = View.VISIBLE
            StatusTags.setupView(binding.includedPart.root, detail.badgeAnnotations)
        }


        val adapter = GraphPhotoPagerAdapter(model.callback.getSupportFragmentManager(), true,
            officeName, address, detail)

        mediaItems.clear()
        mediaItems.addAll(itemList)
        viewPager.adapter = adapter
        // Removing before adding keeps a single registration of this holder, even when the same
        // row is bound again.
        viewPager.removeOnPageChangeListener(this)
        viewPager.addOnPageChangeListener(this)
        // Jumps without animation to the saved page, for example page 3 if the user had swiped
        // there before the row was recycled.
        viewPager.setCurrentItem(currentIndex, false)
        pageIndicator.attachToPager(viewPager)

        // Only the first floor plan is attached to the button; the click handler then collects all
        // floor plans from mediaItems.
        val floorplan = itemList.firstOrNull { mediaItem -> mediaItem.isFloorPlan }

        if (floorplan == null) {
            floorplanButton.visibility = View.GONE
        } else {
            floorplanButton.visibility = View.VISIBLE
            floorplanButton.setOnClickListener { onFloorplanClicked(floorplan, context, model, it) }
        }

        // The agency card appears only when the feature flag is on and the listing is neither
        // platinum nor a development; off-market listings without a tiny logo hide it too.
        if(FeatureFlags.shouldDisplayAgencyOnDetailsPage && !detail.isPlatinumListing && detail.development == null) {
            val agency = detail.agencies.firstOrNull()
            if(detail.searchType == SearchType.OffMarket && agency?.tinyLogo == null) {
                binding.cardView.visibility = View.GONE
                binding.titleText.visibility = View.GONE
            } else {
                binding.cardView.visibility = View.VISIBLE
                // A missing color gives -1, and any -1 result selects the default background
                // instead.
                val backgroundColor = agency?.logoBackgroundColor?.let { BitmapColorHelper.parseHexColor(it) } ?: -1
                val cardViewBackgroundColor = if(backgroundColor == -1) ContextCompat.getColor(context, StringIds.default_background)
                else backgroundColor
                binding.cardView.setCardBackgroundColor(cardViewBackgroundColor)

                val tinyLogo = agency?.tinyLogo
                if(tinyLogo != null) {
                    binding.imageView.visibility = View.VISIBLE
                    binding.titleText.visibility = View.GONE
                    GlideApp.with(itemView.context).load(tinyLogo)
                        .into(binding.imageView)
                } else {
                    // Without a logo the agency name is shown instead
                    binding.imageView.visibility = View.GONE
                    binding.titleText.visibility = View.VISIBLE
                    val agencyName = agency?.name ?: "Private Lister"
                    binding.titleText.text = agencyName
                }

                binding.cardView.setOnClickListener { onContactAgentsClicked(model, it) }
            }

        } else {
            binding.cardView.visibility = View.GONE
            binding.titleText.visibility = View.GONE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // nothing
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // nothing
    }

    /**
     * Updates the analytics when the user moves from one page to the next via the scroller.
     *
     * @param position the new position.
     */
    override fun onPageSelected(position: Int) {
        // Saving the page into the model lets the next bind of this model restore it.
        currentModel?.lastIndex = position

        val context = binding.root.context
        // Analytics events differ by media kind; items that are neither floor plan nor photo get
        // only the generic tracking call below.
        if (mediaItems[position].isFloorPlan) {
            currentModel?.run {
                AnalyticsLogger.logAnalytic(context,
                    "listing.event.public.view_floorplan",
                    detail.ahAnalyticsPayload)
            }

        } else if (mediaItems[position].isPhoto) {
            currentModel?.run {
                AnalyticsLogger.logAnalytic(context,
                    "listing.event.public.photo_view",
                    detail.ahAnalyticsPayload)
            }
        }

        AnalyticsTracking.trackPhotoView(AnalyticsTracking.PhotoViewSource.DETAIL, position)
    }

    /**
     * A floorplan in the property detail page has been clicked.
     * @param selectedFloorplan the selected floor plan.
     */
    private fun onFloorplanClicked(selectedFloorplan: GraphMediaItem,
                                   context: Context, model: PropertyDetailItem2, view: View) {

        AnalyticsTracking.trackEvent("PropertyDetail_Floorplan")
        val floorplans: MutableList<GraphMediaItem> = ArrayList()
        for (item in mediaItems) {
            if (item.isFloorPlan) {
                floorplans.add(item)
            }
        }

        // Open on the selected floor plan.
        val startIndex = floorplans.indexOf(selectedFloorplan)
            .coerceAtLeast(0)
        // The gallery receives the whole media list together with the FLOORPLAN type and the index
        // within floor plans, and opens in the hero section.
        GalleryLauncher.open(context, mediaItems, GraphMediaItemType.FLOORPLAN, startIndex,
            propertyDetail = model.detail, pageSection = MediaPageSection.HERO)
    }

    private fun onContactAgentsClicked(model: PropertyDetailItem2, view: View) {
        model.callback.trackEvent("Contact Agents")
    }
}
