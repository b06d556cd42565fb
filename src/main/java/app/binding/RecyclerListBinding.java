/*
 * Creates or binds a LinearLayout-rooted section with a header, two RecyclerViews, an empty-state
 * container and a footer of text views. inflate builds R.layout.recycler_list and hands it to
 * bind. bind resolves nine children by ID in field order, throws on the first missing one, and
 * places the root itself in the content field. Every field is final and non-null once bind
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FontTextView header;

  @NonNull
  public final RecyclerView list;

  /**
   * Found by ID like the lists. Binding sets no visibility, so whatever the layout declares is
   * what shows.
   */
  @NonNull
  public final LinearLayout emptyState;

  /**
   * Not a child: bind stores the root here, so content and getRoot() are one LinearLayout.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * A second RecyclerView, independent of list. Nothing here gives either list an adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final FontTextView footerTitle;

  @NonNull
  public final FontTextView footerSubtitle;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final FontTextView footerAction;

  /**
   * Private; bind is its only caller and passes the root twice, for rootView and for content.
   */
  private RecyclerListBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull FontTextView header, @NonNull RecyclerView list,
      @NonNull LinearLayout emptyState, @NonNull LinearLayout content,
      @NonNull RecyclerView secondList, @NonNull FontTextView footerTitle,
      @NonNull FontTextView footerSubtitle, @NonNull LinearLayout footer,
      @NonNull FontTextView footerAction) {
    this.rootView = rootView;
    this.divider = divider;
    this.header = header;
    this.list = list;
    this.emptyState = emptyState;
    this.content = content;
    this.secondList = secondList;
    this.footerTitle = footerTitle;
    this.footerSubtitle = footerSubtitle;
    this.footer = footer;
    this.footerAction = footerAction;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the root gets no parent layout params.
   */
  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so parent can supply layout params
    // without the inflater attaching. A true value with a null parent throws at addView.
    View root = inflater.inflate(R.layout.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is divider, header, list, emptyState, secondList, footerTitle, footerSubtitle,
   * footer, footerAction. A layout missing both header and footer reports only header, because
   * binding stops at the first NullPointerException.
   */
  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Typed as plain View, so this lookup needs no cast.
    @Nullable
    View divider = ViewBindings.findChildViewById(rootView, R.id.divider);

    if (divider == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.divider);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontTextView header = (FontTextView) ViewBindings.findChildViewById(rootView, R.id.header);

    if (header == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.header);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list);

    if (list == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.list);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    LinearLayout emptyState = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.emptyState);

    if (emptyState == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.emptyState);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The cast happens midway: a non-LinearLayout root passes the first four lookups, then fails
    // here with ClassCastException before secondList is checked.
    LinearLayout content = (LinearLayout) rootView;

    @Nullable
    RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.secondList);

    if (secondList == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.secondList);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontTextView footerTitle = (FontTextView) ViewBindings.findChildViewById(rootView, R.id.footerTitle);

    if (footerTitle == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.footerTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontTextView footerSubtitle =
        (FontTextView) ViewBindings.findChildViewById(rootView, R.id.footerSubtitle);

    if (footerSubtitle == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.footerSubtitle);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.footer);

    if (footer == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.footer);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontTextView footerAction = (FontTextView) ViewBindings.findChildViewById(rootView, R.id.footerAction);

    if (footerAction == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.footerAction);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The root is cast again for rootView; the content cast has already shown it to be a
    // LinearLayout.
    return new RecyclerListBinding((LinearLayout) rootView, divider, header, list, emptyState,
        content, secondList, footerTitle, footerSubtitle, footer, footerAction);
  }
}
