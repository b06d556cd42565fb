/*
 * Robolectric tests that drive the app's agent and agency screens against a stub backend, from a
 * listing's enquiry form through agent and agency profiles, the find-agent search, appraisal
 * requests and inspection booking. The stub backend is started once for the whole class. Each test
 * uses its own AppDriver to start an activity, type into and press views by their text or hint,
 * scroll, and wait for an activity or a text. The private helpers walk the shown view tree or
 * scroll RecyclerViews row by row to reach views that are not yet bound. Saved contact-form
 * preferences are cleared after every test so values do not carry from one test to the next.
 */
package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import agentsearch.AgentResultsAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.items.AgentRowModel;
import analytics.AppPreferences;
import analytics.PreferenceKey;
import app.navigation.PropertyDetailNavigator;
import au.com.evtevik.activity.PageSource;
import au.com.evtevik.activity.homepass.BookInspectionFragment;
import au.com.evtevik.activity.homepass.HomepassActivity;
import au.com.evtevik.activity.PropertyDetailActivity;
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity;
import au.com.evtevik.activity.profile.AgencyProfileActivity;
import au.com.evtevik.activity.profile.AgentProfileActivity;
import au.com.evtevik.activity.profile.ContactAgencyActivity;
import au.com.evtevik.activity.profile.ContactAgentInAgencyProfileActivity;
import au.com.evtevik.activity.selectlocations.FindAgentSelectLocationActivity;
import au.com.evtevik.findagent.BrowseByDistrictActivity;
import au.com.evtevik.findagent.BrowseByDivisionActivity;
import au.com.evtevik.findagent.BrowseByRegionActivity;
import au.com.evtevik.findagent.BrowseByStateActivity;
import au.com.evtevik.findagent.FindAgentLandingActivity;
import au.com.evtevik.findagent.FindAgentResultsActivity;
import au.com.evtevik.findagent.FindAgentSortActivity;
import au.com.evtevik.model.Agency;
import au.com.evtevik.model.GDPRManager;
import au.com.evtevik.model.LocalityType;
import au.com.evtevik.model.LocationInfo;
import au.com.evtevik.activity.profile.ProfileNetworkHandler;
import au.com.evtevik.research.appraisal.AddressSelectLocationActivity;
import au.com.evtevik.research.appraisal.RequestAppraisalFormActivity;
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The jobs of agents and agencies on the stub server's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AgentJobsTest {
    /**
     * JUnit 4 makes a new instance of the class for each test method, so every test gets a fresh
     * driver.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Runs once before any test in the class, so every test shares the same running stub backend
     * and any state it keeps, such as booked inspection slots.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    /**
     * Runs after each test and deletes the stored contact-form and appraisal-address values, so no
     * test starts with details that an earlier test saved.
     */
    @After
    public void forgetContactDetails() {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        for (PreferenceKey key : new PreferenceKey[] {PreferenceKey.CONTACT_FORM_NAME, PreferenceKey.CONTACT_FORM_EMAIL,
                PreferenceKey.CONTACT_FORM_PHONE, PreferenceKey.CONTACT_FORM_POSTCODE, PreferenceKey.CONTACT_APPRAISAL_FORM_ADDRESS}) {
            preferences.remove(key);
        }
    }

    /**
     * Starts the home activity, asks the navigator to open the listing by id as if it were chosen
     * from the search results list, and waits for the detail screen. The two lambdas return
     * Unit.INSTANCE because the Kotlin callbacks expect a Unit result, and both ignore what they
     * are given.
     */
    private PropertyDetailActivity openDetails(String listingId) throws Exception {
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), EvtevikSingleActivity.class));
        PropertyDetailNavigator.openPropertyById(listingId, PageSource.SEARCH_RESULTS_LIST, home, null, new ArrayList<>(),
                () -> Unit.INSTANCE, message -> Unit.INSTANCE);
        return driver.await(PropertyDetailActivity.class);
    }

    @Test
    public void enquiryFromAListingReachesTheServerAndShowsItsSentState() throws Exception {
        PropertyDetailActivity details = openDetails("140001001");
        driver.scrollTo(details, "Send Enquiry");
        fillContactForm(details, "Sam Taylor", "sam.taylor@mail.example");
        driver.type(details, "Comments", "Is there a second car space?");
        driver.scrollTo(details, "Price indication");
        driver.press(details, "Price indication");
        // After "Price indication" is pressed, the test collects every shown checkbox and requires
        // at least one of them to be ticked.
        List<android.widget.CheckBox> boxes = new ArrayList<>();
        views(details.getWindow().getDecorView(), android.widget.CheckBox.class, boxes);
        assertTrue(boxes.stream().anyMatch(android.widget.CheckBox::isChecked));
        driver.press(details, "Send Enquiry");
        driver.awaitText(details, "Enquiry sent successfully.");
        // The thank-you text names the address and the agency that the stub server holds for
        // listing 140001001.
        driver.awaitText(details, "Thank you for your interest in 12 Swan Street, Richmond VIC 3121. Your enquiry has been sent to Yarra Realty");
    }

    @Test
    public void enquiryFormWithAnEmptyNameOrABadEmailShowsItsMessagesAndSendsNothing() throws Exception {
        PropertyDetailActivity details = openDetails("140001002");
        driver.scrollTo(details, "Send Enquiry");
        // The name is empty and the email has no top-level domain, while the phone and postcode
        // that fillContactForm supplies are valid.
        fillContactForm(details, "", "sam.taylor@mail");
        driver.press(details, "Send Enquiry");
        assertEquals("Name field is empty", field(details, "My full name is...").getError().toString());
        assertEquals("Email field is empty", field(details, "Email me at ...").getError().toString());
        // The phone number 0412345678 passes validation, so that field must carry no error.
        assertEquals(null, field(details, "Call me on...").getError());
        // Waits one second so that any send already started has time to finish before the test
        // checks that no success text appeared.
        driver.settle(java.time.Duration.ofSeconds(1));
        assertFalse(AppDriver.visibleTexts(details).contains("Enquiry sent successfully."));
    }

    /**
     * Fills the four contact fields in order, with a fixed phone and postcode. It is shared by the
     * listing enquiry, the appraisal form and sendEnquiry.
     */
    private void fillContactForm(Activity screen, String name, String email) throws Exception {
        typeInForm(screen, "My full name is...", name);
        typeInForm(screen, "Email me at ...", email);
        typeInForm(screen, "Call me on...", "0412345678");
        typeInForm(screen, "My postcode is...", "3121");
    }

    /** Types into the form's field with the given hint, scrolling the screen's list to it first. */
    private void typeInForm(Activity screen, String hint, String value) throws Exception {
        // A RecyclerView binds only the rows near its scroll position, so a form field further
        // down may not exist as a view yet. For each shown list, the loop scrolls one row at a
        // time until a field with this hint appears or the rows run out.
        List<RecyclerView> lists = new ArrayList<>();
        views(screen.getWindow().getDecorView(), RecyclerView.class, lists);
        for (RecyclerView list : lists) {
            for (int row = 0; row < list.getAdapter().getItemCount() && !hasField(screen, hint); row++) {
                list.scrollToPosition(row);
                // Draining the main looper runs the layout that the scroll posted, so the newly
                // bound rows exist before hasField checks again.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        driver.type(screen, hint, value);
    }

    /**
     * String.valueOf turns a missing hint into "null" instead of throwing. Because matches come
     * from views(), only shown fields count.
     */
    private static boolean hasField(Activity screen, String hint) {
        List<EditText> found = new ArrayList<>();
        views(screen.getWindow().getDecorView(), EditText.class, found);
        return found.stream().anyMatch(e -> hint.equals(String.valueOf(e.getHint())));
    }

    /**
     * Returns the first shown field whose hint matches exactly. orElseThrow fails the test with
     * NoSuchElementException if there is no such field.
     */
    private static EditText field(Activity screen, String hint) {
        List<EditText> found = new ArrayList<>();
        views(screen.getWindow().getDecorView(), EditText.class, found);
        return found.stream().filter(e -> hint.equals(String.valueOf(e.getHint()))).findFirst().orElseThrow();
    }

    /**
     * Depth-first search that adds each shown view of the given type. When a view matches, the
     * search does not descend into it, so a RecyclerView nested inside a collected one is not
     * returned separately. A hidden subtree adds nothing, because isShown is false for all of its
     * children.
     */
    private static <T extends View> void views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    @Test
    public void agentCardOpensTheAgentsProfileWithItsStatsReviewsAndListingsAndMoreReviewsLoad() throws Exception {
        PropertyDetailActivity details = openDetails("140001001");
        driver.scrollTo(details, "Olivia Chen");
        driver.press(details, "Olivia Chen");
        AgentProfileActivity profile = driver.await(AgentProfileActivity.class);
        driver.awaitText(profile, "Director");
        // Registers a messaging activity that answers the sms: intent for the agent's number, so
        // the package manager finds a handler when the SMS button is pressed.
        Intent sms = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("sms:0411000101"));
        android.content.pm.ResolveInfo messages = new android.content.pm.ResolveInfo();
        messages.activityInfo = new android.content.pm.ActivityInfo();
        messages.activityInfo.packageName = "messages.example";
        messages.activityInfo.name = "messages.example.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(sms, messages);
        driver.press(profile, "SMS"); // the messaging app opens on her number
        // getNextStartedActivity returns the intent the app started. Only its data URI is
        // compared, against sms:0411000101.
        assertEquals(sms.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        // Sold 2, for sale 3, and 75 days advertised on average: counted from her listings.
        assertEquals(List.of("SALES", "2", "3", "75", "Sold", "For sale"), after(driver.scrollTo(profile, "SALES"), "SALES", 6));
        driver.scrollTo(profile, "Olivia Chen's Listings");
        driver.scrollTo(profile, "3 listings for sale");
        driver.scrollTo(profile, "$950,000 - $1,010,000");
        driver.scrollTo(profile, "Honest price guidance.");
        driver.scrollTo(profile, "Found us a buyer before the auction.");

        // The profile shows its first page of reviews; the next page loads on demand.
        driver.press(driver.scrollTo(profile, "Show more reviews"), "Show more reviews");
        driver.scrollTo(profile, "Calm and well organised on auction day.");
    }

    /**
     * Returns count texts starting at the first occurrence of text in visible order. For example,
     * with [Director, SALES, 2, 3, 75, Sold, For sale], at is 1 and the sublist is 1 to 7. A
     * missing text gives at = -1, and too few texts after it also make subList throw, so either
     * case fails the test.
     */
    private static List<String> after(Activity screen, String text, int count) {
        List<String> texts = AppDriver.visibleTexts(screen);
        int at = texts.indexOf(text);
        return texts.subList(at, at + count);
    }

    @Test
    public void findAnAgentListsTheAgentsOfAPickedSuburbAndResortsThem() throws Exception {
        Activity landing = driver.start(new Intent(RuntimeEnvironment.getApplication(), FindAgentLandingActivity.class));
        // Requires the region title to be followed directly by its "Districts" subtitle among the
        // visible texts.
        assertEquals(List.of("Canberra & Queanbeyan", "Districts"), after(landing, "Canberra & Queanbeyan", 2)); // title above its subtitle
        driver.press(landing, "Search agents by location");
        Activity picker = driver.await(FindAgentSelectLocationActivity.class);
        driver.type(picker, "Search a suburb, agent or agency", "Richm");
        driver.awaitText(picker, "Richmond");
        driver.press(picker, "Richmond");
        driver.press(picker, "Search");
        // Hands the picker's result back to the landing screen, which then opens the results
        // screen that the next line waits for.
        driver.returnResult(landing, picker);
        Activity results = driver.await(FindAgentResultsActivity.class);
        // The results open on the agencies count. Pressing the Agents tab then switches the list
        // to agents.
        driver.awaitText(results, "1 real estate agencies");
        driver.press(results, "Agents");
        assertEquals(List.of("Olivia Chen", "Marcus Lee"), agentsListed(results));

        // "Sold" is the label of the current sort. Pressing it opens the sort screen, where
        // "Rented" is chosen.
        driver.press(results, "Sold");
        Activity sort = driver.await(FindAgentSortActivity.class);
        driver.press(sort, "Rented");
        driver.returnResult(results, sort);
        driver.awaitText(results, "Rented");
        // Polls up to 100 times at 100 ms, about ten seconds in all, until the resorted list no
        // longer starts with Olivia Chen.
        for (int i = 0; i < 100 && agentsListed(results).get(0).equals("Olivia Chen"); i++) {
            driver.settle(java.time.Duration.ofMillis(100));
        }
        assertEquals(List.of("Marcus Lee", "Olivia Chen"), agentsListed(results));
        driver.awaitText(results, "2 real estate agents"); // the new search's count follows the agents tab
        // Rentals have no days advertised, and only Olivia her award: a re-bound card keeps no stale row.
        List<String> shown = AppDriver.visibleTexts(results);
        // The frequency check requires the award text exactly once, so a second copy on a reused
        // card also fails the test.
        assertTrue(shown.toString(), !shown.contains("Avg. days advertised") && java.util.Collections.frequency(shown, "Top Agent Richmond 2025") == 1);

        driver.press(results, "Marcus Lee");
        AgentProfileActivity profile = driver.await(AgentProfileActivity.class);
        driver.awaitText(profile, "Property Manager");
    }

    @Test
    public void aSuburbBrowsedToJoinsThePickedDistrictInTheAgentSearch() throws Exception {
        Activity landing = driver.start(new Intent(RuntimeEnvironment.getApplication(), FindAgentLandingActivity.class));
        driver.press(landing, "Search agents by location");
        Activity picker = driver.await(FindAgentSelectLocationActivity.class);
        // Chooses the Yarra district from the search suggestions, then adds a suburb through the
        // state, region, district and division browse screens.
        driver.type(picker, "Search a suburb, agent or agency", "Yarra");
        driver.awaitText(picker, "District");
        driver.press(picker, "Yarra");
        driver.press(picker, "Browse by suburb");
        Activity states = driver.await(BrowseByStateActivity.class);
        driver.press(states, "Victoria");
        Activity regions = driver.await(BrowseByRegionActivity.class);
        driver.press(regions, "Melbourne - Inner East");
        Activity districts = driver.await(BrowseByDistrictActivity.class);
        driver.press(districts, "Boroondara");
        Activity divisions = driver.await(BrowseByDivisionActivity.class);
        driver.press(divisions, "Kew");
        // Results are handed back from the innermost screen outward, each to the screen that
        // opened it, until the picker holds both Yarra and Kew.
        driver.returnResult(districts, divisions);
        driver.returnResult(regions, districts);
        driver.returnResult(states, regions);
        driver.returnResult(picker, states);
        driver.press(picker, "Search");
        driver.returnResult(landing, picker);
        Activity results = driver.await(FindAgentResultsActivity.class);
        // Expects two agencies for the combined Yarra and Kew search, where Richmond alone gave
        // one.
        driver.awaitText(results, "2 real estate agencies");
    }

    /**
     * Reads the names from the adapter's items instead of from the views, so rows scrolled off
     * screen are included and the order is the adapter's order. Each item is cast to
     * AgentRowModel.
     */
    private static List<String> agentsListed(Activity results) {
        List<String> names = new ArrayList<>();
        RecyclerView list = results.findViewById(R.id.screen_list);
        for (Object item : ((AgentResultsAdapter) list.getAdapter()).getItems()) {
            names.add(((AgentRowModel) item).getAgent().getName());
        }
        return names;
    }

    @Test
    public void appraisalRequestForAnAddressReachesTheServer() throws Exception {
        // A suburb's research screen offers its agencies; emailing one asks them for an appraisal.
        Activity research = driver.start(new Intent(RuntimeEnvironment.getApplication(), ResearchDivisionActivity.class)
                .putExtra("LocationInfo", new LocationInfo("1001", "Richmond", LocalityType.DIVISION)));
        // The median price showing means the suburb's data has loaded before the test looks for
        // the agency button.
        driver.awaitText(research, "$1,400,000");
        driver.scrollTo(research, "Email agency");
        driver.press(research, "Email agency");
        Activity form = driver.await(RequestAppraisalFormActivity.class);
        driver.press(form, "Type your address");
        Activity address = driver.await(AddressSelectLocationActivity.class);
        driver.type(address, "Type your address", "12 Swan");
        driver.awaitText(address, "12 Swan Street, Richmond VIC 3121");
        driver.press(address, "12 Swan Street, Richmond VIC 3121");
        driver.returnResult(form, address);
        driver.awaitText(form, "The agency listed below will contact you for a free market appraisal for 12 Swan Street, Richmond VIC 3121.");
        // Scrolls the form past its explanation text before the contact fields are filled.
        driver.scrollTo(form, "Why am I being asked this information?");
        fillContactForm(form, "Sam Taylor", "sam.taylor@mail.example");
        driver.press(form, "Send enquiry");
        driver.awaitText(form, "Your request has been sent. Your selected real estate agents will contact you soon to organise a time for your appraisal.");
    }

    /** The agency as the find-agent results fetch it before they open its profile. */
    private Agency fetchAgency(String id) throws Exception {
        List<Agency> agencies = new ArrayList<>();
        new ProfileNetworkHandler().fetchAgency(id, false, agency -> {
            agencies.add(agency);
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE);
        for (int i = 0; i < 100 && agencies.isEmpty(); i++) {
            driver.settle(java.time.Duration.ofMillis(100));
        }
        return agencies.get(0);
    }

    private AgencyProfileActivity openAgencyProfile(String id) throws Exception {
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), EvtevikSingleActivity.class));
        // launch is reached through the Kotlin companion object and takes the fetched agency
        // rather than an id.
        AgencyProfileActivity.Companion.launch(home, fetchAgency(id));
        return driver.await(AgencyProfileActivity.class);
    }

    @Test
    public void agencyProfileShowsItsStatsTeamListingsAndReviews() throws Exception {
        AgencyProfileActivity profile = openAgencyProfile("ag-yarra-realty");
        driver.awaitText(profile, "Yarra Realty");
        // Sold 2, for sale 3, and 75 days advertised on average: counted from the agency's listings.
        assertEquals(List.of("SALES", "2", "3", "75", "Sold", "For sale"), after(driver.scrollTo(profile, "SALES"), "SALES", 6));
        driver.scrollTo(profile, "Our Team");
        driver.scrollTo(profile, "Marcus Lee");
        driver.scrollTo(profile, "3 listings for sale");
        driver.scrollTo(profile, "Sold above reserve in two weeks.");
    }

    @Test
    public void enquiriesFromAnAgencyProfileAndItsTeamReachTheServer() throws Exception {
        AgencyProfileActivity profile = openAgencyProfile("ag-yarra-realty");
        driver.press(profile, "Email");
        sendEnquiry(profile, "Yarra Realty");

        driver.scrollTo(profile, "Marcus Lee");
        // Presses the button inside Marcus Lee's team row, which opens the contact screen for that
        // agent within the agency profile.
        rowOf(profile, "Marcus Lee").findViewById(R.id.share_button).performClick();
        Activity contact = driver.await(ContactAgentInAgencyProfileActivity.class);
        sendEnquiry(contact, "Marcus Lee");
    }

    @Test
    public void anAgencyEnquiryOpenedWithoutATrackingPageReachesTheServer() throws Exception {
        // Screens without a tracking page (off-market, research) open the form with no event.
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), EvtevikSingleActivity.class));
        // The null last argument stands for the missing tracking page.
        ContactAgencyActivity.launcher.launch(home, fetchAgency("ag-yarra-realty"), null);
        sendEnquiry(driver.await(ContactAgencyActivity.class), "Yarra Realty");
    }

    /** Fills the profile's contact form, sends it, and waits for the message that it reached the agency or agent. */
    private void sendEnquiry(Activity screen, String to) throws Exception {
        // The contact form is filled before the screen is scrolled to its send button. Success is
        // shown only by the confirmation text naming the recipient.
        fillContactForm(screen, "Sam Taylor", "sam.taylor@mail.example");
        driver.scrollTo(screen, "Send Enquiry");
        driver.press(screen, "Send Enquiry");
        driver.awaitText(screen, "Your enquiry has now been sent to " + to + ".");
    }

    /** The list row that shows the given text. */
    private static View rowOf(Activity screen, String text) {
        // Finds the first shown TextView whose text matches exactly, then climbs its parents until
        // the parent is a RecyclerView. The view it stops on is that list's item view, so the text
        // must sit inside a list row.
        List<android.widget.TextView> texts = new ArrayList<>();
        views(screen.getWindow().getDecorView(), android.widget.TextView.class, texts);
        View row = texts.stream().filter(t -> text.equals(t.getText().toString())).findFirst().orElseThrow();
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void euUsersSeeNoEnquiryForm() throws Exception {
        // The EU flag is set for this test only. The finally block clears it so later tests still
        // see the enquiry form.
        GDPRManager.getInstance().setIsInEu(RuntimeEnvironment.getApplication(), true);
        try {
            PropertyDetailActivity details = openDetails("140001001");
            driver.scrollTo(details, "Olivia Chen");
            // Every row of each shown list is scrolled into view in turn, and the visible texts
            // are gathered at each position, so a form anywhere in the list would be caught.
            List<RecyclerView> lists = new ArrayList<>();
            views(details.getWindow().getDecorView(), RecyclerView.class, lists);
            List<String> shown = new ArrayList<>();
            for (RecyclerView list : lists) {
                for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
                    list.scrollToPosition(row);
                    shadowOf(Looper.getMainLooper()).idle();
                    shown.addAll(AppDriver.visibleTexts(details));
                }
            }
            assertFalse(shown.toString(), shown.contains("Send Enquiry"));
        } finally {
            GDPRManager.getInstance().setIsInEu(RuntimeEnvironment.getApplication(), false);
        }
    }

    /** The booking screen as an outside intent starts it, for a listing; the slot is picked in its dialogs. */
    private Activity bookInspection(String listingId, int hour, int minute) throws Exception {
        Activity booking = driver.start(new Intent(RuntimeEnvironment.getApplication(), HomepassActivity.class)
                .putExtra(BookInspectionFragment.LISTING_ID_ARG, listingId)
                .putExtra(BookInspectionFragment.ADDRESS_ARG, "12 Swan Street, Richmond VIC 3121")
                .putExtra(BookInspectionFragment.AGENT_NAME_ARG, "Olivia Chen"));
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so the values pass
        // through unchanged.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        driver.press(booking, "Select a date");
        // getLatestDialog returns the dialog most recently shown, here the one that "Select a
        // date" opened.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.press(booking, "Select a time");
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the screen handle the picked date and time before the contact fields are typed.
        driver.settle(java.time.Duration.ofMillis(200));
        driver.type(booking, "Name", "Sam Taylor");
        driver.type(booking, "Email", "sam.taylor@mail.example");
        driver.type(booking, "Phone", "0412345678");
        driver.press(booking, "Submit");
        return booking;
    }

    @Test
    public void privateInspectionBooksAFreeSlotAndShowsTheSummary() throws Exception {
        Activity booking = bookInspection("140001001", 10, 40);
        // Picking 10:40 is expected to book the half-hour slot from 10:30AM to 11:00AM.
        driver.awaitText(booking, "10:30AM - 11:00AM");
        assertTrue(AppDriver.visibleTexts(booking).containsAll(List.of("12 Swan Street, Richmond VIC 3121",
                "Olivia Chen will confirm your inspection", "Done")));
    }

    @Test
    public void aSlotAlreadyTakenIsRefused() throws Exception {
        // Books the 11:00 slot for listing 140001002. The backend is shared across the class, so
        // this booking is still held for the second attempt.
        driver.awaitText(bookInspection("140001002", 11, 0), "11:00AM - 11:30AM");
        // 11:10 falls in the same 11:00 to 11:30 slot that was just booked.
        Activity again = bookInspection("140001002", 11, 10);
        driver.settle(java.time.Duration.ofSeconds(1));
        List<String> shown = AppDriver.visibleTexts(again);
        // After a second the form must still offer Submit and must not show the Done summary,
        // meaning the booking was refused.
        assertTrue(shown.toString(), shown.contains("Submit") && !shown.contains("Done"));
    }
}
