/*
 * Wraps the inflated activity_debug_settings layout: a ScrollView root plus one public, final,
 * typed reference for each view the screen code reaches by id. Objects come only from bind, since
 * the constructor is private; inflate builds the view tree and then hands its root to bind. bind
 * fetches the views one id at a time in a fixed order. At the first id it cannot find, it leaves
 * the labelled block and throws a NullPointerException naming that id, so a returned binding never
 * holds a null view.
 */
package databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;

/**
 * Binds activity_debug_settings: the developer settings screen's switches, radio choices, buttons
 * and the sections that hold them.
 */
public final class ActivityDebugSettingsBinding {
  /**
   * The layout's top view, kept private and handed out by getRoot. bind casts the view it is given
   * to ScrollView, so a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields run in alphabetical order of their names, and the constructor arguments, the
   * assignments and the lookups in bind follow the same order. This TextView comes from id
   * accessTokenText.
   */
  @NonNull
  public final TextView accessTokenText;

  /**
   * The only Spinner in the binding, found under id adSourceSpinner; the binding holds the view
   * alone and sets no adapter or listener on it.
   */
  @NonNull
  public final Spinner adSourceSpinner;

  /**
   * A Button found under id agencyProfileButton. No public field here has click handling attached
   * by the binding; that is left to whoever reads the field.
   */
  @NonNull
  public final Button agencyProfileButton;

  @NonNull
  public final Button agentProfileButton;

  @NonNull
  public final Button analyticsLogButton;

  /**
   * A LinearLayout found under id auctionCardsLayout. Sections like this are bound as views of
   * their own, apart from the buttons they contain.
   */
  @NonNull
  public final LinearLayout auctionCardsLayout;

  @NonNull
  public final Button auctionResultsButton;

  /**
   * A Button under id auctionResultsDevButton, a separate id from auctionResultsButton above, so
   * the two are distinct views.
   */
  @NonNull
  public final Button auctionResultsDevButton;

  @NonNull
  public final LinearLayout auctionResultsDevLayout;

  @NonNull
  public final LinearLayout auctionResultsLayout;

  /**
   * A LinearLayout under id auctionResultsResetLayout, the third of the auctionResults sections
   * bound here.
   */
  @NonNull
  public final LinearLayout auctionResultsResetLayout;

  @NonNull
  public final Button clearCacheButton;

  @NonNull
  public final LinearLayout clearCacheLayout;

  /**
   * A Button under id crashButton, bound next to the crashLayout section that follows.
   */
  @NonNull
  public final Button crashButton;

  @NonNull
  public final LinearLayout crashLayout;

  @NonNull
  public final Button createTestSearchesButton;

  /**
   * A TextView under id debugCounterText; the binding never writes text into any view.
   */
  @NonNull
  public final TextView debugCounterText;

  @NonNull
  public final LinearLayout deviceTokensLayout;

  /**
   * A TextView under id deviceTokensText, paired in the field list with the deviceTokensLayout
   * section above.
   */
  @NonNull
  public final TextView deviceTokensText;

  @NonNull
  public final LinearLayout enquiriesLayout;

  /**
   * A SwitchCompat, AppCompat's switch widget, under id enquiriesSwitch; its checked state lives
   * in the view, not in the binding.
   */
  @NonNull
  public final SwitchCompat enquiriesSwitch;

  /**
   * firebaseTokenLabel and firebaseTokenText are two separate TextViews with their own ids.
   */
  @NonNull
  public final TextView firebaseTokenLabel;

  @NonNull
  public final TextView firebaseTokenText;

  /**
   * A SwitchCompat under id gdprForceInEuSwitch, one of two gdpr switches bound side by side.
   */
  @NonNull
  public final SwitchCompat gdprForceInEuSwitch;

  @NonNull
  public final SwitchCompat gdprForceOptInSwitch;

  @NonNull
  public final Button inspectionPlannerAlertsButton;

  @NonNull
  public final LinearLayout inspectionPlannerAlertsLayout;

  @NonNull
  public final LinearLayout inspectionPlannerResetLayout;

  /**
   * A LinearLayout under id inspectionRemindersLayout; its reset button is the later field
   * resetInspectionRemindersButton.
   */
  @NonNull
  public final LinearLayout inspectionRemindersLayout;

  /**
   * A RadioButton found under the snake-case id local_server_radio; the field name is that id in
   * camel case, as with prodServerRadio and qaServerRadio.
   */
  @NonNull
  public final RadioButton localServerRadio;

  @NonNull
  public final LinearLayout locationSearchLayout;

  /**
   * The first of three RadioButtons numbered 0 to 2. Their ids, locationSearchRadio0 to
   * locationSearchRadio2, match the field names exactly, unlike the notes suggestion and property
   * details radios.
   */
  @NonNull
  public final RadioButton locationSearchRadio0;

  @NonNull
  public final RadioButton locationSearchRadio1;

  @NonNull
  public final RadioButton locationSearchRadio2;

  /**
   * A Button under id nonFatalLogButton, bound together with its nonFatalLogLayout section.
   */
  @NonNull
  public final Button nonFatalLogButton;

  @NonNull
  public final LinearLayout nonFatalLogLayout;

  @NonNull
  public final LinearLayout notesSuggestionLayout;

  /**
   * Found under id notes_suggestion_radio_0; radios 1 and 2 follow the same id pattern with their
   * own digit.
   */
  @NonNull
  public final RadioButton notesSuggestionRadio0;

  @NonNull
  public final RadioButton notesSuggestionRadio1;

  @NonNull
  public final RadioButton notesSuggestionRadio2;

  /**
   * Found under id prod_server_radio.
   */
  @NonNull
  public final RadioButton prodServerRadio;

  @NonNull
  public final LinearLayout propertyDetailsLayout;

  /**
   * Found under id property_details_radio_0; radios 1 and 2 follow the same id pattern.
   */
  @NonNull
  public final RadioButton propertyDetailsRadio0;

  @NonNull
  public final RadioButton propertyDetailsRadio1;

  @NonNull
  public final RadioButton propertyDetailsRadio2;

  /**
   * A SwitchCompat under id pushNotificationSwitch.
   */
  @NonNull
  public final SwitchCompat pushNotificationSwitch;

  /**
   * Found under id qa_server_radio; it sits after pushNotificationSwitch because the fields are
   * sorted by name, not by id.
   */
  @NonNull
  public final RadioButton qaServerRadio;

  /**
   * A Button under id ratingReviewInfoButton.
   */
  @NonNull
  public final Button ratingReviewInfoButton;

  /**
   * The first of the reset Buttons, which run alphabetically from resetAppCountersButton to
   * resetViewedListingsButton, each under the id of its own name.
   */
  @NonNull
  public final Button resetAppCountersButton;

  @NonNull
  public final Button resetAuctionCardsButton;

  @NonNull
  public final Button resetAuctionResultsButton;

  @NonNull
  public final Button resetEnquirySentButton;

  @NonNull
  public final Button resetFlatNavOnboardingButton;

  @NonNull
  public final Button resetInspectionPlannerButton;

  @NonNull
  public final Button resetInspectionRemindersButton;

  @NonNull
  public final Button resetInspectionSearchOnboardingButton;

  @NonNull
  public final Button resetNotesOnboardingButton;

  /**
   * A Button under id resetObdaVikOnboardingButton.
   */
  @NonNull
  public final Button resetObdaVikOnboardingButton;

  @NonNull
  public final Button resetPinVisitedButton;

  @NonNull
  public final Button resetPropertyHistoryButton;

  @NonNull
  public final Button resetScanFindButton;

  @NonNull
  public final Button resetSchoolOnboardingButton;

  @NonNull
  public final Button resetTermsButton;

  @NonNull
  public final Button resetTooltipsButton;

  @NonNull
  public final Button resetViewedListingsButton;

  /**
   * A LinearLayout under id scanFindLayout, paired with resetScanFindButton above.
   */
  @NonNull
  public final LinearLayout scanFindLayout;

  @NonNull
  public final LinearLayout schoolOnboardingLayout;

  @NonNull
  public final LinearLayout sixSecondsLayout;

  /**
   * A SwitchCompat under id sixSecondsSwitch, bound after its sixSecondsLayout section.
   */
  @NonNull
  public final SwitchCompat sixSecondsSwitch;

  /**
   * A SwitchCompat under id testDefaultAdsSwitch, separate from the adSourceSpinner near the top.
   */
  @NonNull
  public final SwitchCompat testDefaultAdsSwitch;

  @NonNull
  public final LinearLayout testSearchesLayout;

  /**
   * A Button under id uiLibraryButton.
   */
  @NonNull
  public final Button uiLibraryButton;

  /**
   * The last field, a TextView under id versionText; its lookup is also the last one bind runs.
   */
  @NonNull
  public final TextView versionText;

  private ActivityDebugSettingsBinding(@NonNull ScrollView rootView, @NonNull TextView accessTokenText, @NonNull Spinner adSourceSpinner, @NonNull Button agencyProfileButton, @NonNull Button agentProfileButton, @NonNull Button analyticsLogButton, @NonNull LinearLayout auctionCardsLayout, @NonNull Button auctionResultsButton, @NonNull Button auctionResultsDevButton, @NonNull LinearLayout auctionResultsDevLayout, @NonNull LinearLayout auctionResultsLayout, @NonNull LinearLayout auctionResultsResetLayout, @NonNull Button clearCacheButton, @NonNull LinearLayout clearCacheLayout, @NonNull Button crashButton, @NonNull LinearLayout crashLayout, @NonNull Button createTestSearchesButton, @NonNull TextView debugCounterText, @NonNull LinearLayout deviceTokensLayout, @NonNull TextView deviceTokensText, @NonNull LinearLayout enquiriesLayout, @NonNull SwitchCompat enquiriesSwitch, @NonNull TextView firebaseTokenLabel, @NonNull TextView firebaseTokenText, @NonNull SwitchCompat gdprForceInEuSwitch, @NonNull SwitchCompat gdprForceOptInSwitch, @NonNull Button inspectionPlannerAlertsButton, @NonNull LinearLayout inspectionPlannerAlertsLayout, @NonNull LinearLayout inspectionPlannerResetLayout, @NonNull LinearLayout inspectionRemindersLayout, @NonNull RadioButton localServerRadio, @NonNull LinearLayout locationSearchLayout, @NonNull RadioButton locationSearchRadio0, @NonNull RadioButton locationSearchRadio1, @NonNull RadioButton locationSearchRadio2, @NonNull Button nonFatalLogButton, @NonNull LinearLayout nonFatalLogLayout, @NonNull LinearLayout notesSuggestionLayout, @NonNull RadioButton notesSuggestionRadio0, @NonNull RadioButton notesSuggestionRadio1, @NonNull RadioButton notesSuggestionRadio2, @NonNull RadioButton prodServerRadio, @NonNull LinearLayout propertyDetailsLayout, @NonNull RadioButton propertyDetailsRadio0, @NonNull RadioButton propertyDetailsRadio1, @NonNull RadioButton propertyDetailsRadio2, @NonNull SwitchCompat pushNotificationSwitch, @NonNull RadioButton qaServerRadio, @NonNull Button ratingReviewInfoButton, @NonNull Button resetAppCountersButton, @NonNull Button resetAuctionCardsButton, @NonNull Button resetAuctionResultsButton, @NonNull Button resetEnquirySentButton, @NonNull Button resetFlatNavOnboardingButton, @NonNull Button resetInspectionPlannerButton, @NonNull Button resetInspectionRemindersButton, @NonNull Button resetInspectionSearchOnboardingButton, @NonNull Button resetNotesOnboardingButton, @NonNull Button resetObdaVikOnboardingButton, @NonNull Button resetPinVisitedButton, @NonNull Button resetPropertyHistoryButton, @NonNull Button resetScanFindButton, @NonNull Button resetSchoolOnboardingButton, @NonNull Button resetTermsButton, @NonNull Button resetTooltipsButton, @NonNull Button resetViewedListingsButton, @NonNull LinearLayout scanFindLayout, @NonNull LinearLayout schoolOnboardingLayout, @NonNull LinearLayout sixSecondsLayout, @NonNull SwitchCompat sixSecondsSwitch, @NonNull SwitchCompat testDefaultAdsSwitch, @NonNull LinearLayout testSearchesLayout, @NonNull Button uiLibraryButton, @NonNull TextView versionText) {
    // Kept for getRoot; the assignments after it copy each argument into the public field of the
    // same name.
    this.rootView = rootView;
    this.accessTokenText = accessTokenText;
    this.adSourceSpinner = adSourceSpinner;
    this.agencyProfileButton = agencyProfileButton;
    this.agentProfileButton = agentProfileButton;
    this.analyticsLogButton = analyticsLogButton;
    this.auctionCardsLayout = auctionCardsLayout;
    this.auctionResultsButton = auctionResultsButton;
    this.auctionResultsDevButton = auctionResultsDevButton;
    this.auctionResultsDevLayout = auctionResultsDevLayout;
    this.auctionResultsLayout = auctionResultsLayout;
    this.auctionResultsResetLayout = auctionResultsResetLayout;
    this.clearCacheButton = clearCacheButton;
    this.clearCacheLayout = clearCacheLayout;
    this.crashButton = crashButton;
    this.crashLayout = crashLayout;
    this.createTestSearchesButton = createTestSearchesButton;
    this.debugCounterText = debugCounterText;
    this.deviceTokensLayout = deviceTokensLayout;
    this.deviceTokensText = deviceTokensText;
    this.enquiriesLayout = enquiriesLayout;
    this.enquiriesSwitch = enquiriesSwitch;
    this.firebaseTokenLabel = firebaseTokenLabel;
    this.firebaseTokenText = firebaseTokenText;
    this.gdprForceInEuSwitch = gdprForceInEuSwitch;
    this.gdprForceOptInSwitch = gdprForceOptInSwitch;
    this.inspectionPlannerAlertsButton = inspectionPlannerAlertsButton;
    this.inspectionPlannerAlertsLayout = inspectionPlannerAlertsLayout;
    this.inspectionPlannerResetLayout = inspectionPlannerResetLayout;
    this.inspectionRemindersLayout = inspectionRemindersLayout;
    this.localServerRadio = localServerRadio;
    this.locationSearchLayout = locationSearchLayout;
    this.locationSearchRadio0 = locationSearchRadio0;
    this.locationSearchRadio1 = locationSearchRadio1;
    this.locationSearchRadio2 = locationSearchRadio2;
    this.nonFatalLogButton = nonFatalLogButton;
    this.nonFatalLogLayout = nonFatalLogLayout;
    this.notesSuggestionLayout = notesSuggestionLayout;
    this.notesSuggestionRadio0 = notesSuggestionRadio0;
    this.notesSuggestionRadio1 = notesSuggestionRadio1;
    this.notesSuggestionRadio2 = notesSuggestionRadio2;
    this.prodServerRadio = prodServerRadio;
    this.propertyDetailsLayout = propertyDetailsLayout;
    this.propertyDetailsRadio0 = propertyDetailsRadio0;
    this.propertyDetailsRadio1 = propertyDetailsRadio1;
    this.propertyDetailsRadio2 = propertyDetailsRadio2;
    this.pushNotificationSwitch = pushNotificationSwitch;
    this.qaServerRadio = qaServerRadio;
    this.ratingReviewInfoButton = ratingReviewInfoButton;
    this.resetAppCountersButton = resetAppCountersButton;
    this.resetAuctionCardsButton = resetAuctionCardsButton;
    this.resetAuctionResultsButton = resetAuctionResultsButton;
    this.resetEnquirySentButton = resetEnquirySentButton;
    this.resetFlatNavOnboardingButton = resetFlatNavOnboardingButton;
    this.resetInspectionPlannerButton = resetInspectionPlannerButton;
    this.resetInspectionRemindersButton = resetInspectionRemindersButton;
    this.resetInspectionSearchOnboardingButton = resetInspectionSearchOnboardingButton;
    this.resetNotesOnboardingButton = resetNotesOnboardingButton;
    this.resetObdaVikOnboardingButton = resetObdaVikOnboardingButton;
    this.resetPinVisitedButton = resetPinVisitedButton;
    this.resetPropertyHistoryButton = resetPropertyHistoryButton;
    this.resetScanFindButton = resetScanFindButton;
    this.resetSchoolOnboardingButton = resetSchoolOnboardingButton;
    this.resetTermsButton = resetTermsButton;
    this.resetTooltipsButton = resetTooltipsButton;
    this.resetViewedListingsButton = resetViewedListingsButton;
    this.scanFindLayout = scanFindLayout;
    this.schoolOnboardingLayout = schoolOnboardingLayout;
    this.sixSecondsLayout = sixSecondsLayout;
    this.sixSecondsSwitch = sixSecondsSwitch;
    this.testDefaultAdsSwitch = testDefaultAdsSwitch;
    this.testSearchesLayout = testSearchesLayout;
    this.uiLibraryButton = uiLibraryButton;
    // The last assignment. After the constructor returns, every field is final, so the binding's
    // view references never change for its lifetime.
    this.versionText = versionText;
  }

  /**
   * Returns the ScrollView that bind was given, typed as ScrollView so callers need no cast.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, LayoutInflater makes no layout
   * params from the root's layout_ attributes, and the caller gets a detached tree to place
   * itself.
   */
  @NonNull
  public static ActivityDebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, adds it to parent if asked, and binds it. attachToParent set to true
   * needs a non-null parent, or the addView call below throws a NullPointerException.
   */
  @NonNull
  public static ActivityDebugSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, because with true the inflater would return the parent rather than the
    // layout's own root, and bind needs that root. A non-null parent still supplies layout params
    // for the root.
    View root = inflater.inflate(R.layout.activity_debug_settings, parent, false);
    // Attaching after inflating keeps root as the layout's top view whichever way attachToParent
    // is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookups run whether or not the view was attached, because bind searches below root,
    // not below parent.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree. It throws NullPointerException if a required
   * id is absent. It throws ClassCastException if a found view is not of its field's type or if
   * rootView is not a ScrollView.
   */
  @NonNull
  public static ActivityDebugSettingsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found; it is
    // read only on that failure path.
    int id;
    // The labelled block gives a single exit: a failed lookup runs break missingId and jumps past
    // the return to the error code below, while success returns from inside the block.
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView for the id; the
      // generic result is cast to the local's declared type when it is assigned.
      id = R.id.accessTokenText;
      TextView accessTokenText = ViewBindings.findChildViewById(rootView, id);
      // Null means no view below the root carries this id; lookups stop at the first such id, and
      // the ones after it are not tried.
      if (accessTokenText == null) {
        break missingId;
      }
      id = R.id.adSourceSpinner;
      Spinner adSourceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (adSourceSpinner == null) {
        break missingId;
      }
      id = R.id.agencyProfileButton;
      Button agencyProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (agencyProfileButton == null) {
        break missingId;
      }
      id = R.id.agentProfileButton;
      Button agentProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (agentProfileButton == null) {
        break missingId;
      }
      id = R.id.analyticsLogButton;
      Button analyticsLogButton = ViewBindings.findChildViewById(rootView, id);
      if (analyticsLogButton == null) {
        break missingId;
      }
      id = R.id.auctionCardsLayout;
      LinearLayout auctionCardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (auctionCardsLayout == null) {
        break missingId;
      }
      id = R.id.auctionResultsButton;
      Button auctionResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (auctionResultsButton == null) {
        break missingId;
      }
      id = R.id.auctionResultsDevButton;
      Button auctionResultsDevButton = ViewBindings.findChildViewById(rootView, id);
      if (auctionResultsDevButton == null) {
        break missingId;
      }
      id = R.id.auctionResultsDevLayout;
      LinearLayout auctionResultsDevLayout = ViewBindings.findChildViewById(rootView, id);
      if (auctionResultsDevLayout == null) {
        break missingId;
      }
      id = R.id.auctionResultsLayout;
      LinearLayout auctionResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (auctionResultsLayout == null) {
        break missingId;
      }
      id = R.id.auctionResultsResetLayout;
      LinearLayout auctionResultsResetLayout = ViewBindings.findChildViewById(rootView, id);
      if (auctionResultsResetLayout == null) {
        break missingId;
      }
      // If both clearCacheButton and clearCacheLayout were absent, only clearCacheButton would be
      // reported, since its lookup comes first.
      id = R.id.clearCacheButton;
      Button clearCacheButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheButton == null) {
        break missingId;
      }
      id = R.id.clearCacheLayout;
      LinearLayout clearCacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheLayout == null) {
        break missingId;
      }
      id = R.id.crashButton;
      Button crashButton = ViewBindings.findChildViewById(rootView, id);
      if (crashButton == null) {
        break missingId;
      }
      id = R.id.crashLayout;
      LinearLayout crashLayout = ViewBindings.findChildViewById(rootView, id);
      if (crashLayout == null) {
        break missingId;
      }
      id = R.id.createTestSearchesButton;
      Button createTestSearchesButton = ViewBindings.findChildViewById(rootView, id);
      if (createTestSearchesButton == null) {
        break missingId;
      }
      id = R.id.debugCounterText;
      TextView debugCounterText = ViewBindings.findChildViewById(rootView, id);
      if (debugCounterText == null) {
        break missingId;
      }
      id = R.id.deviceTokensLayout;
      LinearLayout deviceTokensLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceTokensLayout == null) {
        break missingId;
      }
      id = R.id.deviceTokensText;
      TextView deviceTokensText = ViewBindings.findChildViewById(rootView, id);
      if (deviceTokensText == null) {
        break missingId;
      }
      id = R.id.enquiriesLayout;
      LinearLayout enquiriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (enquiriesLayout == null) {
        break missingId;
      }
      id = R.id.enquiriesSwitch;
      SwitchCompat enquiriesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enquiriesSwitch == null) {
        break missingId;
      }
      // Label and value are looked up separately, so either one missing is reported by its own id.
      id = R.id.firebaseTokenLabel;
      TextView firebaseTokenLabel = ViewBindings.findChildViewById(rootView, id);
      if (firebaseTokenLabel == null) {
        break missingId;
      }
      id = R.id.firebaseTokenText;
      TextView firebaseTokenText = ViewBindings.findChildViewById(rootView, id);
      if (firebaseTokenText == null) {
        break missingId;
      }
      // A view under this id that is not a SwitchCompat fails at this assignment with a
      // ClassCastException, not at the null check.
      id = R.id.gdprForceInEuSwitch;
      SwitchCompat gdprForceInEuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gdprForceInEuSwitch == null) {
        break missingId;
      }
      id = R.id.gdprForceOptInSwitch;
      SwitchCompat gdprForceOptInSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gdprForceOptInSwitch == null) {
        break missingId;
      }
      id = R.id.inspectionPlannerAlertsButton;
      Button inspectionPlannerAlertsButton = ViewBindings.findChildViewById(rootView, id);
      if (inspectionPlannerAlertsButton == null) {
        break missingId;
      }
      id = R.id.inspectionPlannerAlertsLayout;
      LinearLayout inspectionPlannerAlertsLayout = ViewBindings.findChildViewById(rootView, id);
      if (inspectionPlannerAlertsLayout == null) {
        break missingId;
      }
      id = R.id.inspectionPlannerResetLayout;
      LinearLayout inspectionPlannerResetLayout = ViewBindings.findChildViewById(rootView, id);
      if (inspectionPlannerResetLayout == null) {
        break missingId;
      }
      id = R.id.inspectionRemindersLayout;
      LinearLayout inspectionRemindersLayout = ViewBindings.findChildViewById(rootView, id);
      if (inspectionRemindersLayout == null) {
        break missingId;
      }
      // These server radio ids use snake case, unlike most ids here; the locals take the
      // camel-case names that their fields use.
      id = R.id.local_server_radio;
      RadioButton localServerRadio = ViewBindings.findChildViewById(rootView, id);
      if (localServerRadio == null) {
        break missingId;
      }
      id = R.id.locationSearchLayout;
      LinearLayout locationSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchLayout == null) {
        break missingId;
      }
      id = R.id.locationSearchRadio0;
      RadioButton locationSearchRadio0 = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchRadio0 == null) {
        break missingId;
      }
      id = R.id.locationSearchRadio1;
      RadioButton locationSearchRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchRadio1 == null) {
        break missingId;
      }
      id = R.id.locationSearchRadio2;
      RadioButton locationSearchRadio2 = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchRadio2 == null) {
        break missingId;
      }
      // Lookups keep the fields' alphabetical order, so nonFatal comes after the location search
      // radios even though they are unrelated.
      id = R.id.nonFatalLogButton;
      Button nonFatalLogButton = ViewBindings.findChildViewById(rootView, id);
      if (nonFatalLogButton == null) {
        break missingId;
      }
      id = R.id.nonFatalLogLayout;
      LinearLayout nonFatalLogLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonFatalLogLayout == null) {
        break missingId;
      }
      id = R.id.notesSuggestionLayout;
      LinearLayout notesSuggestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesSuggestionLayout == null) {
        break missingId;
      }
      // The three notes radios are looked up 0, 1, 2. If radio 1 is missing, the message names
      // notes_suggestion_radio_1 and radio 2 is never checked.
      id = R.id.notes_suggestion_radio_0;
      RadioButton notesSuggestionRadio0 = ViewBindings.findChildViewById(rootView, id);
      if (notesSuggestionRadio0 == null) {
        break missingId;
      }
      id = R.id.notes_suggestion_radio_1;
      RadioButton notesSuggestionRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (notesSuggestionRadio1 == null) {
        break missingId;
      }
      id = R.id.notes_suggestion_radio_2;
      RadioButton notesSuggestionRadio2 = ViewBindings.findChildViewById(rootView, id);
      if (notesSuggestionRadio2 == null) {
        break missingId;
      }
      id = R.id.prod_server_radio;
      RadioButton prodServerRadio = ViewBindings.findChildViewById(rootView, id);
      if (prodServerRadio == null) {
        break missingId;
      }
      id = R.id.propertyDetailsLayout;
      LinearLayout propertyDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (propertyDetailsLayout == null) {
        break missingId;
      }
      id = R.id.property_details_radio_0;
      RadioButton propertyDetailsRadio0 = ViewBindings.findChildViewById(rootView, id);
      if (propertyDetailsRadio0 == null) {
        break missingId;
      }
      id = R.id.property_details_radio_1;
      RadioButton propertyDetailsRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (propertyDetailsRadio1 == null) {
        break missingId;
      }
      id = R.id.property_details_radio_2;
      RadioButton propertyDetailsRadio2 = ViewBindings.findChildViewById(rootView, id);
      if (propertyDetailsRadio2 == null) {
        break missingId;
      }
      // Found before qa_server_radio, because push sorts before qa by field name.
      id = R.id.pushNotificationSwitch;
      SwitchCompat pushNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationSwitch == null) {
        break missingId;
      }
      id = R.id.qa_server_radio;
      RadioButton qaServerRadio = ViewBindings.findChildViewById(rootView, id);
      if (qaServerRadio == null) {
        break missingId;
      }
      id = R.id.ratingReviewInfoButton;
      Button ratingReviewInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingReviewInfoButton == null) {
        break missingId;
      }
      // The reset buttons are looked up in the same alphabetical run as their fields, from
      // resetAppCountersButton through resetViewedListingsButton.
      id = R.id.resetAppCountersButton;
      Button resetAppCountersButton = ViewBindings.findChildViewById(rootView, id);
      if (resetAppCountersButton == null) {
        break missingId;
      }
      id = R.id.resetAuctionCardsButton;
      Button resetAuctionCardsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetAuctionCardsButton == null) {
        break missingId;
      }
      id = R.id.resetAuctionResultsButton;
      Button resetAuctionResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetAuctionResultsButton == null) {
        break missingId;
      }
      id = R.id.resetEnquirySentButton;
      Button resetEnquirySentButton = ViewBindings.findChildViewById(rootView, id);
      if (resetEnquirySentButton == null) {
        break missingId;
      }
      id = R.id.resetFlatNavOnboardingButton;
      Button resetFlatNavOnboardingButton = ViewBindings.findChildViewById(rootView, id);
      if (resetFlatNavOnboardingButton == null) {
        break missingId;
      }
      id = R.id.resetInspectionPlannerButton;
      Button resetInspectionPlannerButton = ViewBindings.findChildViewById(rootView, id);
      if (resetInspectionPlannerButton == null) {
        break missingId;
      }
      id = R.id.resetInspectionRemindersButton;
      Button resetInspectionRemindersButton = ViewBindings.findChildViewById(rootView, id);
      if (resetInspectionRemindersButton == null) {
        break missingId;
      }
      id = R.id.resetInspectionSearchOnboardingButton;
      Button resetInspectionSearchOnboardingButton = ViewBindings.findChildViewById(rootView, id);
      if (resetInspectionSearchOnboardingButton == null) {
        break missingId;
      }
      id = R.id.resetNotesOnboardingButton;
      Button resetNotesOnboardingButton = ViewBindings.findChildViewById(rootView, id);
      if (resetNotesOnboardingButton == null) {
        break missingId;
      }
      id = R.id.resetObdaVikOnboardingButton;
      Button resetObdaVikOnboardingButton = ViewBindings.findChildViewById(rootView, id);
      if (resetObdaVikOnboardingButton == null) {
        break missingId;
      }
      // The id and the local share the name resetPinVisitedButton, as with the other reset
      // buttons.
      id = R.id.resetPinVisitedButton;
      Button resetPinVisitedButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPinVisitedButton == null) {
        break missingId;
      }
      id = R.id.resetPropertyHistoryButton;
      Button resetPropertyHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPropertyHistoryButton == null) {
        break missingId;
      }
      id = R.id.resetScanFindButton;
      Button resetScanFindButton = ViewBindings.findChildViewById(rootView, id);
      if (resetScanFindButton == null) {
        break missingId;
      }
      id = R.id.resetSchoolOnboardingButton;
      Button resetSchoolOnboardingButton = ViewBindings.findChildViewById(rootView, id);
      if (resetSchoolOnboardingButton == null) {
        break missingId;
      }
      id = R.id.resetTermsButton;
      Button resetTermsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetTermsButton == null) {
        break missingId;
      }
      id = R.id.resetTooltipsButton;
      Button resetTooltipsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetTooltipsButton == null) {
        break missingId;
      }
      id = R.id.resetViewedListingsButton;
      Button resetViewedListingsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetViewedListingsButton == null) {
        break missingId;
      }
      id = R.id.scanFindLayout;
      LinearLayout scanFindLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanFindLayout == null) {
        break missingId;
      }
      id = R.id.schoolOnboardingLayout;
      LinearLayout schoolOnboardingLayout = ViewBindings.findChildViewById(rootView, id);
      if (schoolOnboardingLayout == null) {
        break missingId;
      }
      id = R.id.sixSecondsLayout;
      LinearLayout sixSecondsLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixSecondsLayout == null) {
        break missingId;
      }
      // The switch is looked up after its section, sixSecondsLayout, only because of alphabetical
      // order.
      id = R.id.sixSecondsSwitch;
      SwitchCompat sixSecondsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sixSecondsSwitch == null) {
        break missingId;
      }
      id = R.id.testDefaultAdsSwitch;
      SwitchCompat testDefaultAdsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (testDefaultAdsSwitch == null) {
        break missingId;
      }
      id = R.id.testSearchesLayout;
      LinearLayout testSearchesLayout = ViewBindings.findChildViewById(rootView, id);
      if (testSearchesLayout == null) {
        break missingId;
      }
      id = R.id.uiLibraryButton;
      Button uiLibraryButton = ViewBindings.findChildViewById(rootView, id);
      if (uiLibraryButton == null) {
        break missingId;
      }
      // The final lookup; reaching past its null check means every required id was found.
      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }
      // Reached only when every lookup above found a view. The cast of rootView to ScrollView
      // happens here, after all the lookups, so a root of the wrong type is reported only when
      // every id is present.
      return new ActivityDebugSettingsBinding((ScrollView) rootView, accessTokenText, adSourceSpinner, agencyProfileButton, agentProfileButton, analyticsLogButton, auctionCardsLayout, auctionResultsButton, auctionResultsDevButton, auctionResultsDevLayout, auctionResultsLayout, auctionResultsResetLayout, clearCacheButton, clearCacheLayout, crashButton, crashLayout, createTestSearchesButton, debugCounterText, deviceTokensLayout, deviceTokensText, enquiriesLayout, enquiriesSwitch, firebaseTokenLabel, firebaseTokenText, gdprForceInEuSwitch, gdprForceOptInSwitch, inspectionPlannerAlertsButton, inspectionPlannerAlertsLayout, inspectionPlannerResetLayout, inspectionRemindersLayout, localServerRadio, locationSearchLayout, locationSearchRadio0, locationSearchRadio1, locationSearchRadio2, nonFatalLogButton, nonFatalLogLayout, notesSuggestionLayout, notesSuggestionRadio0, notesSuggestionRadio1, notesSuggestionRadio2, prodServerRadio, propertyDetailsLayout, propertyDetailsRadio0, propertyDetailsRadio1, propertyDetailsRadio2, pushNotificationSwitch, qaServerRadio, ratingReviewInfoButton, resetAppCountersButton, resetAuctionCardsButton, resetAuctionResultsButton, resetEnquirySentButton, resetFlatNavOnboardingButton, resetInspectionPlannerButton, resetInspectionRemindersButton, resetInspectionSearchOnboardingButton, resetNotesOnboardingButton, resetObdaVikOnboardingButton, resetPinVisitedButton, resetPropertyHistoryButton, resetScanFindButton, resetSchoolOnboardingButton, resetTermsButton, resetTooltipsButton, resetViewedListingsButton, scanFindLayout, schoolOnboardingLayout, sixSecondsLayout, sixSecondsSwitch, testDefaultAdsSwitch, testSearchesLayout, uiLibraryButton, versionText);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing versionText
    // gives a message ending in id/versionText. An id unknown to the resources would make this
    // call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller can never get a binding whose @NonNull fields
    // hold nulls.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
