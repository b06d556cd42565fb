/*
 * Runs camera scanning by owning a CameraSource and the binding's CameraPreview, and choosing
 * which of two processors, one for street-name text and one for barcodes, receives frames. Both
 * processors report through the same BarcodeScanListener. The enable methods attach nothing until
 * start has created a source. Active flags and the attached processor are set separately.
 */
package address.scanner

import android.annotation.SuppressLint
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.binding.StreetSearchBinding
import au.com.evtevik.model.Street
import au.com.evtevik.streetsearch.CameraPreview
import java.io.IOException

class StreetCameraHelper(
        private val binding: StreetSearchBinding,
        private val context: FragmentActivity,
        private val streetSearchCallback: BarcodeScanListener) {

    private var cameraSource: CameraSource? = null
    private var cameraPreview: CameraPreview? = null
    private val TAG = "StreetCameraHelper"

    private val nameProcessor = TextStreetFinder(context, streetSearchCallback)
    private val barcodeProcessor = BarcodeAnalyzer(context, streetSearchCallback)

    @SuppressLint("MissingPermission")
    private fun startCameraSource() {
        val source = cameraSource
        val preview = cameraPreview
        if (source == null || preview == null) {
            return
        }

        try {
            if (preview == null) {
                Log.d(TAG, "resume: Preview is null")
            }
            preview.start(source)
        } catch (e: IOException) {
            Log.e(TAG, "Unable to start camera source.", e)
            source.release()
            cameraSource = null
        }
    }

    fun enableBarcodeDetection(){
        barcodeProcessor.active = true
        cameraSource?.setProcessor(barcodeProcessor)
    }

    /**
     * Makes a new CameraSource on every call and starts the preview before attaching a processor;
     * both flags are cleared first, so only the chosen processor is left active.
     */
    fun start(trueForBarcodeRecog : Boolean){
        cameraPreview = binding.cameraPreview
        cameraSource = CameraSource(context)
        startCameraSource()
        barcodeProcessor.active = false
        nameProcessor.active = false
        if(trueForBarcodeRecog){
            enableBarcodeDetection()
        } else{
            enableNameDetection()
        }
    }

    fun enableNameDetection(){
        nameProcessor.active = true
        cameraSource?.setProcessor(nameProcessor)
    }

    fun getDetectedCount() : Int{
        return nameProcessor.getStreetCount()
    }

    fun stopPreview(){
        cameraPreview?.release()
    }

    /**
     * Clears both flags but leaves the current processor attached; stopDetection does the
     * opposite, detaching it with null and keeping the flags.
     */
    fun resetDetectors(){
        barcodeProcessor.active = false
        nameProcessor.active = false
    }

    fun setNameStreets(hashMap: HashMap<String, ArrayList<Street>>) {
        nameProcessor.setShortNameStreets(hashMap)
    }

    fun setBarcodeStreets(hashMap: HashMap<String, ArrayList<Street>>){
        nameProcessor.setStreetsByName(hashMap)
    }

    fun releasePreview() {
        cameraPreview?.stop()
    }

    fun stopDetection() {
        cameraSource?.setProcessor(null)
    }

}
