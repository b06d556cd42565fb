/*
 * Default WindowMetricsCalculator, which forwards each request to the shared WindowMetricsFactory
 * together with its density helper, by default the shared DensityCompatHelper instance.
 */
package app.window.metrics

import android.content.Context
import app.views.WindowTypes
import app.window.compat.DensityCompatHelper
import app.window.compat.WindowMetricsFactory

internal class WindowMetricsCalculatorCompat(
        private val densityCompatHelper: DensityCompatHelper = DensityCompatHelper.instance
) : WindowMetricsCalculator {

    private val supportedWindowTypes: ArrayList<Int> = arrayListOf(
            WindowTypes.Ids.TYPE_TOAST,
            WindowTypes.Ids.TYPE_APPLICATION_PANEL,
            WindowTypes.Ids.TYPE_APPLICATION_SUB_PANEL,
            WindowTypes.Ids.TYPE_APPLICATION_MEDIA,
            WindowTypes.Ids.TYPE_APPLICATION_ABOVE_SUB_PANEL,
            WindowTypes.Ids.TYPE_APPLICATION_ATTACHED_DIALOG,
            WindowTypes.Ids.TYPE_APPLICATION,
            WindowTypes.Ids.TYPE_SYSTEM_OVERLAY
    )

    /**
     * Nothing is cached here, so each call computes the metrics again for the given context.
     */
    override fun computeCurrentWindowMetrics(context: Context): WindowMetrics {
        return WindowMetricsFactory.instance.computeMetrics(context, densityCompatHelper)
    }
}
