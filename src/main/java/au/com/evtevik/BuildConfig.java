package au.com.evtevik;

/** Build constants of the release build. */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
