/*
 * Binds the property card layout, a ConstraintLayout root holding a card header, photo, price and
 * info rows, subtitle, address, map preview, chip row, banner, a ComposeView, share and
 * call-to-action icons, and a caption and footer. bind looks up twenty-six required children by
 * ID, each nested under the previous non-null check, and only then calls the constructor. The
 * first missing required ID is named in a NullPointerException. One child, footerRow, is looked up
 * without a check and may be null. getRoot returns the root, which is also stored as
 * contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the property card layout.
 */
public final class PropertyCardBinding {

  /**
   * The root passed to the constructor; bind supplies the same cast reference it also passes as
   * contentLayout.
   */
  private final ConstraintLayout rootView;

  public final FontTextView titleText;

  public final MaterialCardView card;

  public final LinearLayout cardHeader;

  public final ImageView photo;

  public final LinearLayout infoRow;

  public final FontTextView priceText;

  /** Optional view; null when the layout does not contain it. */
  public final LinearLayout footerRow;

  /**
   * Same object as rootView, not a separate child view.
   */
  public final ConstraintLayout contentLayout;

  public final FontTextView subtitleText;

  public final ImageView subtitleIcon;

  /**
   * Declared as a plain TextView rather than FontTextView, so the cast in bind only requires a
   * TextView at that ID.
   */
  public final TextView countText;

  /**
   * subtitleRow is checked after the subtitle text, icon and count, so those three are reported
   * first if absent.
   */
  public final LinearLayout subtitleRow;

  public final FontTextView addressText;

  public final ConstraintLayout mapLayout;

  public final ImageView mapImage;

  public final FontTextView chipTitle;

  public final TextView chipLabel;

  public final LinearLayout chipRow;

  public final FontTextView bannerText;

  public final ConstraintLayout bannerLayout;

  public final ImageView bannerIcon;

  /**
   * The Compose host is only located by this class; no content is set on it here.
   */
  public final ComposeView composeView;

  public final ImageView shareIcon;

  public final FontTextView ctaText;

  public final ImageView ctaIcon;

  public final TextView captionText;

  public final LinearLayout captionRow;

  public final ConstraintLayout footerLayout;

  /**
   * Arguments arrive in the same order as the fields are declared, and bind passes them in that
   * order; many parameters share a type (FontTextView, ImageView, LinearLayout, ConstraintLayout),
   * so a swap would compile and bind the wrong view.
   */
  private PropertyCardBinding(
      ConstraintLayout rootView,
      FontTextView titleText,
      MaterialCardView card,
      LinearLayout cardHeader,
      ImageView photo,
      LinearLayout infoRow,
      FontTextView priceText,
      LinearLayout footerRow,
      ConstraintLayout contentLayout,
      FontTextView subtitleText,
      ImageView subtitleIcon,
      TextView countText,
      LinearLayout subtitleRow,
      FontTextView addressText,
      ConstraintLayout mapLayout,
      ImageView mapImage,
      FontTextView chipTitle,
      TextView chipLabel,
      LinearLayout chipRow,
      FontTextView bannerText,
      ConstraintLayout bannerLayout,
      ImageView bannerIcon,
      ComposeView composeView,
      ImageView shareIcon,
      FontTextView ctaText,
      ImageView ctaIcon,
      TextView captionText,
      LinearLayout captionRow,
      ConstraintLayout footerLayout) {
    // Assignments only; no view is touched, so construction cannot fail once bind reaches it.
    this.rootView = rootView;
    this.titleText = titleText;
    this.card = card;
    this.cardHeader = cardHeader;
    this.photo = photo;
    this.infoRow = infoRow;
    this.priceText = priceText;
    // May be null; this is the only field the constructor accepts without bind having checked it.
    this.footerRow = footerRow;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.subtitleIcon = subtitleIcon;
    this.countText = countText;
    this.subtitleRow = subtitleRow;
    this.addressText = addressText;
    this.mapLayout = mapLayout;
    this.mapImage = mapImage;
    this.chipTitle = chipTitle;
    this.chipLabel = chipLabel;
    this.chipRow = chipRow;
    this.bannerText = bannerText;
    this.bannerLayout = bannerLayout;
    this.bannerIcon = bannerIcon;
    this.composeView = composeView;
    this.shareIcon = shareIcon;
    this.ctaText = ctaText;
    this.ctaIcon = ctaIcon;
    this.captionText = captionText;
    this.captionRow = captionRow;
    this.footerLayout = footerLayout;
  }

  public static PropertyCardBinding bind(android.view.View rootView) {
    // id is reassigned before each required lookup so the thrown message names the view that was
    // not found; e.g. if the title, card and header are found but property_photo is missing, id is
    // property_photo when control leaves the nest.
    int id = ResourceIds.property_title;
    // Each lookup casts to the declared type; a child with the right ID but an incompatible class
    // fails with ClassCastException rather than the missing-view exception.
    FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
    if (titleText != null) {
      id = ResourceIds.property_card;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card != null) {
        id = ResourceIds.property_card_header;
        LinearLayout cardHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (cardHeader != null) {
          id = ResourceIds.property_photo;
          // The photo is only located; no image loading happens in this class.
          ImageView photo = (ImageView) ViewBindings.findChildViewById(rootView, id);
          if (photo != null) {
            id = ResourceIds.property_info_row;
            LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoRow != null) {
              id = ResourceIds.property_price;
              FontTextView priceText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
              if (priceText != null) {
                // footerRow is the one optional child: its ID is passed directly without updating
                // id, and no null check follows, so a missing footer row neither stops binding nor
                // ever appears in the error message.
                LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView,
                    ResourceIds.property_footer_row);
                // The root is cast here, after the first six required views; a
                // non-ConstraintLayout root therefore reports a missing view if one of those six
                // is absent and a ClassCastException otherwise.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                id = ResourceIds.property_subtitle;
                FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                  id = ResourceIds.property_subtitle_icon;
                  ImageView subtitleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                  if (subtitleIcon != null) {
                    id = ResourceIds.property_count;
                    TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (countText != null) {
                      id = ResourceIds.property_subtitle_row;
                      LinearLayout subtitleRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                      if (subtitleRow != null) {
                        id = ResourceIds.property_address;
                        FontTextView addressText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                        if (addressText != null) {
                          // The map preview needs both this layout and the image below; a card
                          // lacking either cannot be bound.
                          id = ResourceIds.property_map_layout;
                          ConstraintLayout mapLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
                              id);
                          if (mapLayout != null) {
                            id = ResourceIds.property_map_image;
                            ImageView mapImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (mapImage != null) {
                              // Chip title, label and row are checked in that order, so with all
                              // three absent the message names property_chip_title.
                              id = ResourceIds.property_chip_title;
                              FontTextView chipTitle = (FontTextView) ViewBindings.findChildViewById(rootView,
                                  id);
                              if (chipTitle != null) {
                                id = ResourceIds.property_chip_label;
                                TextView chipLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (chipLabel != null) {
                                  id = ResourceIds.property_chip_row;
                                  LinearLayout chipRow = (LinearLayout) ViewBindings.findChildViewById(rootView,
                                      id);
                                  if (chipRow != null) {
                                    // Banner text is checked before bannerLayout and bannerIcon,
                                    // so the error follows this lookup order, not the view
                                    // hierarchy.
                                    id = ResourceIds.property_banner_text;
                                    FontTextView bannerText = (FontTextView) ViewBindings.findChildViewById(
                                        rootView, id);
                                    if (bannerText != null) {
                                      id = ResourceIds.property_banner_layout;
                                      ConstraintLayout bannerLayout =
                                          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                      if (bannerLayout != null) {
                                        id = ResourceIds.property_banner_icon;
                                        ImageView bannerIcon = (ImageView) ViewBindings.findChildViewById(
                                            rootView, id);
                                        if (bannerIcon != null) {
                                          // The ComposeView is found like any other child; a
                                          // layout lacking it throws here even when all banner
                                          // views are present.
                                          id = ResourceIds.property_compose_view;
                                          ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(
                                              rootView, id);
                                          if (composeView != null) {
                                            id = ResourceIds.property_share_icon;
                                            ImageView shareIcon = (ImageView) ViewBindings.findChildViewById(
                                                rootView, id);
                                            if (shareIcon != null) {
                                              // ctaText precedes ctaIcon, so when both are missing
                                              // the error names property_cta_text.
                                              id = ResourceIds.property_cta_text;
                                              FontTextView ctaText =
                                                  (FontTextView) ViewBindings.findChildViewById(rootView, id);
                                              if (ctaText != null) {
                                                id = ResourceIds.property_cta_icon;
                                                ImageView ctaIcon = (ImageView) ViewBindings.findChildViewById(
                                                    rootView, id);
                                                if (ctaIcon != null) {
                                                  // captionText and captionRow are the last pair
                                                  // before footerLayout; as with the chips, the text
                                                  // is checked before its row.
                                                  id = ResourceIds.property_caption;
                                                  TextView captionText =
                                                      (TextView) ViewBindings.findChildViewById(rootView, id);
                                                  if (captionText != null) {
                                                    id = ResourceIds.property_caption_row;
                                                    LinearLayout captionRow =
                                                        (LinearLayout) ViewBindings.findChildViewById(rootView,
                                                            id);
                                                    if (captionRow != null) {
                                                      // footerLayout is the last required lookup; once it
                                                      // is found, every constructor argument except
                                                      // footerRow is known to be non-null.
                                                      id = ResourceIds.property_footer_layout;
                                                      ConstraintLayout footerLayout =
                                                          (ConstraintLayout) ViewBindings.findChildViewById(
                                                              rootView, id);
                                                      if (footerLayout != null) {
                                                        // contentLayout is passed twice, once as the root
                                                        // and once as the contentLayout field, so getRoot()
                                                        // and contentLayout return the same view.
                                                        return new PropertyCardBinding(contentLayout, titleText, card,
                                                            cardHeader, photo, infoRow, priceText, footerRow,
                                                            contentLayout, subtitleText, subtitleIcon, countText,
                                                            subtitleRow, addressText, mapLayout, mapImage, chipTitle,
                                                            chipLabel, chipRow, bannerText, bannerLayout, bannerIcon,
                                                            composeView, shareIcon, ctaText, ctaIcon, captionText,
                                                            captionRow, footerLayout);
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
    // Reached from any failed check; getResourceName expands id to its full resource name for the
    // message.
    String missingViewName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingViewName));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
