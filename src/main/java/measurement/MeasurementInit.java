/*
 * Has one entry point, initialize, and calling it has no effect.
 */
package measurement;

public final class MeasurementInit {

    public static void initialize() {
        // Do nothing
    }
}
