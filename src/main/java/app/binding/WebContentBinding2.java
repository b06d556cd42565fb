/*
 * Binds a layout whose root LinearLayout holds a header, a body, a caption and a WebView; a
 * divider and two Guidelines are also required. inflate or inflateWithParent inflate the layout,
 * attach it to a parent only when asked, and hand the root to bind. bind looks up ten children in
 * a fixed order and throws a NullPointerException naming the first missing id, so each view field
 * of a returned binding is non-null. footerLayout is not a separate child but the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class WebContentBinding2 {
  /**
   * Exposed through getRoot. It is the same object as footerLayout.
   */
  private final LinearLayout rootView;

  public final View dividerView;

  public final ImageView logoImage;

  /**
   * Both Guidelines are required views: a layout missing either id makes bind throw, even though
   * nothing else here depends on them.
   */
  public final Guideline guidelineStart;

  public final ConstraintLayout headerLayout;

  public final FontTextView titleText;

  public final ConstraintLayout bodyLayout;

  public final FontTextView subtitleText;

  public final Guideline guidelineEnd;

  public final FontTextView captionText;

  public final WebView webView;

  public final LinearLayout footerLayout;

  private WebContentBinding2(LinearLayout rootView, View dividerView, ImageView logoImage,
      Guideline guidelineStart, ConstraintLayout headerLayout, FontTextView titleText,
      ConstraintLayout bodyLayout, FontTextView subtitleText, Guideline guidelineEnd,
      FontTextView captionText, WebView webView, LinearLayout footerLayout) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.logoImage = logoImage;
    this.guidelineStart = guidelineStart;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.bodyLayout = bodyLayout;
    this.subtitleText = subtitleText;
    this.guidelineEnd = guidelineEnd;
    this.captionText = captionText;
    this.webView = webView;
    this.footerLayout = footerLayout;
  }

  public static WebContentBinding2 inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. With attachToRoot true, the parent
   * must be non-null, because addView is called on it.
   */
  public static WebContentBinding2 inflateWithParent(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    View root = inflater.inflate(LayoutIds.webContent, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout. The casts at the end throw ClassCastException otherwise, and
   * because they come after all ten lookups, a missing id is reported before a wrong root class.
   */
  public static WebContentBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.webLogo;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.guidelineStart;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ResourceIds.webHeaderLayout;
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.webTitle;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.bodyLayout;
      ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ResourceIds.webSubtitle;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.guidelineEnd;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ResourceIds.webCaption;
      FontTextView captionText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // findChildViewById never matches the root, so the root is cast to serve as footerLayout.
      LinearLayout footerLayout = (LinearLayout) rootView;

      return new WebContentBinding2((LinearLayout) rootView, dividerView, logoImage,
          guidelineStart, headerLayout, titleText, bodyLayout, subtitleText, guidelineEnd,
          captionText, webView, footerLayout);
    }
    // Reached only through a break. id still holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
