package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class EvtevikResourceIds {
    public static int agencyRowLayout = R.layout.agency_row_layout;
    public static int agentRowLayout = R.layout.agent_row_layout;
}
