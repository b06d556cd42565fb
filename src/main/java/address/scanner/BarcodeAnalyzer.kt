package address.scanner

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import app.logging.ErrorLogger
import android.content.Context
import android.net.Uri
import android.webkit.URLUtil

/**
 * Processor for barcode detection
 */
class BarcodeAnalyzer(private val context: Context,
                      private val streetSearchCallback: BarcodeScanListener): FrameProcessorBase<List<Barcode>>(streetSearchCallback) {

    private val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_QR_CODE,
                Barcode.FORMAT_AZTEC
            )
            .build())

    override fun processImage(image: InputImage): Task<List<Barcode>> {
        return barcodeScanner.process(image)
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
    override fun onSuccess(results: List<Barcode>, frameMetadata: FrameMetadata) {
        // if barcode is detected and this is still a valid result
        if (results.isNotEmpty() && !discardData) {
            // get the content of the first barcode
            val barcodeContent: String? = results[0].rawValue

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
