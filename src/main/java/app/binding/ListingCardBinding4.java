/*
 * Binds the listing card layout, whose root is a LinearLayout, to typed references for
 * thirty-eight required descendant views: plain and font text views, images, Material cards,
 * nested LinearLayouts, an untyped divider and a ComposeView host. bind is the only way to create
 * an instance. It looks each view up by resource id in a fixed order, one nested null check per
 * view, and reaches the private constructor only when all thirty-eight resolve. The id local
 * always holds the id of the lookup being checked, so a failure message names the first absent
 * view. getRoot returns the view passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding for the listing card layout.
 */
public final class ListingCardBinding4 {
    /**
     * Private and reached only through getRoot; it is the bound view itself, cast to LinearLayout
     * in bind.
     */
    private final LinearLayout rootView;

    /**
     * Each field's declared type must match both the local variable type and the cast used for it
     * in bind. Some text fields here are plain TextView and others FontTextView, so changing one
     * means changing all three places together.
     */
    public final TextView titleView;

    public final LinearLayout detailsLayout;

    public final MaterialCardView photoCard;

    /**
     * Typed as View because bind applies no cast to it, so only the presence of the divider id is
     * required, not a particular widget class.
     */
    public final View divider;

    public final ImageView thumbnail;

    public final FontTextView priceView;

    public final TextView addressView;

    public final FontTextView bedroomsView;

    public final FontTextView bathroomsView;

    public final ShapeableImageView agentPhoto;

    public final LinearLayout badgeLayout;

    public final LinearLayout contactLayout;

    public final LinearLayout actionsLayout;

    public final LinearLayout footerLayout;

    public final MaterialCardView agentCard;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final FontTextView labelOne;

    public final FontTextView labelTwo;

    public final FontTextView labelThree;

    public final FontTextView labelFour;

    public final TextView valueOne;

    public final TextView valueTwo;

    public final TextView valueThree;

    public final LinearLayout statsLayout;

    public final MaterialCardView ribbonCard;

    public final LinearLayout summaryLayout;

    public final ImageView iconThree;

    public final ImageView iconFour;

    public final ImageView iconFive;

    public final LinearLayout extrasLayout;

    /**
     * Only a reference is held; nothing in this class sets content on the ComposeView.
     */
    public final ComposeView composeHost;

    public final FontTextView captionOne;

    public final FontTextView captionTwo;

    public final FontTextView captionThree;

    public final TextView noteOne;

    public final TextView noteTwo;

    public final TextView noteThree;

    /**
     * Parameters follow the field order and are assigned one to one. Many neighbours share a type,
     * such as five ImageViews, four labels, three values, three captions and three notes. Swapping
     * two of them therefore still compiles but leaves fields pointing at the wrong views.
     */
    private ListingCardBinding4(LinearLayout rootView, TextView titleView, LinearLayout detailsLayout,
            MaterialCardView photoCard, View divider, ImageView thumbnail, FontTextView priceView,
            TextView addressView, FontTextView bedroomsView, FontTextView bathroomsView,
            ShapeableImageView agentPhoto, LinearLayout badgeLayout, LinearLayout contactLayout,
            LinearLayout actionsLayout, LinearLayout footerLayout, MaterialCardView agentCard,
            ImageView iconOne, ImageView iconTwo, FontTextView labelOne, FontTextView labelTwo,
            FontTextView labelThree, FontTextView labelFour, TextView valueOne, TextView valueTwo,
            TextView valueThree, LinearLayout statsLayout, MaterialCardView ribbonCard,
            LinearLayout summaryLayout, ImageView iconThree, ImageView iconFour, ImageView iconFive,
            LinearLayout extrasLayout, ComposeView composeHost, FontTextView captionOne,
            FontTextView captionTwo, FontTextView captionThree, TextView noteOne, TextView noteTwo,
            TextView noteThree) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.detailsLayout = detailsLayout;
        this.photoCard = photoCard;
        this.divider = divider;
        this.thumbnail = thumbnail;
        this.priceView = priceView;
        this.addressView = addressView;
        this.bedroomsView = bedroomsView;
        this.bathroomsView = bathroomsView;
        this.agentPhoto = agentPhoto;
        this.badgeLayout = badgeLayout;
        this.contactLayout = contactLayout;
        this.actionsLayout = actionsLayout;
        this.footerLayout = footerLayout;
        this.agentCard = agentCard;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.statsLayout = statsLayout;
        this.ribbonCard = ribbonCard;
        this.summaryLayout = summaryLayout;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.extrasLayout = extrasLayout;
        this.composeHost = composeHost;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.captionThree = captionThree;
        this.noteOne = noteOne;
        this.noteTwo = noteTwo;
        this.noteThree = noteThree;
    }

    /**
     * Requires a LinearLayout view whose descendants carry all thirty-eight ids with the declared
     * types. A missing id ends in a NullPointerException. A present view of the wrong class throws
     * ClassCastException at its own cast.
     */
    public static ListingCardBinding4 bind(View view) {
        // id is overwritten just before each lookup and never after its null check, so on falling
        // out of the nest it still holds the id that came back null. If title, details and photo
        // card resolve but the divider does not, id equals listing_divider and the message ends
        // with that resource's name.
        int id = ResourceIds.listing_title;
        // findChildViewById returns null rather than throwing when nothing under view carries the
        // id, which is why every step is guarded by an explicit null check.
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleView != null) {
            id = ResourceIds.listing_details;
            // Lookups run in the same order as the constructor parameters, so the first missing
            // view reported is also the earliest absent field in that order.
            LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (detailsLayout != null) {
                id = ResourceIds.listing_photo_card;
                MaterialCardView photoCard = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                if (photoCard != null) {
                    id = ResourceIds.listing_divider;
                    // No cast is applied here, so any widget class may carry listing_divider
                    // without breaking bind; only its presence is checked.
                    View divider = ViewBindings.findChildViewById(view, id);
                    if (divider != null) {
                        id = ResourceIds.listing_thumbnail;
                        ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (thumbnail != null) {
                            id = ResourceIds.listing_price;
                            // Casting null succeeds in Java, so a missing view reaches the null
                            // check and the missing-view path. A present view that is not a
                            // FontTextView fails right here with ClassCastException instead.
                            FontTextView priceView = (FontTextView) ViewBindings.findChildViewById(view, id);
                            if (priceView != null) {
                                id = ResourceIds.listing_address;
                                // addressView is cast to plain TextView while the price, bedroom
                                // and bathroom views use FontTextView; each cast mirrors its
                                // field's declared type.
                                TextView addressView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (addressView != null) {
                                    id = ResourceIds.listing_bedrooms;
                                    FontTextView bedroomsView = (FontTextView) ViewBindings.findChildViewById(view, id);
                                    if (bedroomsView != null) {
                                        id = ResourceIds.listing_bathrooms;
                                        FontTextView bathroomsView = (FontTextView) ViewBindings.findChildViewById(view, id);
                                        if (bathroomsView != null) {
                                            id = ResourceIds.listing_agent_photo;
                                            // The cast demands a ShapeableImageView from the
                                            // Material library, so a plain ImageView under
                                            // listing_agent_photo fails here, although the icon
                                            // lookups further down accept one.
                                            ShapeableImageView agentPhoto = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
                                            if (agentPhoto != null) {
                                                id = ResourceIds.listing_badges;
                                                // Four LinearLayout containers are fetched back to
                                                // back. Because they share a type, an id swapped
                                                // between two of them binds without error but hands
                                                // callers the wrong container.
                                                LinearLayout badgeLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (badgeLayout != null) {
                                                    id = ResourceIds.listing_contact;
                                                    LinearLayout contactLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (contactLayout != null) {
                                                        id = ResourceIds.listing_actions;
                                                        LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                        if (actionsLayout != null) {
                                                            id = ResourceIds.listing_footer;
                                                            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                            if (footerLayout != null) {
                                                                id = ResourceIds.listing_agent_card;
                                                                // The second of three MaterialCardView lookups,
                                                                // alongside the photo card and the ribbon card; like
                                                                // the others it is only located, with no styling or
                                                                // listener applied here.
                                                                MaterialCardView agentCard = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                                                                if (agentCard != null) {
                                                                    id = ResourceIds.listing_icon_one;
                                                                    // iconOne and iconTwo are checked here, while
                                                                    // iconThree to iconFive come later after
                                                                    // summaryLayout. A missing icon is therefore
                                                                    // reported in this interleaved order, not in numeric
                                                                    // order.
                                                                    ImageView iconOne = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                    if (iconOne != null) {
                                                                        id = ResourceIds.listing_icon_two;
                                                                        ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                        if (iconTwo != null) {
                                                                            id = ResourceIds.listing_label_one;
                                                                            // The four labels are looked up in numeric order. If
                                                                            // labelOne and labelTwo resolve and labelThree does
                                                                            // not, the chain stops with id equal to
                                                                            // listing_label_three, and labelFour and every later
                                                                            // view are never searched for.
                                                                            FontTextView labelOne = (FontTextView) ViewBindings.findChildViewById(view, id);
                                                                            if (labelOne != null) {
                                                                                id = ResourceIds.listing_label_two;
                                                                                FontTextView labelTwo = (FontTextView) ViewBindings.findChildViewById(view, id);
                                                                                if (labelTwo != null) {
                                                                                    id = ResourceIds.listing_label_three;
                                                                                    FontTextView labelThree = (FontTextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (labelThree != null) {
                                                                                        id = ResourceIds.listing_label_four;
                                                                                        FontTextView labelFour = (FontTextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (labelFour != null) {
                                                                                            id = ResourceIds.listing_value_one;
                                                                                            // valueOne to valueThree are cast to TextView, not
                                                                                            // FontTextView, matching their field types. The
                                                                                            // local type, the cast and the field type must stay
                                                                                            // in step or the constructor call will not compile.
                                                                                            TextView valueOne = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (valueOne != null) {
                                                                                                id = ResourceIds.listing_value_two;
                                                                                                TextView valueTwo = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (valueTwo != null) {
                                                                                                    id = ResourceIds.listing_value_three;
                                                                                                    TextView valueThree = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (valueThree != null) {
                                                                                                        id = ResourceIds.listing_stats;
                                                                                                        LinearLayout statsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                        if (statsLayout != null) {
                                                                                                            id = ResourceIds.listing_ribbon_card;
                                                                                                            // The third MaterialCardView lookup; it fills
                                                                                                            // ribbonCard and, like the other two cards, is only
                                                                                                            // required to exist with that class.
                                                                                                            MaterialCardView ribbonCard = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (ribbonCard != null) {
                                                                                                                id = ResourceIds.listing_summary;
                                                                                                                LinearLayout summaryLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                if (summaryLayout != null) {
                                                                                                                    id = ResourceIds.listing_icon_three;
                                                                                                                    ImageView iconThree = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (iconThree != null) {
                                                                                                                        id = ResourceIds.listing_icon_four;
                                                                                                                        ImageView iconFour = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (iconFour != null) {
                                                                                                                            id = ResourceIds.listing_icon_five;
                                                                                                                            ImageView iconFive = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (iconFive != null) {
                                                                                                                                id = ResourceIds.listing_extras;
                                                                                                                                LinearLayout extrasLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (extrasLayout != null) {
                                                                                                                                    id = ResourceIds.listing_compose_host;
                                                                                                                                    // The cast demands a ComposeView under
                                                                                                                                    // listing_compose_host; the binding only stores it
                                                                                                                                    // and does not compose anything into it.
                                                                                                                                    ComposeView composeHost = (ComposeView) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (composeHost != null) {
                                                                                                                                        id = ResourceIds.listing_caption_one;
                                                                                                                                        FontTextView captionOne = (FontTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (captionOne != null) {
                                                                                                                                            id = ResourceIds.listing_caption_two;
                                                                                                                                            FontTextView captionTwo = (FontTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (captionTwo != null) {
                                                                                                                                                id = ResourceIds.listing_caption_three;
                                                                                                                                                FontTextView captionThree = (FontTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (captionThree != null) {
                                                                                                                                                    id = ResourceIds.listing_note_one;
                                                                                                                                                    // The three notes are the last lookups. Only when
                                                                                                                                                    // noteThree resolves does control reach the
                                                                                                                                                    // constructor call, so an instance never exists with
                                                                                                                                                    // any field left null.
                                                                                                                                                    TextView noteOne = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (noteOne != null) {
                                                                                                                                                        id = ResourceIds.listing_note_two;
                                                                                                                                                        TextView noteTwo = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (noteTwo != null) {
                                                                                                                                                            id = ResourceIds.listing_note_three;
                                                                                                                                                            TextView noteThree = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (noteThree != null) {
                                                                                                                                                                // The root is cast to LinearLayout only here, after
                                                                                                                                                                // every child was found. A layout whose root is
                                                                                                                                                                // another class therefore fails with
                                                                                                                                                                // ClassCastException rather than the missing-view
                                                                                                                                                                // message, and only once all children are present.
                                                                                                                                                                // The arguments are positional, so their order must
                                                                                                                                                                // track the constructor exactly.
                                                                                                                                                                return new ListingCardBinding4((LinearLayout) view,
                                                                                                                                                                        titleView, detailsLayout, photoCard, divider, thumbnail,
                                                                                                                                                                        priceView, addressView, bedroomsView, bathroomsView,
                                                                                                                                                                        agentPhoto, badgeLayout, contactLayout, actionsLayout,
                                                                                                                                                                        footerLayout, agentCard, iconOne, iconTwo, labelOne,
                                                                                                                                                                        labelTwo, labelThree, labelFour, valueOne, valueTwo,
                                                                                                                                                                        valueThree, statsLayout, ribbonCard, summaryLayout,
                                                                                                                                                                        iconThree, iconFour, iconFive, extrasLayout, composeHost,
                                                                                                                                                                        captionOne, captionTwo, captionThree, noteOne, noteTwo,
                                                                                                                                                                        noteThree);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling through the nest. getResourceName turns the numeric id into its
        // full resource name so the message identifies the view, and the unchecked
        // NullPointerException propagates to the caller of bind.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Returns the same object that was passed to bind, typed as LinearLayout.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
