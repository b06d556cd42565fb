package app.window.metrics

import android.content.Context

/**
 * Interface to compute [WindowMetrics] anywhere in the application
 */
interface WindowMetricsCalculator {

    /**
     * Computes the current [WindowMetrics] for the given [context].
     * Implementations must override this.
     */
     fun computeCurrentWindowMetrics(context: Context): WindowMetrics {
        // Any implementation that doesn't override this throws NotImplementedError when called.
        throw NotImplementedError("Must override computeCurrentWindowMetrics(context) and provide an implementation.")
    }

    companion object {
        /**
         * Identity by default, so calculator returns the default instance unchanged.
         */
        private var transform: (WindowMetricsCalculator) -> WindowMetricsCalculator = {
             it
        }

        /**
         * Created once, and every calculator access passes this same instance through transform.
         */
        private val defaultCalculator = WindowMetricsCalculatorCompat()

        /**
         * Returns the default calculator.
         */
        val calculator: WindowMetricsCalculator
            get() = transform(defaultCalculator)
    }
}
