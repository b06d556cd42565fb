/*
 * Binds a detail panel layout rooted in a ConstraintLayout, exposing its header, price, address,
 * room counts, five labels, value fields, status text, layouts, guideline, icon, separator and a
 * nested header binding as public final fields. bind runs 26 lookups in one fixed nested chain
 * over an already inflated root. The first missing view ends the chain with a NullPointerException
 * naming that view. If every lookup succeeds, bind passes all results, in lookup order, to the
 * private constructor, which stores them unchanged. The included header is wrapped by
 * ProfileHeaderBinding.bind rather than kept as a bare View, so callers reach its children through
 * that binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import au.com.evtevik.View.FontTextView;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding4 {
    /**
     * The root given to bind, cast to ConstraintLayout when the binding is built and returned by
     * getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain TextView, unlike most text fields here, so it is looked up and cast as that
     * type.
     */
    public final TextView headerText;

    /**
     * Also a plain TextView; it is looked up after labelFive and before valueOne.
     */
    public final TextView statusText;

    public final FontTextView addressText;

    public final FontTextView bathroomsText;

    public final FontTextView bedroomsText;

    public final FontTextView carSpacesText;

    /**
     * The five label fields are each filled by their own lookup, in the order labelOne through
     * labelFive.
     */
    public final FontTextView labelFive;

    public final FontTextView labelFour;

    public final FontTextView labelOne;

    public final FontTextView labelThree;

    public final FontTextView labelTwo;

    public final FontTextView priceText;

    /**
     * The value fields are filled in the order valueOne, valueTwo, valueThree, valueFour,
     * valueSix; the class declares no field between valueFour and valueSix.
     */
    public final FontTextView valueFour;

    public final FontTextView valueOne;

    public final FontTextView valueSix;

    public final FontTextView valueThree;

    public final FontTextView valueTwo;

    /**
     * Filled from the lookup under ResourceIds.panelDetailsLayout, whose name differs from the
     * field.
     */
    public final ConstraintLayout detailsLayout;

    public final ConstraintLayout summaryLayout;

    /**
     * A ConstraintLayout Guideline; it is required like every other child, so a layout without it
     * fails in bind.
     */
    public final Guideline guideline;

    public final LinearLayout actionsLayout;

    public final LinearLayout featuresLayout;

    public final LinearLayout footerLayout;

    /**
     * Holds the result of ProfileHeaderBinding.bind on the included view, not the included view
     * itself.
     */
    public final ProfileHeaderBinding includedHeader;

    public final ImageView iconImage;

    /**
     * Stored as a bare View, so any view type with the separator id satisfies the lookup.
     */
    public final View separator;

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailPanelBinding4 bind(View rootView) {
        // id is reassigned before each lookup so that, when a check fails, it holds that view's
        // resource; for example, if headerText and the included header exist but summaryLayout
        // does not, id equals ResourceIds.summaryLayout at the throw.
        int id = ResourceIds.headerText;
        TextView headerText = ViewBindings.findChildViewById(rootView, ResourceIds.headerText);
        if (headerText != null) {
            id = ResourceIds.includedHeader;
            // The included layout is looked up first as a plain View, then converted into its own
            // binding on the next lines.
            View linkedView = ViewBindings.findChildViewById(rootView, ResourceIds.includedHeader);
            if (linkedView != null) {
                // Runs before any later lookup, so the nested header binding is built even if a
                // later view turns out to be missing and bind throws.
                ProfileHeaderBinding includedHeader = ProfileHeaderBinding.bind(linkedView);

                id = ResourceIds.summaryLayout;
                ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, ResourceIds.summaryLayout);
                if (summaryLayout != null) {
                    id = ResourceIds.priceText;
                    FontTextView priceText = ViewBindings.findChildViewById(rootView, ResourceIds.priceText);
                    if (priceText != null) {
                        id = ResourceIds.addressText;
                        FontTextView addressText = ViewBindings.findChildViewById(rootView, ResourceIds.addressText);
                        if (addressText != null) {
                            id = ResourceIds.featuresLayout;
                            LinearLayout featuresLayout = ViewBindings.findChildViewById(rootView, ResourceIds.featuresLayout);
                            if (featuresLayout != null) {
                                id = ResourceIds.footerLayout;
                                LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, ResourceIds.footerLayout);
                                if (footerLayout != null) {
                                    id = ResourceIds.bedroomsText;
                                    FontTextView bedroomsText = ViewBindings.findChildViewById(rootView, ResourceIds.bedroomsText);
                                    if (bedroomsText != null) {
                                        id = ResourceIds.bathroomsText;
                                        FontTextView bathroomsText = ViewBindings.findChildViewById(rootView, ResourceIds.bathroomsText);
                                        if (bathroomsText != null) {
                                            id = ResourceIds.carSpacesText;
                                            FontTextView carSpacesText = ViewBindings.findChildViewById(rootView, ResourceIds.carSpacesText);
                                            if (carSpacesText != null) {
                                                id = ResourceIds.separator;
                                                View separator = ViewBindings.findChildViewById(rootView, ResourceIds.separator);
                                                if (separator != null) {
                                                    // The id here is ResourceIds.panelDetailsLayout, so
                                                    // that name is what the exception shows if this view
                                                    // is absent.
                                                    id = ResourceIds.panelDetailsLayout;
                                                    ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, ResourceIds.panelDetailsLayout);
                                                    if (detailsLayout != null) {
                                                        id = ResourceIds.actionsLayout;
                                                        LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, ResourceIds.actionsLayout);
                                                        if (actionsLayout != null) {
                                                            id = ResourceIds.guideline;
                                                            Guideline guideline = ViewBindings.findChildViewById(rootView, ResourceIds.guideline);
                                                            if (guideline != null) {
                                                                id = ResourceIds.iconImage;
                                                                ImageView iconImage = ViewBindings.findChildViewById(rootView, ResourceIds.iconImage);
                                                                if (iconImage != null) {
                                                                    id = ResourceIds.labelOne;
                                                                    FontTextView labelOne = ViewBindings.findChildViewById(rootView, ResourceIds.labelOne);
                                                                    if (labelOne != null) {
                                                                        id = ResourceIds.labelTwo;
                                                                        FontTextView labelTwo = ViewBindings.findChildViewById(rootView, ResourceIds.labelTwo);
                                                                        if (labelTwo != null) {
                                                                            id = ResourceIds.labelThree;
                                                                            FontTextView labelThree = ViewBindings.findChildViewById(rootView, ResourceIds.labelThree);
                                                                            if (labelThree != null) {
                                                                                id = ResourceIds.labelFour;
                                                                                FontTextView labelFour = ViewBindings.findChildViewById(rootView, ResourceIds.labelFour);
                                                                                if (labelFour != null) {
                                                                                    id = ResourceIds.labelFive;
                                                                                    FontTextView labelFive = ViewBindings.findChildViewById(rootView, ResourceIds.labelFive);
                                                                                    if (labelFive != null) {
                                                                                        id = ResourceIds.statusText;
                                                                                        // Looked up as TextView; the generic
                                                                                        // findChildViewById takes its result type from the
                                                                                        // assignment target.
                                                                                        TextView statusText = ViewBindings.findChildViewById(rootView, ResourceIds.statusText);
                                                                                        if (statusText != null) {
                                                                                            id = ResourceIds.valueOne;
                                                                                            FontTextView valueOne = ViewBindings.findChildViewById(rootView, ResourceIds.valueOne);
                                                                                            if (valueOne != null) {
                                                                                                id = ResourceIds.valueTwo;
                                                                                                FontTextView valueTwo = ViewBindings.findChildViewById(rootView, ResourceIds.valueTwo);
                                                                                                if (valueTwo != null) {
                                                                                                    id = ResourceIds.valueThree;
                                                                                                    FontTextView valueThree = ViewBindings.findChildViewById(rootView, ResourceIds.valueThree);
                                                                                                    if (valueThree != null) {
                                                                                                        id = ResourceIds.valueFour;
                                                                                                        FontTextView valueFour = ViewBindings.findChildViewById(rootView, ResourceIds.valueFour);
                                                                                                        if (valueFour != null) {
                                                                                                            id = ResourceIds.valueSix;
                                                                                                            // The last of the 26 lookups; success here means
                                                                                                            // every required child exists.
                                                                                                            FontTextView valueSix = ViewBindings.findChildViewById(rootView, ResourceIds.valueSix);
                                                                                                            if (valueSix != null) {
                                                                                                                // The constructor receives the views in lookup
                                                                                                                // order, which differs from the order the fields are
                                                                                                                // declared in, so both lists must be kept in step
                                                                                                                // when adding or reordering views. The cast of
                                                                                                                // rootView happens only here, after all lookups, so
                                                                                                                // a root that is not a ConstraintLayout gets past
                                                                                                                // every missing-view check and then fails with a
                                                                                                                // ClassCastException.
                                                                                                                return new DetailPanelBinding4((ConstraintLayout) rootView, headerText, includedHeader, summaryLayout, priceText, addressText, featuresLayout, footerLayout, bedroomsText, bathroomsText, carSpacesText, separator, detailsLayout, actionsLayout, guideline, iconImage, labelOne, labelTwo, labelThree, labelFour, labelFive, statusText, valueOne, valueTwo, valueThree, valueFour, valueSix);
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
        // Any failed check falls through the nested ifs to here; getResourceName turns the integer
        // in id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Private, so instances come only from bind; it stores each argument as given, without checks.
     */
    private DetailPanelBinding4(@NonNull ConstraintLayout rootView, @NonNull TextView headerText,
            @NonNull ProfileHeaderBinding includedHeader, @NonNull ConstraintLayout
            summaryLayout, @NonNull FontTextView priceText, @NonNull FontTextView addressText, @NonNull
            LinearLayout featuresLayout, @NonNull LinearLayout footerLayout, @NonNull FontTextView
            bedroomsText, @NonNull FontTextView bathroomsText, @NonNull FontTextView carSpacesText,
            @NonNull View separator, @NonNull ConstraintLayout detailsLayout, @NonNull LinearLayout
            actionsLayout, @NonNull Guideline guideline, @NonNull ImageView iconImage, @NonNull
            FontTextView labelOne, @NonNull FontTextView labelTwo, @NonNull FontTextView
            labelThree, @NonNull FontTextView labelFour, @NonNull FontTextView labelFive, @NonNull
            TextView statusText, @NonNull FontTextView valueOne, @NonNull FontTextView valueTwo,
            @NonNull FontTextView valueThree, @NonNull FontTextView valueFour, @NonNull
            FontTextView valueSix) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.includedHeader = includedHeader;
        this.summaryLayout = summaryLayout;
        this.priceText = priceText;
        this.addressText = addressText;
        this.featuresLayout = featuresLayout;
        this.footerLayout = footerLayout;
        this.bedroomsText = bedroomsText;
        this.bathroomsText = bathroomsText;
        this.carSpacesText = carSpacesText;
        this.separator = separator;
        this.detailsLayout = detailsLayout;
        this.actionsLayout = actionsLayout;
        this.guideline = guideline;
        this.iconImage = iconImage;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.statusText = statusText;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueSix = valueSix;
    }
}
