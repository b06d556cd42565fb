/*
 * Inflates or binds the search form layout: inflate builds the tree from LayoutIds.search_form and
 * passes its root to bind. bind requires eighteen child views by id and passes them, with the
 * root, to a private constructor. No field aliases the root, since headerLayout and footerLayout
 * are separate children found by lookup. The root must be a ConstraintLayout, which is checked
 * only by the cast at construction after every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

/**
 * All nineteen fields are final and set once, and once bind has returned none of them is null.
 */
public final class SearchFormBinding2 {
  private final ConstraintLayout rootView;

  public final FontTextView priceText;

  public final FontTextView addressText;

  public final ImageView photoImage;

  public final FontTextView bedroomsText;

  public final FontTextView bathroomsText;

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout footerLayout;

  public final FontButton searchButton;

  public final FontTextView carsText;

  public final FontTextView landSizeText;

  public final FontTextView typeText;

  public final FontTextView dateText;

  public final FontEditText searchInput;

  public final View divider;

  public final FontButton clearButton;

  public final LinearLayout filterRow;

  public final View topDivider;

  public final View bottomDivider;

  /**
   * Parameters follow the order in which bind finds the views, with rootView first. Swapping two
   * parameters of the same type, such as two of the FontTextView fields, would still compile but
   * attach views to the wrong fields.
   */
  private SearchFormBinding2(ConstraintLayout rootView, FontTextView priceText,
      FontTextView addressText, ImageView photoImage, FontTextView bedroomsText,
      FontTextView bathroomsText, ConstraintLayout headerLayout, ConstraintLayout footerLayout,
      FontButton searchButton, FontTextView carsText, FontTextView landSizeText,
      FontTextView typeText, FontTextView dateText, FontEditText searchInput, View divider,
      FontButton clearButton, LinearLayout filterRow, View topDivider, View bottomDivider) {
    this.rootView = rootView;
    this.priceText = priceText;
    this.addressText = addressText;
    this.photoImage = photoImage;
    this.bedroomsText = bedroomsText;
    this.bathroomsText = bathroomsText;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.searchButton = searchButton;
    this.carsText = carsText;
    this.landSizeText = landSizeText;
    this.typeText = typeText;
    this.dateText = dateText;
    this.searchInput = searchInput;
    this.divider = divider;
    this.clearButton = clearButton;
    this.filterRow = filterRow;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Returns the object bind received, cast to ConstraintLayout; every other field is a view found
   * beneath it.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached form with no parent, so layout params declared on the XML root are not
   * resolved against any parent.
   */
  public static SearchFormBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so root is the form's own root view. When attachToParent
    // is true, root is added by addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.search_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The eighteen lookups run in field order and only the first absent view is reported. For
   * example, with both the clear button and the bottom divider missing, the message names the
   * clear button's resource, and a second call after adding it would then name the bottom divider.
   */
  public static SearchFormBinding2 bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = ResourceIds.search_price_text;
      // A null result from ViewBindings counts as the view being absent.
      FontTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.search_address_text;
      FontTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ResourceIds.search_photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = ResourceIds.search_bedrooms_text;
      FontTextView bedroomsText = ViewBindings.findChildViewById(rootView, id);
      if (bedroomsText == null) {
        break missingId;
      }

      id = ResourceIds.search_bathrooms_text;
      FontTextView bathroomsText = ViewBindings.findChildViewById(rootView, id);
      if (bathroomsText == null) {
        break missingId;
      }

      id = ResourceIds.search_header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Here footerLayout is a child with its own id, not the root cast that HeaderBarBinding uses
      // for its field of the same name.
      id = ResourceIds.search_footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.search_button;
      FontButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ResourceIds.search_cars_text;
      FontTextView carsText = ViewBindings.findChildViewById(rootView, id);
      if (carsText == null) {
        break missingId;
      }

      id = ResourceIds.search_land_size_text;
      FontTextView landSizeText = ViewBindings.findChildViewById(rootView, id);
      if (landSizeText == null) {
        break missingId;
      }

      id = ResourceIds.search_type_text;
      FontTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = ResourceIds.search_date_text;
      FontTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // searchInput is the form's only FontEditText. The two FontButton fields, searchButton and
      // clearButton, are looked up like any other view and get no listeners here.
      id = ResourceIds.search_input;
      FontEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ResourceIds.search_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.search_clear_button;
      FontButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = ResourceIds.search_filter_row;
      LinearLayout filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }

      id = ResourceIds.search_top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.search_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last, so a root of another type with all eighteen
      // children present throws ClassCastException rather than the missing-view exception.
      return new SearchFormBinding2((ConstraintLayout) rootView, priceText, addressText, photoImage,
          bedroomsText, bathroomsText, headerLayout, footerLayout, searchButton, carsText,
          landSizeText, typeText, dateText, searchInput, divider, clearButton, filterRow,
          topDivider, bottomDivider);
    }
    // Only a break reaches this line. getResourceName maps the int kept in id to its
    // package:type/entry name, and throws Resources.NotFoundException instead if that id has no
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
