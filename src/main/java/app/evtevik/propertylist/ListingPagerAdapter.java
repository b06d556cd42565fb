/*
 * Pages through listing cards in a FragmentStatePagerAdapter, creating a ListingCardFragment for
 * each position from the current listing list and displayMode. Watchlist add and remove events, as
 * well as new listing lists, call notifyDataSetChanged. getItemPosition then makes the pager
 * rebuild every page.
 */
package app.evtevik.propertylist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.showcase.WatchlistListener;

import au.com.evtevik.activity.PageSource;
import au.com.evtevik.model.Listing;

import java.util.ArrayList;
import java.util.List;

public class ListingPagerAdapter extends FragmentStatePagerAdapter implements WatchlistListener {

    private List<Listing> listings = new ArrayList<>();
    /**
     * Passed to each card as it is created, so a change here only affects pages built afterwards.
     */
    public PageSource displayMode = null;

    public ListingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void onListingAdded(String id) {
        notifyDataSetChanged();
    }

    @Override
    public void onListingRemoved(String id) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listings.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every existing page as stale, so each notifyDataSetChanged
        // recreates all cards with the current data.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        if (listings.size() > 1) {
            // With more than one listing, each page takes 90% of the width so the edge of the next
            // card shows.
            return 0.9f;
        }
        else {
            return super.getPageWidth(position);
        }
    }

    @Override
    public Fragment getItem(int position) {
        Listing listingItem = listings.get(position);
        // Tells the card whether it is the only one, the same case in which getPageWidth uses the
        // full width.
        boolean singleListingItem = listings.size() == 1;
        return ListingCardFragment.create(listingItem, displayMode, singleListingItem);
    }

    public void setListings(List<Listing> listings) {
        // Replaces the list with a new empty one before copying, so the caller's list is never
        // held directly; the pager is notified twice, once empty and once filled.
        clearListings();
        this.listings.addAll(listings);
        notifyDataSetChanged();
    }

    public void clearListings() {
        listings = new ArrayList<Listing>();
        notifyDataSetChanged();
    }
}
