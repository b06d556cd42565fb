/*
 * Inflates or binds the LayoutIds.b layout and gathers its descendant views, plus two nested
 * bindings, into one holder. Both inflate overloads finish in bind, which looks up each view in a
 * fixed sequence. Two of the views found are passed to ListingDetailBinding2.bind and
 * StatsGridBinding.bind, which resolve their subtrees. The root, cast to ConstraintLayout, is
 * stored twice, as rootView and as agentLayout. A missing view stops the sequence and raises a
 * NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ListingDetailBinding3 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ShapeableImageView agentImage;

  /**
   * Not looked up: bind fills it with the root itself, so it is the same object that getRoot
   * returns, and changes to it affect the whole layout.
   */
  @NonNull
  public final ConstraintLayout agentLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView callImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final FontButton contactButton;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final MaterialCardView priceCard;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final FontTextView featuresText;

  @NonNull
  public final ConstraintLayout featuresLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView menuImage;

  /**
   * Nested binding built from the view found under ResourceIds.pf; reach that subtree's views
   * through this object rather than through direct fields here.
   */
  @NonNull
  public final StatsGridBinding footerBinding;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final FontTextView priceText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView favouriteImage;

  /**
   * Nested binding built from the view found under ResourceIds.rc, giving typed access to that
   * row's own children.
   */
  @NonNull
  public final ListingDetailBinding2 rowBinding;

  /**
   * There are thirty-two arguments, many of them ImageView. The compiler cannot catch two views of
   * the same type being swapped, so the call in bind must keep exactly this order, which differs
   * from the field order.
   */
  private ListingDetailBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull ImageView shareImage, @NonNull LinearLayout infoContainer,
      @NonNull FontTextView titleText, @NonNull ImageView photoImage,
      @NonNull ConstraintLayout headerLayout, @NonNull FontTextView subtitleText,
      @NonNull ImageView badgeImage, @NonNull ShapeableImageView agentImage,
      @NonNull ConstraintLayout agentLayout, @NonNull AppBarLayout appBar,
      @NonNull ImageView favouriteImage, @NonNull ImageView callImage,
      @NonNull MaterialCardView priceCard, @NonNull ImageView mapImage,
      @NonNull ImageView videoImage, @NonNull FontTextView priceText,
      @NonNull ImageView closeImage, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout detailsContainer,
      @NonNull ListingDetailBinding2 rowBinding, @NonNull ConstraintLayout featuresLayout,
      @NonNull StatsGridBinding footerBinding, @NonNull FontTextView featuresText,
      @NonNull ComposeView composeView, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout bottomLayout, @NonNull FontButton contactButton,
      @NonNull ImageView menuImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.infoContainer = infoContainer;
    this.titleText = titleText;
    this.photoImage = photoImage;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.badgeImage = badgeImage;
    this.agentImage = agentImage;
    this.agentLayout = agentLayout;
    this.appBar = appBar;
    this.favouriteImage = favouriteImage;
    this.callImage = callImage;
    this.priceCard = priceCard;
    this.mapImage = mapImage;
    this.videoImage = videoImage;
    this.priceText = priceText;
    this.closeImage = closeImage;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.detailsContainer = detailsContainer;
    this.rowBinding = rowBinding;
    this.featuresLayout = featuresLayout;
    this.footerBinding = footerBinding;
    this.featuresText = featuresText;
    this.composeView = composeView;
    this.recyclerView = recyclerView;
    this.bottomLayout = bottomLayout;
    this.contactButton = contactButton;
    this.menuImage = menuImage;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListingDetailBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListingDetailBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind needs; parent only
    // supplies layout parameters.
    View root = inflater.inflate(LayoutIds.b, parent, false);
    // If attachToParent is true with a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListingDetailBinding3 bind(@NonNull View rootView) {
    int id;
    // Before each lookup its id is written to id, so a break leaves the missing id behind. For
    // example, if backImage and shareImage are found but the ResourceIds.T view is not, the
    // exception names ResourceIds.T and no later view is searched.
    missingId: {
      id = ResourceIds.d0;
      // Each cast is checked only at run time: a view that has the right id but another class
      // raises ClassCastException rather than the missing-view exception.
      ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = ResourceIds.shareImage;
      ImageView shareImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = ResourceIds.T;
      LinearLayout infoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ResourceIds.e0;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.f0;
      ImageView photoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = ResourceIds.x0;
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.F0;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.G0;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.s0;
      ShapeableImageView agentImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (agentImage == null) {
        break missingId;
      }

      // The root is cast without a lookup. This happens before appBar is searched, so a root that
      // is not a ConstraintLayout fails here with ClassCastException, even if later views are
      // missing.
      ConstraintLayout agentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.j1;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.Z1;
      ImageView favouriteImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteImage == null) {
        break missingId;
      }

      id = ResourceIds.c2;
      ImageView callImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (callImage == null) {
        break missingId;
      }

      id = ResourceIds.e2;
      MaterialCardView priceCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (priceCard == null) {
        break missingId;
      }

      id = ResourceIds.h2;
      ImageView mapImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = ResourceIds.j2;
      ImageView videoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = ResourceIds.l2;
      FontTextView priceText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.f4;
      ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ResourceIds.z4;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ResourceIds.G5;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ResourceIds.ib;
      LinearLayout detailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = ResourceIds.rc;
      // Fetched as a plain View because only the nested binding needs its type. The null check
      // covers just this container view; anything ListingDetailBinding2.bind throws leaves this
      // method uncaught.
      View rowView = ViewBindings.findChildViewById(rootView, id);
      if (rowView == null) {
        break missingId;
      }
      ListingDetailBinding2 rowBinding = ListingDetailBinding2.bind(rowView);

      id = ResourceIds.kd;
      ConstraintLayout featuresLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (featuresLayout == null) {
        break missingId;
      }

      id = ResourceIds.pf;
      // Same pattern as the row view: a missing ResourceIds.pf view is reported here, and anything
      // StatsGridBinding.bind throws ends this method before the remaining lookups run.
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      StatsGridBinding footerBinding = StatsGridBinding.bind(footerView);

      id = ResourceIds.Qg;
      FontTextView featuresText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (featuresText == null) {
        break missingId;
      }

      id = ResourceIds.Rg;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ResourceIds.lh;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.mi;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.Qk;
      FontButton contactButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = ResourceIds.Rk;
      ImageView menuImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = ResourceIds.On;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after every lookup and both nested binds succeed; the root cast here repeats
      // the one made for agentLayout.
      return new ListingDetailBinding3((ConstraintLayout) rootView, backImage, shareImage,
          infoContainer, titleText, photoImage, headerLayout, subtitleText, badgeImage, agentImage,
          agentLayout, appBar, favouriteImage, callImage, priceCard, mapImage, videoImage,
          priceText, closeImage, collapsingToolbar, coordinatorLayout, detailsContainer, rowBinding,
          featuresLayout, footerBinding, featuresText, composeView, recyclerView, bottomLayout,
          contactButton, menuImage, toolbar);
    }
    // Only a break reaches this point, with id naming the absent view; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
