/*
 * Builds the agency, builder and developer blocks of a listing detail screen as SectionAdapter
 * lists of row models, returning null when the source data is missing. Each public builder takes
 * an expanded flag. Its header card's tap handler calls the matching private toggle, which
 * rebuilds the same section with the flag flipped and passes it to the callback's
 * setSimpleAdapter. No state is kept between calls, so expansion lives only in the flag carried
 * into each rebuild. Every section starts with a 16-high spacer and ends with a 16-high spacer and
 * a zero-margin divider.
 */
package app.detail.sections

import analytics.DateTextUtils
import analytics.SectionAdapter
import analytics.SizedImage
import analytics.StyledIcon
import analytics.SpannableTextBuilder.createStyledSpannable
import android.util.Size
import android.view.View
import app.listing.cards.PropertyDetailActions
import app.theme.FontToken
import app.ui.items.DividerViewHolder.DividerModel
import app.ui.items.SizedImageCardViewHolder.SizedImageCardModel
import app.ui.items.SpacerViewHolder.SpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Development

object ListingContactSections {

    fun agencySection(
        agency: Agency,
        isExpandedDescription: Boolean,
        callback: PropertyDetailActions?,
    ): SectionAdapter? {
        // An empty name drops the whole section, so the header never reads "Sales: " with nothing
        // after it.
        val agencyName =
            agency.name.takeIf { it.isNotEmpty() } ?: return null
        // An empty description counts as none. Null here both hides the toggle icon and makes the
        // header tap do nothing.
        val description =
            agency.description?.takeIf { it.isNotEmpty() }
        // The section key carries the agency name after "About Sales ", while the builder and
        // developer sections use fixed keys.
        val section = SectionAdapter("About Sales $agencyName").apply {
            items += SpacerModel(height = 16)
            // The header card holds a label with "Sales:" in the bold token, an optional logo
            // drawn at 110x44, and a toggle icon only when a description exists.
            items += SizedImageCardModel(
                createStyledSpannable(
                    "Sales: $agencyName",
                    FontToken.StandardTokens.bodyMedium,
                    boldStrings = arrayListOf("Sales:"),
                    boldToken = FontToken.StandardTokens.bodyMediumAlt,
                ),
                agency.logo?.let { SizedImage(it, size = Size(110, 44)) },
                description?.let {
                    // The icon reflects the current state: the expanded icon when the flag is
                    // true, the collapsed icon otherwise.
                    StyledIcon(
                        if (isExpandedDescription) DrawableIds.expandedToggleIcon else DrawableIds.collapsedToggleIcon,
                        size = Size(18, 18),
                    )
                },
            ) {
                // The current flag is captured here and flipped by the toggle, so taps alternate
                // between collapsed and expanded rebuilds.
                onAgencyDescriptionToggle(description, callback, agency, isExpandedDescription)
            }
            // If expanded with no description, only the 20-high spacer is added. The toggle never
            // produces this case, but a caller passing true directly can.
            if (isExpandedDescription) {
                items += SpacerModel(20)
                if (description != null) {
                    // HTML tags are stripped before styling, so the description shows as plain
                    // text.
                    items += TitleBannerModel(
                        createStyledSpannable(
                            DateTextUtils.stripHtmlTags(description),
                            FontToken.StandardTokens.bodyMedium,
                        ),
                        padding = VerticalPadding(0, 0),
                    )
                    // The profile link appears only inside an expanded description, so an agency
                    // with a profile URL but no description never shows it.
                    if (agency.profileUrl != null) {
                        items += SpacerModel(height = 16)
                        items += TitleBannerModel(
                            createStyledSpannable(
                                "View agency profile",
                                FontToken.StandardTokens.bodySmall,
                                StringIds.accent,
                            ),
                            padding = VerticalPadding(16, 0),
                        ) {
                            // The tapped view is passed along but unused; only the agency reaches
                            // the callback.
                            onAgencyProfileClick(callback, agency, it)
                        }
                    }
                }
            }
            items += SpacerModel(16)
            items += DividerModel(0, 0)
        }
        return section
    }

    /**
     * A null callback makes the tap a no-op.
     */
    private fun onAgencyProfileClick(callback: PropertyDetailActions?, agency: Agency, view: View) {
        callback?.showAgency(agency)
    }

    private fun onAgencyDescriptionToggle(
        description: String?,
        callback: PropertyDetailActions?,
        agency: Agency,
        isExpandedDescription: Boolean,
    ) {
        // A rebuild needs both a description and a callback. Otherwise the tap is ignored and the
        // current section stays on screen.
        if (description != null && callback != null) {
            callback.setSimpleAdapter(
                agencySection(agency, !isExpandedDescription, callback)
            )
        }
    }

    /**
     * Unlike the agency section, an empty builder name still renders, with the label reduced to
     * "Builder: ".
     */
    fun builderSection(
        development: Development?,
        isExpandedDescription: Boolean,
        callback: PropertyDetailActions?,
    ): SectionAdapter? {
        val builder = development?.builder ?: return null
        val section = SectionAdapter("Builder").apply {
            // An empty description counts as none, which hides the toggle icon and disables the
            // tap rebuild.
            val description = builder.description?.takeIf { it.isNotEmpty() }
            items += SpacerModel(height = 16)
            items += SizedImageCardModel(
                createStyledSpannable(
                    "Builder: ${builder.name}",
                    FontToken.StandardTokens.bodyMedium,
                    boldStrings = arrayListOf("Builder:"),
                    boldToken = FontToken.StandardTokens.bodyMediumAlt,
                ),
                builder.logo?.let { SizedImage(it, builder.logoBackgroundColour, Size(110, 44)) },
                description?.let {
                    StyledIcon(
                        if (isExpandedDescription) DrawableIds.expandedToggleIcon else DrawableIds.collapsedToggleIcon,
                        size = Size(18, 18),
                    )
                },
            ) {
                // The development, not just the builder, is passed on, because the rebuild
                // re-reads the builder through it.
                onBuilderDescriptionToggle(description, callback, development, isExpandedDescription)
            }
            // If expanded with no description, only the 20-high spacer is added. The builder
            // section never adds a profile link.
            if (isExpandedDescription) {
                items += SpacerModel(20)
                if (description != null) {
                    items += TitleBannerModel(
                        createStyledSpannable(
                            DateTextUtils.stripHtmlTags(description),
                            FontToken.StandardTokens.bodyMedium,
                        ),
                        padding = VerticalPadding(0, 0),
                    )
                }
            }
            items += SpacerModel(16)
            items += DividerModel(0, 0)
        }
        return section
    }

    /**
     * The development is non-null here because the section was only built after its builder was
     * found.
     */
    private fun onBuilderDescriptionToggle(
        description: String?,
        callback: PropertyDetailActions?,
        development: Development,
        isExpandedDescription: Boolean,
    ) {
        if (description != null && callback != null) {
            callback.setSimpleAdapter(
                builderSection(development, !isExpandedDescription, callback)
            )
        }
    }

    fun developerSection(
        development: Development?,
        isExpandedDescription: Boolean,
        callback: PropertyDetailActions?,
    ): SectionAdapter? {
        // A missing development or developer returns null; an empty developer name still renders.
        val developer = development?.developer ?: return null
        val section = SectionAdapter("Developer").apply {
            items += SpacerModel(height = 16)
            val description = developer.description?.takeIf { it.isNotEmpty() }
            items += SizedImageCardModel(
                createStyledSpannable(
                    "Developer: ${developer.name}",
                    FontToken.StandardTokens.bodyMedium,
                    boldStrings = arrayListOf("Developer:"),
                    boldToken = FontToken.StandardTokens.bodyMediumAlt,
                ),
                sizedImage = developer.logo?.let {
                    SizedImage(it, developer.logoBackgroundColour, Size(110, 44))
                },
                styledIcon = description?.let {
                    StyledIcon(
                        if (isExpandedDescription) DrawableIds.expandedToggleIcon else DrawableIds.collapsedToggleIcon,
                        size = Size(18, 18),
                    )
                },
            ) {
                onDeveloperDescriptionToggle(description, callback, development, isExpandedDescription)
            }
            // Both conditions are checked together, so unlike the other two sections, an expanded
            // state without a description adds no 20-high spacer.
            if (isExpandedDescription && description != null) {
                items += SpacerModel(20)
                items += TitleBannerModel(
                    createStyledSpannable(
                        DateTextUtils.stripHtmlTags(description),
                        FontToken.StandardTokens.bodyMedium,
                    ),
                    padding = VerticalPadding(0, 0),
                )
            }
            items += SpacerModel(16)
            items += DividerModel(0, 0)
        }
        return section
    }

    private fun onDeveloperDescriptionToggle(
        description: String?,
        callback: PropertyDetailActions?,
        development: Development,
        isExpandedDescription: Boolean,
    ) {
        // Same guard as the other toggles: a null description or callback leaves the tap without
        // effect.
        if (description != null && callback != null) {
            callback.setSimpleAdapter(
                developerSection(development, !isExpandedDescription, callback)
            )
        }
    }
}
