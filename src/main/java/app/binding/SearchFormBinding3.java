/*
 * Gives typed references to ten views of the search_form layout, covering a text input, a search
 * button, scroll containers and labels. The two inflate overloads create the layout and forward
 * its root to bind, and bind can also wrap a tree inflated elsewhere. bind tries the ten ids in a
 * fixed order, and the first one that returns null stops it with a NullPointerException naming
 * that id. The root is cast to ConstraintLayout only after every child is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class SearchFormBinding3 {
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class under divider2 passes the lookup.
   */
  public final View dividerView;

  public final FontTextView titleText;

  public final LinearLayout tagLayout;

  public final ImageView logoImage;

  public final HorizontalScrollView chipScroll;

  public final FontTextView subtitleText;

  public final FontEditText searchInput;

  public final ConstraintLayout filterLayout;

  public final FontButton searchButton;

  public final ScrollView bodyScroll;

  private SearchFormBinding3(ConstraintLayout rootView, View dividerView, FontTextView titleText,
      LinearLayout tagLayout, ImageView logoImage, HorizontalScrollView chipScroll,
      FontTextView subtitleText, FontEditText searchInput, ConstraintLayout filterLayout,
      FontButton searchButton, ScrollView bodyScroll) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.tagLayout = tagLayout;
    this.logoImage = logoImage;
    this.chipScroll = chipScroll;
    this.subtitleText = subtitleText;
    this.searchInput = searchInput;
    this.filterLayout = filterLayout;
    this.searchButton = searchButton;
    this.bodyScroll = bodyScroll;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchFormBinding3 inflate(LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  public static SearchFormBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, letting a non-null parent supply layout params, and then
    // attaches by hand only when attachToParent is true. attachToParent true with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.search_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchFormBinding3 bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      // Order matters only for the error: each id overwrites id before its lookup, so the message
      // reports the earliest missing view in this sequence.
      id = R.id.divider2;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.TitleText2;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.marquee;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.scrollview;
      // The scrollview id must belong to a HorizontalScrollView, and mainscrollview further down
      // must be a vertical ScrollView, because each result is assigned to that type.
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.SubtitleText;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.nameInput;
      // The nameInput id is bound to the searchInput field.
      FontEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.fullyautofillformlayout;
      ConstraintLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.searchButton;
      FontButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.mainscrollview;
      ScrollView bodyScroll = ViewBindings.findChildViewById(rootView, id);
      if (bodyScroll == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups pass. A non-ConstraintLayout root with a
      // missing child therefore reports the missing id rather than a ClassCastException.
      return new SearchFormBinding3((ConstraintLayout) rootView, dividerView, titleText, tagLayout,
          logoImage, chipScroll, subtitleText, searchInput, filterLayout, searchButton, bodyScroll);
    }
    // For example, if divider2 through SubtitleText resolve but nameInput does not, id is
    // R.id.nameInput and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
