/*
 * Holds typed references to every required view of the card item layout, so callers can reach them
 * without repeated lookups. Every instance is built by bind, either directly or through inflate
 * and inflateWithParent, which first inflate the layout. bind looks up each child id in a fixed
 * order, stops at the first one that is absent, and throws a NullPointerException naming that id,
 * so each view field of a returned binding is non-null. The root CardView doubles as shadowCard,
 * and one included region is wrapped in a HeaderBinding3 built from its own root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * The constructor is private, so instances come only from the static factories below. Every field
 * is final and public and is set once, then only read.
 */
public final class CardItemBinding5 {
  /**
   * Kept private and exposed through getRoot. It is the same CardView object as shadowCard,
   * because bind passes the cast root for both parameters.
   */
  private final CardView rootView;

  /**
   * This is the first view bind looks up, so a layout lacking it fails before any other child is
   * checked.
   */
  public final MaterialCardView mainCard;

  public final ImageView thumbnailImage;

  public final LinearLayout headerLayout;

  public final FontTextView titleText;

  public final View dividerView;

  public final FontTextView subtitleText;

  public final FontTextView priceText;

  public final ConstraintLayout contentLayout;

  public final View overlayView;

  public final View borderView;

  public final FontTextView badgeText;

  public final CheckBox favoriteCheckBox;

  public final LinearLayout actionsLayout;

  public final LinearLayout footerLayout;

  public final LinearLayout priceLayout;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final FontTextView captionText;

  public final ShapeableImageView avatarImage;

  public final LinearLayout tagsLayout;

  public final ImageView tagIcon;

  public final FontTextView tagText;

  public final LinearLayout rowOneLayout;

  public final LinearLayout rowTwoLayout;

  public final ImageView rowIcon;

  public final LinearLayout rowThreeLayout;

  public final ImageView statusIconOne;

  public final ImageView statusIconTwo;

  public final FontTextView statusText;

  public final ScrollingPagerIndicator pageIndicator;

  public final FontTextView detailText;

  public final ConstraintLayout summaryLayout;

  public final FontTextView infoTextOne;

  public final FontTextView infoTextTwo;

  public final FontTextView infoTextThree;

  public final ViewPager2 photoPager;

  public final FontTextView footnoteTextOne;

  public final FontTextView footnoteTextTwo;

  /**
   * Not looked up by id: bind casts the root itself to CardView, so this is the instance getRoot
   * also returns.
   */
  public final CardView shadowCard;

  public final ShapeableImageView logoImage;

  public final LinearLayout bottomLayoutOne;

  public final LinearLayout bottomLayoutTwo;

  public final ImageView iconThree;

  public final FontTextView bottomText;

  /**
   * Wraps the included header region. bind builds it from the included view, so the views inside
   * that region are reached through this object rather than through fields of this class.
   */
  public final HeaderBinding3 includedBinding;

  public final ImageView endIcon;

  public final View endDivider;

  public final FontTextView endText;

  /**
   * Only bind calls this, and only after every lookup returned a view. The argument order must
   * match the call in bind exactly: many parameters share a type such as FontTextView or
   * LinearLayout, so swapping two would still compile but would wire the wrong view to a field.
   */
  private CardItemBinding5(CardView rootView, MaterialCardView mainCard, ImageView thumbnailImage,
      LinearLayout headerLayout, FontTextView titleText, View dividerView,
      FontTextView subtitleText, FontTextView priceText, ConstraintLayout contentLayout,
      View overlayView, View borderView, FontTextView badgeText, CheckBox favoriteCheckBox,
      LinearLayout actionsLayout, LinearLayout footerLayout, LinearLayout priceLayout,
      ImageView iconOne, ImageView iconTwo, FontTextView captionText, ShapeableImageView avatarImage,
      LinearLayout tagsLayout, ImageView tagIcon, FontTextView tagText,
      LinearLayout rowOneLayout, LinearLayout rowTwoLayout, ImageView rowIcon,
      LinearLayout rowThreeLayout, ImageView statusIconOne, ImageView statusIconTwo,
      FontTextView statusText, ScrollingPagerIndicator pageIndicator, FontTextView detailText,
      ConstraintLayout summaryLayout, FontTextView infoTextOne, FontTextView infoTextTwo,
      FontTextView infoTextThree, ViewPager2 photoPager, FontTextView footnoteTextOne,
      FontTextView footnoteTextTwo, CardView shadowCard, ShapeableImageView logoImage,
      LinearLayout bottomLayoutOne, LinearLayout bottomLayoutTwo, ImageView iconThree,
      FontTextView bottomText, HeaderBinding3 includedBinding, ImageView endIcon, View endDivider,
      FontTextView endText) {
    this.rootView = rootView;
    this.mainCard = mainCard;
    this.thumbnailImage = thumbnailImage;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.contentLayout = contentLayout;
    this.overlayView = overlayView;
    this.borderView = borderView;
    this.badgeText = badgeText;
    this.favoriteCheckBox = favoriteCheckBox;
    this.actionsLayout = actionsLayout;
    this.footerLayout = footerLayout;
    this.priceLayout = priceLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.captionText = captionText;
    this.avatarImage = avatarImage;
    this.tagsLayout = tagsLayout;
    this.tagIcon = tagIcon;
    this.tagText = tagText;
    this.rowOneLayout = rowOneLayout;
    this.rowTwoLayout = rowTwoLayout;
    this.rowIcon = rowIcon;
    this.rowThreeLayout = rowThreeLayout;
    this.statusIconOne = statusIconOne;
    this.statusIconTwo = statusIconTwo;
    this.statusText = statusText;
    this.pageIndicator = pageIndicator;
    this.detailText = detailText;
    this.summaryLayout = summaryLayout;
    this.infoTextOne = infoTextOne;
    this.infoTextTwo = infoTextTwo;
    this.infoTextThree = infoTextThree;
    this.photoPager = photoPager;
    this.footnoteTextOne = footnoteTextOne;
    this.footnoteTextTwo = footnoteTextTwo;
    this.shadowCard = shadowCard;
    this.logoImage = logoImage;
    this.bottomLayoutOne = bottomLayoutOne;
    this.bottomLayoutTwo = bottomLayoutTwo;
    this.iconThree = iconThree;
    this.bottomText = bottomText;
    this.includedBinding = includedBinding;
    this.endIcon = endIcon;
    this.endDivider = endDivider;
    this.endText = endText;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root from, and
   * nothing is attached; the caller adds the root itself later.
   */
  public static CardItemBinding5 inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * Inflates the card layout and returns its binding. The parent is passed to the inflater only so
   * the root gets layout params that suit that container. Attaching is done here with addView,
   * never by the inflater. attachToRoot true requires a non-null parent, because parent.addView is
   * then called.
   */
  public static CardItemBinding5 inflateWithParent(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // Passing false keeps inflate returning the inflated card root rather than the parent, and
    // bind needs the card root; when asked, attaching is done on the next step.
    View root = inflater.inflate(LayoutIds.cardItem, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    // Lookups run after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Returns the root given to bind, the same object held in shadowCard.
   */
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Builds the binding from a root that is already inflated. That root must be a CardView
   * containing every id below. Each step stores its id in id before the lookup, so a break leaves
   * id naming the view that was absent. A child of the wrong class fails its cast with
   * ClassCastException instead of reaching the NullPointerException at the end.
   */
  public static CardItemBinding5 bind(View rootView) {
    int id;
    // Labeled block: any break jumps past the return to the throw after the block. Reaching the
    // constructor call therefore means every lookup succeeded.
    missingId: {
      id = ResourceIds.mainCard;
      // findChildViewById searches only the root's descendants, never the root itself, and returns
      // null when no descendant has the id.
      MaterialCardView mainCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      // Order matters for reporting. For example, if both thumbnailImage and priceText are
      // missing, the message names thumbnailImage, since it is checked second and priceText
      // seventh.
      id = ResourceIds.thumbnailImage;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ResourceIds.cardHeaderLayout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.cardTitle;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.cardSubtitle;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.priceText;
      FontTextView priceText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.cardContentLayout;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = ResourceIds.borderView;
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = ResourceIds.badgeText;
      FontTextView badgeText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ResourceIds.favoriteCheckBox;
      CheckBox favoriteCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (favoriteCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.actionsLayout;
      LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.priceLayout;
      LinearLayout priceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ResourceIds.iconOne;
      ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ResourceIds.iconTwo;
      ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ResourceIds.cardCaption;
      FontTextView captionText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.avatarImage;
      ShapeableImageView avatarImage =
          (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.tagsLayout;
      LinearLayout tagsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = ResourceIds.tagIcon;
      ImageView tagIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = ResourceIds.tagText;
      FontTextView tagText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = ResourceIds.rowOneLayout;
      LinearLayout rowOneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowOneLayout == null) {
        break missingId;
      }

      id = ResourceIds.rowTwoLayout;
      LinearLayout rowTwoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowTwoLayout == null) {
        break missingId;
      }

      id = ResourceIds.rowIcon;
      ImageView rowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = ResourceIds.rowThreeLayout;
      LinearLayout rowThreeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThreeLayout == null) {
        break missingId;
      }

      id = ResourceIds.statusIconOne;
      ImageView statusIconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIconOne == null) {
        break missingId;
      }

      id = ResourceIds.statusIconTwo;
      ImageView statusIconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIconTwo == null) {
        break missingId;
      }

      id = ResourceIds.statusText;
      FontTextView statusText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.pageIndicator;
      ScrollingPagerIndicator pageIndicator =
          (ScrollingPagerIndicator) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      FontTextView detailText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.summaryLayout;
      ConstraintLayout summaryLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ResourceIds.infoTextOne;
      FontTextView infoTextOne = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTextOne == null) {
        break missingId;
      }

      id = ResourceIds.infoTextTwo;
      FontTextView infoTextTwo = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTextTwo == null) {
        break missingId;
      }

      id = ResourceIds.infoTextThree;
      FontTextView infoTextThree = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTextThree == null) {
        break missingId;
      }

      id = ResourceIds.photoPager;
      ViewPager2 photoPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (photoPager == null) {
        break missingId;
      }

      id = ResourceIds.footnoteTextOne;
      FontTextView footnoteTextOne = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (footnoteTextOne == null) {
        break missingId;
      }

      id = ResourceIds.footnoteTextTwo;
      FontTextView footnoteTextTwo = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (footnoteTextTwo == null) {
        break missingId;
      }

      // The root itself is the CardView, and findChildViewById would not match the root, so the
      // root is cast instead. If the root is not a CardView, this cast throws ClassCastException
      // before any of the later ids are checked.
      CardView shadowCard = (CardView) rootView;

      id = ResourceIds.cardLogo;
      ShapeableImageView logoImage =
          (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.bottomLayoutOne;
      LinearLayout bottomLayoutOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutOne == null) {
        break missingId;
      }

      id = ResourceIds.bottomLayoutTwo;
      LinearLayout bottomLayoutTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutTwo == null) {
        break missingId;
      }

      id = ResourceIds.iconThree;
      ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = ResourceIds.bottomText;
      FontTextView bottomText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = ResourceIds.includedHeader;
      // Only the presence of the include's root is checked here. It is fetched as a plain View,
      // and everything inside it is left to HeaderBinding3.bind.
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      HeaderBinding3 includedBinding = HeaderBinding3.bind(includedView);

      id = ResourceIds.endIcon;
      ImageView endIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = ResourceIds.endDivider;
      View endDivider = ViewBindings.findChildViewById(rootView, id);
      if (endDivider == null) {
        break missingId;
      }

      id = ResourceIds.endText;
      FontTextView endText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      // The cast root is passed twice, once as the private root and once as shadowCard. The
      // remaining arguments follow the constructor's parameter order.
      return new CardItemBinding5(shadowCard, mainCard, thumbnailImage, headerLayout, titleText,
          dividerView, subtitleText, priceText, contentLayout, overlayView, borderView, badgeText,
          favoriteCheckBox, actionsLayout, footerLayout, priceLayout, iconOne, iconTwo, captionText,
          avatarImage, tagsLayout, tagIcon, tagText, rowOneLayout, rowTwoLayout, rowIcon,
          rowThreeLayout, statusIconOne, statusIconTwo, statusText, pageIndicator, detailText,
          summaryLayout, infoTextOne, infoTextTwo, infoTextThree, photoPager, footnoteTextOne,
          footnoteTextTwo, shadowCard, logoImage, bottomLayoutOne, bottomLayoutTwo, iconThree,
          bottomText, includedBinding, endIcon, endDivider, endText);
    }
    // Converts the numeric id of the first absent view to its resource name for the message. Only
    // that one view is reported, so when several are missing, fixing one can expose the next on a
    // later run.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
