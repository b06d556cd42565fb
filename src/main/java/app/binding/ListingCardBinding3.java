/*
 * Maps the views of a listing card layout onto typed, final fields. Callers either inflate the
 * layout through one of the inflate overloads or pass an existing root to bind. bind walks
 * eighteen id lookups in a fixed order, with the root itself inserted as contentLayout partway
 * through. Every lookup must return a view, or binding ends with an exception naming the first
 * missing id. The private constructor only stores the references, so a returned instance always
 * has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

public final class ListingCardBinding3 {
    /**
     * The root of the card; bind requires it to be a ConstraintLayout, and getRoot returns it.
     */
    private final ConstraintLayout rootView;

    public final MaterialCardView cardView;

    /**
     * Kept as a plain View, so the layout may use any view class at the listingDivider id.
     */
    public final View divider;

    public final FontTextView titleText;

    public final FontTextView subtitleText;

    public final LinearLayout detailsLayout;

    public final FontTextView priceText;

    public final ImageView photoImage;

    /**
     * Not found by id: bind assigns the root here, so it and getRoot refer to one object.
     */
    public final ConstraintLayout contentLayout;

    public final LinearLayout badgeLayout;

    public final ImageView iconImage;

    public final LinearLayout infoLayout;

    public final LinearLayout footerLayout;

    /**
     * Declared as plain TextView rather than FontTextView, so any TextView subclass at this id
     * passes the cast.
     */
    public final TextView labelText;

    /**
     * Also a plain TextView, found by its own id, listingValueText.
     */
    public final TextView valueText;

    public final FontTextView addressText;

    public final FontTextView suburbText;

    public final LinearLayout statsLayout;

    public final FontTextView agentText;

    /**
     * Kept as a plain View, like divider, but found by a different id, listingBottomDivider.
     */
    public final View bottomDivider;

    /**
     * Private; bind is the only caller, and it passes only references it has already checked.
     */
    private ListingCardBinding3(ConstraintLayout rootView,
                                MaterialCardView cardView,
                                View divider,
                                FontTextView titleText,
                                FontTextView subtitleText,
                                LinearLayout detailsLayout,
                                FontTextView priceText,
                                ImageView photoImage,
                                ConstraintLayout contentLayout,
                                LinearLayout badgeLayout,
                                ImageView iconImage,
                                LinearLayout infoLayout,
                                LinearLayout footerLayout,
                                TextView labelText,
                                TextView valueText,
                                FontTextView addressText,
                                FontTextView suburbText,
                                LinearLayout statsLayout,
                                FontTextView agentText,
                                View bottomDivider) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
        this.priceText = priceText;
        this.photoImage = photoImage;
        this.contentLayout = contentLayout;
        this.badgeLayout = badgeLayout;
        this.iconImage = iconImage;
        this.infoLayout = infoLayout;
        this.footerLayout = footerLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.addressText = addressText;
        this.suburbText = suburbText;
        this.statsLayout = statsLayout;
        this.agentText = agentText;
        this.bottomDivider = bottomDivider;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching; the root gets no parent layout params.
     */
    public static ListingCardBinding3 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ListingCardBinding3 inflate(LayoutInflater layoutInflater,
                                              ViewGroup viewGroup,
                                              boolean attachToParent) {
        // Attaching is turned off here so it can happen explicitly below. Any parent passed in
        // still supplies layout params to the root.
        View rootView = layoutInflater.inflate(
                au.com.evtevik.LayoutIds.listingCard,
                viewGroup,
                false);
        // Precondition: if attachToParent is true, viewGroup must not be null, or addView throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            viewGroup.addView(rootView);
        }
        // bind runs after any attaching, so a missing child throws only after the root has already
        // been added to the parent.
        return bind(rootView);
    }

    public static ListingCardBinding3 bind(View rootView) {
        // Holds the id of the lookup in progress. Since it is overwritten before each call, a
        // failed lookup leaves its own id here.
        int contentViewId;
        contentViewId = au.com.evtevik.ResourceIds.listingCardView;
        // The first lookup. If it returns null, nothing else is tried, and the error names
        // listingCardView.
        MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, contentViewId);
        if (cardView != null) {
            contentViewId = au.com.evtevik.ResourceIds.listingDivider;
            // No cast here: any view with the divider id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, contentViewId);
            if (divider != null) {
                contentViewId = au.com.evtevik.ResourceIds.listingTitleText;
                // A view found with this id but not of class FontTextView throws
                // ClassCastException here instead of reaching the missing-view error.
                FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                if (titleText != null) {
                    contentViewId = au.com.evtevik.ResourceIds.listingSubtitleText;
                    FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                    if (subtitleText != null) {
                        contentViewId = au.com.evtevik.ResourceIds.listingDetailsLayout;
                        LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                        if (detailsLayout != null) {
                            contentViewId = au.com.evtevik.ResourceIds.listingPriceText;
                            FontTextView priceText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                            if (priceText != null) {
                                contentViewId = au.com.evtevik.ResourceIds.listingPhotoImage;
                                ImageView photoImage = (ImageView) ViewBindings.findChildViewById(rootView, contentViewId);
                                if (photoImage != null) {
                                    // The root is cast after seven successful lookups. If it is
                                    // not a ConstraintLayout, ClassCastException is thrown here;
                                    // this is not reported as a missing view.
                                    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                    contentViewId = au.com.evtevik.ResourceIds.listingBadgeLayout;
                                    // This lookup and the ones after it run only if the root cast
                                    // succeeded, so a failure past this point means the root was
                                    // already confirmed to be a ConstraintLayout.
                                    LinearLayout badgeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                                    if (badgeLayout != null) {
                                        contentViewId = au.com.evtevik.ResourceIds.listingIconImage;
                                        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, contentViewId);
                                        if (iconImage != null) {
                                            contentViewId = au.com.evtevik.ResourceIds.listingInfoLayout;
                                            LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                                            if (infoLayout != null) {
                                                contentViewId = au.com.evtevik.ResourceIds.listingFooterLayout;
                                                LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                                                if (footerLayout != null) {
                                                    contentViewId = au.com.evtevik.ResourceIds.listingLabelText;
                                                    // Cast to plain TextView, not FontTextView, matching
                                                    // the field type.
                                                    TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                                    if (labelText != null) {
                                                        contentViewId = au.com.evtevik.ResourceIds.listingValueText;
                                                        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                                        if (valueText != null) {
                                                            contentViewId = au.com.evtevik.ResourceIds.listingAddressText;
                                                            FontTextView addressText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                                            if (addressText != null) {
                                                                contentViewId = au.com.evtevik.ResourceIds.listingSuburbText;
                                                                FontTextView suburbText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                                                if (suburbText != null) {
                                                                    contentViewId = au.com.evtevik.ResourceIds.listingStatsLayout;
                                                                    LinearLayout statsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                                                                    if (statsLayout != null) {
                                                                        contentViewId = au.com.evtevik.ResourceIds.listingAgentText;
                                                                        FontTextView agentText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                                                        if (agentText != null) {
                                                                            contentViewId = au.com.evtevik.ResourceIds.listingBottomDivider;
                                                                            // The last lookup. Only if it is non-null does bind
                                                                            // build the instance.
                                                                            View bottomDivider = ViewBindings.findChildViewById(rootView, contentViewId);
                                                                            if (bottomDivider != null) {
                                                                                // The first argument and contentLayout are the same
                                                                                // root object; the other arguments come from the
                                                                                // eighteen lookups, in the order the constructor
                                                                                // expects.
                                                                                return new ListingCardBinding3((ConstraintLayout) rootView, cardView,
                                                                                        divider, titleText, subtitleText, detailsLayout,
                                                                                        priceText, photoImage, contentLayout, badgeLayout,
                                                                                        iconImage, infoLayout, footerLayout, labelText,
                                                                                        valueText, addressText, suburbText, statsLayout,
                                                                                        agentText, bottomDivider);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the eighteen lookups returned null. Example: if the first twelve
        // views are found but listingValueText is missing, contentViewId still holds that id and
        // the message names it.
        String missingId = rootView.getResources().getResourceName(contentViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
