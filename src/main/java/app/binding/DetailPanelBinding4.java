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

import views.ViewFinder;

/**
 * Binding for the detail panel: header, summary, feature counts, label and value texts, actions,
 * and an included profile header. Instances come only from bind, so all twenty-five view fields
 * and the nested header binding are non-null on any instance.
 */
public final class DetailPanelBinding4 {
    private final ConstraintLayout rootView;

    public final TextView headerText;

    public final TextView statusText;

    public final FontTextView addressText;

    public final FontTextView bathroomsText;

    public final FontTextView bedroomsText;

    public final FontTextView carSpacesText;

    public final FontTextView labelFive;

    public final FontTextView labelFour;

    public final FontTextView labelOne;

    public final FontTextView labelThree;

    public final FontTextView labelTwo;

    public final FontTextView priceText;

    public final FontTextView valueFour;

    public final FontTextView valueOne;

    public final FontTextView valueSix;

    public final FontTextView valueThree;

    public final FontTextView valueTwo;

    public final ConstraintLayout detailsLayout;

    public final ConstraintLayout summaryLayout;

    /**
     * Required like every other child, so a layout without this guideline makes bind throw.
     */
    public final Guideline guideline;

    public final LinearLayout actionsLayout;

    public final LinearLayout featuresLayout;

    public final LinearLayout footerLayout;

    /**
     * A nested binding for the included header layout, not a view itself.
     */
    public final ProfileHeaderBinding includedHeader;

    public final ImageView iconImage;

    public final View separator;

    /**
     * Returns the view that was passed to bind.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Walks twenty-five required children in a fixed order and throws NullPointerException on the
     * first one absent. The root must be a ConstraintLayout. Its cast happens only after every
     * lookup succeeds, so a missing child is always reported before a wrong root type.
     */
    @NonNull
    public static DetailPanelBinding4 bind(View rootView) {
        // id is updated before each lookup so the message names the view that failed. When several
        // views are missing, the lookup order, not the field order, decides which one is reported.
        int id = ResourceIds.headerText;
        TextView headerText = ViewFinder.findChildView(rootView, ResourceIds.headerText);
        if (headerText != null) {
            id = ResourceIds.includedHeader;
            View linkedView = ViewFinder.findChildView(rootView, ResourceIds.includedHeader);
            if (linkedView != null) {
                // The header is bound as soon as its view is found, before the remaining lookups.
                // An exception from ProfileHeaderBinding.bind therefore surfaces before any later
                // missing view here is reported.
                ProfileHeaderBinding includedHeader = ProfileHeaderBinding.bind(linkedView);

                id = ResourceIds.summaryLayout;
                ConstraintLayout summaryLayout = ViewFinder.findChildView(rootView, ResourceIds.summaryLayout);
                if (summaryLayout != null) {
                    id = ResourceIds.priceText;
                    FontTextView priceText = ViewFinder.findChildView(rootView, ResourceIds.priceText);
                    if (priceText != null) {
                        id = ResourceIds.addressText;
                        FontTextView addressText = ViewFinder.findChildView(rootView, ResourceIds.addressText);
                        if (addressText != null) {
                            id = ResourceIds.featuresLayout;
                            LinearLayout featuresLayout = ViewFinder.findChildView(rootView, ResourceIds.featuresLayout);
                            if (featuresLayout != null) {
                                id = ResourceIds.footerLayout;
                                LinearLayout footerLayout = ViewFinder.findChildView(rootView, ResourceIds.footerLayout);
                                if (footerLayout != null) {
                                    id = ResourceIds.bedroomsText;
                                    FontTextView bedroomsText = ViewFinder.findChildView(rootView, ResourceIds.bedroomsText);
                                    if (bedroomsText != null) {
                                        id = ResourceIds.bathroomsText;
                                        FontTextView bathroomsText = ViewFinder.findChildView(rootView, ResourceIds.bathroomsText);
                                        if (bathroomsText != null) {
                                            id = ResourceIds.carSpacesText;
                                            FontTextView carSpacesText = ViewFinder.findChildView(rootView, ResourceIds.carSpacesText);
                                            if (carSpacesText != null) {
                                                id = ResourceIds.separator;
                                                View separator = ViewFinder.findChildView(rootView, ResourceIds.separator);
                                                if (separator != null) {
                                                    // The layout ID is panelDetailsLayout while the
                                                    // field is detailsLayout; the two names are
                                                    // independent.
                                                    id = ResourceIds.panelDetailsLayout;
                                                    ConstraintLayout detailsLayout = ViewFinder.findChildView(rootView, ResourceIds.panelDetailsLayout);
                                                    if (detailsLayout != null) {
                                                        id = ResourceIds.actionsLayout;
                                                        LinearLayout actionsLayout = ViewFinder.findChildView(rootView, ResourceIds.actionsLayout);
                                                        if (actionsLayout != null) {
                                                            id = ResourceIds.guideline;
                                                            Guideline guideline = ViewFinder.findChildView(rootView, ResourceIds.guideline);
                                                            if (guideline != null) {
                                                                id = ResourceIds.iconImage;
                                                                ImageView iconImage = ViewFinder.findChildView(rootView, ResourceIds.iconImage);
                                                                if (iconImage != null) {
                                                                    id = ResourceIds.labelOne;
                                                                    FontTextView labelOne = ViewFinder.findChildView(rootView, ResourceIds.labelOne);
                                                                    if (labelOne != null) {
                                                                        id = ResourceIds.labelTwo;
                                                                        FontTextView labelTwo = ViewFinder.findChildView(rootView, ResourceIds.labelTwo);
                                                                        if (labelTwo != null) {
                                                                            id = ResourceIds.labelThree;
                                                                            FontTextView labelThree = ViewFinder.findChildView(rootView, ResourceIds.labelThree);
                                                                            if (labelThree != null) {
                                                                                id = ResourceIds.labelFour;
                                                                                FontTextView labelFour = ViewFinder.findChildView(rootView, ResourceIds.labelFour);
                                                                                if (labelFour != null) {
                                                                                    id = ResourceIds.labelFive;
                                                                                    FontTextView labelFive = ViewFinder.findChildView(rootView, ResourceIds.labelFive);
                                                                                    if (labelFive != null) {
                                                                                        id = ResourceIds.statusText;
                                                                                        // This lookup is typed as a plain TextView, unlike
                                                                                        // the FontTextView lookups around it.
                                                                                        TextView statusText = ViewFinder.findChildView(rootView, ResourceIds.statusText);
                                                                                        if (statusText != null) {
                                                                                            id = ResourceIds.valueOne;
                                                                                            FontTextView valueOne = ViewFinder.findChildView(rootView, ResourceIds.valueOne);
                                                                                            if (valueOne != null) {
                                                                                                id = ResourceIds.valueTwo;
                                                                                                FontTextView valueTwo = ViewFinder.findChildView(rootView, ResourceIds.valueTwo);
                                                                                                if (valueTwo != null) {
                                                                                                    id = ResourceIds.valueThree;
                                                                                                    FontTextView valueThree = ViewFinder.findChildView(rootView, ResourceIds.valueThree);
                                                                                                    if (valueThree != null) {
                                                                                                        id = ResourceIds.valueFour;
                                                                                                        FontTextView valueFour = ViewFinder.findChildView(rootView, ResourceIds.valueFour);
                                                                                                        if (valueFour != null) {
                                                                                                            id = ResourceIds.valueSix;
                                                                                                            FontTextView valueSix = ViewFinder.findChildView(rootView, ResourceIds.valueSix);
                                                                                                            if (valueSix != null) {
                                                                                                                // Most of these twenty-seven arguments are
                                                                                                                // FontTextViews. Any two of the same type can be
                                                                                                                // swapped without a compile error, so match the
                                                                                                                // order to the constructor parameter by parameter.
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
        // Reached only when a lookup returned null. getResourceName turns the numeric ID held in
        // id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Parameter order differs from field declaration order. The constructor only stores references
     * and relies on bind for the non-null guarantee.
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
