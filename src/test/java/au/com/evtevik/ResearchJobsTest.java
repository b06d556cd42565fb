package au.com.evtevik;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import au.com.evtevik.model.LocalityType;
import au.com.evtevik.model.LocationInfo;
import au.com.evtevik.research.districtscreen.EvleTecActivity;
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity;
import au.com.evtevik.research.landing.ResearchLandingActivity;
import au.com.evtevik.research.locationsearch.ResearchLocationSearchActivity;
import au.com.evtevik.research.streetscreen.ResearchStreetActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The research jobs (issue 27) on the stub server's data: suburb, district and street research, sales
 * history, the suburb insights map, auction results, and news.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResearchJobsTest {
    private final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    /** Opens a research screen of a locality with the intent that the research screens build. */
    private Activity research(Class<? extends Activity> screen, String identifier, String name, LocalityType type)
            throws Exception {
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("LocationInfo", new LocationInfo(identifier, name, type)));
    }

    /** The landing's suggested suburbs come from Remote Config, which the app fetches when it starts. */
    private void awaitRemoteConfig() throws Exception {
        for (int i = 0; i < 100 && FirebaseRemoteConfig.getInstance().getValue("Research_Landing_Location_Pills").asString().isEmpty(); i++) {
            driver.settle(Duration.ofMillis(100));
        }
    }

    @Test
    public void researchFindsASuburbByTypingAndItsProfileLeadsToAnotherSuburbItsDistrictAndItsStreets() throws Exception {
        awaitRemoteConfig();
        Activity landing = driver.start(new Intent(RuntimeEnvironment.getApplication(), ResearchLandingActivity.class));
        driver.press(landing, "Search suburb, street or address");
        Activity search = driver.await(ResearchLocationSearchActivity.class);
        driver.type(search, "Search suburb, district, street or address", "Richm");
        driver.awaitText(search, "Richmond");
        driver.press(search, "Richmond");
        driver.returnResult(landing, search);
        driver.scrollTo(landing, "Living in Richmond: a suburb guide"); // the landing's latest articles

        // Richmond's figures: its house and unit medians and its two sales, from its listings.
        Activity richmond = driver.awaitText(driver.await(ResearchDivisionActivity.class), "$1,400,000");
        driver.awaitText(richmond, "$540,000");
        driver.scrollTo(richmond, "Sales in Richmond");
        assertTrue(AppDriver.visibleTexts(richmond).contains("2"));

        driver.scrollTo(richmond, "Hawthorn");
        driver.press(richmond, "Hawthorn");
        driver.awaitText(driver.awaitText(driver.await(ResearchDivisionActivity.class), "$1,950,000"), "$455,000");

        driver.scrollTo(richmond, "View district profile");
        driver.press(richmond, "View district profile");
        Activity yarra = driver.awaitText(driver.await(EvleTecActivity.class), "Yarra");
        driver.scrollTo(yarra, "Explore suburbs in Yarra");
        driver.scrollTo(yarra, "Richmond");

        driver.scrollTo(richmond, "Swan Street");
        driver.press(richmond, "Swan Street");
        Activity swan = driver.awaitText(driver.await(ResearchStreetActivity.class), "Street profile");
        driver.scrollTo(swan, "Sales in Swan Street");
    }

    @Test
    public void aSuburbThatTheDataLacksShowsNoResults() throws Exception {
        Activity screen = research(ResearchDivisionActivity.class, "9999", "Nowhere", LocalityType.DIVISION);
        driver.awaitText(screen, "No results found");
    }
}
