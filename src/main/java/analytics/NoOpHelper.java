package analytics;

/**
 * A helper class which has an empty method.
 */
public final class NoOpHelper {

    /**
     * Do nothing.
     */
    public static void doNothing() {
    }

}
