package au.com.evtevik;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import analytics.AppPreferences;
import analytics.PreferenceKey;
import app.navigation.PropertyDetailNavigator;
import au.com.evtevik.activity.PageSource;
import au.com.evtevik.activity.PropertyDetailActivity;
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity;
import java.util.ArrayList;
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

/** The jobs of listing details and the screens that open from them (issue 22), on the stub server's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailJobsTest {
    private final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    @After
    public void signOut() {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.remove(PreferenceKey.EVTEVIK_USER_KEY);
    }

    /** Opens a listing's details the way a search result's card does. */
    private PropertyDetailActivity openDetails(String listingId) throws Exception {
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), EvtevikSingleActivity.class));
        PropertyDetailNavigator.openPropertyById(listingId, PageSource.SEARCH_RESULTS_LIST, home, null, new ArrayList<>(),
                () -> Unit.INSTANCE, message -> Unit.INSTANCE);
        return driver.await(PropertyDetailActivity.class);
    }

    @Test
    public void listingDetailsShowTheListingsOwnSections() throws Exception {
        PropertyDetailActivity details = openDetails("140001001");
        driver.awaitText(details, "12 Swan Street");
        List<String> texts = AppDriver.visibleTexts(details);
        System.out.println("SCREEN " + texts);
        System.out.println("SCREENSHOT " + AppDriver.screenshot(details, "details"));
        assertTrue(texts.toString(), texts.contains("$1,200,000 - $1,300,000"));
    }
}
