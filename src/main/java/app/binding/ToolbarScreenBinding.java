/*
 * Gives typed access to the views of the toolbar_screen layout, whose ConstraintLayout root
 * contains, among others, an AppBarLayout, a Toolbar, a NestedScrollView, two FontEditText inputs
 * and a Button. The inflate overloads build the tree and pass it to bind. bind checks each
 * required child in a fixed order. It either returns a complete binding through the private
 * constructor or throws an exception naming the first missing ID. Fields are final and public, so
 * holders read the views directly but cannot replace them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarScreenBinding {
  /**
   * The ConstraintLayout passed to bind and returned by getRoot; it is not found by an ID lookup,
   * only cast.
   */
  private final ConstraintLayout rootView;

  public final View headerDivider;

  public final FontTextView headerTitleText;

  public final AppBarLayout appBar;

  public final ImageView logoImage;

  public final FontTextView introText;

  public final CoordinatorLayout coordinatorLayout;

  public final FontTextView firstInputLabel;

  /**
   * Typed as FontEditText, so a plain EditText under this ID makes bind throw ClassCastException
   * instead of binding.
   */
  public final FontEditText firstInput;

  public final FontTextView firstInputError;

  public final FontTextView infoText;

  public final FontTextView hintText;

  public final View middleDivider;

  /**
   * Typed as the platform Button, so any Button subclass placed under this ID in the layout binds
   * here.
   */
  public final Button submitButton;

  public final FontTextView submitHintText;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout formLayout;

  public final ConstraintLayout secondInputLayout;

  public final FontTextView secondInputLabel;

  public final FontEditText secondInput;

  public final NestedScrollView scrollView;

  public final FontTextView sectionTitle;

  public final FontTextView statusLabel;

  public final ConstraintLayout statusLayout;

  public final FontTextView toolbarTitle;

  public final Toolbar toolbar;

  /**
   * Called only from bind, after every argument has been checked for null; values are stored as
   * given.
   */
  private ToolbarScreenBinding(ConstraintLayout rootView, View headerDivider,
      FontTextView headerTitleText, AppBarLayout appBar, ImageView logoImage,
      FontTextView introText, CoordinatorLayout coordinatorLayout, FontTextView firstInputLabel,
      FontEditText firstInput, FontTextView firstInputError, FontTextView infoText,
      FontTextView hintText, View middleDivider, Button submitButton,
      FontTextView submitHintText, ConstraintLayout contentLayout, ConstraintLayout formLayout,
      ConstraintLayout secondInputLayout, FontTextView secondInputLabel,
      FontEditText secondInput, NestedScrollView scrollView, FontTextView sectionTitle,
      FontTextView statusLabel, ConstraintLayout statusLayout, FontTextView toolbarTitle,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.headerTitleText = headerTitleText;
    this.appBar = appBar;
    this.logoImage = logoImage;
    this.introText = introText;
    this.coordinatorLayout = coordinatorLayout;
    this.firstInputLabel = firstInputLabel;
    this.firstInput = firstInput;
    this.firstInputError = firstInputError;
    this.infoText = infoText;
    this.hintText = hintText;
    this.middleDivider = middleDivider;
    this.submitButton = submitButton;
    this.submitHintText = submitHintText;
    this.contentLayout = contentLayout;
    this.formLayout = formLayout;
    this.secondInputLayout = secondInputLayout;
    this.secondInputLabel = secondInputLabel;
    this.secondInput = secondInput;
    this.scrollView = scrollView;
    this.sectionTitle = sectionTitle;
    this.statusLabel = statusLabel;
    this.statusLayout = statusLayout;
    this.toolbarTitle = toolbarTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload without a parent: the root's parent-dependent layout attributes are dropped and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent, when present, only provides layout params, and it must be
    // non-null if attachToParent is true because addView is called on it below.
    View root = inflater.inflate(R.layout.toolbar_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ToolbarScreenBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress; after a break it still names the view that was missing.
    int id;
    // Any break jumps past the return to the exception below. Since checks run top to bottom, with
    // both firstInputError and toolbar missing, firstInputError is reported because it is checked
    // earlier.
    missingId: {
      id = R.id.headerDivider;
      // findChildViewById searches rootView's descendants but not rootView itself, returning null
      // when the ID is absent; the result is cast to the declared type on assignment.
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.headerTitleText;
      FontTextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.introText;
      FontTextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.firstInputLabel;
      FontTextView firstInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLabel == null) {
        break missingId;
      }

      id = R.id.firstInput;
      FontEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.firstInputError;
      FontTextView firstInputError = ViewBindings.findChildViewById(rootView, id);
      if (firstInputError == null) {
        break missingId;
      }

      id = R.id.infoText;
      FontTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.hintText;
      FontTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.middleDivider;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submitHintText;
      FontTextView submitHintText = ViewBindings.findChildViewById(rootView, id);
      if (submitHintText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.formLayout;
      ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.secondInputLayout;
      ConstraintLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.secondInputLabel;
      FontTextView secondInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLabel == null) {
        break missingId;
      }

      id = R.id.secondInput;
      FontEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      FontTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      FontTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      FontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The last lookup, so a missing toolbar is reported only when every other child was found.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root cast happens here, after the lookups, so a
      // root that is not a ConstraintLayout throws ClassCastException only once all children
      // exist. Many adjacent parameters share a type, so the argument order must follow the
      // constructor exactly.
      return new ToolbarScreenBinding((ConstraintLayout) rootView, headerDivider,
          headerTitleText, appBar, logoImage, introText, coordinatorLayout, firstInputLabel,
          firstInput, firstInputError, infoText, hintText, middleDivider, submitButton,
          submitHintText, contentLayout, formLayout, secondInputLayout, secondInputLabel,
          secondInput, scrollView, sectionTitle, statusLabel, statusLayout, toolbarTitle,
          toolbar);
    }
    // getResourceName gives the full package:type/entry name of the failed ID; a failed toolbar
    // lookup, for example, yields a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked and thrown directly from bind or inflate, so no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
