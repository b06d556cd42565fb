package address.scanner

import K8.l_2
import app.logging.ErrorLogger
import android.content.Context
import android.net.Uri
import android.webkit.URLUtil

/**
 * Processor for barcode detection
 */
class BarcodeAnalyzer(private val context: Context,
                      private val streetSearchCallback: BarcodeScanListener): FrameProcessorBase<List<Va.a_2>>(streetSearchCallback) {

    private val barcodeScanner: Ua.a_2 = Ua.c_2.a(
        Ua.b_2.a_2()
            .b(
                256,
                4096
            )
            .a())

    override fun processImage(image: Ya.a_2): l_2<List<Va.a_2>> {
        return barcodeScanner.m(image)
    }

    override fun handleError(e: Exception) {
        ErrorLogger.logError(e)
    }

    /**
     * discardData is set before the callback, so later results are dropped even if the callback
     * scans again.
     */
    private fun handleBarcodeUri(barcode: Uri) {

        // we'll discard any other data after this
        discardData = true

        // Pass the Uri on to the callback
        streetSearchCallback.onBarcodeDetected(barcode)

    }

    /**
     * Passes the first detected https barcode on to the callback
     */
    override fun onSuccess(results: List<Va.a_2>, frameMetadata: FrameMetadata) {
        // if barcode is detected and this is still a valid result
        if (results.isNotEmpty() && !discardData) {
            // get the content of the first barcode
            val barcodeContent: String? = results[0].c()

            // if the validate Url test fails then don't proceed with this barcode
            if (barcodeContent != null && URLUtil.isHttpsUrl(barcodeContent)) {
                // Only the first barcode is checked. Non-https or null content is skipped and
                // later frames are still processed.
                val barcode: Uri = Uri.parse(barcodeContent)
                handleBarcodeUri(barcode)
            }
        }
    }
}
