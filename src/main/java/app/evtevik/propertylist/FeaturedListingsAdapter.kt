/*
 * Feeds featured listings into a ViewPager2, one ListingCardFragment page each. Page ids pack a
 * generation counter into the upper 32 bits and the position into the lower 32. containsItem
 * accepts only ids of the current generation whose position is in range, so replacing the listings
 * through clearListings or setListings makes the pager drop fragments built for the previous set.
 * A single full refresh is posted once the last page of a multi-page set is bound, and clearing
 * re-arms it.
 */
package app.evtevik.propertylist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import androidx.viewpager2.widget.ViewPager2
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Listing

class FeaturedListingsAdapter(
    private val fragmentActivity: FragmentActivity,
    private val featuredViewPager: ViewPager2
) : FragmentStateAdapter(fragmentActivity) {

    val listings = ArrayList<Listing>()

    private var viewSource: PageSource? = null

    private val refreshTask = Runnable { notifyDataSetChanged() }
    private var refreshPosted = false

    /** Bumped whenever the listings are replaced, so page ids never match fragments of an older set. */
    private var generation = 0L

    override fun getItemCount(): Int = listings.size

    /**
     * For example, generation 2 and position 3 give 0x0000000200000003.
     */
    override fun getItemId(position: Int): Long = (generation shl 32) or position.toLong()

    override fun containsItem(itemId: Long): Boolean =
        (itemId ushr 32) == generation && (itemId and 0xFFFFFFFFL) < listings.size

    override fun createFragment(position: Int): Fragment {
        return ListingCardFragment.create(listings[position], viewSource, listings.size == 1)
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Posting runs notifyDataSetChanged after the current bind pass, not during it.
        if (!refreshPosted && this.listings.size > 1 && position == listings.size - 1) { // refresh once the last page is bound
            refreshPosted = true
            featuredViewPager.post(refreshTask)
        }
    }

    fun setListings(newListings: ArrayList<Listing>) {
        clearListings()
        listings.addAll(newListings)
        notifyDataSetChanged()
    }

    fun clearListings() {
        listings.clear()
        generation++
        refreshPosted = false
        notifyDataSetChanged()
    }

    fun setViewSource(source: PageSource?) {
        viewSource = source
    }
}
