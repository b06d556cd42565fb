/*
 * Inflates or wraps the filter screen layout and exposes its search controls, tag row, five radio
 * buttons and results list as typed fields. Both inflate overloads create the view tree from
 * LayoutIds.filter and then hand the root to bind. bind looks up thirteen children by id and fails
 * on the first one absent. The root itself, cast to RelativeLayout, serves as both rootView and
 * contentRoot. Instances exist only through bind, so a caller holding one can use every field
 * without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontEditText;

public final class FilterBinding {
  private final RelativeLayout rootView;

  public final ImageButton searchButton;

  public final RadioGroup filterGroup;

  public final LinearLayout priceLayout;

  public final FontEditText searchText;

  public final LinearLayout bedsLayout;

  public final HorizontalScrollView tagScroll;

  public final LinearLayout tagLayout;

  /**
   * The five radio buttons are looked up one by one from the root rather than read from
   * filterGroup, so each must carry its own id in the layout.
   */
  public final RadioButton radioButton1;

  public final RadioButton radioButton2;

  public final RadioButton radioButton3;

  public final RadioButton radioButton4;

  public final RadioButton radioButton5;

  public final RecyclerView resultsList;

  public final RelativeLayout contentRoot;

  private FilterBinding(RelativeLayout rootView, ImageButton searchButton, RadioGroup filterGroup,
      LinearLayout priceLayout, FontEditText searchText, LinearLayout bedsLayout,
      HorizontalScrollView tagScroll, LinearLayout tagLayout, RadioButton radioButton1,
      RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4,
      RadioButton radioButton5, RecyclerView resultsList, RelativeLayout contentRoot) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.filterGroup = filterGroup;
    this.priceLayout = priceLayout;
    this.searchText = searchText;
    this.bedsLayout = bedsLayout;
    this.tagScroll = tagScroll;
    this.tagLayout = tagLayout;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioButton5 = radioButton5;
    this.resultsList = resultsList;
    this.contentRoot = contentRoot;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attach, so layout attributes on the XML
   * root are not applied as layout params.
   */
  public static FilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is always false here. parent is still passed so the inflater can build layout
    // params for it, and attaching is done by hand below. If attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws after the root has already been added
    // to parent.
    return app.binding.FilterBinding.bind(root);
  }

  public static FilterBinding bind(View rootView) {

    int id;
    // id tracks the lookup in progress, and breaking out on a null result leaves it at the failing
    // id. For example, a layout lacking filterRadioButton3 gets past the first nine lookups and
    // reports that name.
    missingId: {
      id = ResourceIds.filterSearchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) break missingId;

      id = ResourceIds.filterGroup;
      RadioGroup filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) break missingId;

      id = ResourceIds.filterPriceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) break missingId;

      id = ResourceIds.filterSearchText;
      FontEditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) break missingId;

      id = ResourceIds.filterBedsLayout;
      LinearLayout bedsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bedsLayout == null) break missingId;

      id = ResourceIds.filterTagScroll;
      HorizontalScrollView tagScroll = ViewBindings.findChildViewById(rootView, id);
      if (tagScroll == null) break missingId;

      id = ResourceIds.filterTagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) break missingId;

      id = ResourceIds.filterRadioButton1;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) break missingId;

      id = ResourceIds.filterRadioButton2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) break missingId;

      id = ResourceIds.filterRadioButton3;
      RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) break missingId;

      id = ResourceIds.filterRadioButton4;
      RadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton4 == null) break missingId;

      id = ResourceIds.filterRadioButton5;
      RadioButton radioButton5 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton5 == null) break missingId;

      id = ResourceIds.filterResultsList;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) break missingId;

      // contentRoot is the root cast, not a looked-up child. A root that is not a RelativeLayout
      // throws ClassCastException here, only after all child lookups have passed.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      return new FilterBinding((RelativeLayout) rootView, searchButton, filterGroup, priceLayout,
          searchText, bedsLayout, tagScroll, tagLayout, radioButton1, radioButton2, radioButton3,
          radioButton4, radioButton5, resultsList, contentRoot);
    }
    // Turns the failing numeric id into its resource name for the message; this is reached only
    // through a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
