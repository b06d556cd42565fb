package analytics

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.compose.ComponentType
import app.database.EvteVikDao as LocalDatabase
import app.list.sticky.StickyHeaderListener
import app.listing.cards.PropertyDetailActions
import app.showcase.ListingNavigation
import app.showcase.ListingSection
import app.theme.FontToken
import app.ui.items.AutoAdvanceViewHolder
import app.ui.items.BaseViewHolder
import app.ui.items.ButtonModel
import app.ui.items.ButtonStyle
import app.ui.items.ListItemModel
import app.ui.items.SpannableActionItem
import app.ui.items.ViewHolderFactory
import au.com.evtevik.StringIds

/**
 * An item's viewType is either a ComponentType ordinal, which gets a ComposeView, or a layout
 * resource that gets inflated.
 */
open class SectionAdapter(val identifier: String? = null) : RecyclerView.Adapter<BaseViewHolder>(), StickyHeaderListener {
    var header: ListItemModel? = null
        set(value) {
            // Every assignment appends to items, even if a header was already set.
            // isHeaderPosition treats only index 0 as the header, so set the header before adding
            // other items.
            field = value
            value?.let { items.add(it) }
        }

    var items: ArrayList<ListItemModel> = ArrayList()

    private fun isValidViewType(viewType: Int): Boolean {
        // Any viewType inside the ComponentType ordinal range is treated as Compose, never as a
        // layout id.
        return ComponentType.entries.getOrNull(viewType) != null
    }

    private fun createComposeView(context: Context, viewType: Int): ComposeView? {
        return if (isValidViewType(viewType)) {
            val view = ComposeView(context).apply { id = viewType }
            view
        } else null
    }

    /**
     * Only android.view.ContextThemeWrapper layers are unwrapped. Any other wrapper returns null.
     */
    fun findFragmentManager(context: Context?): FragmentManager? =
        if (context is AppCompatActivity) {
            context.supportFragmentManager
        } else if (context is ContextThemeWrapper) {
            findFragmentManager(context.baseContext)
        } else {
            null
        }

    fun indexOfType(type: ListingSection): Int {
        // Compares viewType with the section's ordinal and returns -1 when no item matches.
        items.firstOrNull { it.viewType == type.ordinal }?.let { return items.indexOf(it) }
        return -1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = createComposeView(parent.context, viewType)?.rootView ?: inflater.inflate(viewType, parent, false)

        // The holder comes from the first item with this viewType. Items that share a viewType
        // should therefore create compatible holders.
        items.firstOrNull { it.viewType == viewType }?.let {
            return ((it) as? ViewHolderFactory)?.createViewHolder(view ) ?: BaseViewHolder(view)
        }

        return BaseViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is AutoAdvanceViewHolder) {
            holder.resetTimer()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // advanceIfDue runs before the superclass detach handling.
        if (holder is AutoAdvanceViewHolder) {
            holder.advanceIfDue()
        }

        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    fun toggleWatchlist(context: Context, listingId: String, callback: PropertyDetailActions) {
        val isInWatchlist = LocalDatabase.getInstance(context).isFavorite(listingId)
        val add = !isInWatchlist

        // add is true exactly when the listing is not yet in the watchlist.
        AnalyticsTracking.trackButtonPress(if (!isInWatchlist) "Add_To_Watchlist" else "Remove_From_Watchlist")
        if (!AppPreferences.getInstance(context).isLoggedIn()) {
            //If user is not logged in then make the user login first
            AnalyticsTracking.trackUiButtonPress("Login_from_Watchlist_Star")
            // A logged-out user is sent to the login flow, carrying the listing id and the
            // intended add or remove.
            callback.startNewActivity(ListingNavigation.WATCHLIST, Bundle().apply {
                    putString("ListingId", listingId)
                    putBoolean("AddOrRemoveWatchList", add)
            })
        } else {
            if (!isInWatchlist) {
                // Both branches pass the same value as add.
                callback.onListingSelected(listingId, true)
            } else {
                callback.onListingSelected(listingId, false)
            }
        }
    }

    /**
     * Indicates whether the item at the provided position is a header.
     * @param itemPosition Item position index to check for the header.
     * @return true, if item at the provided position is a header. false otherwise.
     */
    override fun isHeaderPosition(itemPosition: Int): Boolean {
        // Only position 0 can be a header, and only while header is non-null.
        return header != null && itemPosition == 0
    }

    /**
     * Creates a new header View based on the provided position.
     * Note that position is the position of any item of that section, not of the header specifically.
     * @param parent The parent View.
     * @param headerPosition Position of any item of the section to be used to create the respective header.
     * @return A new ViewHolder that holds a View for the header, or null if there is no header.
     */
    override fun createHeaderViewHolder(parent: RecyclerView, headerPosition: Int): BaseViewHolder? {
        header?.let {
            return this.onCreateViewHolder(parent, it.viewType)
        }
        return null
    }

    /**
     * Updates/binds the header View with the content associated with the provided position.
     * Note that position is the position of any item of that section, not of the header specifically.
     * @param rowViewHolder A ViewHolder that holds a View for the header.
     * @param headerPosition Position of any item of the section to be used to update/bind the respective header.
     */
    override fun bindHeaderView(rowViewHolder: BaseViewHolder?, headerPosition: Int): View? {
        rowViewHolder?.let {
            // items[headerPosition] is the header item only when headerPosition is 0.
            it.bind(items[headerPosition])
            return it.itemView
        }
        return null
    }

    /**
     * Returns the position (index) of the header for the section that the item at the provided position is in.
     * Note that the position is for any item in the section, not the header specifically.
     * It could be the index of the header itself or of any item before it.
     * @param itemPosition Position of the item whose header is looked up.
     * @return Index of the header for the provided item.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int? {
        // Returns 0 for any non-negative position while a header is set, and null otherwise. A
        // negative position is checked once and then gives null.
        var headerPosition: Int = itemPosition
        do {
            if (isHeaderPosition(headerPosition)) {
                return headerPosition
            }
            headerPosition--
        } while (headerPosition >= 0)
        return null
    }

    fun addAction(title: String, type: ButtonStyle, action: (View) -> Unit)  {
        items.add(ButtonModel(title = title, type = type, tappedAction = action))
    }

    fun addSectionHeader(title: String) {
        items.add(SpannableActionItem(title = SpannableTextBuilder.createSpannable(title,
            FontToken.StandardTokens.titleSmall, StringIds.sectionHeaderText)))
    }

    fun clear() {
        // The header property keeps its value, so position 0 is still reported as a header.
        items.clear()
    }

    fun findActivity(context: Context?): Activity? {
        // Unwraps the ContextWrapper chain until an Activity is found, or returns null.
        if (context == null) return null
        if (context is Activity) return context
        if (context is ContextWrapper) return findActivity(context.baseContext)
        return null
    }

    fun findFragmentActivity(context: Context?): FragmentActivity? {
        if (context == null) return null
        if (context is FragmentActivity) return context
        if (context is ContextWrapper) return findFragmentActivity(context.baseContext)
        return null
    }
}
