/*
 * Holds typed references to the views of one inflated layout, so callers reach each child through
 * a field instead of repeated id lookups. Instances come only from bind. The two inflate overloads
 * call bind after inflating LayoutIds.searchFilter2, and a caller can also call bind directly on a
 * view already inflated from that layout. bind looks up every required child by id under the given
 * root. Only if all are present does it pass them, in a fixed order, to the private constructor,
 * which stores them in final fields. A missing child ends binding with a NullPointerException
 * naming its resource, so a returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBindings;

/**
 * The class is final and its constructor private, so the static bind path is the only way to get
 * an instance. Every field points at a view object found under the same root that getRoot returns.
 */
public final class SearchFilterBinding2 {
  /**
   * Kept private and typed as ConstraintLayout. The view handed to bind is cast to this type only
   * after every child lookup has succeeded, so a root of another class fails with
   * ClassCastException at that point rather than here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout relativeLayoutB;

  @NonNull
  public final Spinner spinnerC;

  @NonNull
  public final LinearLayout linearLayoutD;

  @NonNull
  public final LinearLayout linearLayoutE;

  @NonNull
  public final RadioButton radioButtonF;

  @NonNull
  public final RelativeLayout relativeLayoutG;

  @NonNull
  public final RelativeLayout relativeLayoutH;

  @NonNull
  public final SwitchMaterial switchI;

  @NonNull
  public final LinearLayout linearLayoutJ;

  @NonNull
  public final FontButton fontButtonK;

  @NonNull
  public final FontButton fontButtonL;

  @NonNull
  public final FontButton fontButtonM;

  @NonNull
  public final FontButton fontButtonN;

  @NonNull
  public final FontButton fontButtonO;

  @NonNull
  public final FontButton fontButtonP;

  @NonNull
  public final FontButton fontButtonQ;

  @NonNull
  public final FontButton fontButtonR;

  @NonNull
  public final FontButton fontButtonS;

  @NonNull
  public final FontButton fontButtonT;

  @NonNull
  public final FontButton fontButtonU;

  @NonNull
  public final FontButton fontButtonV;

  @NonNull
  public final FontButton fontButtonW;

  @NonNull
  public final FontButton fontButtonX;

  @NonNull
  public final FontButton fontButtonY;

  @NonNull
  public final FontButton fontButtonZ;

  @NonNull
  public final FontButton fontButtonA;

  @NonNull
  public final FontTextView fontTextViewB;

  @NonNull
  public final LinearLayout linearLayoutC;

  @NonNull
  public final RadioButton radioButtonD;

  @NonNull
  public final RadioButton radioButtonE;

  @NonNull
  public final LinearLayout linearLayoutF;

  @NonNull
  public final LinearLayout linearLayoutG;

  @NonNull
  public final FontTextView fontTextViewH;

  @NonNull
  public final LinearLayout linearLayoutI;

  @NonNull
  public final FontButton fontButtonJ;

  @NonNull
  public final FontButton fontButtonK2;

  @NonNull
  public final LinearLayout linearLayoutL;

  @NonNull
  public final RelativeLayout relativeLayoutM;

  @NonNull
  public final SwitchMaterial switchN;

  @NonNull
  public final SwitchMaterial switchO;

  @NonNull
  public final RelativeLayout relativeLayoutP;

  @NonNull
  public final RelativeLayout relativeLayoutQ;

  @NonNull
  public final FontTextView fontTextViewR;

  @NonNull
  public final LinearLayout linearLayoutS;

  @NonNull
  public final SwitchMaterial switchT;

  @NonNull
  public final LinearLayout linearLayoutU;

  @NonNull
  public final LinearLayout linearLayoutV;

  @NonNull
  public final FontTextView fontTextViewW;

  @NonNull
  public final EditText editTextX;

  @NonNull
  public final FontTextView fontTextViewY;

  @NonNull
  public final LinearLayout linearLayoutZ;

  @NonNull
  public final FontButton fontButtonA0;

  @NonNull
  public final LinearLayout linearLayoutB0;

  @NonNull
  public final FontButton fontButtonC0;

  @NonNull
  public final LinearLayout linearLayoutD0;

  @NonNull
  public final LinearLayout linearLayoutE0;

  @NonNull
  public final LinearLayout linearLayoutF0;

  @NonNull
  public final FontButton fontButtonG0;

  @NonNull
  public final LinearLayout linearLayoutH0;

  @NonNull
  public final LinearLayout linearLayoutI0;

  @NonNull
  public final FontButton fontButtonJ0;

  @NonNull
  public final LinearLayout linearLayoutK0;

  @NonNull
  public final LinearLayout linearLayoutL0;

  @NonNull
  public final LinearLayout linearLayoutM0;

  @NonNull
  public final FontButton fontButtonN0;

  @NonNull
  public final LinearLayout linearLayoutO0;

  @NonNull
  public final FontButton fontButtonP0;

  @NonNull
  public final LinearLayout linearLayoutQ0;

  @NonNull
  public final LinearLayout linearLayoutR0;

  @NonNull
  public final LinearLayout linearLayoutS0;

  @NonNull
  public final LinearLayout linearLayoutT0;

  @NonNull
  public final LinearLayout linearLayoutU0;

  @NonNull
  public final LinearLayout linearLayoutV0;

  @NonNull
  public final LinearLayout linearLayoutW0;

  @NonNull
  public final LinearLayout linearLayoutX0;

  @NonNull
  public final LinearLayout linearLayoutY0;

  @NonNull
  public final LinearLayout linearLayoutZ0;

  @NonNull
  public final SwitchMaterial switchA0;

  @NonNull
  public final LinearLayout linearLayoutB1;

  @NonNull
  public final RelativeLayout relativeLayoutC0;

  @NonNull
  public final SwitchMaterial switchD0;

  @NonNull
  public final FontTextView fontTextViewE0;

  @NonNull
  public final FontButton fontButtonF0;

  @NonNull
  public final RelativeLayout relativeLayoutG0;

  @NonNull
  public final RadioButton radioButtonH0;

  @NonNull
  public final RadioButton radioButtonI0;

  @NonNull
  public final RadioButton radioButtonJ0;

  @NonNull
  public final RadioButton radioButtonK0;

  @NonNull
  public final RadioButton radioButtonL0;

  @NonNull
  public final RadioButton radioButtonM0;

  @NonNull
  public final RadioButton radioButtonN0;

  @NonNull
  public final RadioButton radioButtonO0;

  @NonNull
  public final RadioButton radioButtonP0;

  @NonNull
  public final RelativeLayout relativeLayoutQ1;

  @NonNull
  public final FontTextView fontTextViewR0;

  /**
   * Parameters arrive in the same order that bind looks the views up and passes them. Many
   * parameters share a type, so a swapped argument would compile but bind the wrong view. Adding a
   * view therefore means adding a field, a parameter here, an assignment below, a lookup in bind
   * and an argument in the return call, all in matching positions.
   */
  private SearchFilterBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout relativeLayoutB, @NonNull Spinner spinnerC,
      @NonNull LinearLayout linearLayoutD, @NonNull LinearLayout linearLayoutE,
      @NonNull RadioButton radioButtonF, @NonNull RelativeLayout relativeLayoutG,
      @NonNull RelativeLayout relativeLayoutH, @NonNull SwitchMaterial switchI,
      @NonNull LinearLayout linearLayoutJ, @NonNull FontButton fontButtonK,
      @NonNull FontButton fontButtonL, @NonNull FontButton fontButtonM,
      @NonNull FontButton fontButtonN, @NonNull FontButton fontButtonO,
      @NonNull FontButton fontButtonP, @NonNull FontButton fontButtonQ,
      @NonNull FontButton fontButtonR, @NonNull FontButton fontButtonS,
      @NonNull FontButton fontButtonT, @NonNull FontButton fontButtonU,
      @NonNull FontButton fontButtonV, @NonNull FontButton fontButtonW,
      @NonNull FontButton fontButtonX, @NonNull FontButton fontButtonY,
      @NonNull FontButton fontButtonZ, @NonNull FontButton fontButtonA,
      @NonNull FontTextView fontTextViewB, @NonNull LinearLayout linearLayoutC,
      @NonNull RadioButton radioButtonD, @NonNull RadioButton radioButtonE,
      @NonNull LinearLayout linearLayoutF, @NonNull LinearLayout linearLayoutG,
      @NonNull FontTextView fontTextViewH, @NonNull LinearLayout linearLayoutI,
      @NonNull FontButton fontButtonJ, @NonNull FontButton fontButtonK2,
      @NonNull LinearLayout linearLayoutL, @NonNull RelativeLayout relativeLayoutM,
      @NonNull SwitchMaterial switchN, @NonNull SwitchMaterial switchO,
      @NonNull RelativeLayout relativeLayoutP, @NonNull RelativeLayout relativeLayoutQ,
      @NonNull FontTextView fontTextViewR, @NonNull LinearLayout linearLayoutS,
      @NonNull SwitchMaterial switchT, @NonNull LinearLayout linearLayoutU,
      @NonNull LinearLayout linearLayoutV, @NonNull FontTextView fontTextViewW,
      @NonNull EditText editTextX, @NonNull FontTextView fontTextViewY,
      @NonNull LinearLayout linearLayoutZ, @NonNull FontButton fontButtonA0,
      @NonNull LinearLayout linearLayoutB0, @NonNull FontButton fontButtonC0,
      @NonNull LinearLayout linearLayoutD0, @NonNull LinearLayout linearLayoutE0,
      @NonNull LinearLayout linearLayoutF0, @NonNull FontButton fontButtonG0,
      @NonNull LinearLayout linearLayoutH0, @NonNull LinearLayout linearLayoutI0,
      @NonNull FontButton fontButtonJ0, @NonNull LinearLayout linearLayoutK0,
      @NonNull LinearLayout linearLayoutL0, @NonNull LinearLayout linearLayoutM0,
      @NonNull FontButton fontButtonN0, @NonNull LinearLayout linearLayoutO0,
      @NonNull FontButton fontButtonP0, @NonNull LinearLayout linearLayoutQ0,
      @NonNull LinearLayout linearLayoutR0, @NonNull LinearLayout linearLayoutS0,
      @NonNull LinearLayout linearLayoutT0, @NonNull LinearLayout linearLayoutU0,
      @NonNull LinearLayout linearLayoutV0, @NonNull LinearLayout linearLayoutW0,
      @NonNull LinearLayout linearLayoutX0, @NonNull LinearLayout linearLayoutY0,
      @NonNull LinearLayout linearLayoutZ0, @NonNull SwitchMaterial switchA0,
      @NonNull LinearLayout linearLayoutB1, @NonNull RelativeLayout relativeLayoutC0,
      @NonNull SwitchMaterial switchD0, @NonNull FontTextView fontTextViewE0,
      @NonNull FontButton fontButtonF0, @NonNull RelativeLayout relativeLayoutG0,
      @NonNull RadioButton radioButtonH0, @NonNull RadioButton radioButtonI0,
      @NonNull RadioButton radioButtonJ0, @NonNull RadioButton radioButtonK0,
      @NonNull RadioButton radioButtonL0, @NonNull RadioButton radioButtonM0,
      @NonNull RadioButton radioButtonN0, @NonNull RadioButton radioButtonO0,
      @NonNull RadioButton radioButtonP0, @NonNull RelativeLayout relativeLayoutQ1,
      @NonNull FontTextView fontTextViewR0) {
    // Plain assignments with no null checks of their own. The non-null guarantee rests entirely on
    // bind having tested each argument before calling.
    this.rootView = rootView;
    this.relativeLayoutB = relativeLayoutB;
    this.spinnerC = spinnerC;
    this.linearLayoutD = linearLayoutD;
    this.linearLayoutE = linearLayoutE;
    this.radioButtonF = radioButtonF;
    this.relativeLayoutG = relativeLayoutG;
    this.relativeLayoutH = relativeLayoutH;
    this.switchI = switchI;
    this.linearLayoutJ = linearLayoutJ;
    this.fontButtonK = fontButtonK;
    this.fontButtonL = fontButtonL;
    this.fontButtonM = fontButtonM;
    this.fontButtonN = fontButtonN;
    this.fontButtonO = fontButtonO;
    this.fontButtonP = fontButtonP;
    this.fontButtonQ = fontButtonQ;
    this.fontButtonR = fontButtonR;
    this.fontButtonS = fontButtonS;
    this.fontButtonT = fontButtonT;
    this.fontButtonU = fontButtonU;
    this.fontButtonV = fontButtonV;
    this.fontButtonW = fontButtonW;
    this.fontButtonX = fontButtonX;
    this.fontButtonY = fontButtonY;
    this.fontButtonZ = fontButtonZ;
    this.fontButtonA = fontButtonA;
    this.fontTextViewB = fontTextViewB;
    this.linearLayoutC = linearLayoutC;
    this.radioButtonD = radioButtonD;
    this.radioButtonE = radioButtonE;
    this.linearLayoutF = linearLayoutF;
    this.linearLayoutG = linearLayoutG;
    this.fontTextViewH = fontTextViewH;
    this.linearLayoutI = linearLayoutI;
    this.fontButtonJ = fontButtonJ;
    this.fontButtonK2 = fontButtonK2;
    this.linearLayoutL = linearLayoutL;
    this.relativeLayoutM = relativeLayoutM;
    this.switchN = switchN;
    this.switchO = switchO;
    this.relativeLayoutP = relativeLayoutP;
    this.relativeLayoutQ = relativeLayoutQ;
    this.fontTextViewR = fontTextViewR;
    this.linearLayoutS = linearLayoutS;
    this.switchT = switchT;
    this.linearLayoutU = linearLayoutU;
    this.linearLayoutV = linearLayoutV;
    this.fontTextViewW = fontTextViewW;
    this.editTextX = editTextX;
    this.fontTextViewY = fontTextViewY;
    this.linearLayoutZ = linearLayoutZ;
    this.fontButtonA0 = fontButtonA0;
    this.linearLayoutB0 = linearLayoutB0;
    this.fontButtonC0 = fontButtonC0;
    this.linearLayoutD0 = linearLayoutD0;
    this.linearLayoutE0 = linearLayoutE0;
    this.linearLayoutF0 = linearLayoutF0;
    this.fontButtonG0 = fontButtonG0;
    this.linearLayoutH0 = linearLayoutH0;
    this.linearLayoutI0 = linearLayoutI0;
    this.fontButtonJ0 = fontButtonJ0;
    this.linearLayoutK0 = linearLayoutK0;
    this.linearLayoutL0 = linearLayoutL0;
    this.linearLayoutM0 = linearLayoutM0;
    this.fontButtonN0 = fontButtonN0;
    this.linearLayoutO0 = linearLayoutO0;
    this.fontButtonP0 = fontButtonP0;
    this.linearLayoutQ0 = linearLayoutQ0;
    this.linearLayoutR0 = linearLayoutR0;
    this.linearLayoutS0 = linearLayoutS0;
    this.linearLayoutT0 = linearLayoutT0;
    this.linearLayoutU0 = linearLayoutU0;
    this.linearLayoutV0 = linearLayoutV0;
    this.linearLayoutW0 = linearLayoutW0;
    this.linearLayoutX0 = linearLayoutX0;
    this.linearLayoutY0 = linearLayoutY0;
    this.linearLayoutZ0 = linearLayoutZ0;
    this.switchA0 = switchA0;
    this.linearLayoutB1 = linearLayoutB1;
    this.relativeLayoutC0 = relativeLayoutC0;
    this.switchD0 = switchD0;
    this.fontTextViewE0 = fontTextViewE0;
    this.fontButtonF0 = fontButtonF0;
    this.relativeLayoutG0 = relativeLayoutG0;
    this.radioButtonH0 = radioButtonH0;
    this.radioButtonI0 = radioButtonI0;
    this.radioButtonJ0 = radioButtonJ0;
    this.radioButtonK0 = radioButtonK0;
    this.radioButtonL0 = radioButtonL0;
    this.radioButtonM0 = radioButtonM0;
    this.radioButtonN0 = radioButtonN0;
    this.radioButtonO0 = radioButtonO0;
    this.radioButtonP0 = radioButtonP0;
    this.relativeLayoutQ1 = relativeLayoutQ1;
    // Last assignment. After this the binding is complete and is never changed, since all fields
    // are final.
    this.fontTextViewR0 = fontTextViewR0;
  }

  /**
   * Returns the root the binding was built from: the view inflate produced, or the view passed to
   * bind. When inflate ran with attachToParent false, this root is not yet in any parent, and it
   * is the view a caller would add to a hierarchy.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a detached root. It passes a null parent and false, so the inflater has no parent
   * to generate the layout root's parameters from, and nothing is added to any hierarchy.
   */
  @NonNull
  public static SearchFilterBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is then
   * called on it. When attachToParent is false, parent may be null and is used only by the
   * inflater.
   */
  @NonNull
  public static SearchFilterBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false, so the inflater returns the layout's own root rather
    // than the parent. That root is what bind needs. Parent is still passed, so the root gets
    // layout parameters generated for that parent's type. Attaching is then done by hand below.
    View root = inflater.inflate(LayoutIds.searchFilter2, parent, false);
    if (attachToParent) {
      // The root already carries the layout parameters the inflater generated from this parent, so
      // addView places it at the end of the parent's children with those parameters.
      parent.addView(root);
    }
    // Binding runs after attaching. If a required view is missing, the exception is thrown while
    // the root is already a child of parent, and no binding is returned.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout, and neither inflates nor attaches anything.
   * The view must be a ConstraintLayout and must contain every required id below it. Otherwise
   * bind throws ClassCastException for a wrong root class or NullPointerException for a missing
   * child. When both problems exist, the missing child is reported first.
   */
  @NonNull
  public static SearchFilterBinding2 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first one missing aborts with its resource name.
    int id;
    // The labeled block gives a single failure exit. A break jumps to the lines after the block
    // with id still holding the last id tried. The only normal way out of the block is the return,
    // so reaching the code after it always means a lookup failed.
    missingId: {
      // id is set before each search rather than after, so that on a break it names the view that
      // was not found. For example, if relativeLayoutB and spinnerC are found but linearLayoutD is
      // not, id equals ResourceIds.linearLayoutD when control reaches the exception.
      id = ResourceIds.relativeLayoutB;
      // findChildViewById searches the views under rootView for this id. The cast is not checked
      // until run time, so a view that exists with this id but has a different class raises
      // ClassCastException here, not the missing-view message.
      RelativeLayout relativeLayoutB = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with that id exists under the root. A break here skips every
      // later lookup.
      if (relativeLayoutB == null) {
        break missingId;
      }

      // The same set-id, find, cast and null-check steps repeat for each remaining view. Each step
      // runs only if all earlier ones succeeded, so at most one missing id is reported even when
      // several are absent, and fixing it may expose the next one.
      id = ResourceIds.spinnerC;
      Spinner spinnerC = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerC == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutD;
      LinearLayout linearLayoutD = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutD == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutE;
      LinearLayout linearLayoutE = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutE == null) {
        break missingId;
      }

      id = ResourceIds.radioButtonF;
      RadioButton radioButtonF = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonF == null) {
        break missingId;
      }

      id = ResourceIds.relativeLayoutG;
      RelativeLayout relativeLayoutG = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutG == null) {
        break missingId;
      }

      id = ResourceIds.relativeLayoutH;
      RelativeLayout relativeLayoutH = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutH == null) {
        break missingId;
      }

      id = ResourceIds.switchI;
      SwitchMaterial switchI = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchI == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutJ;
      LinearLayout linearLayoutJ = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutJ == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonK;
      FontButton fontButtonK = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonK == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonL;
      FontButton fontButtonL = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonL == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonM;
      FontButton fontButtonM = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonM == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonN;
      FontButton fontButtonN = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonN == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonO;
      FontButton fontButtonO = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonO == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonP;
      FontButton fontButtonP = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonP == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonQ;
      FontButton fontButtonQ = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonQ == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonR;
      FontButton fontButtonR = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonR == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonS;
      FontButton fontButtonS = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonS == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonT;
      FontButton fontButtonT = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonT == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonU;
      FontButton fontButtonU = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonU == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonV;
      FontButton fontButtonV = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonV == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonW;
      FontButton fontButtonW = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonW == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonX;
      FontButton fontButtonX = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonX == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonY;
      FontButton fontButtonY = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonY == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonZ;
      FontButton fontButtonZ = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonZ == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonA;
      FontButton fontButtonA = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonA == null) {
        break missingId;
      }

      id = ResourceIds.fontTextViewB;
      FontTextView fontTextViewB = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (fontTextViewB == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutC;
      LinearLayout linearLayoutC = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutC == null) {
        break missingId;
      }

      id = ResourceIds.radioButtonD;
      RadioButton radioButtonD = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonD == null) {
        break missingId;
      }

      id = ResourceIds.radioButtonE;
      RadioButton radioButtonE = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonE == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutF;
      LinearLayout linearLayoutF = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutF == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutG;
      LinearLayout linearLayoutG = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutG == null) {
        break missingId;
      }

      id = ResourceIds.fontTextViewH;
      FontTextView fontTextViewH = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (fontTextViewH == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutI;
      LinearLayout linearLayoutI = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutI == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonJ;
      FontButton fontButtonJ = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonJ == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonK2;
      FontButton fontButtonK2 = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonK2 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutL;
      LinearLayout linearLayoutL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutL == null) {
        break missingId;
      }

      id = ResourceIds.relativeLayoutM;
      RelativeLayout relativeLayoutM = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutM == null) {
        break missingId;
      }

      id = ResourceIds.switchN;
      SwitchMaterial switchN = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchN == null) {
        break missingId;
      }

      id = ResourceIds.switchO;
      SwitchMaterial switchO = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchO == null) {
        break missingId;
      }

      id = ResourceIds.relativeLayoutP;
      RelativeLayout relativeLayoutP = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutP == null) {
        break missingId;
      }

      id = ResourceIds.relativeLayoutQ;
      RelativeLayout relativeLayoutQ = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutQ == null) {
        break missingId;
      }

      id = ResourceIds.fontTextViewR;
      FontTextView fontTextViewR = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (fontTextViewR == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutS;
      LinearLayout linearLayoutS = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutS == null) {
        break missingId;
      }

      id = ResourceIds.switchT;
      SwitchMaterial switchT = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchT == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutU;
      LinearLayout linearLayoutU = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutU == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutV;
      LinearLayout linearLayoutV = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutV == null) {
        break missingId;
      }

      id = ResourceIds.fontTextViewW;
      FontTextView fontTextViewW = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (fontTextViewW == null) {
        break missingId;
      }

      // Cast to the platform EditText. Any view with this id whose class is EditText or a subclass
      // of it passes.
      id = ResourceIds.editTextX;
      EditText editTextX = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextX == null) {
        break missingId;
      }

      id = ResourceIds.fontTextViewY;
      FontTextView fontTextViewY = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (fontTextViewY == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutZ;
      LinearLayout linearLayoutZ = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutZ == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonA0;
      FontButton fontButtonA0 = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonA0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutB0;
      LinearLayout linearLayoutB0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutB0 == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonC0;
      FontButton fontButtonC0 = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonC0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutD0;
      LinearLayout linearLayoutD0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutD0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutE0;
      LinearLayout linearLayoutE0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutE0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutF0;
      LinearLayout linearLayoutF0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutF0 == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonG0;
      FontButton fontButtonG0 = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonG0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutH0;
      LinearLayout linearLayoutH0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutH0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutI0;
      LinearLayout linearLayoutI0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutI0 == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonJ0;
      FontButton fontButtonJ0 = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonJ0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutK0;
      LinearLayout linearLayoutK0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutK0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutL0;
      LinearLayout linearLayoutL0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutL0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutM0;
      LinearLayout linearLayoutM0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutM0 == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonN0;
      FontButton fontButtonN0 = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonN0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutO0;
      LinearLayout linearLayoutO0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutO0 == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonP0;
      FontButton fontButtonP0 = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonP0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutQ0;
      LinearLayout linearLayoutQ0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutQ0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutR0;
      LinearLayout linearLayoutR0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutR0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutS0;
      LinearLayout linearLayoutS0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutS0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutT0;
      LinearLayout linearLayoutT0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutT0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutU0;
      LinearLayout linearLayoutU0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutU0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutV0;
      LinearLayout linearLayoutV0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutV0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutW0;
      LinearLayout linearLayoutW0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutW0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutX0;
      LinearLayout linearLayoutX0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutX0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutY0;
      LinearLayout linearLayoutY0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutY0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutZ0;
      LinearLayout linearLayoutZ0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutZ0 == null) {
        break missingId;
      }

      id = ResourceIds.switchA0;
      SwitchMaterial switchA0 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchA0 == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutB1;
      LinearLayout linearLayoutB1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutB1 == null) {
        break missingId;
      }

      id = ResourceIds.relativeLayoutC0;
      RelativeLayout relativeLayoutC0 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutC0 == null) {
        break missingId;
      }

      id = ResourceIds.switchD0;
      SwitchMaterial switchD0 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchD0 == null) {
        break missingId;
      }

      id = ResourceIds.fontTextViewE0;
      FontTextView fontTextViewE0 = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (fontTextViewE0 == null) {
        break missingId;
      }

      id = ResourceIds.fontButtonF0;
      FontButton fontButtonF0 = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (fontButtonF0 == null) {
        break missingId;
      }

      id = ResourceIds.relativeLayoutG0;
      RelativeLayout relativeLayoutG0 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutG0 == null) {
        break missingId;
      }

      id = ResourceIds.radioButtonH0;
      RadioButton radioButtonH0 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonH0 == null) {
        break missingId;
      }

      id = ResourceIds.radioButtonI0;
      RadioButton radioButtonI0 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonI0 == null) {
        break missingId;
      }

      id = ResourceIds.radioButtonJ0;
      RadioButton radioButtonJ0 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonJ0 == null) {
        break missingId;
      }

      id = ResourceIds.radioButtonK0;
      RadioButton radioButtonK0 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonK0 == null) {
        break missingId;
      }

      id = ResourceIds.radioButtonL0;
      RadioButton radioButtonL0 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonL0 == null) {
        break missingId;
      }

      id = ResourceIds.radioButtonM0;
      RadioButton radioButtonM0 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonM0 == null) {
        break missingId;
      }

      id = ResourceIds.radioButtonN0;
      RadioButton radioButtonN0 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonN0 == null) {
        break missingId;
      }

      id = ResourceIds.radioButtonO0;
      RadioButton radioButtonO0 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonO0 == null) {
        break missingId;
      }

      id = ResourceIds.radioButtonP0;
      RadioButton radioButtonP0 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonP0 == null) {
        break missingId;
      }

      id = ResourceIds.relativeLayoutQ1;
      RelativeLayout relativeLayoutQ1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutQ1 == null) {
        break missingId;
      }

      // Final lookup. Once its check passes, every required view has been found and the
      // constructor call below runs.
      id = ResourceIds.fontTextViewR0;
      FontTextView fontTextViewR0 = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (fontTextViewR0 == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, after all lookups, so a root of another class
      // that still holds every child fails with ClassCastException at this point. The arguments
      // must follow the constructor's parameter order exactly.
      return new SearchFilterBinding2((ConstraintLayout) rootView, relativeLayoutB, spinnerC,
          linearLayoutD, linearLayoutE, radioButtonF, relativeLayoutG, relativeLayoutH, switchI,
          linearLayoutJ, fontButtonK, fontButtonL, fontButtonM, fontButtonN, fontButtonO, fontButtonP,
          fontButtonQ, fontButtonR, fontButtonS, fontButtonT, fontButtonU, fontButtonV, fontButtonW,
          fontButtonX, fontButtonY, fontButtonZ, fontButtonA, fontTextViewB, linearLayoutC,
          radioButtonD, radioButtonE, linearLayoutF, linearLayoutG, fontTextViewH, linearLayoutI,
          fontButtonJ, fontButtonK2, linearLayoutL, relativeLayoutM, switchN, switchO, relativeLayoutP,
          relativeLayoutQ, fontTextViewR, linearLayoutS, switchT, linearLayoutU, linearLayoutV,
          fontTextViewW, editTextX, fontTextViewY, linearLayoutZ, fontButtonA0, linearLayoutB0,
          fontButtonC0, linearLayoutD0, linearLayoutE0, linearLayoutF0, fontButtonG0, linearLayoutH0,
          linearLayoutI0, fontButtonJ0, linearLayoutK0, linearLayoutL0, linearLayoutM0, fontButtonN0,
          linearLayoutO0, fontButtonP0, linearLayoutQ0, linearLayoutR0, linearLayoutS0, linearLayoutT0,
          linearLayoutU0, linearLayoutV0, linearLayoutW0, linearLayoutX0, linearLayoutY0, linearLayoutZ0,
          switchA0, linearLayoutB1, relativeLayoutC0, switchD0, fontTextViewE0, fontButtonF0,
          relativeLayoutG0, radioButtonH0, radioButtonI0, radioButtonJ0, radioButtonK0, radioButtonL0,
          radioButtonM0, radioButtonN0, radioButtonO0, radioButtonP0, relativeLayoutQ1, fontTextViewR0);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns the
    // numeric id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException instead if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing rather than by returning null, so bind and both inflate
    // overloads never return null. Callers that want to handle a layout that does not match this
    // binding must catch NullPointerException, and also ClassCastException for a wrong root or
    // child class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
