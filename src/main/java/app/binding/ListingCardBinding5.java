/*
 * Gives typed access to the views of a listing card layout whose root is a CardView. inflate
 * creates the hierarchy from LayoutIds.listingCard5 and calls bind. bind performs thirty-two
 * lookups by id, wraps four included layouts in their own bindings, and passes everything to the
 * private constructor. Three includes are wrapped by StatsRowBinding and one by HeaderBinding3, so
 * this class holds nested bindings for those sections rather than their inner widgets. The root
 * card is reused for the cardOverlay slot, so getRoot and cardOverlay return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import androidx.viewbinding.ViewBindings;

public final class ListingCardBinding5 {
    /**
     * Private; bind fills it by casting the view it receives rather than by a lookup.
     */
    private final CardView card;
    public final ImageView photo;
    public final LinearLayout photoStrip;
    public final ImageView badge;
    /**
     * Bound from ResourceIds.cardIcon. Several fields here take ids with a card prefix (icon,
     * title, footer, divider), so search the layout by the id, not by the field name.
     */
    public final ImageView icon;
    public final FontTextView title;
    public final FontTextView subtitle;
    public final LinearLayout details;
    public final ImageView arrow;
    public final LinearLayout footer;
    public final FontTextView price;
    /**
     * Typed as plain View, so bind applies no cast and accepts any view class with this id; the
     * same holds for overlay, separator and inspectionDivider.
     */
    public final View divider;
    public final View overlay;
    /**
     * Wraps one included section and is built by StatsRowBinding.bind. secondaryAgentPanel and
     * inspectionPanel are built the same way from other include ids, so the three are separate
     * instances of one binding type.
     */
    public final StatsRowBinding agentPanel;
    public final ConstraintLayout agentLayout;
    public final FontTextView agentName;
    public final View separator;
    public final LinearLayout contactRow;
    public final ScrollingPagerIndicator pagerIndicator;
    public final ConstraintLayout galleryLayout;
    public final FontTextView caption;
    public final ViewPager2 pager;
    /**
     * Changes made through this field, such as elevation or click listeners, apply to the whole
     * card, since it is not a separate child view.
     */
    public final CardView cardOverlay;
    public final StatsRowBinding secondaryAgentPanel;
    public final ConstraintLayout secondaryLayout;
    public final FontTextView secondaryTitle;
    public final LinearLayout extraRow;
    /**
     * The only nested binding of type HeaderBinding3; it is built from the view with id
     * statusPanel.
     */
    public final HeaderBinding3 statusPanel;
    public final StatsRowBinding inspectionPanel;
    public final ConstraintLayout inspectionLayout;
    public final FontTextView inspectionTitle;
    public final View inspectionDivider;
    public final LinearLayout footerRow;
    public final FontTextView footerText;

    /**
     * Called only from bind after all lookups succeed, so each view argument is non-null.
     */
    private ListingCardBinding5(CardView card, ImageView photo, LinearLayout photoStrip, ImageView badge, ImageView icon, FontTextView title, FontTextView subtitle, LinearLayout details, ImageView arrow, LinearLayout footer, FontTextView price, View divider, View overlay, StatsRowBinding agentPanel, ConstraintLayout agentLayout, FontTextView agentName, View separator, LinearLayout contactRow, ScrollingPagerIndicator pagerIndicator, ConstraintLayout galleryLayout, FontTextView caption, ViewPager2 pager, CardView cardOverlay, StatsRowBinding secondaryAgentPanel, ConstraintLayout secondaryLayout, FontTextView secondaryTitle, LinearLayout extraRow, HeaderBinding3 statusPanel, StatsRowBinding inspectionPanel, ConstraintLayout inspectionLayout, FontTextView inspectionTitle, View inspectionDivider, LinearLayout footerRow, FontTextView footerText) {
        this.card = card;
        this.photo = photo;
        this.photoStrip = photoStrip;
        this.badge = badge;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.details = details;
        this.arrow = arrow;
        this.footer = footer;
        this.price = price;
        this.divider = divider;
        this.overlay = overlay;
        this.agentPanel = agentPanel;
        this.agentLayout = agentLayout;
        this.agentName = agentName;
        this.separator = separator;
        this.contactRow = contactRow;
        this.pagerIndicator = pagerIndicator;
        this.galleryLayout = galleryLayout;
        this.caption = caption;
        this.pager = pager;
        this.cardOverlay = cardOverlay;
        this.secondaryAgentPanel = secondaryAgentPanel;
        this.secondaryLayout = secondaryLayout;
        this.secondaryTitle = secondaryTitle;
        this.extraRow = extraRow;
        this.statusPanel = statusPanel;
        this.inspectionPanel = inspectionPanel;
        this.inspectionLayout = inspectionLayout;
        this.inspectionTitle = inspectionTitle;
        this.inspectionDivider = inspectionDivider;
        this.footerRow = footerRow;
        this.footerText = footerText;
    }

    /**
     * Returns the exact view given to bind, not a copy.
     */
    public CardView getRoot() {
        return this.card;
    }

    /**
     * Inflates against parent without attaching, so the returned view is the CardView root itself,
     * then attaches it by hand when asked. parent may be null only when attachToParent is false;
     * otherwise addView throws a NullPointerException.
     */
    public static ListingCardBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.listingCard5, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // bind runs after addView, so a failed lookup leaves the card already in parent when the
        // exception propagates.
        return bind(view);
    }

    // Looks up every required child view; throws naming the first one that is missing.
    public static ListingCardBinding5 bind(View view) {
        // id always holds the last id tried, and each failed check jumps straight to the throw.
        // For example, with photo, photoStrip and badge present and cardIcon absent, id ends as
        // ResourceIds.cardIcon and the message names the cardIcon resource, not icon.
        int id = ResourceIds.photo;
        // findChildViewById searches below view but not view itself, returns null if view is not a
        // ViewGroup, and returns the first match in child order when an id repeats.
        ImageView photo = (ImageView)ViewBindings.findChildViewById(view, id);
        if (photo != null) {
            id = ResourceIds.photoStrip;
            LinearLayout photoStrip = (LinearLayout)ViewBindings.findChildViewById(view, id);
            if (photoStrip != null) {
                id = ResourceIds.badge;
                // Each typed cast throws ClassCastException if the view with that id has another
                // class; that case bypasses the missing-view message.
                ImageView badge = (ImageView)ViewBindings.findChildViewById(view, id);
                if (badge != null) {
                    id = ResourceIds.cardIcon;
                    ImageView icon = (ImageView)ViewBindings.findChildViewById(view, id);
                    if (icon != null) {
                        id = ResourceIds.cardTitle;
                        FontTextView title = (FontTextView)ViewBindings.findChildViewById(view, id);
                        if (title != null) {
                            id = ResourceIds.subtitle;
                            FontTextView subtitle = (FontTextView)ViewBindings.findChildViewById(view, id);
                            if (subtitle != null) {
                                id = ResourceIds.details;
                                LinearLayout details = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                if (details != null) {
                                    id = ResourceIds.arrow;
                                    ImageView arrow = (ImageView)ViewBindings.findChildViewById(view, id);
                                    if (arrow != null) {
                                        id = ResourceIds.cardFooter;
                                        LinearLayout footer = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                        if (footer != null) {
                                            id = ResourceIds.price;
                                            FontTextView price = (FontTextView)ViewBindings.findChildViewById(view, id);
                                            if (price != null) {
                                                id = ResourceIds.cardDivider;
                                                // No cast follows this lookup, so divider is
                                                // accepted whatever class the matching view has;
                                                // only its absence fails.
                                                View divider = ViewBindings.findChildViewById(view, id);
                                                if (divider != null) {
                                                    id = ResourceIds.overlay;
                                                    View overlay = ViewBindings.findChildViewById(view, id);
                                                    if (overlay != null) {
                                                        id = ResourceIds.agentPanel;
                                                        // The include is first found as a plain View, so its
                                                        // absence is reported through this method's id
                                                        // message. Its inner views are then resolved by
                                                        // StatsRowBinding.bind, and anything that call
                                                        // throws is not caught or renamed here.
                                                        View agentPanelView = ViewBindings.findChildViewById(view, id);
                                                        if (agentPanelView != null) {
                                                            StatsRowBinding agentPanel = StatsRowBinding.bind(agentPanelView);
                                                            id = ResourceIds.agentLayout;
                                                            ConstraintLayout agentLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                            if (agentLayout != null) {
                                                                id = ResourceIds.agentName;
                                                                FontTextView agentName = (FontTextView)ViewBindings.findChildViewById(view, id);
                                                                if (agentName != null) {
                                                                    id = ResourceIds.separator;
                                                                    View separator = ViewBindings.findChildViewById(view, id);
                                                                    if (separator != null) {
                                                                        id = ResourceIds.contactRow;
                                                                        LinearLayout contactRow = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                                        if (contactRow != null) {
                                                                            id = ResourceIds.pagerIndicator;
                                                                            // The view must be the library's
                                                                            // ScrollingPagerIndicator or a subclass; otherwise
                                                                            // the cast throws before galleryLayout is looked up.
                                                                            ScrollingPagerIndicator pagerIndicator = (ScrollingPagerIndicator)ViewBindings.findChildViewById(view, id);
                                                                            if (pagerIndicator != null) {
                                                                                id = ResourceIds.galleryLayout;
                                                                                ConstraintLayout galleryLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                                if (galleryLayout != null) {
                                                                                    id = ResourceIds.caption;
                                                                                    FontTextView caption = (FontTextView)ViewBindings.findChildViewById(view, id);
                                                                                    if (caption != null) {
                                                                                        id = ResourceIds.pager;
                                                                                        ViewPager2 pager = (ViewPager2)ViewBindings.findChildViewById(view, id);
                                                                                        if (pager != null) {
                                                                                            // The root card also serves as cardOverlay.
                                                                                            CardView card = (CardView)view;
                                                                                            // The root cast just above runs after pager is found
                                                                                            // and before these last eleven lookups, so a root
                                                                                            // that is not a CardView throws ClassCastException
                                                                                            // without reaching them.
                                                                                            id = ResourceIds.secondaryAgentPanel;
                                                                                            View secondaryAgentPanelView = ViewBindings.findChildViewById(view, id);
                                                                                            if (secondaryAgentPanelView != null) {
                                                                                                // A second StatsRowBinding, distinct from agentPanel
                                                                                                // because it is bound from the view with id
                                                                                                // secondaryAgentPanel; the two wrap different
                                                                                                // subtrees even though they share a type.
                                                                                                StatsRowBinding secondaryAgentPanel = StatsRowBinding.bind(secondaryAgentPanelView);
                                                                                                id = ResourceIds.secondaryLayout;
                                                                                                ConstraintLayout secondaryLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                                                if (secondaryLayout != null) {
                                                                                                    id = ResourceIds.secondaryTitle;
                                                                                                    FontTextView secondaryTitle = (FontTextView)ViewBindings.findChildViewById(view, id);
                                                                                                    if (secondaryTitle != null) {
                                                                                                        id = ResourceIds.extraRow;
                                                                                                        LinearLayout extraRow = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                                                                        if (extraRow != null) {
                                                                                                            id = ResourceIds.statusPanel;
                                                                                                            View statusPanelView = ViewBindings.findChildViewById(view, id);
                                                                                                            if (statusPanelView != null) {
                                                                                                                // statusPanel is the only include wrapped by
                                                                                                                // HeaderBinding3; as with the StatsRowBinding
                                                                                                                // includes, this method checks only that the include
                                                                                                                // is present.
                                                                                                                HeaderBinding3 statusPanel = HeaderBinding3.bind(statusPanelView);
                                                                                                                id = ResourceIds.inspectionPanel;
                                                                                                                View inspectionPanelView = ViewBindings.findChildViewById(view, id);
                                                                                                                if (inspectionPanelView != null) {
                                                                                                                    // The third StatsRowBinding, bound from the view
                                                                                                                    // with id inspectionPanel.
                                                                                                                    StatsRowBinding inspectionPanel = StatsRowBinding.bind(inspectionPanelView);
                                                                                                                    id = ResourceIds.inspectionLayout;
                                                                                                                    ConstraintLayout inspectionLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                                                                    if (inspectionLayout != null) {
                                                                                                                        id = ResourceIds.inspectionTitle;
                                                                                                                        FontTextView inspectionTitle = (FontTextView)ViewBindings.findChildViewById(view, id);
                                                                                                                        if (inspectionTitle != null) {
                                                                                                                            id = ResourceIds.inspectionDivider;
                                                                                                                            View inspectionDivider = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (inspectionDivider != null) {
                                                                                                                                id = ResourceIds.footerRow;
                                                                                                                                LinearLayout footerRow = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                                                                                                if (footerRow != null) {
                                                                                                                                    id = ResourceIds.footerText;
                                                                                                                                    FontTextView footerText = (FontTextView)ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (footerText != null) {
                                                                                                                                        // The arguments must follow the constructor's
                                                                                                                                        // parameter order exactly. Several neighbours share
                                                                                                                                        // a type, such as the runs of FontTextView,
                                                                                                                                        // LinearLayout and View, so swapping two of them
                                                                                                                                        // would still compile while pointing fields at the
                                                                                                                                        // wrong widgets.
                                                                                                                                        return new ListingCardBinding5(card, photo, photoStrip, badge, icon, title, subtitle, details, arrow, footer, price, divider, overlay, agentPanel, agentLayout, agentName, separator, contactRow, pagerIndicator, galleryLayout, caption, pager, card, secondaryAgentPanel, secondaryLayout, secondaryTitle, extraRow, statusPanel, inspectionPanel, inspectionLayout, inspectionTitle, inspectionDivider, footerRow, footerText);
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

        // Reached only when some lookup returned null. getResourceName gives the full
        // package:type/entry name of id, so a missing footerText yields the prefix followed by the
        // full name of ResourceIds.footerText; an id these resources do not know throws
        // Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(id);
        // bind does not catch this, so inflate also throws it and returns no binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
