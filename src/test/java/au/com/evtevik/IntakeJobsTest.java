/*
 * Opens two profile screens under Robolectric, each fed a model built from the stub backend's
 * reply to the app's own agent query, and checks the text they show. The backend starts once for
 * the class, before any test. Each test builds its model through profile, then starts its screen
 * with that model as an intent extra. The agent test also presses a listing-type tab and the
 * agency banner, and then checks the agency screen that the banner opens.
 */
package au.com.evtevik;

import android.app.Activity;
import android.content.Intent;
import app.api.GraphQlService;
import au.com.evtevik.activity.profile.AgencyProfileActivity;
import au.com.evtevik.activity.profile.GraphAgencyProfileActivity;
import au.com.evtevik.activity.profile.GraphAgentProfileActivity;
import au.com.evtevik.model.GraphAgency;
import au.com.evtevik.model.GraphAgent;
import com.google.gson.JsonObject;
import graphql.GraphParameters;
import graphql.GraphQueries;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The screens that have left the intake list, each opened from its intent on the stub server's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IntakeJobsTest {
    private final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    /** The profile as the app's own agency or agent query gives it. */
    private static JsonObject profile(GraphParameters query, String field) throws Exception {
        // The call runs synchronously. A reply without a body, or without a data object, ends the
        // test with an exception, while a missing field only yields null under Gson.
        return new GraphQlService().sendGraphQl(query.toJson()).execute().body().getAsJsonObject("data").getAsJsonObject(field);
    }

    @Test
    public void theOlderAgencyProfileShowsTheAgencyAndItsContactButtons() throws Exception {
        // The agency as the agent query gives it (the agency query's team rows carry no review list, which GraphAgent requires).
        GraphAgency agency = new GraphAgent(profile(GraphQueries.Companion.agentQuery("agt-1001", false), "agent"), null).getAgency();
        // The agency travels as an intent extra under the key "GraphAgency".
        Activity screen = driver.start(new Intent(RuntimeEnvironment.getApplication(), GraphAgencyProfileActivity.class)
                .putExtra("GraphAgency", agency));
        driver.awaitText(screen, "Yarra Realty");
        driver.awaitText(screen, "Email");
    }

    @Test
    public void theOlderAgentProfileListsTheTypePickedAndItsBannerOpensTheAgency() throws Exception {
        GraphAgent agent = new GraphAgent(profile(GraphQueries.Companion.agentQuery("agt-1001", false), "agent"), null);
        Activity screen = driver.start(new Intent(RuntimeEnvironment.getApplication(), GraphAgentProfileActivity.class)
                .putExtra("GraphAgent", agent));
        driver.awaitText(screen, "Olivia Chen");
        driver.awaitText(screen, "Director");
        // The label's count and the address awaited next both come from the stub backend's listing
        // data for this agent.
        driver.press(screen, "Sold (2)");
        driver.awaitText(screen, "17 Lennox Street, Richmond VIC 3121");
        // The banner is clicked through its view id, not pressed by its text.
        screen.findViewById(R.id.agencyBanner).performClick();
        // The agency screen is a new activity, so it is awaited by class before its text is
        // checked.
        driver.awaitText(driver.await(AgencyProfileActivity.class), "Yarra Realty");
    }
}
