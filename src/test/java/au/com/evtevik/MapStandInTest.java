package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import au.com.evtevik.activity.LocationMapActivity;
import au.com.evtevik.model.Agency;
import com.google.gson.JsonParser;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's map code on the stand-in map (stubs/com/google/android/gms/maps): the location map of an agency shows
 * its office's marker with the app's info window; a tap on the map closes the window, a tap on the marker opens it
 * again, and a tap on the window asks a maps app for directions to the office.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapStandInTest {
    private static final String OFFICE = "210 Swan Street, Richmond VIC 3121";

    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    @Test
    public void agencyLocationMapShowsTheOfficeAndGivesDirections() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the agency as the profile screen reads it from the server (data.json's ag-yarra-realty)
        Agency agency = new Agency(JsonParser.parseString("{\"agencyId\":\"ag-yarra-realty\",\"name\":\"Yarra Realty\","
                + "\"address\":{\"formattedFull\":\"" + OFFICE + "\",\"coordinates\":{\"latitude\":-37.826,\"longitude\":144.999}}}")
                .getAsJsonObject());
        Intent directions = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + OFFICE));
        ResolveInfo mapsApp = new ResolveInfo();
        mapsApp.activityInfo = new ActivityInfo();
        mapsApp.activityInfo.packageName = "maps.example";
        mapsApp.activityInfo.name = "maps.example.Navigation";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(directions, mapsApp);

        AppDriver driver = new AppDriver();
        Activity screen = driver.start(new Intent(app, LocationMapActivity.class).putExtra("agency", agency));
        driver.awaitText(screen, OFFICE);

        driver.tapMap(screen, 0.25f, 0.25f);
        assertFalse(AppDriver.visibleTexts(screen).contains(OFFICE));
        driver.tapMarker(screen, OFFICE);
        assertTrue(AppDriver.visibleTexts(screen).contains(OFFICE));
        System.out.println("SCREENSHOT " + AppDriver.screenshot(screen, "agency-location-map").getAbsolutePath());

        driver.press(screen, OFFICE);
        assertEquals(directions.getData(), shadowOf(app).getNextStartedActivity().getData());
    }
}
