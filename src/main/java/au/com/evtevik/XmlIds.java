package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class XmlIds {
    public static int tracker = R.xml.tracker;
}
